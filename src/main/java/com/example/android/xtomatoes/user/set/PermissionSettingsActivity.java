/*
 * Shows and saves two comment privacy switches of the logged-in user. initData posts the user id
 * to queryPrivacy, and show sets the switches from the reply, with "1" meaning on. Each later
 * toggle sends both switches' states together to updatePrivacy, and a failed save flips the
 * toggled switch back. The listener is always detached while the code itself sets a switch, so
 * only the user's taps reach the server.
 */
package com.example.android.xtomatoes.user.set;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.chat.provider.bean.PermissionBean;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Who may comment on my moments: the privacy switches banComment and banAnonymityComment ("1"
 * on, "0" off), read with imUserPrivacy/queryPrivacy and saved with updatePrivacy on each change;
 * a row opens the shielded users and moments.
 */
public class PermissionSettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private static final String BASE_URL = "http://api.sample-host.example:9100/xhs-api/imUserPrivacy/";
    private Switch swBanComment;
    private Switch swBanAnonymityComment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_settings;
    }

    @Override
    public void initView() {
        showTitleBar("隐私设置");
        swBanComment = findViewById(R.id.sw_ban_comment);
        swBanAnonymityComment = findViewById(R.id.sw_ban_anonymity_comment);
        findViewById(R.id.tv_shield).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ShieldActivity.class);
            }
        });
    }

    @Override
    public void initData() {
        Map<String, String> body = new HashMap<>();
        // The query is for the user whose id ApplicationData holds at this moment.
        body.put("userId", ApplicationData.getInstance().getUserId());
        CommonApiProvider.getPostCommon(BASE_URL + "queryPrivacy", "queryPrivacy", CommonUtils.toBody(body, null),
                new CommonResponse<BaseResultBean<PermissionBean>>() {
                    @Override
                    public void onSuccess(BaseResultBean<PermissionBean> result) {
                        super.onSuccess(result);
                        // When no settings come back the data is null. An empty PermissionBean
                        // then shows both switches off, since "1".equals(null) is false.
                        if (result.getData() != null) {
                            show(result.getData());
                        } else {
                            show(new PermissionBean());
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        // After a failed read the switches keep their layout state and have no
                        // listener yet, so toggles are not saved until a later show attaches it.
                        showToast(message);
                    }
                }, this);
    }

    private void show(PermissionBean permission) {
        // The listener is removed while the switches are set from the server; otherwise each
        // setChecked that changes a switch would call onCheckedChanged and post the same values
        // straight back.
        swBanComment.setOnCheckedChangeListener(null);
        swBanAnonymityComment.setOnCheckedChangeListener(null);
        swBanComment.setChecked("1".equals(permission.getBanComment()));
        swBanAnonymityComment.setChecked("1".equals(permission.getBanAnonymityComment()));
        swBanComment.setOnCheckedChangeListener(this);
        swBanAnonymityComment.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        // Both values are read from the switches, not from isChecked, so the request always
        // carries the full state. For example, turning banComment on while the other switch is off
        // sends "1" and "0".
        final PermissionBean permission = new PermissionBean();
        permission.setUserId(ApplicationData.getInstance().getUserId());
        permission.setBanComment(swBanComment.isChecked() ? "1" : "0");
        permission.setBanAnonymityComment(swBanAnonymityComment.isChecked() ? "1" : "0");
        // Only failure is handled; on success the switches stay as the user set them.
        CommonApiProvider.getPostCommon(BASE_URL + "updatePrivacy", "updatePrivacy", CommonUtils.toBody(null, permission),
                new CommonResponse<String>() {
                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        showToast(message);
                        // The saved settings stay as they were.
                        button.setOnCheckedChangeListener(null);
                        // Only the tapped switch is flipped back. Its listener is removed just
                        // before, so the revert is not posted as a new change.
                        button.setChecked(!isChecked);
                        button.setOnCheckedChangeListener(PermissionSettingsActivity.this);
                    }
                }, this);
    }
}
