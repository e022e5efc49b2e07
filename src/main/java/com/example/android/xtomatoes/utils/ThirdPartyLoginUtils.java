/*
 * Signs a user in through a third-party account for a BaseActivity. A login method asks UMShareAPI
 * for the chosen platform's profile, and the shared listener packs the returned map into a
 * ThirdAccountBean that otherLogin posts to the login server. On a 200 reply the user is stored in
 * app data and the local database, registered with the chat and analytics SDKs, the tracked
 * activities are cleared and HomeActivity opens. Codes 705 and 706 hand the account to
 * BindPhoneActivity instead. Build it with the public constructor before calling any login method,
 * because the API client is created from the activity there.
 */
package com.example.android.xtomatoes.utils;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.IsChatAppContext;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.user.ThirdAccountBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.login.BindPhoneActivity;
import com.example.android.xtomatoes.login.logic.LoginLogic;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;
import com.example.android.xtomatoes.utils.umeng.UmengUtils;
import com.fm.openinstall.OpenInstall;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.Map;

/**
 * 第三方登录类
 */
public class ThirdPartyLoginUtils implements View.OnClickListener {
    /**
     * Supplies the context for the SDK calls and is finished after a successful login, a cancel,
     * an error or a hand-off to phone binding.
     */
    private BaseActivity activity;
    private UMShareAPI umShareAPI;
    private ThirdAccountBean thirdAccountBean;

    private ThirdPartyLoginUtils() {

    }

    public ThirdPartyLoginUtils(BaseActivity activity) {
        this.activity = activity;
        init();
    }

    /**
     * The login methods call umShareAPI without a null check, so it must be fetched here before
     * any of them runs.
     */
    private void init() {
        umShareAPI = UMShareAPI.get(activity);
    }

    /**
     * 微信登陆
     */
    public void onWeChatLogin() {
        // Nothing is returned here: the profile arrives later in umAuthListener, which also
        // handles a failure or a cancel.
        umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    /**
     * QQ登陆
     */
    public void onQQLogin() {
        umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.QQ, umAuthListener);
    }

    /**
     * 新浪认证
     */

    public void onXinLangLogin() {
        umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.SINA, umAuthListener);
    }

    /**
     * All three login methods share this one listener, so the platform argument is the only thing
     * that tells their results apart.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            thirdAccountBean = new ThirdAccountBean();
            thirdAccountBean.setOtherPortrait(data.get("iconurl"));
            thirdAccountBean.setOtherUserName(data.get("name"));
            thirdAccountBean.setToken(data.get("uid"));
            String sex = data.get("gender");
            // Maps "男" to 1 and "女" to 2; any other value, including a missing key (null), gives
            // 0.
            thirdAccountBean.setSex("男".equals(sex) ? 1 : ("女".equals(sex) ? 2 : 0));
            thirdAccountBean.setAddress("");
            // Platforms other than these three get no token type, so the success handler's
            // analytics label stays "".
            if (platform == SHARE_MEDIA.WEIXIN) {
                thirdAccountBean.setTokenType(1);
            } else if (platform == SHARE_MEDIA.QQ) {
                thirdAccountBean.setTokenType(2);
            } else if (platform == SHARE_MEDIA.SINA) {
                thirdAccountBean.setTokenType(3);
            }
            //登陆请求
            otherLogin(thirdAccountBean, "");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // On an error or a cancel the host activity closes before the toast is shown.
            activity.finish();
            Toast.makeText(activity, "取消登陆", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            activity.finish();
            Toast.makeText(activity, "取消登陆", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onClick(View v) {
    }

    /**
     * 第三方登录
     */
    private void otherLogin(final ThirdAccountBean thirdAccountBean, String token) {
        // Builds the request body with LoginLogic.otherLogin, and the outcome arrives in the
        // CommonResponse callbacks below.
        CommonApiProvider.getPostCommon("http://login.example:9100/api/login/otherLogin", "otherLogin", LoginLogic.otherLogin(thirdAccountBean, token), new CommonResponse<BaseResultBean<UserInfoBean>>() {
            @Override
            public void onSuccess(BaseResultBean<UserInfoBean> userInfoBeanBaseResultBean) {
                super.onSuccess(userInfoBeanBaseResultBean);
                // Only code 200 counts as a login; any other code skips this block but still
                // reaches the toast after it.
                if (userInfoBeanBaseResultBean.getCode() == 200) {
                    UserInfoBean userInfoBean = userInfoBeanBaseResultBean.getData();
                    UmengUtils.setAlias(activity, userInfoBean.getId() + "");
                    //globddata注册
                    ApplicationData.getInstance().setData(activity, userInfoBean);
                    GreenDaoUtils.insertUserInfo(userInfoBean);
                    //注册融云用户
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userInfoBean.getId() + "", userInfoBean.getUserName(), Uri.parse(userInfoBean.getPortrait())));
                    // Pops the tracked activities before starting HomeActivity, and then the host
                    // activity is finished as well.
                    IsChatAppContext.getInstance().popAllActivity();
                    HomeActivity.startTopNoHis(activity);
                    String type = "";
                    // Turns the token type back into the analytics label; for example, type 2
                    // gives "QQ".
                    if (thirdAccountBean.getTokenType() == 1) {
                        type = "weChat";
                    } else if (thirdAccountBean.getTokenType() == 2) {
                        type = "QQ";
                    } else if (thirdAccountBean.getTokenType() == 3) {
                        type = "weiBo";
                    }
                    MobclickAgent.onProfileSignIn(type, userInfoBean.getId() + "");
                    //安装   注册渠道统计
                    if (userInfoBean.getRegister())
                        OpenInstall.reportRegister();
                    activity.finish();
                }
                // Runs on every onSuccess, so the server message is shown whether or not the code
                // was 200.
                ToastUtils.showToast(userInfoBeanBaseResultBean.getMsg());
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                // For 705 or 706 the same account bean is passed on so that phone binding can
                // finish the login; other failures only show the message.
                if (code == 706 || code == 705) {
                    BindPhoneActivity.start(activity, thirdAccountBean);
                    activity.finish();
                } else {
                    ToastUtils.showToast(message);
                }
            }
        });
    }


    /**
     * Dispatches on the event flag. For flag 104 the object must be a String, or the cast throws;
     * it is used as a type-1 token and sent through the same otherLogin path. Flag 999 only closes
     * the activity.
     */
    public void bindEventBus(MsgBean msgBean) {
        int flag = msgBean.getFlag();
        if (flag == 105) {
            String response = (String) msgBean.getObject();
        } else if (msgBean.getFlag() == 104) {
            String accessToken = (String) msgBean.getObject();
            thirdAccountBean = new ThirdAccountBean();
            thirdAccountBean.setTokenType(1);
            thirdAccountBean.setToken(accessToken);
            otherLogin(thirdAccountBean, "");
        } else if (msgBean.getFlag() == 999) {
            activity.finish();
        }
    }
}
