package com.example.android.xtomatoes.Interface;

/**
 * Result of a like or unlike request.
 */
public interface onSupportCallBack {
    /**
     * Called once the like or unlike request has succeeded.
     */
    void onSupportSucess();

    void onSupportFail();
}
