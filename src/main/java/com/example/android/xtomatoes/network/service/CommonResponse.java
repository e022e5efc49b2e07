package com.example.android.xtomatoes.network.service;

public class CommonResponse<T> {
    /**
     * Subclasses that override these methods must call super to keep onComplete firing after
     * success or failure.
     */
    public void onSuccess(T data) {
        onComplete();
    }

    public void onFail(int error_code, String errorMsg) {
        onComplete();
    }

    /**
     * Runs once after either onSuccess or onFail.
     */
    public void onComplete() {
    }
}
