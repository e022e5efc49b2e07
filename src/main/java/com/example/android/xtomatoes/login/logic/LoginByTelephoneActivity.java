/*
 * Drives a phone-number and SMS-code login or registration screen. Two text watchers check the
 * number and the code, and switch the send-code and login buttons on or off. A one-minute
 * countdown limits how often a code can be requested. A successful login stores the returned user,
 * registers it with the messaging and analytics libraries, opens home and closes this screen. The
 * phone watcher writes isPhoneOK and phoneNumber, which the login call and the password-login link
 * then read. initData must build the countdown timer before the send-code button can be clicked,
 * because its handler starts that timer.
 */
package com.example.android.xtomatoes.login.logic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.frame.view.CleanableEditText;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.utils.CommonUtils;
import com.example.android.xtomatoes.utils.GradientUtils;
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

/**
 * 手机号登录/注册
 **/

public class LoginByTelephoneActivity extends BaseActivity {
    private static final String TAG = "LoginByTelephoneActivit";
    /**
     * A valid number must be exactly PHONE_NUMBERS characters long and begin with this prefix; a
     * code must be exactly CODE_NUMBERS characters long.
     */
    private static final String FIRST_PHONE_NUMBER = "1";
    private static final int PHONE_NUMBERS = 11;
    private static final int CODE_NUMBERS = 4;
    /**
     * Becomes true only after the phone watcher sees 11 characters starting with "1", and goes
     * back to false on every edit; loginByCode refuses to run while it is false.
     */
    private boolean isPhoneOK = false;
    private boolean isPhoneOk = false;
    CleanableEditText username;
    CleanableEditText verificationCode;
    TextView tvNext;
    TextView tvSendCode;
    TextView tvLoginByPwd;
    /**
     * Trimmed phone text, kept current by the phone watcher and used to prefill the password-login
     * screen.
     */
    private String phoneNumber;
    private String codeNumbers;
    /**
     * Built in initData; started by a send-code click and cancelled when the code request fails.
     */
    private CountDownTimer countDownTimer;

    /**
     * Opened for a result with request code 1111, so the caller's onActivityResult sees that code.
     */
    public static void start(Activity context) {
        Intent intent2 = new Intent(context, LoginByTelephoneActivity.class);
        context.startActivityForResult(intent2, 1111);
    }

