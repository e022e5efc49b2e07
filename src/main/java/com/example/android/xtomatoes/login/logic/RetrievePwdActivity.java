/*
 * First step of password recovery: the user enters a phone number, asks for an SMS code, types the
 * 4-digit code and has it checked by the server. Two TextWatchers gate the buttons and share the
 * isPhoneOK flag, so "next step" opens only for a valid number plus a full code. A 60-second
 * CountDownTimer, built in initData, relabels and locks the send-code button between requests. The
 * check result returns through this activity's RequestCallBack methods, and a 200 reply opens
 * ModifyPwdActivity with the typed phone.
 */
package com.example.android.xtomatoes.login.logic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.dialog.ConfirmDialog;
import com.example.android.xtomatoes.frame.view.CleanableEditText;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.utils.GradientUtils;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.example.android.xtomatoes.utils.statebar.StatusBarUtil;
import com.luck.picture.lib.tools.DoubleUtils;

/**
 * @Desc 找回密码
 */
public class RetrievePwdActivity extends BaseActivity implements RequestCallBack {

    @BindView(R.id.et_userphone)
    CleanableEditText etUserphone;
    @BindView(R.id.et_verification_code)
    CleanableEditText etVerificationCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    private static final String TAG = "RetrievePwdActivity";

    /**
     * A valid number is exactly 11 digits and must start with "1"; a full code is exactly 4
     * characters.
     */
    private static final int PHONE_NUMBERS = 11; // 手机号位数
    private static final int CODE_NUMBERS = 4; // 验证码位数
    private static final String FIRST_PHONE_NUMBER = "1";

    private CountDownTimer countDownTimer;
    /**
     * Written only by the phone watcher and read by the code watcher, so a 4-digit code enables
     * "next step" only after a valid number has been seen.
     */
    private boolean isPhoneOK = false; // 手机号是否输入正确
    private String codeNumbers;
    private AlertDialog alertDialog;
    /**
     * Trimmed copy of the phone field, refreshed on every edit.
     */
    private String phoneNumber;

    /**
     * The phone is always put as an extra, even when null.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, RetrievePwdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * 电话号码监听事件
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reset first so that every branch except the valid-number one leaves the flag false.
            isPhoneOK = false;
            phoneNumber = s.toString().trim();

            if (phoneNumber.length() < PHONE_NUMBERS) {
                if (tvNextStep != null) {
                    tvNextStep.setEnabled(false);
                }
                if (tvSendCode != null) {
                    tvSendCode.setEnabled(false);
                }
            } else if (phoneNumber.length() > PHONE_NUMBERS) {
                // Cuts the text back to 11 characters; e.g. typing a 12th digit into "13800138000"
                // deletes index 11 to 12, then the shortened text is evaluated again.
                s.delete(PHONE_NUMBERS, s.toString().trim().length());
                afterTextChanged(s);
            } else if (phoneNumber.length() == PHONE_NUMBERS) {
                // An 11-digit number not starting with "1" disables both buttons and shows a
                // toast.
                if (!phoneNumber.startsWith(FIRST_PHONE_NUMBER)) {
                    if (tvNextStep != null) {
                        tvNextStep.setEnabled(false);
                    }
                    if (tvSendCode != null) {
                        tvSendCode.setEnabled(false);
                    }
                    showToast("请检查手机号是否正确");
                } else {   // 号码正确
                    isPhoneOK = true;
                    if (tvNextStep != null) {
                        if (etVerificationCode != null) {
                            // Here "next step" needs only a non-empty code, not one of exactly 4
                            // characters.
                            if (!TextUtils.isEmpty(etVerificationCode.getText().toString())) {

                                tvNextStep.setEnabled(true);
                                GradientUtils.setTextViewStyles(tvNextStep, "#ffffff");
                            }
                        }
                    }
                    // Only the idle label contains "验证码", so during a countdown ("重新获取（42s)")
                    // editing the phone does not re-enable the button early.
                    if (tvSendCode != null && tvSendCode.getText().toString().contains("验证码")) {

                        tvSendCode.setText("获取验证码");
                        tvSendCode.setEnabled(true);
                    }
                }

            } else {

                if (tvNextStep != null) {
                    tvNextStep.setEnabled(false);
                }
                if (tvSendCode != null) {
                    tvSendCode.setEnabled(false);
                }
            }

        }
    };

    /**
     * 验证码监听事件
     */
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

