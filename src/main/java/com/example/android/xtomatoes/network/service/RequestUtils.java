/*
 * Central HTTP helper that sends GET, JSON POST, multipart upload and download requests
 * asynchronously, and routes each result to a callback tagged with the caller's request id. One
 * shared instance holds the OkHttpClient and the Platform used to deliver callbacks. The GET and
 * POST methods use MyOkHttpClient.getNoVerifierOkHttpClient(), while upload and download use the
 * held client. Every response path first checks for cancellation, then the HTTP status. It then
 * parses through the callback's own parseNetworkResponse and hands the result to
 * sendSuccessResultCallback or sendFailResultCallback. All methods except getCommondExecute attach
 * an X-Token header resolved from memory or local storage.
 */
package com.example.android.xtomatoes.network.service;

import android.text.TextUtils;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.CountingRequestBody;
import com.example.android.xtomatoes.network.FileCallBack;
import com.example.android.xtomatoes.network.okinterface.GenericsCallback;
import com.example.android.xtomatoes.network.okinterface.Platform;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.ShareLocalUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

public class RequestUtils {

    /**
     * volatile lets the double-checked locking in initClient publish a fully constructed instance
     * to other threads.
     */
    private static volatile RequestUtils mInstance;

    /**
     * Content type for the raw string body sent by postExecute.
     */
    private static final MediaType MEDIA_TYPE_GUESS = MediaType.parse("application/json; charset=utf-8");

    /**
     * Content type given to every file part in postFile.
     */
    private static MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private Platform mPlatform;

    /**
     * Used by postFile, downloadFile and cancelTag. The GET and JSON POST methods do not go
     * through it.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * Passing null means that, if this call creates the instance, it uses
     * MyOkHttpClient.getAppOkHttpClient().
     */
    public static RequestUtils getInstance() {
        return initClient(null);
    }

    /**
     * A null client falls back to MyOkHttpClient.getAppOkHttpClient(). Platform.get() supplies the
     * executor used for all callback delivery.
     */
    public RequestUtils(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            mOkHttpClient = MyOkHttpClient.getAppOkHttpClient();
        } else {
            mOkHttpClient = okHttpClient;
        }

