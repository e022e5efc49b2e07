/*
 * Uploads a set of form fields plus files as one multipart POST and reports the outcome through a
 * WrapperResponse built from the caller's CommonResponse and converter list. run() only builds and
 * enqueues the request, so it returns before the upload finishes, and the outcome arrives later on
 * an OkHttp callback thread. Every network error, non-2xx status, empty body or body-reading
 * exception is reported with the same NETWORK_ERROR code and message. WrapperResponse then does
 * the JSON parsing and moves the result to the main thread.
 */
package com.example.android.xtomatoes.network.service;

import android.text.TextUtils;

import com.example.android.xtomatoes.network.okhttp.HttpFailTip;
import com.example.android.xtomatoes.network.service.convert.Convert;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class OkhttpTask implements Runnable {

    private String url;

    private Map<String, String> paramArr;

    private List<File> fileList;

    private CommonResponse response;

    private List<Convert> sConverts;

    public OkhttpTask(String url, Map<String, String> paramArr, List<File> fileList, CommonResponse response, List<Convert> sConverts) {
        this.url = url;
        this.paramArr = paramArr;
        this.fileList = fileList;
        this.response = response;
        this.sConverts = sConverts;
    }


    @Override
    public void run() {
        try {
            // Wrapping the response here means both the success and failure paths below go through
            // WrapperResponse's parsing and main-thread posting, never straight to the caller's
            // CommonResponse.
            WrapperResponse wrapperResponse = new WrapperResponse(response, sConverts);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            if (paramArr != null && paramArr.size() > 0) {
                for (String key : paramArr.keySet()) {
                    builder.addFormDataPart(key, paramArr.get(key));
                }
            }

            // fileList is read without a null check, so callers must pass a list, possibly empty.
            // An empty list produces a request carrying only the text fields.
            if (fileList.size() > 0) {
                MediaType mediaType = MediaType.parse("image/png");
                for (File file : fileList) {
                    // Every file goes under the same part name "files" and is labelled image/png
                    // whatever its real content. So three files give three parts that share that
                    // name.
                    builder.addFormDataPart("files", file.getName(), RequestBody.create(mediaType, file));
                }
            }

            MultipartBody multipartBody = builder.build();
            Request request = new Request.Builder()
                    .url(url).post(multipartBody)
                    .build();
            // enqueue returns at once, and the anonymous Callback still holds wrapperResponse
            // after run() ends.
            MyOkHttpClient.getNoVerifierOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException exception) {
                    wrapperResponse.onFail(HttpFailTip.NETWORK_ERROR, HttpFailTip.getFailTipMessage(HttpFailTip.NETWORK_ERROR));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        try {
                            String responseJsonStr = response.body().string();
                            // A 2xx response whose body is null or "" is treated as a network
                            // failure, so onSuccess only ever receives non-empty text.
                            if (TextUtils.isEmpty(responseJsonStr)) {
                                wrapperResponse.onFail(HttpFailTip.NETWORK_ERROR, HttpFailTip.getFailTipMessage(HttpFailTip.NETWORK_ERROR));
                                return;
                            }
                            wrapperResponse.onSuccess(responseJsonStr);
                        } catch (Exception exception) {
                            wrapperResponse.onFail(HttpFailTip.NETWORK_ERROR, HttpFailTip.getFailTipMessage(HttpFailTip.NETWORK_ERROR));
                        }
                    } else {
                        wrapperResponse.onFail(HttpFailTip.NETWORK_ERROR, HttpFailTip.getFailTipMessage(HttpFailTip.NETWORK_ERROR));
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueuing, such as an invalid URL, are only
            // printed, and neither onSuccess nor onFail is called.
            e.printStackTrace();
        }


    }
}
