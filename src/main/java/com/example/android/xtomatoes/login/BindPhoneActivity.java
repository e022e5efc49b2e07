/*
 * Finishes a third-party login for an account without a phone: the screen collects a phone number
 * and SMS code through LOrRViewUtils, and its login button posts them together with the
 * third-party account to the login service. On success the returned user is stored wherever the
 * app keeps the session, push, chat and analytics are given the user, and Home opens; on failure
 * the server's message is shown and the screen stays. The account arrives as JSON in the intent,
 * written by start.
 */
package com.example.android.xtomatoes.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.user.ThirdAccountBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.login.logic.LoginLogic;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.utils.CommonUtils;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.example.android.xtomatoes.utils.ViewUtils.LOrRViewUtils;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;
import com.example.android.xtomatoes.utils.umeng.UmengUtils;
import com.fm.openinstall.OpenInstall;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * Binds a phone number to a WeChat, QQ or Weibo account that has none yet: the SMS code of the
 * bind type, then the third-party login again with the phone and the code, which logs in.
 */
public class BindPhoneActivity extends BaseActivity {
    private static final String THIRD_ACCOUNT = "third_account";
    private ThirdAccountBean thirdAccountBean;
    private LOrRViewUtils viewUtils;

    public static void start(Activity activity, ThirdAccountBean thirdAccountBean) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        // The bean travels as a fastjson string, so initView must parse it back with the same
        // library under the same key.
        intent.putExtra(THIRD_ACCOUNT, JSON.toJSONString(thirdAccountBean));
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        showTitleBar("绑定手机号");
        thirdAccountBean = JSON.parseObject(getIntent().getStringExtra(THIRD_ACCOUNT), ThirdAccountBean.class);
        // Only the login button and back do anything here; the code-step and edit hooks are empty,
        // and the phone and code are read from viewUtils only when the button is tapped.
        viewUtils = new LOrRViewUtils(this, getWindow().getDecorView()) {
            @Override
            public void onLoginButtonClick() {
                bind();
            }

            @Override
            public void back() {
                finish();
            }

            @Override
            public void nextAfterCode() {
            }

            @Override
            public void phoneNumberOnEdit(String phone) {
            }

            @Override
            public void codeNumberOnEdit(String code) {
            }
        };
        // Marks the code requested through viewUtils as a bind code, CODE_TYPE_BIND.
        viewUtils.setCodeType(LOrRViewUtils.CODE_TYPE_BIND);
    }

    @Override
    public void initData() {
    }

    private void bind() {
        // The dialog is dismissed in both onSuccess and onFail, so each answer the request
        // delivers closes it.
        showCommonProgressDialog();
        CommonApiProvider.getPostCommon("http://app.service-host.example:9100/app-api/login/otherLogin", "otherLogin",
                LoginLogic.otherLogin(thirdAccountBean, viewUtils.getPhoneNumber(), viewUtils.getCodeNumbers(), CommonUtils.getChannelName(this)),
                new CommonResponse<BaseResultBean<UserInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResultBean<UserInfoBean> result) {
                        super.onSuccess(result);
                        dismissCommonPregressDialog();
                        ToastUtils.showToast(result.getMsg());
                        UserInfoBean userInfoBean = result.getData();
                        // The user id, turned into a string by the "" + prefix, is the key used
                        // for the push alias, the chat user and the analytics sign-in alike.
                        UmengUtils.setAlias(BindPhoneActivity.this, "" + userInfoBean.getId());
                        ApplicationData.getInstance().setData(BindPhoneActivity.this, userInfoBean);
                        GreenDaoUtils.insertUserInfo(userInfoBean);
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo("" + userInfoBean.getId(), userInfoBean.getUserName(), Uri.parse(userInfoBean.getPortrait())));
                        HomeActivity.startTopNoHis(BindPhoneActivity.this);
                        MobclickAgent.onProfileSignIn("" + userInfoBean.getId());
                        // The install is reported as a registration only when getRegister() is
                        // true for the returned user.
                        if (userInfoBean.getRegister()) {
                            OpenInstall.reportRegister();
                        }
                        // finish runs after Home is started, so the bind screen leaves the back
                        // stack.
                        finish();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        dismissCommonPregressDialog();
                        ToastUtils.showToast(message);
                    }
                }, this);
    }
}