        mPlatform = Platform.get();
    }

    /**
     * Only the first call that finds mInstance null creates the instance, and the client passed to
     * any later call is ignored. For example, initClient(custom) after getInstance() still returns
     * the instance built with the default client.
     */
    public static RequestUtils initClient(OkHttpClient okHttpClient) {
        if (mInstance == null) {
            synchronized (RequestUtils.class) {
                if (mInstance == null) {
                    mInstance = new RequestUtils(okHttpClient);
                }
            }
        }

        return mInstance;

    }

    //以get的方式请求网络
    public void getCommondExecute(final int ruquestId, final String url, final Object tag, final GenericsCallback genericsCallback) {
        // An empty or null url returns silently without calling the callback. Unlike getExecute,
        // this request carries no headers and goes out exactly as built from url and tag.
        if (TextUtils.isEmpty(url)) return;
        try {
            Request request = new Request.Builder()
                    .url(url).tag(tag)
                    .build();
            MyOkHttpClient.getNoVerifierOkHttpClient().newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException exception) {
                    sendFailResultCallback(call, exception, ruquestId, genericsCallback);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (genericsCallback != null) {
                        // A cancelled call is reported as a failure with a null exception, so
                        // callbacks must allow a null IOException.
                        if (call.isCanceled()) {
                            sendFailResultCallback(call, null, ruquestId, genericsCallback);
                            return;
                        }
                        if (response.isSuccessful()) {
                            // parseNetworkResponse runs on the OkHttp thread that delivered the
                            // response; only the parsed object is handed to the delivery executor.
                            Object o = genericsCallback.parseNetworkResponse(response, ruquestId);
                            sendSuccessResultCallback(o, ruquestId, genericsCallback);
                        } else {
                            sendFailResultCallback(call, null, ruquestId, genericsCallback);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //以get的方式请求网络
    public void getExecute(final int ruquestId, final String url, final Object tag, final CommonCallback genericsCallback) {
        if (TextUtils.isEmpty(url)) return;
        try {
            // The token is read from ApplicationData first. If that is empty, the value stored
            // under "loginToken" is used and copied back into ApplicationData so later requests
            // skip the storage read. If both are empty, an empty X-Token header is still sent.
            String xToken = ApplicationData.getInstance().getToken();
            if (TextUtils.isEmpty(xToken)) {
                xToken = ShareLocalUtils.getShare("loginToken", null);
                if (TextUtils.isEmpty(xToken)) {
                    xToken = "";
                } else {
                    ApplicationData.getInstance().setToken(xToken);
                }
            }

            // Every request through this method carries X-Token, phoneModel and Android-Version
            // headers. The tag stored here is what cancelTag matches against.
            Request request = new Request.Builder()
                    .addHeader("X-Token", xToken)
                    .addHeader("phoneModel", ApiUtils.getSystemModel())
                    .addHeader("Android-Version", AppUtils.getAppVersionName())
                    .url(url).tag(tag)
                    .build();

            MyOkHttpClient.getNoVerifierOkHttpClient().newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException exception) {
                    sendFailResultCallback(call, exception, ruquestId, genericsCallback);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (genericsCallback != null) {
                        if (call.isCanceled()) {
                            sendFailResultCallback(call, null, ruquestId, genericsCallback);
                            return;
                        }
                        if (response.isSuccessful()) {
                            Object o = genericsCallback.parseNetworkResponse(response, ruquestId);
                            sendSuccessResultCallback(o, ruquestId, genericsCallback);
                        } else {
                            sendFailResultCallback(call, null, ruquestId, genericsCallback);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //    以post的方式请求网络
    public void postExecute(final int ruquestId, final String url, String params, final Object tag, final CommonCallback genericsCallback) {
        if (TextUtils.isEmpty(url)) return;
        RequestBody requestBody;
        try {
            // params is sent as the body text exactly as given, with the JSON content type. The
            // caller is responsible for serialising it.
            requestBody = RequestBody.create(MEDIA_TYPE_GUESS, params);
            String xToken = ApplicationData.getInstance().getToken();
            if (TextUtils.isEmpty(xToken)) {
                xToken = ShareLocalUtils.getShare("loginToken", null);
                if (TextUtils.isEmpty(xToken)) {
                    xToken = "";
                } else {
                    ApplicationData.getInstance().setToken(xToken);
                }
            }
            Request request = new Request.Builder()
                    .addHeader("X-Token", xToken)
                    .addHeader("phoneModel", ApiUtils.getSystemModel())
                    .addHeader("Android-Version", AppUtils.getAppVersionName())
                    .url(url).post(requestBody).tag(tag)
                    .build();
            MyOkHttpClient.getNoVerifierOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException exception) {
                    sendFailResultCallback(call, exception, ruquestId, genericsCallback);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (genericsCallback != null) {
                        if (call.isCanceled()) {
                            sendFailResultCallback(call, null, ruquestId, genericsCallback);
                            return;
                        }
                        if (response.isSuccessful()) {
                            Object o = genericsCallback.parseNetworkResponse(response, ruquestId);
                            sendSuccessResultCallback(o, ruquestId, genericsCallback);
                        } else {
                            sendFailResultCallback(call, null, ruquestId, genericsCallback);
                        }
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * 错误回调
     */
    private void sendFailResultCallback(final Call call, final IOException e, final int ruquestId, final GenericsCallback genericsCallback) {
        // mPlatform.execute moves the onError call off the OkHttp thread onto the Platform's
        // executor. A null callback makes this a no-op.
        if (genericsCallback != null) {
            mPlatform.execute(new Runnable() {
                @Override
                public void run() {
                    genericsCallback.onError(call, e, ruquestId);
                }
            });
        }
    }

    /**
     * Delivers the parsed object through mPlatform.execute, the same path as failures, so
     * onResponse and onError reach the caller the same way.
     */
    private void sendSuccessResultCallback(final Object object, final int ruquestId, final GenericsCallback genericsCallback) {
        if (genericsCallback != null) {
            mPlatform.execute(new Runnable() {
                @Override
                public void run() {
                    genericsCallback.onResponse(object, ruquestId);
                }
            });
        }
    }

    //以post的方式上传文件
    public void postFile(final int ruquestId, String url, Map<String, String> params, List<File> files, final Object tag, final CommonCallback genericsCallback) {
        // A null or empty file list returns with no request and no callback. Unlike the GET and
        // POST methods, a null or empty url is not checked here.
        if (files == null || files.size() == 0) return;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (params != null) {
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
        }
        for (int i = 0; i < files.size(); i++) {
            // Each file becomes its own part named "file", sent as application/octet-stream. Any
            // params are added as plain form fields ahead of the files.
            builder.addFormDataPart("file", files.get(i).getName(), RequestBody.create(MEDIA_TYPE_STREAM, files.get(i)));
        }

        // CountingRequestBody reports bytes written as the body is sent. Each report is reposted
        // through getDelivery(), so inProgress runs on the Platform's default executor rather than
        // the upload thread. For example, 512 of 2048 bytes gives 0.25. A zero contentLength gives
        // NaN or Infinity in this float division rather than an exception.
        final CountingRequestBody countingRequestBody = new CountingRequestBody(builder.build(),
                new CountingRequestBody.Listener() {
                    @Override
                    public void onRequestProgress(final long bytesWritten, final long contentLength) {
                        getInstance().getDelivery().execute(new Runnable() {
                            @Override
                            public void run() {
                                genericsCallback.inProgress(bytesWritten * 1.0f / contentLength, contentLength, ruquestId);
                            }
                        });
                    }
                });

        String xToken = ApplicationData.getInstance().getToken();
        if (TextUtils.isEmpty(xToken)) {
            xToken = ShareLocalUtils.getShare("loginToken", null);
            if (TextUtils.isEmpty(xToken)) {
                xToken = "";
            } else {
                ApplicationData.getInstance().setToken(xToken);
            }
        }
        Request request = new Request.Builder()
                .addHeader("X-Token", xToken)
                .addHeader("phoneModel", ApiUtils.getSystemModel())
                .addHeader("Android-Version", AppUtils.getAppVersionName())
                .url(url).tag(tag)
                .post(countingRequestBody)
                .build();

        // newBuilder().build() makes a client that shares the held client's configuration and
        // dispatcher, so cancelTag can still find this call.
        mOkHttpClient.newBuilder().build()
                .newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                sendFailResultCallback(call, exception, ruquestId, genericsCallback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (genericsCallback != null) {
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, null, ruquestId, genericsCallback);
                        return;
                    }
                    if (response.isSuccessful()) {
                        if (genericsCallback != null) {
                            if (call.isCanceled()) {
                                sendFailResultCallback(call, null, ruquestId, genericsCallback);
                                return;
                            }
                            if (response.isSuccessful()) {
                                // Reached only after both the cancellation check and the success
                                // check have passed.
                                Object o = genericsCallback.parseNetworkResponse(response, ruquestId);
                                sendSuccessResultCallback(o, ruquestId, genericsCallback);
                            } else {
                                sendFailResultCallback(call, null, ruquestId, genericsCallback);
                            }
                        }
                    } else {
                        sendFailResultCallback(call, null, ruquestId, genericsCallback);
                    }
                }
            }
        });
    }

    //    下载文件
    public void downloadFile(final int ruquestId, String url, final Object tag, final FileCallBack fileCallBack) {

        // The listener calls inProgressDownLoad directly on the thread reading the body, without
        // going through the delivery executor. bytesRead / contentLength gives the fraction, for
        // example 300 of 1200 bytes is 0.25.
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                fileCallBack.inProgressDownLoad(1.0f * bytesRead / contentLength, contentLength, ruquestId);
            }
        };

        Request request = new Request.Builder().url(url).tag(tag).build();
        // A network interceptor added on a per-call client wraps the response body in
        // ProgressResponseBody. This lets progress fire as the body is consumed, which happens
        // inside fileCallBack.parseNetworkResponse. The held client itself is not changed.
        mOkHttpClient.newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                        .build();
            }
        }).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                sendFailResultCallback(call, exception, ruquestId, fileCallBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (fileCallBack != null) {
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, null, ruquestId, fileCallBack);
                        return;
                    }
                    if (response.isSuccessful()) {
                        try {

                            // The file is written while parseNetworkResponse reads the body. An
                            // IOException there is reported as a failure with a null exception,
                            // after the stack trace is printed.
                            File file = fileCallBack.parseNetworkResponse(response, ruquestId);
                            sendSuccessResultCallback(file, ruquestId, fileCallBack);
                        } catch (IOException exe) {
                            exe.printStackTrace();
                            sendFailResultCallback(call, null, ruquestId, fileCallBack);
                        }
                    } else {
                        sendFailResultCallback(call, null, ruquestId, fileCallBack);
                    }
                }
            }
        });
    }

    /**
     * Executor supplied by Platform, used here to post upload progress.
     */
    public Executor getDelivery() {
        return mPlatform.defaultCallbackExecutor();
    }

    /**
     * Cancels queued and running calls on mOkHttpClient's dispatcher whose request tag equals the
     * given tag. Cancelled calls then reach the failure callbacks through onFailure or the
     * isCanceled checks.
     */
    public void cancelTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

}
