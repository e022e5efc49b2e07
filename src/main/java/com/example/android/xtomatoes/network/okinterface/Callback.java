package com.example.android.xtomatoes.network.okinterface;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What RequestUtils reports on a request: the parsed response or the error, and the upload,
 * download and save progress (fraction done, total bytes). id tells the request.
 */
public abstract class Callback<T> {

    /**
     * Turns the raw response into T, which onResponse then receives.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws IOException;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    public void inProgress(float progress, long total, int id) {
    }

    public void inProgressDownLoad(float progress, long total, int id) {
    }

    public void inProgressSaveFile(float progress, long total, int id) {
    }
}
