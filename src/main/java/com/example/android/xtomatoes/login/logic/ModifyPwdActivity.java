/*
 * Final step of password recovery, reached with the phone number in the "phone" intent extra. The
 * user types the new password twice, and the eye icons switch each field between hidden and
 * visible text. When the first password passes AppUtils.confirmPassWord, both fields are filled
 * and they match, the request is posted. On a 200 reply the returned user becomes the current
 * session and is registered with messaging and analytics, the tracked activities are popped, and
 * HomeActivity opens.
 */
package com.example.android.xtomatoes.login.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.IsChatAppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.frame.view.CleanableEditText;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;
import com.example.android.xtomatoes.utils.statebar.StatusBarUtil;
import com.example.android.xtomatoes.utils.umeng.UmengUtils;
import com.fm.openinstall.OpenInstall;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * @Desc 设置新密码
 */
public class ModifyPwdActivity extends BaseActivity {
    @BindView(R.id.iv_eye1)
    ImageView ivEye1;
    /**
     * 密码1
     */
    @BindView(R.id.et_pwd1)
    CleanableEditText etPwd1;
    /**
     * 密码2
     */
    @BindView(R.id.et_pwd2)
    CleanableEditText etPwd2;
    @BindView(R.id.iv_eye2)
    ImageView ivEye2;
    @BindView(R.id.tv_reset_and_login)
    TextView tvResetAndLogin;
    /**
     * Filled by initData from the "phone" extra and sent unchanged with the update request; it is
     * null when start was given a null or empty phone, because the extra is then never put.
     */
    String phoneNum;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be launched from a non-Activity Context such as the
     * application context.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra("phone", phone);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.ll_toolbar));
        // The back arrow only finishes this screen; no request is cancelled.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            phoneNum = getIntent().getStringExtra("phone");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * The icon's selected state records whether the password is currently shown, so each tap flips
     * both the icon and the field's input type together.
     */
    @OnClick({R.id.iv_eye1, R.id.iv_eye2, R.id.tv_reset_and_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_eye1:
                if (ivEye1.isSelected()) {
                    ivEye1.setSelected(false);
                    etPwd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    ivEye1.setSelected(true);
                    // Visible mode sets only TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, while hidden
                    // mode combines TYPE_CLASS_TEXT with the password variation.
                    etPwd1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.iv_eye2:
                if (ivEye2.isSelected()) {
                    ivEye2.setSelected(false);
                    etPwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    ivEye2.setSelected(true);
                    etPwd2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.tv_reset_and_login:

                // Checks run in order: format rule on the first field (no message is shown here
                // when it fails), then both fields non-empty ("请输入密码"), then equality ("密码不一致");
                // only when all pass is the request sent.
                if (AppUtils.confirmPassWord(etPwd1.getText().toString())) {
                    if (!TextUtils.isEmpty(etPwd1.getText().toString()) && !TextUtils.isEmpty(etPwd2.getText().toString())) {
                        if (!etPwd1.getText().toString().equals(etPwd2.getText().toString())) {
                            showToast("密码不一致");
                        } else {
                            showCommonProgressDialog();
                            // Arguments are passed as second field, empty string, first field,
                            // then the phone; both fields are equal at this point.
                            String updatePassword = LoginLogic.updatePassword(etPwd2.getText().toString(), "", etPwd1.getText().toString(), phoneNum);
                            // The button stays disabled while the request is in flight, which
                            // blocks duplicate submissions; every branch of both callbacks enables
                            // it again.
                            tvResetAndLogin.setEnabled(false);
                            CommonApiProvider.getPostCommon("http://api.tomatoes.example:9100/xhs-api/imUser/updatePasswordByLoginPage", "updatePassword", updatePassword, new CommonResponse<BaseResultBean<UserInfoBean>>() {
                                @Override
                                public void onSuccess(BaseResultBean<UserInfoBean> result) {
                                    super.onSuccess(result);
                                    Log.e("TCL", "onSuccess: " + result);
                                    // Only code 200 counts as success; any other code keeps the
                                    // user here with the server's message.
                                    if (result.getCode() == 200) {
                                        tvResetAndLogin.setEnabled(true);
                                        UserInfoBean data = result.getData();
                                        ToastUtils.showToast(result.getMsg());
                                        // The user id is turned into a string for the push alias,
                                        // the session data, the local database and the messaging
                                        // user, in that order.
                                        UmengUtils.setAlias(ModifyPwdActivity.this, data.getId() + "");
                                        ApplicationData.getInstance().setData(ModifyPwdActivity.this, data);
                                        GreenDaoUtils.insertUserInfo(data);
                                        // The messaging user is built from the id as a string, the
                                        // user name and the portrait parsed as a Uri.
                                        RongIM.getInstance().setCurrentUserInfo(new UserInfo("" + data.getId(), data.getUserName(), Uri.parse(data.getPortrait())));
                                        // Activities held by IsChatAppContext are popped before
                                        // HomeActivity is started, so the recovery screens are not
                                        // left behind home.
                                        IsChatAppContext.getInstance().popAllActivity();
                                        IsChatAppContext.getInstance().popAllActivity();
                                        startActivity(HomeActivity.class);
                                        TCAgent.onLogin(data.getId() + "", TDAccount.AccountType.REGISTERED, data.getUserName());
                                        MobclickAgent.onProfileSignIn(data.getId() + "");
                                        // The registration event is reported only when the server
                                        // marks the account as newly registered.
                                        if (data.getRegister()) {
                                            OpenInstall.reportRegister();
                                        }
                                        finish();
                                    } else {
                                        tvResetAndLogin.setEnabled(true);
                                        dismissCommonPregressDialog();
                                        showToast(result.getMsg());
                                    }
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    super.onFail(code, msg);
                                    tvResetAndLogin.setEnabled(true);
                                    showToast(msg);
                                    dismissCommonPregressDialog();
                                }

                            }, this);
                        }
                    } else {
                        showToast("请输入密码");
                    }

                }
                break;
            default:
        }
    }
}
