/*
 * Loads and saves the user's push-notification setting through a switch. On start it posts the
 * user id to getImPush and checks the switch unless the returned data says isPush "0"; only then
 * is this activity attached as the switch's listener. Each later toggle posts the user id with
 * isPush "1" or "0" to updateImPush. If saving fails, the switch is put back to its old state
 * without sending another update.
 */
package com.example.android.xtomatoes.user.set;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether the server pushes me notifications: the push setting isPush ("1" on, "0" off), read
 * with imPush/getImPush and saved with updateImPush when it is switched.
 */
public class MessageSetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Both requests are built from this prefix plus the endpoint name, which is also passed as the
     * request tag.
     */
    private static final String BASE_URL = "http://api.sample-host.example:9100/xhs-api/imPush/";
    private Switch swPush;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_set;
    }

    @Override
    public void initView() {
        showTitleBar("消息设置");
        swPush = findViewById(R.id.sw_push);
    }

    @Override
    public void initData() {
        // The listener is not attached yet, so setting the switch from the server value does not
        // post an update back.
        CommonApiProvider.getPostCommon(BASE_URL + "getImPush", "getImPush", CommonUtils.toBody(body(), null), new CommonResponse<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                JSONObject data = JSON.parseObject(json).getJSONObject("data");
                // A missing data object, or any isPush other than "0" (null included), leaves the
                // switch on.
                swPush.setChecked(data == null || !"0".equals(data.getString("isPush")));
                swPush.setOnCheckedChangeListener(MessageSetActivity.this);
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                showToast(message);
            }
        }, this);
    }

    /**
     * A new map on each call, so adding isPush in onCheckedChanged does not touch any other
     * request's body.
     */
    private Map<String, String> body() {
        Map<String, String> body = new HashMap<>();
        body.put("userId", ApplicationData.getInstance().getUserId());
        return body;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, final boolean isChecked) {
        Map<String, String> body = body();
        body.put("isPush", isChecked ? "1" : "0");
        CommonApiProvider.getPostCommon(BASE_URL + "updateImPush", "updateImPush", CommonUtils.toBody(body, null), new CommonResponse<String>() {
            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                showToast(message);
                // The listener is removed while the old state is restored; otherwise setChecked
                // would call onCheckedChanged again and post the reverted value.
                swPush.setOnCheckedChangeListener(null);
                swPush.setChecked(!isChecked);
                swPush.setOnCheckedChangeListener(MessageSetActivity.this);
            }
        }, this);
    }
}
