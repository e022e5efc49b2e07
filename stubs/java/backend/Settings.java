/*
 * Part of the backend stand-in (see Server): the endpoints of the settings screens. A user's
 * privacy switches (banComment, banAnonymityComment) and push switch (isPush) are kept on the
 * user, "1" on and "0" off; the WeChat, QQ and Weibo accounts bound to a user (tokenType 1, 2, 3)
 * are kept under "bindings" by tokenType, and a third-party login finds its user through them.
 * A new phone number is taken with an SMS code of the "phone" purpose.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Settings {
    private static final String[] PRIVACY = {"banComment", "banAnonymityComment"};

    Settings(Server s) {
        final Store st = s.store;
        s.on("imUserPrivacy/queryPrivacy", r -> flags(r.user(), PRIVACY));
        s.on("imUserPrivacy/updatePrivacy", r -> {
            JSONObject u = r.user();
            for (String k : PRIVACY) if (!r.s(k).isEmpty()) u.put(k, r.b(k) ? "1" : "0");
            return flags(u, PRIVACY);
        });
        s.on("imPush/getImPush", r -> {
            JSONObject u = r.user();
            if (!u.containsKey("isPush")) u.put("isPush", "1");
            return flags(u, "isPush");
        });
        s.on("imPush/updateImPush", r -> {
            JSONObject u = r.user();
            u.put("isPush", r.b("isPush") ? "1" : "0");
            return flags(u, "isPush");
        });
        s.on("imUser/queryImUserTokenByUserId", r -> new JSONArray(new java.util.ArrayList<Object>(bindings(r.user()).values())));
        s.on("imUser/bindOtherToken", r -> {
            JSONObject u = r.user();
            JSONObject other = boundUser(st, r.s("tokenType"), r.s("token"));
            if (other != null && other != u) throw new Server.ApiError(500, "该账号已绑定其他用户");
            bind(u, r.s("tokenType"), r.s("token"), r.s("otherUserName"), r.s("otherPortrait"));
            return null;
        });
        s.on("imUser/unBindOtherToken", r -> {
            JSONObject b = bindings(r.user()).getJSONObject(r.s("tokenType"));
            if (b == null || !b.getString("token").equals(r.s("token"))) throw new Server.ApiError(500, "未绑定该账号");
            bindings(r.user()).remove(r.s("tokenType"));
            return null;
        });
        s.on("imUser/updatePhoneCaptcha", r -> {
            r.user();
            if (st.userByPhone(r.s("phone")) != null) throw new Server.ApiError(500, "该手机号已注册");
            st.sendCode("phone", r.s("phone"));
            return null;
        });
        s.on("imUser/updatePhone", r -> {
            JSONObject u = r.user();
            String phone = r.s("phone");
            st.checkCode("phone", phone, r.s("captchaValue"));
            if (st.userByPhone(phone) != null) throw new Server.ApiError(500, "该手机号已注册");
            st.captchas.remove("phone:" + phone);
            u.put("phone", phone);
            return null;
        });
    }

    private static JSONObject flags(JSONObject u, String... keys) {
        JSONObject v = new JSONObject();
        v.put("userId", u.get("id"));
        for (String k : keys) v.put(k, u.getString(k) == null ? "0" : u.getString(k));
        return v;
    }

    static JSONObject bindings(JSONObject u) {
        JSONObject b = u.getJSONObject("bindings");
        if (b == null) u.put("bindings", b = new JSONObject());
        return b;
    }

    static void bind(JSONObject u, String tokenType, String token, String name, String portrait) {
        JSONObject b = new JSONObject();
        b.put("tokenType", tokenType);
        b.put("token", token);
        b.put("otherUserName", name);
        b.put("otherPortrait", portrait);
        bindings(u).put(tokenType, b);
    }

    /** The user the account of this platform is bound to, or null. */
    static JSONObject boundUser(Store st, String tokenType, String token) {
        for (JSONObject u : st.users.values()) {
            JSONObject b = bindings(u).getJSONObject(tokenType);
            if (b != null && token.equals(b.getString("token"))) return u;
        }
        return null;
    }
}
