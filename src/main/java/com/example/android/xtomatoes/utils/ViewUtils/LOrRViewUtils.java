/*
 * Drives a phone-number login or phone-binding screen. It finds its widgets inside a supplied view
 * by string tags, checks the phone number, verification code and password as the user types, and
 * switches the code and login buttons between their enabled and disabled styles. A CountDownTimer
 * throttles code requests and records the time left in surplusSeconds, so that a repeat click for
 * the same number can skip a new request. Code and password logins post to the app API; on a 200
 * result they store the user, register the id with the analytics, push and chat SDKs, open the
 * home screen and finish the activity. Subclasses supply the screen-specific reactions through the
 * abstract callbacks.
 */
package com.example.android.xtomatoes.utils.ViewUtils;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.user.ThirdAccountBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.frame.view.CodeInput;
import com.example.android.xtomatoes.frame.view.VerificationCodeInput;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.listeners.BaseListener;
import com.example.android.xtomatoes.login.logic.RetrievePwdActivity;
import com.example.android.xtomatoes.login.logic.LoginLogic;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.user.RulesActivity;
import com.example.android.xtomatoes.utils.CommonUtils;
import com.example.android.xtomatoes.utils.GradientUtils;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;
import com.example.android.xtomatoes.utils.umeng.UmengUtils;
import com.fm.openinstall.OpenInstall;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * Acts as its own OnClickListener, so one onClick method dispatches every tagged button by
 * comparing the view's tag with the tag constants below.
 */
public abstract class LOrRViewUtils implements View.OnClickListener {
    /**
     * This is only the duration of the first timer. setCountdownCount overwrites it and replaces
     * the timer.
     */
    private long countdownCount = 60 * 1000;
    //验证码类型 0 代表登陆，1 代表绑定
    public static final byte CODE_TYPE_LOGIN = 0;
    public static final byte CODE_TYPE_BIND = 1;
    /**
     * getCode reads this to choose both the request endpoint and how the countdown is started.
     */
    private byte codeType = CODE_TYPE_LOGIN;
    //手机号是否合法
    private boolean isPhoneOK = false;

    private static final int TAG_KEY = 16;
    /**
     * These tags are read from string resources when the class loads, so AppContext must already
     * be initialised. A layout's widgets must carry exactly these tag strings for bindView to find
     * them.
     */
    private static final String TAG_EDIT_TEXT_PHONE = AppContext.getInstance().getResources().getString(R.string.TAG_EDIT_TEXT_PHONE);
    private static final String TAG_EDIT_TEXT_CODE = AppContext.getInstance().getResources().getString(R.string.TAG_EDIT_TEXT_CODE);
    private static final String TAG_BUTTON_CODE = AppContext.getInstance().getResources().getString(R.string.TAG_BUTTON_CODE);
    private static final String TAG_BUTTON_LOGIN = AppContext.getInstance().getResources().getString(R.string.TAG_BUTTON_LOGIN);
    private static final String TAG_VIEW_BACK = AppContext.getInstance().getResources().getString(R.string.TAG_VIEW_BACK);
    private static final String TAG_BUTTON_LOGINBYPASSWORD = AppContext.getInstance().getResources().getString(R.string.TAG_BUTTON_LOGINBYPASSWORD);
    private static final String TAG_BUTTON_GET_PASSWORD = AppContext.getInstance().getResources().getString(R.string.TAG_BUTTON_GET_PASSWORD);
    private static final String TAG_EDIT_TEXT_PASSWORD = AppContext.getInstance().getResources().getString(R.string.TAG_EDIT_TEXT_PASSWORD);
    private static final String TAG_VIEW_CODE_INPUT = AppContext.getInstance().getResources().getString(R.string.TAG_VIEW_CODE_INPUT);
    private final static String TAG_TEXT_AGREEMENT = AppContext.getInstance().getResources().getString(R.string.TAG_TEXT_AGREEMENT);
    private static final String FIRST_PHONE_NUMBER = "1";
    private static final int PHONE_NUMBERS = 11;
    private static final int CODE_NUMBERS = 4;
    private static final long CODE_DELAY_TIME = 60 * 1000;


    private TextView toastAgreement;

    private BaseActivity activity;
    private EditText phoneEditText;
    private EditText codeEditText;
    private EditText passWordEditText;

    private TextView codeButton;
    private TextView logginButton;
    private TextView loginBypassWord;
    private TextView getPassWord;

