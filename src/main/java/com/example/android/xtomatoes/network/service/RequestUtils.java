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

import okhttp3.ab;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.e;
import okhttp3.f;
import okhttp3.w;
import okhttp3.x;
import okhttp3.y;
import okhttp3.z;

public class RequestUtils {

    private static volatile RequestUtils mInstance;

    private static final x MEDIA_TYPE_GUESS = x.b("application/json; charset=utf-8");

    private static x MEDIA_TYPE_STREAM = x.b("application/octet-stream");

    private Platform mPlatform;

    private z mOkHttpClient;

    public static RequestUtils getInstance() {
        return initClient(null);
    }

    public RequestUtils(z okHttpClient) {
        if (okHttpClient == null) {
            mOkHttpClient = new z();
        } else {
            mOkHttpClient = okHttpClient;
        }

        mPlatform = Platform.get();
    }

    public static RequestUtils initClient(z okHttpClient) {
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
        if (TextUtils.isEmpty(url)) return;
        try {
            ab request = new ab.a_2()
                    .a(url).a(tag)
                    .d();
            MyOkHttpClient.getNoVerifierOkHttpClient().a(request).a(new f() {

                @Override
                public void onFailure(e call, IOException exception) {
                    sendFailResultCallback(call, exception, ruquestId, genericsCallback);
                }

                @Override
                public void onResponse(e call, ad response) throws IOException {
                    if (genericsCallback != null) {
                        if (call.e()) {
                            sendFailResultCallback(call, null, ruquestId, genericsCallback);
                            return;
                        }
                        if (response.d()) {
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
            String xToken = ApplicationData.getInstance().getToken();
            if (TextUtils.isEmpty(xToken)) {
                xToken = ShareLocalUtils.getShare("loginToken", null);
                if (TextUtils.isEmpty(xToken)) {
                    xToken = "";
                } else {
                    ApplicationData.getInstance().setToken(xToken);
                }
            }

            ab request = new ab.a_2()
                    .b("X-Token", xToken)
                    .b("phoneModel", ApiUtils.getSystemModel())
                    .b("Android-Version", AppUtils.getAppVersionName())
                    .a(url).a(tag)
                    .d();

            MyOkHttpClient.getNoVerifierOkHttpClient().a(request).a(new f() {

                @Override
                public void onFailure(e call, IOException exception) {
                    sendFailResultCallback(call, exception, ruquestId, genericsCallback);
                }

                @Override
                public void onResponse(e call, ad response) throws IOException {
                    if (genericsCallback != null) {
                        if (call.e()) {
                            sendFailResultCallback(call, null, ruquestId, genericsCallback);
                            return;
                        }
                        if (response.d()) {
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
        ac requestBody;
        try {
            requestBody = ac.create(MEDIA_TYPE_GUESS, params);
            String xToken = ApplicationData.getInstance().getToken();
            if (TextUtils.isEmpty(xToken)) {
                xToken = ShareLocalUtils.getShare("loginToken", null);
                if (TextUtils.isEmpty(xToken)) {
                    xToken = "";
                } else {
                    ApplicationData.getInstance().setToken(xToken);
                }
            }
            ab request = new ab.a_2()
                    .b("X-Token", xToken)
                    .b("phoneModel", ApiUtils.getSystemModel())
                    .b("Android-Version", AppUtils.getAppVersionName())
                    .a(url).a(requestBody).a(tag)
                    .d();
            MyOkHttpClient.getNoVerifierOkHttpClient().a(request).a(new f() {
                @Override
                public void onFailure(e call, IOException exception) {
                    sendFailResultCallback(call, exception, ruquestId, genericsCallback);
                }

                @Override
                public void onResponse(e call, ad response) throws IOException {
                    if (genericsCallback != null) {
                        if (call.e()) {
                            sendFailResultCallback(call, null, ruquestId, genericsCallback);
                            return;
                        }
                        if (response.d()) {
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
    private void sendFailResultCallback(final e call, final IOException e, final int ruquestId, final GenericsCallback genericsCallback) {
        if (genericsCallback != null) {
            mPlatform.execute(new Runnable() {
                @Override
                public void run() {
                    genericsCallback.onError(call, e, ruquestId);
                }
            });
        }
    }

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
        if (files == null || files.size() == 0) return;
        y.a_2 builder = new y.a_2();
        builder.a(y.e);
        if (params != null) {
            for (String key : params.keySet()) {
                builder.a("momentsHeat", params.get(key));
            }
        }
        for (int i = 0; i < files.size(); i++) {
            builder.a("file", files.get(i).getName(), ac.create(MEDIA_TYPE_STREAM, files.get(i)));
        }

        final CountingRequestBody countingRequestBody = new CountingRequestBody(builder.a(),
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
        ab request = new ab.a_2()
                .b("X-Token", xToken)
                .b("phoneModel", ApiUtils.getSystemModel())
                .b("Android-Version", AppUtils.getAppVersionName())
                .a(url).a(tag)
                .a(countingRequestBody)
                .d();

        mOkHttpClient.A().c()
                .a(request).a(new f() {
            @Override
            public void onFailure(e call, IOException exception) {
                sendFailResultCallback(call, exception, ruquestId, genericsCallback);
            }

            @Override
            public void onResponse(e call, ad response) throws IOException {
                if (genericsCallback != null) {
                    if (call.e()) {
                        sendFailResultCallback(call, null, ruquestId, genericsCallback);
                        return;
                    }
                    if (response.d()) {
                        if (genericsCallback != null) {
                            if (call.e()) {
                                sendFailResultCallback(call, null, ruquestId, genericsCallback);
                                return;
                            }
                            if (response.d()) {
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

        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                fileCallBack.inProgressDownLoad(1.0f * bytesRead / contentLength, contentLength, ruquestId);
            }
        };

        ab request = new ab.a_2().a(url).a(tag).d();
        mOkHttpClient.A().b(new w() {
            @Override
            public ad intercept(w.a_2 chain) throws IOException {
                ad originalResponse = chain.a(chain.a());
                return originalResponse.i()
                        .a(new ProgressResponseBody(originalResponse.h(), progressListener))
                        .a();
            }
        }).c().a(request).a(new f() {
            @Override
            public void onFailure(e call, IOException exception) {
                sendFailResultCallback(call, exception, ruquestId, fileCallBack);
            }

            @Override
            public void onResponse(e call, ad response) {
                if (fileCallBack != null) {
                    if (call.e()) {
                        sendFailResultCallback(call, null, ruquestId, fileCallBack);
                        return;
                    }
                    if (response.d()) {
                        try {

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

    public Executor getDelivery() {
        return mPlatform.defaultCallbackExecutor();
    }

    public void cancelTag(Object tag) {
        for (e call : mOkHttpClient.u().e()) {
            if (tag.equals(call.a().e())) {
                call.c();
            }
        }
        for (e call : mOkHttpClient.u().f()) {
            if (tag.equals(call.a().e())) {
                call.c();
            }
        }
    }

}
