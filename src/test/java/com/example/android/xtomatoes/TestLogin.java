package com.example.android.xtomatoes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.bean.user.UserInfoBean;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import backend.Server;

/**
 * Logs a phone in with its SMS code on the backend stand-in and keeps the session as the app's
 * login does (ApplicationData.setData); calls the API as that user.
 */
public final class TestLogin {
    private TestLogin() {
    }

    /**
     * A code is asked for first, so the backend has one to read back from its store for this
     * phone.
     */
    public static UserInfoBean login(Server server, String phone) throws Exception {
        post(server, "login/loginCaptcha", "{\"phone\":\"" + phone + "\"}");
        JSONObject answer = post(server, "login/phoneLogin",
                "{\"phone\":\"" + phone + "\",\"captchaValue\":\"" + server.store.smsCode("login", phone) + "\"}");
        UserInfoBean user = answer.getObject("data", UserInfoBean.class);
        // The session is stored as the app's own login, so later post calls and the app's screens
        // act as this user.
        ApplicationData.getInstance().setData(AppContext.getInstance(), user);
        return user;
    }

    /** Calls the API as the logged-in user (X-Token), the way another client would. */
    public static JSONObject post(Server server, String path, String json) throws Exception {
        // Before any login the X-Token header is sent empty rather than left out.
        String token = ApplicationData.getInstance().getToken();
        Request request = new Request.Builder().url(server.base + "/xhs-api/" + path)
                .header("X-Token", token == null ? "" : token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // A new client is used for each call, apart from the app's clients, so it is never among
        // the calls that StaticStateReset waits for.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }
}
