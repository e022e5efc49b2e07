package com.example.android.xtomatoes.chat;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.IsChatAppContext;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import backend.Server;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * Users and follows on the backend stand-in, made by the users' own requests; TestLogin.login
 * then logs in the user whose screens a test opens.
 */
final class ChatTestData {
    /**
     * Started once and kept for the whole JVM; every test class shares it through server().
     */
    private static Server server;

    private ChatTestData() {
    }

    /**
     * One backend for the chat tests of this JVM: the IM client keeps its users and conversations
     * in statics across tests, so user ids must not start again at the first.
     */
    static synchronized Server server() throws Exception {
        if (server == null) {
            server = Server.startLocal();
        }
        // Set on every call, not only when the server starts, so each test finds this server's
        // base under Server.SETTING even if the property changed in between.
        System.setProperty(Server.SETTING, server.base);
        return server;
    }

    /** Logs the phone in as the app's login does: session, local user record, IM user and connection. */
    static UserInfoBean login(Server server, String phone) throws Exception {
        // The local record and the IM user are built from the bean the session returns, and
        // connecting uses the token it carries, so this call comes first.
        UserInfoBean me = TestLogin.login(server, phone);
        GreenDaoUtils.insertUserInfo(me);
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(me.getId() + "", me.getUserName(), Uri.parse(me.getPortrait())));
        RongIM.connect(me.getRongyunToken(), IsChatAppContext.getInstance().getConnectCallback());
        return me;
    }

    /** A user of this phone under this name. */
    static UserInfoBean user(Server server, String phone, String name) throws Exception {
        UserInfoBean user = TestLogin.login(server, phone);
        // The rename happens on the server as that user; the bean was built before it, so its name
        // is set here to match.
        post(server, user, "imUser/updateUserInfo", "{\"userName\":\"" + name + "\"}");
        user.setUserName(name);
        return user;
    }

    static void follow(Server server, UserInfoBean who, UserInfoBean whom) throws Exception {
        post(server, who, "imUserFollower/addFollower", "{\"followUserId\":\"" + whom.getId() + "\"}");
    }

    /**
     * Posts as the given user with their token. Any answer code other than 200 fails the test with
     * the path and the whole answer, so callers only ever see successful replies.
     */
    static JSONObject post(Server server, UserInfoBean as, String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.base + "/xhs-api/" + path).header("X-Token", as.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        JSONObject answer = JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
        if (answer.getIntValue("code") != 200) {
            throw new AssertionError(path + ": " + answer);
        }
        return answer;
    }
}
