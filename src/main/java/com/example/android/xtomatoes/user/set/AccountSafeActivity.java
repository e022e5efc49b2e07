/*
 * Manages the signed-in user's linked social accounts, phone number and password reset from one
 * screen. PLATFORMS, bound, states and the row ids are parallel arrays, and index + 1 is the
 * server's tokenType, so reordering one means reordering all of them. loadBindings refills bound
 * and the status labels from the server and runs again after each successful bind or unbind.
 * Clicking a row either opens the unbind dialog for a bound account, or authorizes through UMeng
 * and then binds. The unbind request itself is sent when the dialog's flag 51 message reaches
 * handlerMeg.
 */
package com.example.android.xtomatoes.user.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.user.ThirdAccountBean;
import com.example.android.xtomatoes.dialog.BlindThirdAccountDialog;
import com.example.android.xtomatoes.login.logic.LoginLogic;
import com.example.android.xtomatoes.login.logic.RetrievePwdActivity;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.utils.CommonUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Account security: bind or unbind WeChat, QQ and Weibo (tokenType 1, 2, 3), change the
 * password through the SMS reset, and move the account to a new phone number with an SMS code.
 */
public class AccountSafeActivity extends BaseActivity {
    private static final String BASE_URL = "http://api.sample-host.example:9100/xhs-api/";
    /**
     * Index i is the platform for tokenType i + 1: WeChat is 1, QQ is 2 and Weibo is 3.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
    /**
     * Holds the bound account for each platform, or null. It is rebuilt on every successful
     * loadBindings.
     */
    private final ThirdAccountBean[] bound = new ThirdAccountBean[PLATFORMS.length];
    private TextView[] states;
    private EditText etNewPhone;
    private EditText etCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    public void initView() {
        findViewById(R.id.linear_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("账号与安全");
        // In the same order as PLATFORMS, so states[i] shows bound[i].
        states = new TextView[]{findViewById(R.id.tv_wechat), findViewById(R.id.tv_qq), findViewById(R.id.tv_weibo)};
        etNewPhone = findViewById(R.id.et_new_phone);
        etCode = findViewById(R.id.et_code);
        final int[] rows = {R.id.ll_wechat, R.id.ll_qq, R.id.ll_weibo};
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on one of the three rows is mapped to its index. The switch below has no
                // row cases, so it does nothing more for them.
                for (int i = 0; i < rows.length; i++) {
                    if (v.getId() == rows[i]) {
                        onPlatformClick(i);
                    }
                }
                switch (v.getId()) {
                    case R.id.linear_back:
                        finish();
                        break;
                    case R.id.tv_password:
                        // Password changes go through the SMS reset screen, started with an empty
                        // string argument.
                        RetrievePwdActivity.start(AccountSafeActivity.this, "");
                        break;
                    case R.id.tv_get_code:
                        sendPhoneCode();
                        break;
                    case R.id.tv_change_phone:
                        changePhone();
                        break;
                }
            }
        };
        // One listener serves all seven views and tells them apart by id.
        for (int id : new int[]{R.id.linear_back, R.id.ll_wechat, R.id.ll_qq, R.id.ll_weibo, R.id.tv_password, R.id.tv_get_code, R.id.tv_change_phone}) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    @Override
    public void initData() {
        loadBindings();
    }

    private void post(String path, Map<String, String> body, CommonResponse response) {
        // The path is appended to the base address and also passed as the request's name, and the
        // map is turned into the body by CommonUtils.toBody.
        CommonApiProvider.getPostCommon(BASE_URL + path, path, CommonUtils.toBody(body, null), response, this);
    }

    private Map<String, String> userBody() {
        // Returns a fresh map on each call, so callers can add fields without affecting one
        // another.
        Map<String, String> body = new HashMap<>();
        body.put("userId", ApplicationData.getInstance().getUserId());
        return body;
    }

