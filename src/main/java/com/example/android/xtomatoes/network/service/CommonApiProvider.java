/*
 * Static entry points that send the app's HTTP requests with the shared OkHttp client. Each
 * outcome is routed through a WrapperResponse built from the caller's CommonResponse and the
 * converter list. The POST variants send the JSON text with X-Token, phoneModel and
 * Android-Version headers. The overload taking an Activity also remembers that Activity in
 * weakList and drops the reply once the Activity is gone or finishing; removeActivity forgets it.
 * OkHttp's enqueue callbacks run off the calling thread, and every outcome reaches the caller
 * through WrapperResponse.
 */
package com.example.android.xtomatoes.network.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.network.okhttp.HttpFailTip;
import com.example.android.xtomatoes.network.service.convert.Convert;
import com.example.android.xtomatoes.network.service.convert.JsonConvert;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonApiProvider {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    /**
     * Every POST body built here is sent with this JSON content type.
     */
    private static final MediaType MEDIA_TYPE_GUESS = MediaType.parse("application/json; charset=utf-8");
    // 编码
    private static final String ENCODING = "utf-8";
    /**
     * Converters shared by every WrapperResponse created here. The list is filled once when the
     * class loads, with JsonConvert as its only entry.
     */
    private static final List<Convert> sConverts = new ArrayList<Convert>();

    static {
        sConverts.add(new JsonConvert());
    }

    /**
     * Copies each top-level key of jsonData into a fresh object, with its value coerced to a
     * string by getString, so {"a":1,"b":true} becomes {"a":"1","b":"true"}. Null or empty input
     * gives {}. Malformed input only prints the stack trace and returns whatever was copied so
     * far, which is {} when parsing itself fails.
     */
    public static String getparamArr(String jsonData, String randomKey) {

        JSONObject jsonObject = new JSONObject();
        JSONObject json = null;
        try {
            if (!TextUtils.isEmpty(jsonData)) {
                json = new JSONObject(jsonData);
                Iterator keys = json.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    jsonObject.put(key, json.getString(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Gives the same result as getparamArr, with the two arguments in the other order.
     */
    public static String getEncyRequest(String randomKey, String jsonData) throws Exception {
        return getparamArr(jsonData, randomKey);
    }


    /**
     * An empty url returns at once, and an exception while building or queueing the request is
     * only printed. In both cases commonResponse is never called.
     */
    public static void getPostCommon(String url, String userId, String jsonData, final CommonResponse commonResponse) {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            RequestBody body = RequestBody.create(MEDIA_TYPE_GUESS, jsonData);

            final WrapperResponse wrapperResponse = new WrapperResponse(commonResponse, sConverts);

            String token = ApplicationData.getInstance().getToken();
            String ppToken = "";
            // A missing token is sent as an empty X-Token header rather than leaving the header
            // out.
            if (TextUtils.isEmpty(token)) {
                ppToken = "";
            } else {
                ppToken = token;
            }

            Request request = new Request.Builder()
                    .addHeader("X-Token", ppToken)
                    .addHeader("phoneModel", ApiUtils.getSystemModel())
                    .addHeader("Android-Version", AppUtils.getAppVersionName())
                    .url(url)
                    .post(body)
                    .build();

            Call call = MyOkHttpClient.getNoVerifierOkHttpClient().newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    wrapperResponse.onFail(HttpFailTip.NETWORK_ERROR, HttpFailTip.getFailTipMessage(HttpFailTip.NETWORK_ERROR));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Transport failures, empty bodies and read errors all report NETWORK_ERROR. A
                    // non-2xx status passes its own code instead, so 401 shows the login-expired
                    // text and 500 the unknown-error text.
                    if (response.isSuccessful()) {
                        String results = null;
                        // This try also covers wrapperResponse.onSuccess, so any exception it
                        // throws is reported as NETWORK_ERROR as well.
                        try {
                            results = response.body().string();
                            if (TextUtils.isEmpty(results)) {
                                wrapperResponse.onFail(HttpFailTip.NETWORK_ERROR, HttpFailTip.getFailTipMessage(HttpFailTip.NETWORK_ERROR));
                            } else {
                                wrapperResponse.onSuccess(results);
                            }
                        } catch (Exception e) {
                            wrapperResponse.onFail(HttpFailTip.NETWORK_ERROR, HttpFailTip.getFailTipMessage(HttpFailTip.NETWORK_ERROR));
                        }
                    } else {
                        wrapperResponse.onFail(response.code(), HttpFailTip.getFailTipMessage(response.code()));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the overload above but is tied to an Activity. The Activity can supply a stored
     * token, and its state decides whether the reply is delivered at all.
     */
    public static void getPostCommon(String url, String userId, String jsonData, final CommonResponse  commonResponse, final Activity activity) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Looks for an existing entry for this Activity that is still alive and not finishing, so
        // repeated requests from one screen share one WeakReference. Otherwise a new entry is
        // appended. Entries leave the list only through removeActivity.
        boolean found = false;
        int resultPosition = -1;
        for (int i = 0; i < weakList.size(); i++) {
            Activity held = weakList.get(i).get();
            if (held == activity && weakList.get(i).get() != null && !weakList.get(i).get().isFinishing()) {
                found = true;
                resultPosition = i;
                break;
            }
        }

        WeakReference weakReference;

        if(found){
            weakReference = weakList.get(resultPosition);
        } else {
            weakReference = new WeakReference<Activity>(activity);
            weakList.add(weakReference);
        }

        try {
            RequestBody body = RequestBody.create(MEDIA_TYPE_GUESS, jsonData);

            final WrapperResponse wrapperResponse = new WrapperResponse(commonResponse, sConverts);

            String ppToken = "";
            String userToken = ApplicationData.getInstance().getToken();

            if (TextUtils.isEmpty(userToken)) {
                String name = "isChat";
                // When ApplicationData has no token, this falls back to loginToken in the private
                // isChat preferences. The activity must then be non-null; otherwise the
                // NullPointerException is caught below, only printed, and no callback runs.
                SharedPreferences sp = activity.getSharedPreferences(name, Context.MODE_PRIVATE);
                String sToken = sp.getString("loginToken", null);
                if (TextUtils.isEmpty(sToken)) {
                    ppToken = "";
                } else {
                    ppToken = sToken;
                }
            } else {
                ppToken = userToken;
            }

            Request request = new Request.Builder()
                    .addHeader("X-Token", ppToken)
                    .addHeader("phoneModel", ApiUtils.getSystemModel())
                    .addHeader("Android-Version", AppUtils.getAppVersionName())
                    .url(url)
                    .post(body)
                    .build();
            // Both callbacks check this reference first. If the Activity was collected or is
            // finishing, the outcome is dropped, and commonResponse hears nothing, not even
            // onComplete.
            final WeakReference activityUrl = weakReference;
            Call call = MyOkHttpClient.getNoVerifierOkHttpClient().newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if(activityUrl.get() != null && !((Activity) activityUrl.get()).isFinishing()){
                        wrapperResponse.onFail(HttpFailTip.NETWORK_ERROR, HttpFailTip.getFailTipMessage(HttpFailTip.NETWORK_ERROR));
                        return;
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(activityUrl.get() != null && !((Activity) activityUrl.get()).isFinishing()){
                        if (response.isSuccessful()) {
                            String results = null;
                            try {
                                results = response.body().string();
                                // Unlike the first overload, an empty 2xx body reports the
                                // response code itself, so a 200 with no body arrives as
                                // onFail(200, unknown-error text). A read error keeps the code but
                                // uses the network-error text.
                                if (TextUtils.isEmpty(results)) {
                                    wrapperResponse.onFail(response.code(), HttpFailTip.getFailTipMessage(response.code()));
                                } else {
                                    wrapperResponse.onSuccess(results);
                                }
                            } catch (Exception e) {
                                wrapperResponse.onFail(response.code(), HttpFailTip.getFailTipMessage(HttpFailTip.NETWORK_ERROR));
                            }
                        } else {
                            wrapperResponse.onFail(response.code(), HttpFailTip.getFailTipMessage(response.code()));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls run() directly, so OkhttpTask's run method executes on the calling thread before this
     * method returns.
     */
    public static void getPostCommonForFile(String url, Map<String, String> loginInfo, List<File> fileList, final CommonResponse commonResponse) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new OkhttpTask(url, loginInfo, fileList, commonResponse, sConverts).run();
    }

    /**
     * A plain GET with none of the POST headers. Every failure, including a non-2xx status, is
     * reported as NETWORK_ERROR, so the status code is not passed on.
     */
    public static void getNetGetCommon(String url, final CommonResponse commonResponse) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final WrapperResponse wrapperResponse = new WrapperResponse(commonResponse, sConverts);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = MyOkHttpClient.getNoVerifierOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                wrapperResponse.onFail(HttpFailTip.NETWORK_ERROR, HttpFailTip.getFailTipMessage(HttpFailTip.NETWORK_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String results = null;
                    try {
                        results = response.body().string();
                        if (TextUtils.isEmpty(results)) {
                            wrapperResponse.onFail(HttpFailTip.NETWORK_ERROR, HttpFailTip.getFailTipMessage(HttpFailTip.NETWORK_ERROR));
                        } else {
                            wrapperResponse.onSuccess(results);
                        }
                    } catch (Exception e) {
                        wrapperResponse.onFail(HttpFailTip.NETWORK_ERROR, HttpFailTip.getFailTipMessage(HttpFailTip.NETWORK_ERROR));
                    }
                } else {
                    wrapperResponse.onFail(HttpFailTip.NETWORK_ERROR, HttpFailTip.getFailTipMessage(HttpFailTip.NETWORK_ERROR));
                }
            }
        });
    }



    /**
     * Holds the Activities that issued requests through the Activity overload. The references are
     * weak, so the list itself does not keep those screens reachable.
     */
    private static List<WeakReference<Activity>> weakList = new ArrayList<>();
    /**
     * Removes only the first entry whose Activity equals the argument. Returning right after
     * remove ends the for-each loop before its iterator can throw ConcurrentModificationException.
     * A null argument removes nothing, and entries whose Activity was collected are skipped.
     */
    public static final  void removeActivity(Activity activity){
        for(WeakReference<Activity> weakReference : weakList){
            if(weakReference != null && weakReference.get() != null && activity != null) {
                if(weakReference.get().equals(activity)){
                    weakList.remove(weakReference);
                    return;
                }
            }
        }
    }
}