    @Override
    public void initView() {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.ll_toolbar));
        username = (CleanableEditText) findViewById(R.id.et_userphone);
        verificationCode = (CleanableEditText) findViewById(R.id.et_verification_code);
        tvNext = (TextView) findViewById(R.id.tv_login);
        tvLoginByPwd = (TextView) findViewById(R.id.tv_login_password);
        tvNext.setEnabled(false);
        tvSendCode = (TextView) findViewById(R.id.tv_send_code);
        username.addTextChangedListener(phoneTextWatcher);
        verificationCode.addTextChangedListener(codeTextWatcher);
        // Captures any text already in the field; later edits reach phoneNumber through
        // phoneTextWatcher.
        phoneNumber = username.getText().toString().trim();
        tvLoginByPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the typed number only if it passed validation, otherwise an empty
                // string.
                LoginByPwdActivity.start(AppContext.getInstance(), isPhoneOK ? phoneNumber : "");
            }
        });


        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps, then disables the button so the request cannot be
                // sent twice while it is running.
                if (!DoubleUtils.isFastDoubleClick()) {
                    Log.e(TAG, "onClick: ");
                    tvNext.setEnabled(false);
                    loginByCode();
                }
            }
        });


        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the field is empty and warns when the length is not 11; the
                // request goes out only for exactly 11 characters.
                if (!TextUtils.isEmpty(username.getText().toString())) {
                    if (username.getText().toString().length() != PHONE_NUMBERS) {
                        showToast("请输入11位手机号码");
                    } else {
                        // The button is disabled and the countdown starts before the request is
                        // sent, so it stays locked while the call is pending.
                        tvSendCode.setEnabled(false);
                        countDownTimer.start();

                        CommonApiProvider.getPostCommon("http://app.service-host.example:9100/app-api/login/loginCaptcha",
                                "loginCaptcha", LoginLogic.sendCaptcha(username.getText().toString()), new CommonResponse<BaseResultBean<String>>() {
                                    @Override
                                    public void onSuccess(BaseResultBean<String> stringBaseResultBean) {
                                        super.onSuccess(stringBaseResultBean);
                                        // A response with a non-200 code, like a network failure,
                                        // stops the countdown and restores the button so the user
                                        // can ask again at once.
                                        if (stringBaseResultBean.getCode() != 200) {
                                            tvSendCode.setEnabled(true);
                                            countDownTimer.cancel();
                                            tvSendCode.setText("获取验证码");
                                        } else {
                                            // On success the cursor moves to the code field, while
                                            // the countdown keeps the button locked for the rest
                                            // of the minute.
                                            verificationCode.requestFocus();
                                        }
                                    }

                                    @Override
                                    public void onFail(int i, String s) {
                                        super.onFail(i, s);
                                        showToast(s);
                                        tvSendCode.setEnabled(true);
                                        countDownTimer.cancel();
                                        tvSendCode.setText("获取验证码");
                                    }
                                }, LoginByTelephoneActivity.this);
                    }
                }

            }
        });
    }

    @Override
    public void initData() {
        // Runs for 60000 ms and ticks every 1000 ms; onFinish enables the send-code button again.
        countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvSendCode != null) {
                    // Shows whole seconds left: at 59400 ms, 59400 / 1000 gives 59, so the label
                    // reads "重新获取（59s)".
                    tvSendCode.setText("重新获取（" + millisUntilFinished / 1000 + "s)");
                }
            }

            @Override
            public void onFinish() {
                if (tvSendCode != null) {
                    tvSendCode.setEnabled(true);
                    tvSendCode.setText("获取验证码");
                }
            }
        };

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_telephone;
    }


    /**
     * 手机号文本输入监听
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {


        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void afterTextChanged(Editable s) {
            // Every edit first clears the valid flag, so an earlier valid number never carries
            // over to a changed one.
            isPhoneOK = false;
            phoneNumber = s.toString().trim();
            // Fewer than 11 characters turns both buttons off and stops here.
            if (phoneNumber.length() < PHONE_NUMBERS) {
                if (tvNext != null) {
                    tvNext.setEnabled(false);
                }
                if (tvSendCode != null) {
                    tvSendCode.setEnabled(false);
                }
                return;
            } else if (phoneNumber.length() > PHONE_NUMBERS) {
                // Extra characters are cut back to 11: typing a 12th digit deletes from index 11
                // to the end, and the recursive call then checks the shortened text as an
                // 11-character number.
                s.delete(PHONE_NUMBERS, s.toString().trim().length());//截取11位
                afterTextChanged(s);//直到达到11位
                return;
            }

            if (phoneNumber.length() == PHONE_NUMBERS) {   //判断用户输入的是否符合手机号码
                // An 11-character number is valid only if it starts with "1"; otherwise both
                // buttons are disabled and a warning is shown.
                if (phoneNumber.startsWith(FIRST_PHONE_NUMBER)) {
                    isPhoneOK = true;
                    if (tvNext != null && verificationCode != null) {
                        // Login is enabled here only if a code has already been typed; an empty
                        // code leaves the button unchanged.
                        if (TextUtils.isEmpty(verificationCode.getText().toString())) {// 验证码不能为空
                        } else {
                            tvNext.setEnabled(true);
                            GradientUtils.setTextViewStyles(tvNext, "#ffffff");
                        }
                    }
                    if (tvSendCode != null) {
                        // The send button is re-enabled only when its label holds "验证码". While the
                        // countdown runs, the label reads "重新获取（Ns)", so entering a valid number
                        // again does not bypass the 60-second wait.
                        if (tvSendCode.getText().toString().contains("验证码")) {
                            tvSendCode.setText("获取验证码");
                            tvSendCode.setEnabled(true);
                        }
                    }
                } else {
                    if (tvNext != null) {
                        tvNext.setEnabled(false);
                    }
                    if (tvSendCode != null) {
                        tvSendCode.setEnabled(false);
                    }
                    showToast("请检查手机号是否正确");
                }
            } else {
                if (tvNext != null) {
                    tvNext.setEnabled(false);
                }
                if (tvSendCode != null) {
                    tvSendCode.setEnabled(false);
                }
            }

        }
    };
    /**
     * 验证码文本输入监听
     */
    private TextWatcher codeTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void afterTextChanged(Editable s) {
            codeNumbers = s.toString().trim();
            // Typing a code while the phone field is empty shows a prompt, but the length check
            // below still runs.
            if (TextUtils.isEmpty(username.getText().toString())) {
                showToast("请输入手机号");
            }
            // The code must be exactly 4 characters, and login is enabled only if the phone flag
            // is also set. For example, 4 characters with a valid number enables it, while 3
            // characters disables it.
            if (codeNumbers.length() != CODE_NUMBERS) {
                tvNext.setEnabled(false);
            } else {
                if (tvNext != null) {
                    if (isPhoneOK) {
                        tvNext.setEnabled(true);
                        GradientUtils.setTextViewStyles(tvNext, "#ffffff");
                    }
                }
            }
        }
    };

    /**
     * 手机号快捷登录
     */
    private void loginByCode() {
        // Repeats the watchers' checks, so the request is sent only with a validated number and a
        // 4-character code.
        if (!isPhoneOK) {
            return;
        }
        if (TextUtils.isEmpty(verificationCode.getText().toString()) || verificationCode.getText().toString().length() != CODE_NUMBERS) {
            return;
        }
        // The request body is built from the raw field texts plus the app channel name.
        final String body = LoginLogic.phoneLogin(username.getText().toString(), verificationCode.getText().toString(), CommonUtils.getChannelName(this));
        showCommonProgressDialog();
        CommonApiProvider.getPostCommon("http://app.service-host.example:9100/app-api/login/phoneLogin", "phoneLogin", body, new CommonResponse<BaseResultBean<UserInfoBean>>() {
            @Override
            public void onSuccess(BaseResultBean<UserInfoBean> stringBaseResultBean) {
                super.onSuccess(stringBaseResultBean);
                dismissCommonPregressDialog();
                // Only code 200 counts as a login. The user is saved to the app data and the local
                // database, set as the current messaging user, passed to analytics as a
                // registration or a login depending on getRegister, and the screen then moves to
                // home and closes.
                if (stringBaseResultBean.getCode() == 200) {
                    tvNext.setEnabled(true);
                    UserInfoBean userInfoBean = stringBaseResultBean.getData();
                    UmengUtils.setAlias(LoginByTelephoneActivity.this, userInfoBean.getId() + "");
                    ApplicationData.getInstance().setData(LoginByTelephoneActivity.this, userInfoBean);
                    GreenDaoUtils.insertUserInfo(userInfoBean);
                    // The messaging profile uses the numeric id turned into a string, the user
                    // name, and the portrait URL parsed into a Uri.
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userInfoBean.getId() + "", userInfoBean.getUserName(), Uri.parse(userInfoBean.getPortrait())));
                    HomeActivity.startTopNoHis(LoginByTelephoneActivity.this);
                    if (userInfoBean.getRegister()) {
                        TCAgent.onRegister(userInfoBean.getId() + "", TDAccount.AccountType.REGISTERED, userInfoBean.getUserName());
                    } else {
                        TCAgent.onLogin(userInfoBean.getId() + "", TDAccount.AccountType.REGISTERED, userInfoBean.getUserName());
                    }
                    if (userInfoBean.getRegister()) {//注册上报
                        OpenInstall.reportRegister();
                    }
                    MobclickAgent.onProfileSignIn(userInfoBean.getId() + "");
                    finish();
                }
                // The server message is shown whenever one is present, whether the login succeeded
                // or not.
                if (stringBaseResultBean.getMsg() != null) {
                    showToast(stringBaseResultBean.getMsg());
                }
            }

            @Override
            public void onFail(int i, String s) {
                super.onFail(i, s);
                dismissCommonPregressDialog();
                // Failure clears the entered code. This fires the code watcher, which sees length
                // 0, so the login button stays disabled until a new 4-character code is typed.
                verificationCode.setText("");
                showToast(s);

                tvNext.setEnabled(false);

            }
        }, this);
    }


}
