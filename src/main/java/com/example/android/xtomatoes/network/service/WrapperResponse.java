/*
 * Takes the raw response text from a background thread and turns it into either a success or a
 * failure for the caller's CommonResponse, always delivered through a main-looper Handler. The
 * target type is read reflectively from the caller's CommonResponse subclass. A String target gets
 * the raw text after a code check, and any other type is parsed through the first Convert in the
 * list. onFail logs, runs app-wide side effects for certain error codes, then forwards to the
 * caller, so server-side error codes and local parse errors share one path.
 */
package com.example.android.xtomatoes.network.service;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.frame.broadcast.BroadcastManager;
import com.example.android.xtomatoes.network.okhttp.HttpFailTip;
import com.example.android.xtomatoes.network.service.convert.Convert;
import com.example.android.xtomatoes.utils.Loger;
import com.example.android.xtomatoes.utils.UpdateUtils;
import com.example.android.xtomatoes.utils.activitymanager.ActivityStackManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 在子线程对请求所得结果进行json解析，之后回调到 UI线程
 */
public class WrapperResponse extends CommonResponse<String> {

    /**
     * Caller's response handler. When it is null, both onSuccess and onFail return without doing
     * anything.
     */
    private CommonResponse commonResponse;
    private List<Convert> converts;
    /**
     * Bound to the main looper, so every callback to commonResponse runs on the UI thread
     * regardless of which thread calls onSuccess or onFail.
     */
    private Handler handler;

    public WrapperResponse(CommonResponse commonResponse, List<Convert> converts) {
        this.commonResponse = commonResponse;
        this.converts = converts;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onSuccess(final String string) {
        if (commonResponse == null) {
            return;
        }
        // Every branch inside the loop returns, so only the first converter is ever used. An empty
        // list means neither callback fires.
        for (Convert convert : converts) {
            // A String target skips the converter. The whole JSON check runs inside the posted
            // Runnable on the main thread.
            if (getType() == String.class) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject result = null;
                        Integer code = null;
                        try {
                            result = JSON.parseObject(string);
                            code = result.getInteger("code");
                        } catch (Exception ex) {
                        }
                        // Text that is not a JSON object, or one with no integer "code", becomes
                        // JSON_REEOR. Only code 200 passes the raw string on. For example,
                        // {"code":500,"msg":"busy"} leads to onFail(500, "busy").
                        if (result == null || code == null) {
                            onFail(HttpFailTip.JSON_REEOR, HttpFailTip.getFailTipMessage(HttpFailTip.JSON_REEOR));
                        } else if (code == 200) {
                            commonResponse.onSuccess(string);
                        } else {
                            onFail(code, result.getString("msg"));
                        }
                    }
                });

                return;
            }

            try {
                // For typed results the JSON parse and conversion run on the calling thread, and
                // only the code check and delivery are posted. A convert failure is swallowed and
                // leaves parsed null.
                JSONObject jsonObject = JSON.parseObject(string);
                Object parsed = null;
                try {
                    parsed = convert.parse(string, getType());
                } catch (Exception ex) {
                }
                final Object finalObject = parsed;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 200 and 210 both count as success codes
                        if (jsonObject.getInteger("code") != 200 && jsonObject.getInteger("code") != 210) {
                            onFail(jsonObject.getInteger("code"), jsonObject.getString("msg"));
                        } else if (finalObject == null) {
                            onFail(HttpFailTip.JSON_REEOR, HttpFailTip.getFailTipMessage(HttpFailTip.JSON_REEOR));
                        } else {
                            commonResponse.onSuccess(finalObject);
                        }
                    }
                });
            } catch (Exception ex) {
                // Reached when the text is not parseable JSON. onFail still posts to the main
                // thread.
                onFail(HttpFailTip.JSON_REEOR, HttpFailTip.getFailTipMessage(HttpFailTip.JSON_REEOR));
            }
            return;
        }
    }

    @Override
    public void onFail(final int errorCode, final String errorMsg) {
        // Every failure is logged as "code----message" before the null check, even when there is
        // no handler to notify.
        Loger.e("WrapperResponse-----fail", errorCode + "----" + errorMsg);
        if (commonResponse == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // App-wide side effects for the code run before the caller's onFail, both on the
                // main thread.
                doFailByErrorCode(errorCode);
                commonResponse.onFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * LOGIN_OVERDUE and TOKEN_DISCREPANCY send the same broadcast action, and TOKEN_EMPTY sends it
     * with an extra message. CHECK_VERSION requires the current activity on ActivityStackManager
     * to be a BaseActivity, since it is cast before the update dialog is set. Other codes have no
     * side effect.
     */
    private void doFailByErrorCode(int errorCode) {
        switch (errorCode) {
            case HttpFailTip.LOGIN_OVERDUE:
                BroadcastManager.getInstance(AppContext.getInstance())
                        .sendBroadcast("com.example.android.xtomatoes.RemoteLoginBroadcastReceiver");
                break;
            case HttpFailTip.TOKEN_DISCREPANCY:
                BroadcastManager.getInstance(AppContext.getInstance())
                        .sendBroadcast("com.example.android.xtomatoes.RemoteLoginBroadcastReceiver");
                break;
            case HttpFailTip.CHECK_VERSION:
                BaseActivity activity = (BaseActivity) ActivityStackManager.getInstance().getCurrentActivity();
                activity.setUpDateDialog(UpdateUtils.check(ActivityStackManager.getInstance().getCurrentActivity(), true));
                break;
            case HttpFailTip.TOKEN_EMPTY:
                BroadcastManager.getInstance(AppContext.getInstance())
                        .sendBroadcast("com.example.android.xtomatoes.RemoteLoginBroadcastReceiver", "token过期");
                break;
            default:
                break;

        }
    }


    /**
     * Requires commonResponse's class to directly extend a parameterised CommonResponse, such as
     * an anonymous new CommonResponse<Foo>(){}; otherwise the ParameterizedType cast fails. The
     * first type argument is returned, so Foo in that example.
     */
    public Type getType() {
        return ((ParameterizedType) commonResponse.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
