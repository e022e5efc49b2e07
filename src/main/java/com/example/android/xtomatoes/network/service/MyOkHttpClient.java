/*
 * Builds two lazily created OkHttp clients that share the API_HOST interceptor. That interceptor
 * sends requests addressed to port 9100 to the server named by the xtomatoes.api property.
 * getNoVerifierOkHttpClient is the client with 60-second timeouts, connection retry and debug-only
 * logging.
 */
package com.example.android.xtomatoes.network.service;

import android.util.Log;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.utils.AppUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class MyOkHttpClient {
    private static OkHttpClient appOkHttpClient;
    private static OkHttpClient noVerifierHttpClient;

    /**
     * The setting xtomatoes.api (a system property, e.g. http://localhost:9100) names the server that
     * takes the API requests (port 9100) and the OSS uploads; unset, they go where the code says.
     */
    public static String apiUrl(String url) {
        String api = System.getProperty("xtomatoes.api");
        // An empty property counts as unset, so the argument comes back unchanged.
        return api == null || api.isEmpty() ? url : api;
    }

    private static final Interceptor API_HOST = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl api = HttpUrl.parse(apiUrl(""));
            if (api != null && request.url().port() == 9100) {
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme(api.scheme()).host(api.host()).port(api.port()).build()).build();
            }
            return chain.proceed(request);
        }
    };

    public static OkHttpClient getAppOkHttpClient() {
        // Built on first call and then reused; it has only the API_HOST interceptor and OkHttp's
        // default timeouts.
        if (appOkHttpClient == null) {
            appOkHttpClient = new OkHttpClient.Builder().addInterceptor(API_HOST).build();
        }
        return appOkHttpClient;
    }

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
            // The BODY level logs headers and full bodies, and this interceptor is added only in
            // debug builds.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            if (AppUtils.isApkInDebug(AppContext.getInstance())) {
                httpClient.addInterceptor(logging);
            }
            httpClient.addInterceptor(API_HOST);
            // 添加失败重试
            httpClient.retryOnConnectionFailure(true);
            noVerifierHttpClient = httpClient.build();
        }
        return noVerifierHttpClient;
    }
}
