/*
 * Parses each JSON response into its code, msg and data fields. Code and message are stored on the
 * instance, and data becomes the callback's type T, either as the raw String or as an object built
 * by fastjson from getType(). The stored code is read later: onError checks it to send an account
 * broadcast instead of a failure, and subclasses such as FileCallBack read getCode() and
 * getMessage() when they report success. doFailByErrorCode maps a server code to a login or update
 * action. One instance keeps the last parsed code, so a reused instance carries that code into its
 * next onError.
 */
package com.example.android.xtomatoes.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.frame.broadcast.BroadcastManager;
import com.example.android.xtomatoes.network.okhttp.HttpFailTip;
import com.example.android.xtomatoes.network.okinterface.GenericsCallback;
import com.example.android.xtomatoes.network.okinterface.HttpEorrorCode;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.utils.UpdateUtils;
import com.example.android.xtomatoes.utils.activitymanager.ActivityStackManager;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 自定义的公用类，处理服务器接口规范里面的Code和Msg
 */

public abstract class CommonCallback<T> extends GenericsCallback<T> {

    /**
     * Stays 0 until parseNetworkResponse runs, so an error raised before any body is parsed never
     * matches the token codes and falls through to the onFail branches.
     */
    private int code;
    private String message;
    /**
     * 请求回调接口
     */
    private RequestCallBack requestCallBack;

    public CommonCallback(RequestCallBack requestCallBack) {
        this.requestCallBack = requestCallBack;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (requestCallBack != null && !call.isCanceled()) {
            // For the token codes the broadcast is the only result; requestCallBack.onFail is not
            // called, so a caller waiting for a failure gets none in this case.
            if (code == HttpFailTip.TOKEN_EMPTY || code == HttpFailTip.TOKEN_DISCREPANCY) {
                BroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast("com.example.android.xtomatoes.AccountExceptionBroadcastReceiver");
            } else if (e != null) {
                requestCallBack.onFail(id, HttpEorrorCode.NETWORK_ERROR, HttpEorrorCode.getFailTipMessage(HttpEorrorCode.NETWORK_ERROR));
            } else {
                // Reached only when onError gets a null exception; it reports the generic code -1
                // together with its tip message.
                requestCallBack.onFail(id, -1, HttpEorrorCode.getFailTipMessage(-1));
            }
        } else {
            //已取消的请求，只对queryNewOmsLoad回调失败
            if (requestCallBack != null && id == R.id.queryNewOmsLoad) {
                requestCallBack.onFail(id, -1, HttpEorrorCode.getFailTipMessage(-1));
            }
        }
    }

    @Override
    public T parseNetworkResponse(okhttp3.Response response, int id) throws IOException {
        //1.转为jsonobject
        String jsonResponse = response.body().string();

        // The body string can be read only once, so it is kept in jsonResponse; malformed JSON
        // makes fastjson throw here, before code or message are set.
        JSONObject jo = JSONObject.parseObject(jsonResponse);

        // getInteger returns null when the body has no code field, and unboxing that null into
        // setCode(int) throws NullPointerException.
        setCode(jo.getInteger("code"));
        setMessage(jo.getString("msg"));

        Type type = getType();
        String data = jo.getString("data");
        // Both early returns come after code and message are stored, so a caller can tell null
        // results apart by getCode(): code 200 with empty data returns null, and so does code 500
        // with data.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        if (getCode() != 200) {
            return null;
        }

        // When T is String the data text is returned unchanged and no second parse runs; the cast
        // is unchecked and depends on getType() matching T.
        if (type == String.class) {
            return (T) data;
        }

        //2.转为业务bean
        return JSON.parseObject(data, type);
    }

    public RequestCallBack getRequestCallBack() {
        return requestCallBack;
    }


    /**
     * 处理错误
     */
    public void doFailByErrorCode(int responseCode) {
        // Acts only on the four listed codes; any other value reaches default and does nothing.
        switch (responseCode) {
            case HttpFailTip.LOGIN_OVERDUE:
                BroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast("com.example.android.xtomatoes.RemoteLoginBroadcastReceiver");
                break;
            case HttpFailTip.TOKEN_EMPTY://token过期
                BroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast("com.example.android.xtomatoes.RemoteLoginBroadcastReceiver", "token过期");
                break;
            case HttpFailTip.TOKEN_DISCREPANCY:
                BroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast("com.example.android.xtomatoes.RemoteLoginBroadcastReceiver");
                break;
            // The activity on top of ActivityStackManager must be a BaseActivity, because any
            // other type makes this cast throw ClassCastException.
            case HttpFailTip.CHECK_VERSION:

                ((BaseActivity) ActivityStackManager.getInstance().getCurrentActivity()).setUpDateDialog(UpdateUtils.check(ActivityStackManager.getInstance().getCurrentActivity(), true));
                break;
            default:
                break;
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