    private void loadBindings() {
        post("imUser/queryImUserTokenByUserId", userBody(), new CommonResponse<BaseResultBean<List<ThirdAccountBean>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<ThirdAccountBean>> result) {
                super.onSuccess(result);
                // Clearing first means an account missing from the new response shows as not
                // bound, instead of keeping an old entry.
                for (int i = 0; i < bound.length; i++) {
                    bound[i] = null;
                }
                if (result.getData() != null) {
                    for (ThirdAccountBean account : result.getData()) {
                        // tokenType values outside 1..3 are ignored, and among duplicates of one
                        // type the last one wins. For example, tokenType 2 lands in bound[1], the
                        // QQ slot.
                        if (account.getTokenType() >= 1 && account.getTokenType() <= bound.length) {
                            bound[account.getTokenType() - 1] = account;
                        }
                    }
                }
                for (int i = 0; i < bound.length; i++) {
                    // A bound account shows getOtherUserName(); an empty slot shows the fixed
                    // not-bound label.
                    states[i].setText(bound[i] == null ? "未绑定" : bound[i].getOtherUserName());
                }
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                showToast(message);
            }
        });
    }

    private void onPlatformClick(final int index) {
        // A bound platform opens the dialog in unbind mode instead of authorizing again.
        if (bound[index] != null) {
            new BlindThirdAccountDialog(this, bound[index], BlindThirdAccountDialog.TYPE_UNBIND, "").show();
            return;
        }
        // Asks the platform for authorization and the user's profile. The result map supplies
        // name, iconurl and uid.
        UMShareAPI.get(this).getPlatformInfo(this, PLATFORMS[index], new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // index + 1 cast to a byte is the tokenType; for example, QQ at index 1 sends 2.
                String body = new LoginLogic().bingOtherLogin(data.get("name"), data.get("iconurl"), data.get("uid"), (byte) (index + 1));
                CommonApiProvider.getPostCommon(BASE_URL + "imUser/bindOtherToken", "bindOtherToken", body, new CommonResponse<String>() {
                    @Override
                    public void onSuccess(String json) {
                        super.onSuccess(json);
                        loadBindings();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        // A failed bind is shown in the dialog's conflict mode with the server's
                        // message.
                        new BlindThirdAccountDialog(AccountSafeActivity.this, null, BlindThirdAccountDialog.TYPE_BIND_CONFLICT, message).show();
                    }
                }, AccountSafeActivity.this);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Only an authorization error shows a toast; cancelling is silent.
                showToast("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    /**
     * The unbinding that BlindThirdAccountDialog confirms (flag 51, with the account).
     */
    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        // Other flags are left to the base class, which has already been called above.
        if (msgBean.getFlag() != 51) {
            return;
        }
        // The message object must be the ThirdAccountBean to unbind; its token and tokenType
        // identify the link.
        ThirdAccountBean account = (ThirdAccountBean) msgBean.getObject();
        String body = new LoginLogic().unBingOtherLogin(account.getToken(), account.getTokenType() + "");
        CommonApiProvider.getPostCommon(BASE_URL + "imUser/unBindOtherToken", "unBindOtherToken", body, new CommonResponse<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                loadBindings();
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                showToast(message);
            }
        }, this);
    }

    private String newPhone() {
        String phone = etNewPhone.getText().toString().trim();
        // Accepts exactly 11 characters starting with 1; the other characters are not checked. A
        // 10-character entry is rejected with a toast.
        if (phone.length() != 11 || !phone.startsWith("1")) {
            showToast("请检查手机号是否正确");
            // null tells callers to stop, and the toast has already been shown.
            return null;
        }
        return phone;
    }

    private void sendPhoneCode() {
        String phone = newPhone();
        if (phone == null) {
            return;
        }
        Map<String, String> body = new HashMap<>();
        // The code request sends only the new phone number, without the user id.
        body.put("phone", phone);
        post("imUser/updatePhoneCaptcha", body, new CommonResponse<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                showToast("验证码已发送");
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                showToast(message);
            }
        });
    }

    private void changePhone() {
        String phone = newPhone();
        if (phone == null) {
            return;
        }
        Map<String, String> body = userBody();
        body.put("phone", phone);
        // The SMS code is sent trimmed and is not checked locally, so an empty code is still sent.
        body.put("captchaValue", etCode.getText().toString().trim());
        post("imUser/updatePhone", body, new CommonResponse<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                showToast("手机号已更换");
                // Both fields are cleared only after the change succeeds.
                etNewPhone.setText("");
                etCode.setText("");
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                // Failures are shown in the dialog's phone-error mode with the server's message,
                // and the fields keep their input.
                new BlindThirdAccountDialog(AccountSafeActivity.this, null, BlindThirdAccountDialog.TYPE_PHONE_ERROR, message).show();
            }
        });
    }
}
