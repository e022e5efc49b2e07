package com.example.android.xtomatoes.network.service;

import android.text.TextUtils;

import com.example.android.xtomatoes.network.okhttp.HttpFailTip;
import com.example.android.xtomatoes.network.service.convert.Convert;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ab;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.e;
import okhttp3.f;
import okhttp3.x;
import okhttp3.y;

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
            WrapperResponse wrapperResponse = new WrapperResponse(response, sConverts);
            y.a_2 builder = new y.a_2();
            builder.a(y.e);
            if (paramArr != null && paramArr.size() > 0) {
                for (String key : paramArr.keySet()) {
                    builder.a(key, paramArr.get(key));
                }
            }

            if (fileList.size() > 0) {
                x mediaType = x.b("image/png");
                for (File file : fileList) {
                    builder.a("files", file.getName(), ac.create(mediaType, file));
                }
            }

            y multipartBody = builder.a();
            ab request = new ab.a_2()
                    .a(url).a(multipartBody)
                    .d();
            MyOkHttpClient.getNoVerifierOkHttpClient().a(request).a(new f() {
                @Override
                public void onFailure(e call, IOException exception) {
                    wrapperResponse.onFail(-1, HttpFailTip.getFailTipMessage(-1));
                }

                @Override
                public void onResponse(e call, ad response) throws IOException {
                    if (response.d()) {
                        try {
                            String responseJsonStr = response.h().string();
                            if (TextUtils.isEmpty(responseJsonStr)) {
                                wrapperResponse.onFail(-1, HttpFailTip.getFailTipMessage(-1));
                                return;
                            }
                            wrapperResponse.onSuccess(responseJsonStr);
                        } catch (Exception exception) {
                            wrapperResponse.onFail(-1, HttpFailTip.getFailTipMessage(-1));
                        }
                    } else {
                        wrapperResponse.onFail(-1, HttpFailTip.getFailTipMessage(-1));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
