/*
 * Password login screen: two text watchers keep the login button enabled only while the phone
 * field holds 11 characters starting with "1" and the password field passes its own check. Tapping
 * login runs a last validation and posts the phone number and password to the login endpoint. On a
 * 200 result it stores the returned user in app data and the local database, registers the user
 * with the push, chat and analytics SDKs, opens the home screen and finishes. ButterKnife fills
 * the view fields in onCreate, which is why the watchers check them for null.
 */
package com.example.android.xtomatoes.login.logic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.dialog.ConfirmDialog;
import com.example.android.xtomatoes.frame.view.CleanableEditText;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;
import com.example.android.xtomatoes.utils.statebar.StatusBarUtil;
import com.example.android.xtomatoes.utils.umeng.UmengUtils;
import com.fm.openinstall.OpenInstall;
import com.luck.picture.lib.tools.DoubleUtils;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class LoginByPwdActivity extends BaseActivity {
    @BindView(R.id.et_userphone)
    CleanableEditText etUserphone;
    @BindView(R.id.et_verification_code)
    CleanableEditText etVerificationCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.parent_view)
    LinearLayout parentView;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    private AlertDialog alertDialog;
    /**
     * Written only by phoneTextWatcher, and true only while the trimmed phone text is exactly 11
     * characters starting with "1"; loginByPassWord returns without a request or message while it
     * is false.
     */
    private boolean isPhoneOK = false;
    /**
     * Shared by the phone watcher and loginByPassWord: the watcher stores the trimmed text, and
     * loginByPassWord overwrites it with the raw field text before sending.
     */
    private String phoneNumber;
    private static final String FIRST_PHONE_NUMBER = "1";

    private static final int PHONE_NUMBERS = 11;

    /**
     * Passes the phone number as the "phone" extra; FLAG_ACTIVITY_NEW_TASK lets callers start this
     * screen from a non-Activity context.
     */
    public static void start(Context mContext, String phone) {
        Intent intent = new Intent(mContext, LoginByPwdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("phone", phone);
        mContext.startActivity(intent);
    }

    private TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit clears the flag first, so only the length-11, leading-"1" branch can set
            // it again; a wrong first digit shows a toast but does not itself disable the button.
            isPhoneOK = false;
            phoneNumber = s.toString().trim();
            if (phoneNumber.length() < PHONE_NUMBERS) {
                if (tvLogin != null) {
                    tvLogin.setEnabled(false);
                }
            } else if (phoneNumber.length() > PHONE_NUMBERS) {
                // Cuts the text to 11 characters and runs the checks again on the result; e.g.
                // "138001380001" becomes "13800138000", which then takes the length-11 branch.
                s.delete(PHONE_NUMBERS, s.toString().trim().length());
                afterTextChanged(s);
            } else if (phoneNumber.length() == PHONE_NUMBERS) {
                if (!phoneNumber.startsWith(FIRST_PHONE_NUMBER)) {
                    showToast("请检查手机号是否正确");
                } else {
                    isPhoneOK = true;
                    // Enables login as soon as the password field is non-empty; the 6 to 20 length
                    // rule is applied only by passWordTextWatcher.
                    if (tvLogin != null && etVerificationCode != null && !TextUtils.isEmpty(etVerificationCode.getText().toString())) {
                        tvLogin.setEnabled(true);
                    }
                }
            } else {
                if (tvLogin != null) {
                    tvLogin.setEnabled(false);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_pwd;
    }

    @Override
    public void initView() {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.ll_toolbar));
        // The button stays disabled until one of the watchers finds valid input.
        tvLogin.setEnabled(false);
        etUserphone.addTextChangedListener(phoneTextWatcher);
        etVerificationCode.addTextChangedListener(passWordTextWatcher);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void initData() {
        // Reads the "phone" extra set by start(); the value is held only in a local variable.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String phone = bundle.getString("phone");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_login, R.id.tv_forget_password,R.id.iv_eye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Ignores rapid repeated taps so a burst of clicks sends one login request.
                if (!DoubleUtils.isFastDoubleClick()) {
                    loginByPassWord();
                }
                break;
            case R.id.tv_forget_password:
                RetrievePwdActivity.start(this,"");
                break;
            case R.id.iv_eye:
                // The eye icon's selected state records whether the password is visible: selecting
                // it sets input type 144, deselecting it restores 129.
                if (ivEye.isSelected()) {
                    ivEye.setSelected(false);
                    etVerificationCode.setInputType(129);
                } else {
                    ivEye.setSelected(true);
                    etVerificationCode.setInputType(144);
                }
                break;
        }
    }

    private void loginByPassWord() {
        // Uses the raw field text, not the trimmed value the watcher stored.
        phoneNumber = etUserphone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(etVerificationCode.getText().toString())) {
            ToastUtils.showToast("手机号/账号和密码不能为空");
        } else if (phoneNumber.length() < 11 || phoneNumber.length() > 14) {
            ToastUtils.showToast("账号长度必须在11至14之间");
        } else {
            if (!isPhoneOK) {
                return;
            }
            // Both onSuccess and onFail dismiss this dialog.
            showCommonProgressDialog();
            CommonApiProvider.getPostCommon("http://app.example:9100/xhs-api/login/login", "login", LoginLogic.Login(phoneNumber, etVerificationCode.getText().toString()), new CommonResponse<BaseResultBean<UserInfoBean>>() {
                @Override
                public void onSuccess(BaseResultBean<UserInfoBean> result) {
                    super.onSuccess(result);
                    dismissCommonPregressDialog();
                    // A delivered response can still carry a non-200 code, and then only the
                    // server message is shown.
                    if (result.getCode() == 200) {
                        UserInfoBean data = result.getData();
                        ToastUtils.showToast(result.getMsg());
                        // The user id, as a string, serves as the alias here and as the account id
                        // for RongIM, TalkingData and Umeng below.
                        UmengUtils.setAlias(LoginByPwdActivity.this, data.getId() + "");//id 设置別名
                        ApplicationData.getInstance().setData(LoginByPwdActivity.this, data);//保存用户数据
                        GreenDaoUtils.insertUserInfo(data);//数据缓存到数据库
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(data.getId() + "", data.getUserName(), Uri.parse(data.getPortrait())));
                        HomeActivity.startTopNoHis(LoginByPwdActivity.this);
                        TCAgent.onLogin(data.getId() + "", TDAccount.AccountType.REGISTERED, data.getUserName());//talkingdata
                        MobclickAgent.onProfileSignIn(data.getId() + "");
                        // OpenInstall gets a registration report only when the server marks this
                        // login as a new registration.
                        boolean isReg = data.getRegister();
                        if (isReg) {
                            OpenInstall.reportRegister();//上报注册
                        }
                        // Finishing last removes this screen once home has been started.
                        LoginByPwdActivity.this.finish();
                    } else {
                        ToastUtils.showToast(result.getMsg());
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    super.onFail(code, message);
                    dismissCommonPregressDialog();
                    // Code 717 opens the not-registered dialog that offers phone-code login; any
                    // other failure shows the server message.
                    if (code == 717) {
                        LoginByPwdActivity.this.showDialog();
                    } else {
                        ToastUtils.showToast(message);
                    }

                }
            }, LoginByPwdActivity.this);
        }
    }

    private TextWatcher passWordTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {


        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (etUserphone != null && etUserphone.getText().toString().trim().length() == PHONE_NUMBERS
                    && etUserphone.getText().toString().trim().startsWith(FIRST_PHONE_NUMBER) && isPassWordCheck()) {
                tvLogin.setEnabled(true);
            } else if (etVerificationCode != null) {
                tvLogin.setEnabled(false);
            }
            if (TextUtils.isEmpty(etUserphone.getText().toString())) {
                ToastUtils.showToast("请输入手机号");
            }
        }
    };

    /**
     * True only for a non-empty password of 6 to 20 characters; e.g. "abc12" (5) gives false,
     * "abc123" (6) gives true.
     */
    private boolean isPassWordCheck() {
        if (etVerificationCode != null && !TextUtils.isEmpty(etVerificationCode.getText())) {
            String pwd = etVerificationCode.getText().toString();
            if (pwd.length() < 6 || pwd.length() > 20) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells the user the number is not registered; confirming opens LoginByTelephoneActivity, and
     * the cancel callback does nothing.
     */
    private void showDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "此手机号码还未注册，您可以使用手机号快速登录注册。");
        confirmDialog.setTitleColor(R.color.color_2A2A2A);
        confirmDialog.setCancelColor(R.color.color_007AFF);
        confirmDialog.setSureColor(R.color.color_007AFF);
        confirmDialog.setBackgroundColor(R.color.color_ccf2f2f2);
        confirmDialog.setCancelMessage("取消");
        confirmDialog.setSureMessage("确定");
        confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
            @Override
            public void onSureClick() {
                LoginByTelephoneActivity.start(LoginByPwdActivity.this);
            }

            @Override
            public void onCanelClick() {

            }
        });
        confirmDialog.show();
    }
}
