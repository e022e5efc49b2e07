/*
 * Listener that receives the request id, the server code, the message, and the parsed result or
 * the failure.
 */
package com.example.android.xtomatoes.network.okinterface;

public interface RequestCallBack {
    void onSuccess(int id, int code, String msg, Object resp);

    void onFail(int id, int code, String msg);
}
