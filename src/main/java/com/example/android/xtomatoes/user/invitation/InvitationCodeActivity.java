/*
 * Fetches the user's invitation code when the screen opens and shows it, with a button that copies
 * it to the clipboard. The copy button checks that the text is not empty, so it does nothing until
 * the code has arrived. The toast appears only when CommonUtils.copy reports success.
 */
package com.example.android.xtomatoes.user.invitation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.utils.CommonUtils;

/**
 * Shows my invitation code (imUser/share) to copy and pass on.
 */
public class InvitationCodeActivity extends BaseActivity {
    /**
     * Filled only by initData's successful response. It stays empty until then, and the copy
     * button checks for that.
     */
    private TextView tvCode;

    /**
     * The flag the caller passes is kept in the extra "isShare"; the page shows the same either
     * way.
     */
    public static void start(Activity activity, boolean isShare) {
        activity.startActivity(new Intent(activity, InvitationCodeActivity.class).putExtra("isShare", isShare));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation_code;
    }

    @Override
    public void initView() {
        showTitleBar("邀请好友");
        tvCode = findViewById(R.id.tv_invitation_code);
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // length() > 0 short-circuits, so copy() is not even called before the code is
                // loaded.
                if (tvCode.length() > 0 && CommonUtils.copy(InvitationCodeActivity.this, tvCode.getText().toString())) {
                    showToast("邀请码已复制");
                }
            }
        });
    }

    @Override
    public void initData() {
        // Sends an empty body and expects JSON whose data object holds invitationCode.
        CommonApiProvider.getPostCommon("http://api.sample-host.example:9100/xhs-api/imUser/share", "share", "",
                new CommonResponse<String>() {
                    @Override
                    public void onSuccess(String json) {
                        super.onSuccess(json);
                        // json must be the text of a JSON object. A response without data leaves
                        // the code empty, so copy stays inactive.
                        JSONObject data = JSON.parseObject(json).getJSONObject("data");
                        if (data != null) {
                            tvCode.setText(data.getString("invitationCode"));
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        // On failure only the message is shown, and the code stays empty.
                        showToast(message);
                    }
                }, this);
    }
}