    private Toolbar backView;
    private CodeInput codeInput;

    private List<BaseListener> onLoginListeners;

    /**
     * Holds the trimmed text from the phone watcher, or the raw value given to setPhoneNumber.
     */
    private String phoneNumber;

    /**
     * Holds the number whose login-code request last returned 200. onCodeButtonClick compares
     * against it to decide whether it can reuse a running countdown.
     */
    private String oldphoneNum;

    /**
     * Ticks once a second. Each tick shows the whole seconds left on the code button; for example,
     * l = 45300 shows "45". Despite its name, surplusSeconds receives milliseconds here. onFinish
     * puts the code button back to its enabled, clickable state with the original label.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(countdownCount, 1000) {
        @Override
        public void onTick(long l) {
            if (isChangeSecondsUi && codeButton != null) {
                codeButton.setText("" + l / 1000);
            }
            // A final tick under one second counts as no time left. This lets the next code click
            // send a fresh request instead of reusing the old one.
            if (l < 1000) {
                surplusSeconds = 0;
            } else {
                surplusSeconds = l;
            }
        }

        @Override
        public void onFinish() {
            if (codeButton != null) {
                codeButton.setEnabled(true);
                GradientUtils.setTextViewStyles(codeButton, "#ffffff");
                codeButton.setClickable(true);
                codeButton.setText("获取验证码");
            }
        }
    };
    /**
     * Holds the milliseconds left in the current countdown. A nonzero value means a countdown is
     * treated as still running.
     */
    private long surplusSeconds = 0;
    /**
     * When false, the timer still tracks surplusSeconds but leaves the button text alone.
     */
    private boolean isChangeSecondsUi = true;
    /**
     * Holds the latest code, taken from codeEditText or from the completed codeInput. loginByCode
     * reads it.
     */
    private String codeNumbers;
    private boolean isAlwaysGet = false;
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cleared first, so that every branch except the fully valid one leaves the number
            // marked invalid.
            isPhoneOK = false;
            phoneNumber = s.toString().trim();
            if (phoneNumber.length() < PHONE_NUMBERS) {
                if (logginButton != null) {
                    logginButton.setEnabled(false);
                    GradientUtils.setTextViewStyles(logginButton, "#8A95FE");
                }
                if (codeButton != null) {
                    GradientUtils.setTextViewStyles(codeButton, "#8A95FE");
                    codeButton.setEnabled(false);
                }
            } else if (phoneNumber.length() > PHONE_NUMBERS) {
                // Cuts input beyond 11 characters and reruns the checks on the shortened text. For
                // example, pasting 13 digits keeps the first 11.
                s.delete(PHONE_NUMBERS, s.toString().trim().length());
                afterTextChanged(s);
            } else {
                if (phoneNumber.length() != PHONE_NUMBERS) {
                    if (logginButton != null) {
                        logginButton.setEnabled(false);
                        GradientUtils.setTextViewStyles(logginButton, "#8A95FE");
                    }
                    if (codeButton != null) {
                        GradientUtils.setTextViewStyles(codeButton, "#8A95FE");
                        codeButton.setEnabled(false);
                    }
                } else if (!phoneNumber.startsWith(FIRST_PHONE_NUMBER)) {
                    if (logginButton != null) {
                        logginButton.setEnabled(false);
                        GradientUtils.setTextViewStyles(logginButton, "#8A95FE");
                    }
                    if (codeButton != null) {
                        GradientUtils.setTextViewStyles(codeButton, "#8A95FE");
                        codeButton.setEnabled(false);
                    }
                    ToastUtils.showToast("请检查手机号是否正确");
                } else {
                    isPhoneOK = true;
                    // The login button is enabled here only when a password field exists and has
                    // text. Code-based screens enable it from the code watcher or codeInput
                    // instead.
                    if (logginButton != null && passWordEditText != null && !TextUtils.isEmpty(passWordEditText.getText().toString())) {
                        logginButton.setEnabled(true);
                        GradientUtils.setTextViewStyles(logginButton, "#ffffff");
                    }
                    if (codeButton != null) {
                        GradientUtils.setTextViewStyles(codeButton, "#ffffff");
                        codeButton.setEnabled(true);
                    }
                    // The subclass hears about the number only once it passes every check.
                    phoneNumberOnEdit(phoneNumber);
                }
            }
        }
    };

    private TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            codeNumbers = s.toString().trim();
            // Only a code of exactly 4 characters goes further. Any other length returns without
            // touching the login button, so a shortened code leaves it in whatever state it
            // already had.
            if (codeNumbers.length() != CODE_NUMBERS) {
                return;
            }
            if (logginButton != null && isPhoneOK) {
                logginButton.setEnabled(true);
                GradientUtils.setTextViewStyles(logginButton, "#ffffff");
            }
            codeNumberOnEdit(codeNumbers);
        }
    };

    private TextWatcher passWordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Rechecks the phone directly from the field rather than trusting isPhoneOK, and
            // requires isPassWordCheck to pass. A 10-digit number with a valid password therefore
            // keeps login disabled.
            if (phoneEditText != null && phoneEditText.getText().toString().trim().length() == PHONE_NUMBERS && phoneEditText.getText().toString().trim().startsWith(FIRST_PHONE_NUMBER) && isPassWordCheck()) {
                logginButton.setEnabled(true);
                GradientUtils.setTextViewStyles(logginButton, "#ffffff");
            } else if (passWordEditText != null) {
                logginButton.setEnabled(false);
                GradientUtils.setTextViewStyles(logginButton, "#8A95FE");
            }
        }
    };

    private void loginByThird(ThirdAccountBean thirdAccountBean, String thirdType) {

    }

    /**
     * Hidden so that every subclass must go through the public constructor and provide an
     * activity.
     */
    private LOrRViewUtils() {
    }

    /**
     * The activity is kept for starting activities, dialogs and channel lookup. Widget binding and
     * all listeners are set up only when the view is non-null; with a null view every widget field
     * stays null.
     */
    public LOrRViewUtils(BaseActivity activity, View view) {
        this.activity = activity;
        if (view != null) {
            bindView(view);
            initWatcher();
        }
    }

    /**
     * 设置验证码类型
     * @param codeType
     */
    public void setCodeType(byte codeType) {
        this.codeType = codeType;
    }

    public TextView getCodeButton() {
        return codeButton;
    }

    /**
     * Sets the number from code instead of from typing. Its precondition is a non-null
     * phoneNumber, because length() is called on it. Both buttons are disabled first. Only the
     * code button is re-enabled, and only for a valid number; the login button always stays
     * disabled. Unlike the watcher, it does not call phoneNumberOnEdit.
     */
    public void setPhoneNumber(String phoneNumber) {
        if (logginButton != null) {
            logginButton.setEnabled(false);
            GradientUtils.setTextViewStyles(logginButton, "#8A95FE");
        }
        if (codeButton != null) {
            GradientUtils.setTextViewStyles(codeButton, "#BFBFFF");
            codeButton.setEnabled(false);
        }
        this.phoneNumber = phoneNumber;
        isPhoneOK = false;
        // Both this branch and the next mean the length is not 11, so the number stays invalid
        // with no toast.
        if (phoneNumber.length() < PHONE_NUMBERS) {
            return;
        } else if (phoneNumber.length() != PHONE_NUMBERS) {
            return;
        } else if (!phoneNumber.startsWith(FIRST_PHONE_NUMBER)) {
            ToastUtils.showToast("请检查手机号是否正确");
            return;
        } else {
            isPhoneOK = true;
            if (codeButton != null) {
                GradientUtils.setTextViewStyles(codeButton, "#ffffff");
                codeButton.setEnabled(true);
            }
        }
    }

    /**
     * Any widget whose tag is missing from the layout stays null, which is why later code checks
     * each one before using it. The phone and code widgets are cast to EditText or TextView, so a
     * tag placed on a different view type would throw here.
     */
    private void bindView(View view) {
        //绑定view
        phoneEditText = (EditText) view.findViewWithTag(TAG_EDIT_TEXT_PHONE);
        codeEditText = (EditText) view.findViewWithTag(TAG_EDIT_TEXT_CODE);
        codeButton = (TextView) view.findViewWithTag(TAG_BUTTON_CODE);
        logginButton = (TextView) view.findViewWithTag(TAG_BUTTON_LOGIN);
        backView = view.findViewWithTag(TAG_VIEW_BACK);
        loginBypassWord = view.findViewWithTag(TAG_BUTTON_LOGINBYPASSWORD);
        getPassWord = view.findViewWithTag(TAG_BUTTON_GET_PASSWORD);
        passWordEditText = view.findViewWithTag(TAG_EDIT_TEXT_PASSWORD);
        codeInput = view.findViewWithTag(TAG_VIEW_CODE_INPUT);
        toastAgreement = view.findViewWithTag(TAG_TEXT_AGREEMENT);
        // Both buttons start disabled in the disabled style until the input has been checked.
        if (codeButton != null) {
            GradientUtils.setTextViewStyles(codeButton, "#8A95FE");
            codeButton.setEnabled(false);
            codeButton.setBackground(AppContext.getInstance().getResources().getDrawable(R.drawable.login_button_back));
        }
        if (logginButton != null) {
            GradientUtils.setTextViewStyles(logginButton, "#8A95FE");
            logginButton.setEnabled(false);
            logginButton.setBackground(AppContext.getInstance().getResources().getDrawable(R.drawable.login_button_back));
        }
        // Link spans are added only when the agreement text exists and is non-empty.
        if (toastAgreement == null || TextUtils.isEmpty(toastAgreement.getText().toString())) {
            return;
        }
        //设置自定义span
        String agreementStr = toastAgreement.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(agreementStr);
        if (agreementStr.contains("隐私协议")) {
            ClickableSpan clickableSpan1 = new AgreementSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent1 = new Intent(activity, RulesActivity.class);
                    intent1.putExtra("title", "隐私协议");
                    intent1.putExtra("rules_url", "http://app.service-host.example:9100/app-api/agreement/getPrivacyAgree");
                    activity.startActivity(intent1);
                }
            };
            // indexOf finds only the first occurrence, and + 4 covers the four characters of the
            // phrase. For example, with the phrase at index 7 the span covers characters 7 to 11,
            // end exclusive.
            int start = agreementStr.indexOf("隐私协议");
            int endIndex = start + 4;
            builder.setSpan(clickableSpan1, start, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (agreementStr.contains("用户协议")) {
            ClickableSpan clickableSpan2 = new AgreementSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent2 = new Intent(activity, RulesActivity.class);
                    intent2.putExtra("title", "用户协议");
                    intent2.putExtra("rules_url", "http://app.service-host.example:9100/app-api/agreement/getServiceAgree");
                    activity.startActivity(intent2);
                }
            };
            int start = agreementStr.indexOf("用户协议");
            int endIndex = start + 4;
            builder.setSpan(clickableSpan2, start, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        toastAgreement.setText(builder);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans.
        toastAgreement.setMovementMethod(new LinkMovementMethod());
    }

    /**
     * The code and login buttons route to this class's onClick, and the toolbar's navigation icon
     * calls back(). Completing codeInput stores the code, notifies the subclass and enables login
     * without checking isPhoneOK. Clearing codeInput disables login again.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initWatcher() {
        //初始化watcher
        if (phoneEditText != null) {
            phoneEditText.addTextChangedListener(phoneTextWatcher);
        }
        if (codeEditText != null) {
            codeEditText.addTextChangedListener(codeTextWatcher);
        }
        if (passWordEditText != null) {
            passWordEditText.addTextChangedListener(passWordTextWatcher);
        }
        if (codeButton != null) {
            codeButton.setOnClickListener(this);
        }
        if (logginButton != null) {
            logginButton.setOnClickListener(this);
        }

        if (backView != null) {
            backView.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        if (loginBypassWord != null) {
            loginBypassWord.setOnClickListener(this);
        }
        if (getPassWord != null) {
            getPassWord.setOnClickListener(this);
        }
        if (codeInput != null) {
            codeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
                @Override
                public void onComplete(String code) {
                    codeNumbers = code;
                    codeNumberOnEdit(code);
                    if (logginButton != null) {
                        logginButton.setEnabled(true);
                        GradientUtils.setTextViewStyles(logginButton, "#ffffff");
                    }
                }

                @Override
                public void unComplete() {
                    if (logginButton != null) {
                        logginButton.setEnabled(false);
                        GradientUtils.setTextViewStyles(logginButton, "#8A95FE");
                    }
                }
            });
        }
    }

    /**
     * If the number equals the last one that got a login code and the countdown has time left, no
     * new request is sent and the subclass simply moves on. Otherwise a new code is requested.
     */
    private void onCodeButtonClick() {
        if (!isPhoneOK) {
            ToastUtils.showToast("请检查手机号是否正确");
            return;
        }
        if (codeButton != null) {
            if (phoneNumber.equals(oldphoneNum) && surplusSeconds != 0) {
                nextAfterCode();
            } else {
                getCode();
            }
        }
    }

    //禁用验证码按钮并开始倒计时
    public void autoSecondRead() {
        if (codeButton != null) {
            codeButton.setEnabled(false);
            codeButton.setClickable(false);
            GradientUtils.setTextViewStyles(codeButton, "#8A95FE");
            countDownTimer.start();
        }
    }

    /**
     * Starts the current timer without changing the button state.
     */
    public void startTimeCount() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    //getCode
    public void getCode() {
        if (!isPhoneOK) {
            ToastUtils.showToast("请检查手机号是否正确");
            return;
        }
        switch (codeType) {
            case CODE_TYPE_LOGIN:
                getLoginCode();
                //调倒计时
                setCountdownCount(CODE_DELAY_TIME);
                countDownTimer.start();
                break;
            case CODE_TYPE_BIND:
                getBindCode();
                autoSecondRead();
                break;
            default:
        }
    }

    /**
     * On a 200 result it records oldphoneNum and calls nextAfterCode. On any other result it
     * restores the button label and cancels the timer. The server message is shown as a toast in
     * both cases.
     */
    private void getLoginCode() {
        new LoginLogic();
        CommonApiProvider.getPostCommon("http://app.service-host.example:9100/app-api/login/loginCaptcha", "loginCaptcha", LoginLogic.sendCaptcha(phoneNumber), new CommonResponse<BaseResultBean<String>>() {
            @Override
            public void onSuccess(BaseResultBean<String> stringBaseResultBean) {
                super.onSuccess(stringBaseResultBean);
                if (stringBaseResultBean.getCode() == 200) {
                    oldphoneNum = phoneNumber;
                    nextAfterCode();
                } else {
                    if (codeButton!=null) {
                        codeButton.setEnabled(true);
                        codeButton.setText("获取验证码");
                        GradientUtils.setTextViewStyles(codeButton, "#ffffff");
                        countDownTimer.cancel();
                    }
                }
                ToastUtils.showToast(stringBaseResultBean.getMsg());
            }

            @Override
            public void onFail(int httpCode, String message) {
                super.onFail(httpCode, message);
                ToastUtils.showToast(message);
                codeButton.setEnabled(true);
                countDownTimer.cancel();
                GradientUtils.setTextViewStyles(codeButton, "#ffffff");
                codeButton.setText("获取验证码");
            }
        });
    }

    /**
     * Success calls nextAfterCode without recording oldphoneNum, so bind requests never take the
     * reuse path in onCodeButtonClick. The server message is shown as a toast after either branch.
     */
    private void getBindCode() {
        new LoginLogic();
        CommonApiProvider.getPostCommon("http://app.service-host.example:9100/app-api/login/bindPhoneCapthcha", "bindPhoneCapthcha", LoginLogic.sendCaptcha(phoneNumber), new CommonResponse<BaseResultBean<String>>() {
            @Override
            public void onSuccess(BaseResultBean<String> stringBaseResultBean) {
                super.onSuccess(stringBaseResultBean);
                if (stringBaseResultBean.getCode() != 200) {
                    if (codeButton != null) {
                        codeButton.setEnabled(true);
                        GradientUtils.setTextViewStyles(codeButton, "#ffffff");
                        codeButton.setText("获取验证码");
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer.start();
                    }
                } else {
                    nextAfterCode();
                }
                ToastUtils.showToast(stringBaseResultBean.getMsg());
            }

            @Override
            public void onFail(int httpCode, String message) {
                super.onFail(httpCode, message);
                ToastUtils.showToast(message);
                codeButton.setEnabled(true);
                codeButton.setClickable(true);
                GradientUtils.setTextViewStyles(codeButton, "#ffffff");
                countDownTimer.cancel();
                codeButton.setText("获取验证码");
            }
        });
    }

    /**
     * 验证密码是否合法
     */
    private boolean isPassWordCheck() {
        if (passWordEditText == null || TextUtils.isEmpty(passWordEditText.getText())) {
            return false;
        } else {
            String passWord = passWordEditText.getText().toString();
            if (passWord.length() < 6 || passWord.length() > 20) {
                return false;
            }
        }
        return true;
    }

    public String getCodeNumbers() {
        return codeNumbers;
    }

    /**
     * Buttons are told apart only by their tag string. The password-login tag is accepted but does
     * nothing here. Password retrieval receives the number only when it is valid, and an empty
     * string otherwise.
     */
    @Override
    public void onClick(View v) {
        //点击事件
        if (TextUtils.isEmpty(v.getTag().toString())) {
            return;
        }
        if (v.getTag().toString().equals(TAG_BUTTON_CODE)) {
            onCodeButtonClick();
        } else if (v.getTag().toString().equals(TAG_BUTTON_LOGIN)) {
            onLoginButtonClick();
        } else if (v.getTag().toString().equals(TAG_BUTTON_LOGINBYPASSWORD)) {
            //密码登录按钮不做处理
        } else if (v.getTag().toString().equals(TAG_BUTTON_GET_PASSWORD)) {
            //获取密码
            RetrievePwdActivity.start(AppContext.getInstance(), isPhoneOK ? phoneNumber : "");
        }
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isPhoneOK() {
        return isPhoneOK;
    }

    /**
     * Chooses the path by which widgets exist. A code field or codeInput always wins, and password
     * login runs only on layouts that have neither.
     */
    public void login() {
        if (!isPhoneOK) {
            return;
        }
        if (codeEditText != null && codeEditText.getText() != null) {
            loginByCode();
        } else if (codeInput != null && codeInput.getCode() != null) {
            loginByCode();
        } else if (passWordEditText != null && passWordEditText.getText() != null) {
            loginByPassWord();
        }
    }

    /**
     * Returns silently unless the number is valid and exactly 4 code characters are stored. It
     * never shows the progress dialog itself, but dismisses it on a non-200 result or a failure.
     * On success it stores the user in ApplicationData and GreenDao before opening home and
     * finishing the activity.
     */
    private void loginByCode() {
        if (!isPhoneOK) {
            return;
        }
        if (TextUtils.isEmpty(getCodeNumbers()) || getCodeNumbers().length() != CODE_NUMBERS) {
            return;
        }
        CommonApiProvider.getPostCommon("http://app.service-host.example:9100/app-api/login/phoneLogin", "phoneLogin", LoginLogic.phoneLogin(this.getPhoneNumber(), this.getCodeNumbers(), CommonUtils.getChannelName(activity)), new CommonResponse<BaseResultBean<UserInfoBean>>() {
            @Override
            public void onSuccess(BaseResultBean<UserInfoBean> userInfoBeanBaseResultBean) {
                super.onSuccess(userInfoBeanBaseResultBean);
                if (userInfoBeanBaseResultBean.getCode() == 200) {
                    UserInfoBean userInfoBean = userInfoBeanBaseResultBean.getData();
                    ToastUtils.showToast(userInfoBeanBaseResultBean.getMsg());
                    UmengUtils.setAlias(activity,"" + userInfoBean.getId());
                    ApplicationData.getInstance().setData(activity, userInfoBean);
                    GreenDaoUtils.insertUserInfo(userInfoBean);

                    RongIM.getInstance().setCurrentUserInfo(new UserInfo("" + userInfoBean.getId(), userInfoBean.getUserName(), Uri.parse(userInfoBean.getPortrait())));

                    HomeActivity.startTopNoHis(activity);
                    MobclickAgent.onProfileSignIn("" + userInfoBean.getId());
                    if (userInfoBean.getRegister()) {
                        OpenInstall.reportRegister();
                    }
                    activity.finish();
                } else {
                    activity.dismissCommonPregressDialog();
                    ToastUtils.showToast(userInfoBeanBaseResultBean.getMsg());
                }
            }

            @Override
            public void onFail(int httpCode, String message) {
                super.onFail(httpCode, message);
                activity.dismissCommonPregressDialog();
                ToastUtils.showToast(message);
            }
        }, activity);
    }

    /**
     * Checks empty input, then a length of 11 to 14, then isPhoneOK. Because isPhoneOK needs
     * exactly 11 characters, a 12-character account passes the length message but then returns
     * silently. The progress dialog is shown only once all checks pass.
     */
    private void loginByPassWord() {
        if ((TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(passWordEditText.getText().toString()))) {
            ToastUtils.showToast("手机号/账号和密码不能为空");
            return;
        } else if (!(phoneNumber.length() >= 11 && phoneNumber.length() <= 14)) {
            ToastUtils.showToast("账号长度必须在11至14之间");
            return;
        }
        if (!isPhoneOK) {
            return;
        }
        activity.showCommonProgressDialog();
        CommonApiProvider.getPostCommon("http://app.service-host.example:9100/app-api/login/login", "login", LoginLogic.Login(phoneNumber, passWordEditText.getText().toString()), new CommonResponse<BaseResultBean<UserInfoBean>>() {
            @Override
            public void onSuccess(BaseResultBean<UserInfoBean> userInfoBeanBaseResultBean) {
                super.onSuccess(userInfoBeanBaseResultBean);
                if (userInfoBeanBaseResultBean.getCode() == 200) {
                    UserInfoBean userInfoBean = userInfoBeanBaseResultBean.getData();
                    ToastUtils.showToast(userInfoBeanBaseResultBean.getMsg());
                    UmengUtils.setAlias(activity,"" + userInfoBean.getId());
                    ApplicationData.getInstance().setData(activity, userInfoBean);
                    GreenDaoUtils.insertUserInfo(userInfoBean);

                    RongIM.getInstance().setCurrentUserInfo(new UserInfo("" + userInfoBean.getId(), userInfoBean.getUserName(), Uri.parse(userInfoBean.getPortrait())));

                    HomeActivity.startTopNoHis(activity);
                    if (userInfoBean.getRegister()) {
                        OpenInstall.reportRegister();
                    }
                    MobclickAgent.onProfileSignIn("" + userInfoBean.getId());
                    activity.finish();
                } else {
                    activity.dismissCommonPregressDialog();
                    ToastUtils.showToast(userInfoBeanBaseResultBean.getMsg());
                }
            }

            @Override
            public void onFail(int httpCode, String message) {
                super.onFail(httpCode, message);
                ToastUtils.showToast(message);
                activity.dismissCommonPregressDialog();
            }
        }, activity);
    }

    /**
     * Returns the current instance. setCountdownCount replaces it, so a reference kept from an
     * earlier call may point to a cancelled timer.
     */
    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    public long getSurplusSeconds() {
        return surplusSeconds;
    }

    public void setSurplusSeconds(long surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    public boolean isChangeSecondsUi() {
        return isChangeSecondsUi;
    }

    public void setChangeSecondsUi(boolean changeSecondsUi) {
        isChangeSecondsUi = changeSecondsUi;
    }

    /**
     * Cancels and discards the old timer, then builds a new one with the same tick and finish
     * behaviour for the given milliseconds. Cancelling does not reset surplusSeconds, which keeps
     * its last tick value until the new timer ticks.
     */
    public void setCountdownCount(long count) {
        this.countdownCount = count;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(count, 1000) {
            @Override
            public void onTick(long l) {
                if (isChangeSecondsUi && codeButton != null) {
                    codeButton.setText("" + l / 1000);
                }
                if (l < 1000) {
                    surplusSeconds = 0;
                } else {
                    surplusSeconds = l;
                }
            }

            @Override
            public void onFinish() {
                if (codeButton != null) {
                    codeButton.setEnabled(true);
                    GradientUtils.setTextViewStyles(codeButton, "#ffffff");
                    codeButton.setClickable(true);
                    codeButton.setText("获取验证码");
                }
            }
        };
    }

    public void setAlwaysGet(boolean alwaysGet) {
        isAlwaysGet = alwaysGet;
    }

    /**
     * Called on a click of the login-tagged button. The base onClick does not call login() itself,
     * so the subclass decides when to do that.
     */
    public abstract void onLoginButtonClick();

    /**
     * Called from the toolbar's navigation icon.
     */
    public abstract void back();

    /**
     * Called after a code request returns 200, or when a running countdown for the same number
     * lets the request be skipped.
     */
    public abstract void nextAfterCode();

    /**
     * Receives the number only when it is exactly 11 characters and starts with "1".
     */
    public abstract void phoneNumberOnEdit(String phone);

    /**
     * Receives a 4-character code from the code field, or whatever codeInput reports on
     * completion.
     */
    public abstract void codeNumberOnEdit(String code);

    public void addOnLoginListener() {
    }


    public String getOldphoneNum() {
        return oldphoneNum;
    }

    /**
     * Overrides updateDrawState without calling super, so the default link colour and underline
     * are never applied. Both gradient stops use the same colour, which gives the link text one
     * solid colour across its height.
     */
    abstract class AgreementSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // 设置文本渐变色
            Shader shader = new LinearGradient(0, 0, 0, ds.getTextSize(), Color.parseColor("#ff8A95FE"), Color.parseColor("#ff8A95FE"), Shader.TileMode.CLAMP);
            ds.setShader(shader);
        }
    }
}
