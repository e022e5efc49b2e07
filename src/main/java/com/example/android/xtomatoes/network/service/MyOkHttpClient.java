package com.example.android.xtomatoes.network.service;

import android.util.Log;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.utils.AppUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class MyOkHttpClient {
    private static OkHttpClient appOkHttpClient;
    private static OkHttpClient noVerifierHttpClient;

    /**
     * Lazy init is unsynchronized, so racing first calls may each build a client.
     */
    public static OkHttpClient getAppOkHttpClient() {
        if (appOkHttpClient == null) {
            appOkHttpClient = new OkHttpClient();
        }
        return appOkHttpClient;
    }

    /**
     * Built once and shared; timeouts of 60 seconds for connect and read.
     */
    public static OkHttpClient getNoVerifierOkHttpClient() {
        if (noVerifierHttpClient == null) {
            final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            // 设置超时并添加拦截器
            httpClient.connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS);
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.i(" httpLogging", "log: " + message);
                }
            });
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Full-body logging is added only in debug builds, so release builds do not log
            // headers or bodies.
            if (AppUtils.isApkInDebug(AppContext.getInstance())) {
                httpClient.addInterceptor(logging);
            }
            // 添加失败重试
            httpClient.retryOnConnectionFailure(true);
            noVerifierHttpClient = httpClient.build();
        }
        return noVerifierHttpClient;
    }
}