            // Shows a toast on every code edit while the phone field is empty, but does not stop
            // the length check below.
            if (TextUtils.isEmpty(etUserphone.getText().toString())){
                ToastUtils.showToast("请输入手机号");
            }
            // Any length other than 4 disables "next step"; at exactly 4 it is enabled only when
            // isPhoneOK is true.
            if (codeNumbers.length() != CODE_NUMBERS) {
                tvNextStep.setEnabled(false);
            } else {    // 验证码四位

                if (tvNextStep != null && isPhoneOK) {
                    tvNextStep.setEnabled(true);
                    GradientUtils.setTextViewStyles(tvNextStep, "#ffffff");
                }
            }
        }

    };


    @Override
    public void initView() {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.ll_toolbar));
        // Starts disabled; only the watchers or the verification callbacks enable it.
        tvNextStep.setEnabled(false);
        etUserphone.addTextChangedListener(phoneTextWatcher);
        etVerificationCode.addTextChangedListener(codeTextWatcher);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double taps are ignored, and the button stays disabled until onSuccess or onFail
                // enables it again.
                if (!DoubleUtils.isFastDoubleClick()) {

                    tvNextStep.setEnabled(false);
                    getCAPTCHA();
                }

            }
        });

        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty phone field does nothing; the length check uses the untrimmed text,
                // which the phone watcher already caps at 11.
                if (!TextUtils.isEmpty(etUserphone.getText().toString())) {

                    if (etUserphone.getText().toString().length() != PHONE_NUMBERS) {
                        showToast("请输入11位手机号码");
                    } else {
                        // The button is locked and the countdown starts before the request
                        // returns; a non-200 reply or a failure cancels the timer and restores the
                        // idle label.
                        tvSendCode.setEnabled(false);
                        countDownTimer.start();
                        showCommonProgressDialog();
                        String loginCaptcha = LoginLogic.sendModifyCaptcha(etUserphone.getText().toString(), "1");
                        CommonApiProvider.getPostCommon("http://api.tomatoes.example:9100/xhs-api/imUser/passwordCaptcha", "loginCaptcha", loginCaptcha, new CommonResponse<BaseResultBean<String>>() {
                            @Override
                            public void onSuccess(BaseResultBean<String> result) {
                                super.onSuccess(result);

                                if (result.getCode() != 200) {
                                    tvSendCode.setEnabled(true);
                                    countDownTimer.cancel();
                                    tvSendCode.setText("获取验证码");
                                } else {
                                    // On success, focus moves to the code field so the user can
                                    // type the SMS code at once.
                                    etVerificationCode.requestFocus();
                                }
                                showToast(result.getMsg());

                                dismissCommonPregressDialog();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                super.onFail(code, msg);
                                dismissCommonPregressDialog();
                                tvSendCode.setEnabled(true);
                                countDownTimer.cancel();
                                tvSendCode.setText("获取验证码");
                                // Code 717 opens a dialog offering phone-number login, and any
                                // other failure code only shows its message.
                                if (code == 717) {
                                    showDialog();
                                } else {
                                    ToastUtils.showToast(msg);
                                }
                            }
                        }, RetrievePwdActivity.this);

                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_retrieve_pwd;
    }

    @Override
    public void initData() {
        // Runs 60 s and ticks every 1 s; the seconds shown are integer-divided, e.g. 42 700 ms
        // left shows "42s", and onFinish restores the idle label and enables the button.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvSendCode != null) {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * 校验验证码
     */
    private void getCAPTCHA() {
        showCommonProgressDialog();
        // The request body is built from the raw phone and code text.
        String password = new DynamicLogic().getPhoneCaptCha(etUserphone.getText().toString(), etVerificationCode.getText().toString());
        // CommonCallback is built with this activity; after doFailByErrorCode, the response is
        // forwarded to the RequestCallBack it holds, which ends in onSuccess below.
        RequestUtils.getInstance().postExecute(R.id.getActive, "http://api.tomatoes.example:9100/xhs-api/imUser/judgeUpdatePasswordPhoneCaptcha", password, this, new CommonCallback<String>(this) {
            @Override
            public void onResponse(String response, int requestId) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), response);
                }
            }
        });
    }

    @Override
    public void onFail(int requestId, int code, String message) {
        tvNextStep.setEnabled(true);
        dismissCommonPregressDialog();
    }

    @Override
    public void onSuccess(int requestId, int code, String message, Object data) {
        tvNextStep.setEnabled(true);
        dismissCommonPregressDialog();
        ToastUtils.showToast(message);
        if (code == 200) {
            ModifyPwdActivity.start(this, etUserphone.getText().toString());
        }
    }

    /**
     * 弹出提示框
     */
    private void showDialog() {
        // Confirming opens LoginByTelephoneActivity while this screen stays open; cancelling only
        // dismisses the dialog.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "此手机号码还未注册，您可以使用手机号快速登录注册。");
        confirmDialog.setTitleColor(R.color.color_2A2A2A);
        confirmDialog.setCancelColor(R.color.color_007AFF);
        confirmDialog.setSureColor(R.color.color_007AFF);
        confirmDialog.setCancelMessage("取消");
        confirmDialog.setSureMessage("确定");
        confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
            @Override
            public void onSureClick() {
                LoginByTelephoneActivity.start(RetrievePwdActivity.this);
            }

            @Override
            public void onCanelClick() {

            }
        });
        confirmDialog.show();

    }


}
