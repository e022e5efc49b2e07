/*
 * Collects a real name and a certificate number and keeps the submit button disabled until both
 * fields pass the text-watcher checks. It then posts the two values with the current user id to
 * the verification endpoint. The two watchers share the nameIsOk and cardIsOk flags, and each one
 * recomputes the button state from both flags. On submit the click handler checks the fields again
 * and shows a progress dialog. The response callbacks dismiss that dialog, show the server or
 * failure message, and close the screen only when the result code is 200.
 */
package com.example.android.xtomatoes.user.set;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.chat.logic.UserLogic;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;

/**
 * 实名认证
 */

public class RealNameIdentificationActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.linear_back)
    LinearLayout linearBack;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.linear_right)
    LinearLayout linearRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_certificates_num)
    EditText etCertificatesNum;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    private UserLogic userLogic;
    /**
     * Set only by the two text watchers. Both start false, which matches the disabled submit
     * button set in initView.
     */
    private boolean nameIsOk,cardIsOk;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_identification;
    }

    @Override
    public void initView() {
        linearBack.setVisibility(View.VISIBLE);
        linearRight.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("实名认证");
        tvLeft.setTextSize(16);
        tvRight.setTextSize(16);
        // Starts disabled. Only the watchers below can enable it, and only once both flags are
        // true.
        btnSubmit.setEnabled(false);
        etRealName.addTextChangedListener(nameTextWatcher);
        etCertificatesNum.addTextChangedListener(cardTextWatcher);
    }

    @Override
    public void initData() {
        // Created in initData and used by the submit branch to build the request body, so
        // submitting relies on initData having already run.
        userLogic = new UserLogic();
    }

    @OnClick({R.id.linear_back, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_back://返回
                finish();
                break;
            case R.id.btn_submit://提交
                // Checks again at click time instead of trusting the button state, and stops at
                // the first failing field so only one toast shows.
                if (TextUtils.isEmpty(etRealName.getText().toString())){
                    showToast("请输入真实姓名");
                    return;
                }
                // Rejects an empty number or one whose length falls outside 15 to 18 characters.
                // For example, a 14- or 19-character entry shows the toast and sends nothing.
                if (TextUtils.isEmpty(etCertificatesNum.getText().toString()) ||
                        etCertificatesNum.getText().toString().length()<15||
                        etCertificatesNum.getText().toString().length()>18){
                    showToast("请输入正确的证件号");
                    return;
                }
                // Shown before the request starts. Each of the two callbacks below dismisses it,
                // whatever the outcome.
                showCommonProgressDialog();
                CommonApiProvider.getPostCommon("http://app.server.example:9100/api/imUser/updateVerified", "updateVerified",
                        userLogic.updateVerified(etRealName.getText().toString(),etCertificatesNum.getText().toString(),getUserId_2()), new CommonResponse<BaseResultBean<String>>() {
                            @Override
                            public void onSuccess(BaseResultBean<String> bean) {
                                super.onSuccess(bean);
                                // The server message is shown for every response, including
                                // non-200 codes. The page stays open for any code other than 200,
                                // so the user can correct the input and resubmit.
                                showToast(bean.getMsg());
                                dismissCommonPregressDialog();
                                if (bean.getCode() == 200) {
                                   finish();
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                super.onFail(code, msg);
                                dismissCommonPregressDialog();
                                showToast(msg);
                            }
                        }, this);
                break;
        }
    }

    private TextWatcher nameTextWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any non-empty text counts as a valid name, including whitespace only.
            if (!TextUtils.isEmpty(editable.toString())){
                nameIsOk=true;
            } else {
                nameIsOk=false;
            }
            // Recomputed from both flags on every edit. Clearing the name disables the button even
            // if the number is still valid.
            btnSubmit.setEnabled(nameIsOk && cardIsOk);
        }
    };

    private TextWatcher cardTextWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only an exact length of 18 counts here. A 15- or 17-character number leaves cardIsOk
            // false and the button disabled.
            if (!TextUtils.isEmpty(editable.toString())&&editable.toString().length()==18){
                cardIsOk=true;
            } else {
                cardIsOk=false;
            }
            btnSubmit.setEnabled(nameIsOk && cardIsOk);
        }
    };
}
