/*
 * Part of the backend stand-in (see Server): login and accounts, profiles, follows and friends,
 * user search and the daily check-in.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Accounts {
    private final Store st;

    Accounts(Server s) {
        st = s.store;
        // ---- login / account
        s.on("login/login", r -> {
            JSONObject u = st.userByPhone(r.s("phone"));
            if (u == null) throw new Server.ApiError(717, "该手机号未注册");
            if (u.getString("password").isEmpty() || !u.getString("password").equalsIgnoreCase(r.s("password")))
                throw new Server.ApiError(500, "密码错误");
            return st.login(u);
        });
        s.on("login/loginCaptcha", r -> {
            st.sendCode("login", r.s("phone"));
            return null;
        });
        s.on("login/bindPhoneCapthcha", r -> {
            st.sendCode("bind", r.s("phone"));
            return null;
        });
        s.on("login/phoneLogin", r -> {
            String phone = r.s("phone");
            st.checkCode("login", phone, r.s("captchaValue"));
            st.captchas.remove("login:" + phone);
            JSONObject u = st.userByPhone(phone);
            if (u == null) {
                u = st.newUser(phone);
                u.put("channelCode", r.s("channelCode"));
            }
            return st.login(u);
        });
        s.on("login/otherLogin", r -> {
            if (r.s("accountToken").isEmpty()) throw new Server.ApiError(500, "授权失败");
            JSONObject bound = Settings.boundUser(st, r.s("tokenType"), r.s("accountToken"));
            if (bound != null) return st.login(bound);
            String phone = r.s("phone");
            if (phone.isEmpty() || r.s("captchaValue").isEmpty()) throw new Server.ApiError(705, "请绑定手机号");
            st.checkCode("bind", phone, r.s("captchaValue"));
            JSONObject u = st.userByPhone(phone);
            if (u == null) {
                u = st.newUser(phone);
                if (!r.s("otherUserName").isEmpty()) u.put("userName", r.s("otherUserName"));
                u.put("portrait", r.s("otherPortrait"));
                u.put("sex", r.s("sex").isEmpty() ? "0" : r.s("sex"));
            } else if (Settings.bindings(u).containsKey(r.s("tokenType"))) {
                throw new Server.ApiError(706, "该手机号已绑定其他账号");
            }
            Settings.bind(u, r.s("tokenType"), r.s("accountToken"), r.s("otherUserName"), r.s("otherPortrait"));
            return st.login(u);
        });
        s.on("login/logOut", r -> {
            String token = r.token.isEmpty() ? r.s("token") : r.token;
            st.tokens.remove(token);
            return null;
        });
        s.on("imUser/passwordCaptcha", r -> {
            if (st.userByPhone(r.s("phone")) == null) throw new Server.ApiError(717, "该手机号未注册");
            st.sendCode("reset", r.s("phone"));
            return null;
        });
        s.on("imUser/judgeUpdatePasswordPhoneCaptcha", r -> {
            st.checkCode("reset", r.s("phone"), r.s("captchaValue", "captcha", "code"));
            st.captchas.put("verified:" + r.s("phone"), "1");
            return null;
        });
        s.on("imUser/updatePasswordByLoginPage", r -> {
            String phone = r.s("phone");
            JSONObject u = st.userByPhone(phone);
            if (u == null) throw new Server.ApiError(717, "该手机号未注册");
            if (st.captchas.remove("verified:" + phone) == null) st.checkCode("reset", phone, r.s("captchaValue"));
            if (r.s("password").isEmpty() || !r.s("password").equals(r.s("checkPassword", "password")))
                throw new Server.ApiError(500, "两次密码不一致");
            st.captchas.remove("reset:" + phone);
            u.put("password", r.s("password"));
            return st.login(u);
        });
        s.on("imUser/updateVerified", r -> {
            JSONObject u = r.user();
            String name = r.s("realName", "name"), idCard = r.s("idCard", "idNo", "idNumber", "cardNo");
            if (name.isEmpty() || !idCard.matches("\\d{15}|\\d{17}[\\dXx]")) throw new Server.ApiError(500, "身份信息有误");
            u.put("realName", name);
            u.put("idCard", idCard);
            return null;
        });
        s.on("imUser/checkRealname", r -> {
            if (r.user().getString("realName").isEmpty()) throw new Server.ApiError(5001, "请先完成实名认证");
            return null;
        });
        s.on("imUser/refreshRongYunToken", r -> {
            JSONObject u = r.user();
            st.rongYunTokens(u);
            return st.userView(u, u);
        });

        // ---- profile
        s.on("imUser/modifyImUser", r -> {
            JSONObject me = r.user();
            me.put("activeTime", Store.now());
            // with no other user named, the user of userId (IM user info) or else the caller
            long target = r.l("friendUserId", "followUserId", "targetUserId", "visitorId", "userId");
            return st.userView(target == 0 ? me : st.user(target), me);
        });
        s.on("imUser/queryImUserById", r -> st.userView(st.user(r.l("userId", "id")), r.viewer()));
        s.on("imUser/updateUserInfo", r -> {
            JSONObject u = r.user();
            String ab = r.s("ab", "newAccount");
            if (!ab.isEmpty() && !ab.equals(u.getString("account"))) {
                if ("1".equals(u.getString("accountNum"))) throw new Server.ApiError(500, "账号只能修改一次");
                checkAccount(ab);
                u.put("account", ab);
                u.put("accountNum", "1");
            }
            String sex = r.s("sex");
            if (!sex.isEmpty() && !sex.equals(u.getString("sex"))) {
                if ("1".equals(u.getString("sexNum"))) throw new Server.ApiError(500, "性别只能修改一次");
                u.put("sex", sex);
                u.put("sexNum", "1");
            }
            String birthday = r.s("birthday").replaceAll("^(\\d{4}-)?(\\d{1,2})-(\\d{1,2})$", "$2.$3");
            if (!birthday.isEmpty()) u.put("birthday", birthday);
            if (!r.s("userName", "nickName").isEmpty()) u.put("userName", r.s("userName", "nickName"));
            for (String k : new String[]{"address", "portrait", "background"}) if (!r.s(k).isEmpty()) u.put(k, r.s(k));
            if (!r.s("loversType", "emotion").isEmpty()) u.put("loversType", r.s("loversType", "emotion"));
            return null;
        });
        s.on("imUser/judgeAccount", r -> {
            checkAccount(r.s("account", "ab"));
            return null;
        });
        s.on("imUser/sendLovers", r -> {
            JSONObject me = r.user();
            long friend = r.l("friendUserId", "loversUserId", "followUserId");
            st.user(friend);
            if (!st.follows(me.getLongValue("id"), friend) || !st.follows(friend, me.getLongValue("id")))
                throw new Server.ApiError(500, "只能邀请好友");
            JSONObject n = st.notify(friend, me.getLongValue("id"), 8, "情侣邀请", me.getString("userName") + "邀请你成为情侣", 0, 0, 0);
            if (n == null) throw new Server.ApiError(500, "不能邀请自己");
            n.put("ifLoversInvite", "0");
            return null;
        });
        s.on("imUser/updateLovers", r -> {
            JSONObject me = r.user();
            long sender = r.l("senderId", "fromUserId", "friendUserId", "loversUserId");
            JSONObject invite = null;
            for (JSONObject n : st.notices.values())
                if ("0".equals(n.getString("ifLoversInvite")) && n.getLongValue("toUserId") == me.getLongValue("id")
                        && (sender == 0 || n.getLongValue("fromUserId") == sender)) invite = n;
            if (invite == null) throw new Server.ApiError(500, "邀请不存在");
            invite.put("ifLoversInvite", "1");
            invite.put("status", "0");
            JSONObject other = st.user(invite.getLongValue("fromUserId"));
            for (JSONObject[] pair : new JSONObject[][]{{me, other}, {other, me}}) {
                pair[0].put("loversType", "2");
                pair[0].put("lovers_name", pair[1].getString("userName"));
            }
            st.notify(other.getLongValue("id"), me.getLongValue("id"), 8, "情侣邀请", me.getString("userName") + "接受了你的情侣邀请", 0, 0, 0);
            return null;
        });
        s.on("imUser/share", r -> {
            JSONObject v = new JSONObject();
            v.put("invitationCode", r.user().getString("account"));
            return v;
        });

        // ---- follow / friends
        s.on("imUserFollower/addFollower", r -> {
            JSONObject me = r.user();
            long target = r.l("followUserId", "friendUserId");
            st.user(target);
            if (target == me.getLongValue("id")) throw new Server.ApiError(500, "不能关注自己");
            if (!st.following(me.getLongValue("id")).add(target)) throw new Server.ApiError(802, "已关注");
            st.notify(target, me.getLongValue("id"), 8, "新的关注", me.getString("userName") + "关注了你", 0, 0, 0);
            return null;
        });
        s.on("imUserFollower/cancelFollower", r -> {
            if (!st.following(r.me()).remove(r.l("followUserId", "friendUserId"))) throw new Server.ApiError(801, "未关注");
            return null;
        });
        s.on("imUserFollower/selectFollowerList", r -> {
            long me = r.me(), owner = r.l("userId") == 0 ? me : r.l("userId");
            List<JSONObject> list = new ArrayList<>();
            for (Long id : st.following(owner)) {
                JSONObject u = st.user(id), v = new JSONObject();
                if (!u.getString("userName").contains(r.s("keyword", "keyWord"))) continue;
                v.put("friendUserId", id);
                v.put("userName", u.get("userName"));
                v.put("userPortrait", u.get("portrait"));
                v.put("userType", u.get("userType"));
                v.put("status", st.follows(me, id) ? "1" : "0");
                list.add(v);
            }
            return Store.page(list, r.i("page", 1), r.i("pageSize", 10), "friendUserId", 0);
        });
        s.on("imUserFollower/selectFollowingList", r -> {
            // the fans of userId (or of the caller): who follows them; status: whether I follow the fan
            long me = r.me(), owner = r.l("userId") == 0 ? me : r.l("userId");
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<Long, Set<Long>> e : st.follows.entrySet()) {
                if (!e.getValue().contains(owner)) continue;
                JSONObject u = st.user(e.getKey()), v = new JSONObject();
                v.put("followUserId", e.getKey());
                v.put("name", u.get("userName"));
                v.put("header", u.get("portrait"));
                v.put("userType", u.get("userType"));
                v.put("status", st.follows(me, e.getKey()) ? "1" : "0");
                list.add(v);
            }
            return Store.page(list, r.i("page", 1), r.i("pageSize", 10), "followUserId", 0);
        });
        s.on("imUserFollower/updateFriendNickname", r -> {
            JSONObject me = r.user();
            long friend = r.l("friendUserId", "followUserId");
            if (!st.follows(me.getLongValue("id"), friend) || !st.follows(friend, me.getLongValue("id"))) throw new Server.ApiError(500, "不是好友");
            if (!me.containsKey("remarks")) me.put("remarks", new JSONObject());
            me.getJSONObject("remarks").put(String.valueOf(friend), r.s("nickName", "name"));
            return null;
        });
        s.on("imUserFollower/selectFriendList", r -> {
            long me = r.me();
            JSONArray list = new JSONArray();
            for (Long id : st.following(me)) {
                if (!st.follows(id, me)) continue;
                JSONObject u = st.user(id), v = new JSONObject();
                v.put("friendUserId", id);
                v.put("userId", me);
                v.put("userName", u.get("userName"));
                v.put("userPortrait", u.get("portrait"));
                v.put("friendUserName", u.get("userName"));
                v.put("friendUserPortrait", u.get("portrait"));
                JSONObject remarks = st.user(me).getJSONObject("remarks");
                v.put("nickName", remarks == null ? "" : remarks.getString(String.valueOf(id)));
                v.put("userType", u.get("userType"));
                v.put("isFriend", "1");
                v.put("loversType", u.get("loversType"));
                v.put("followerId", me);
                v.put("followingId", id);
                String first = u.getString("userName").isEmpty() ? "#" : u.getString("userName").substring(0, 1).toUpperCase();
                v.put("letterSort", first.matches("[A-Z]") ? first : "#");
                list.add(v);
            }
            return list;
        });

        // ---- search
        s.on("imSearch/search", r -> {
            JSONObject me = r.viewer();
            String word = r.s("keyWord", "keyword", "name", "searchWord");
            List<JSONObject> list = new ArrayList<>();
            if (!word.isEmpty()) for (JSONObject u : st.users.values()) if (matches(u, word, me)) list.add(searchItem(u, me));
            if ("2".equals(r.s("searchType")) && !word.isEmpty()) {
                for (JSONObject g : st.groups.values()) {
                    if (!g.getString("name").contains(word)) continue;
                    JSONObject v = new JSONObject();
                    v.put("groupId", g.get("groupId"));
                    v.put("name", g.get("name"));
                    v.put("header", g.get("icon"));
                    v.put("userId", "");
                    list.add(v);
                }
            }
            return list;
        });
        s.on("imSearch/searchRecommend", r -> {
            JSONObject me = r.viewer();
            String word = r.s("keyWord", "keyword", "name", "searchWord");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject u : byPopularity()) if (word.isEmpty() ? me == null || u != me : matches(u, word, me)) list.add(searchItem(u, me));
            return Store.page(list, r.i("page", 1), r.i("pageSize", 20), "id", 0);
        });
        s.on("imSearch/searchHot", r -> {
            JSONObject me = r.viewer();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject u : byPopularity()) if (u != me && list.size() < 10) list.add(searchItem(u, me));
            return list;
        });
        s.on("imSearch/insertSearchWord", r -> {
            long id = r.l("visitorId", "userId");
            st.user(id);
            st.visits.put(id, st.visits.containsKey(id) ? st.visits.get(id) + 1 : 1);
            return null;
        });

        // ---- check-in and growth
        s.on("imUser/clockList", r -> {
            // Home asks for a guest too: a guest has no check-in (an expired token still gets 604)
            if (r.token.isEmpty()) return new JSONArray();
            long me = r.me();
            List<String> days = st.clocks.containsKey(me) ? st.clocks.get(me) : new ArrayList<String>();
            JSONArray list = new JSONArray();
            if (days.contains(Store.day(0))) return list;
            int done = streak(days) % 7;
            for (int i = 1; i <= 7; i++) {
                JSONObject v = new JSONObject();
                v.put("cycleNumber", i);
                v.put("isClock", i <= done);
                v.put("punchCard", i == done + 1);
                v.put("content", st.seed.getJSONArray("clockTexts").getString(i - 1));
                v.put("expValue", st.seed.getJSONArray("clockExp").getString(i - 1));
                list.add(v);
            }
            return list;
        });
        s.on("imUser/clockIn", r -> {
            JSONObject u = r.user();
            long me = u.getLongValue("id");
            if (!st.clocks.containsKey(me)) st.clocks.put(me, new ArrayList<String>());
            List<String> days = st.clocks.get(me);
            if (days.contains(Store.day(0))) throw new Server.ApiError(500, "今天已经打过卡了");
            int exp = st.seed.getJSONArray("clockExp").getIntValue(streak(days) % 7);
            days.add(Store.day(0));
            u.put("exp", u.getIntValue("exp") + exp);
            return exp;
        });
        s.on("imUser/queryEmpiricalByOnlineTime", r -> {
            JSONObject u = r.user();
            if (!st.onlineAwards.add(u.getLong("id") + ":" + Store.day(0))) throw new Server.ApiError(500, "今天已领取");
            u.put("exp", u.getIntValue("exp") + st.seed.getIntValue("onlineExp"));
            return st.seed.getIntValue("onlineExp");
        });
    }

    private void checkAccount(String ab) {
        if (!ab.matches("[A-Za-z0-9_]{2,13}")) throw new Server.ApiError(500, "账号格式不正确");
        for (JSONObject u : st.users.values()) if (ab.equalsIgnoreCase(u.getString("account"))) throw new Server.ApiError(715, "账号已存在");
    }

    /** Days checked in without a gap, up to yesterday. */
    private static int streak(List<String> days) {
        int n = 0;
        while (days.contains(Store.day(-(n + 1)))) n++;
        return n;
    }

    private boolean matches(JSONObject u, String word, JSONObject me) {
        return u != me && (u.getString("userName").contains(word) || u.getString("account").equalsIgnoreCase(word));
    }

    /** Users by profile visits, then by fans. */
    private List<JSONObject> byPopularity() {
        List<JSONObject> list = new ArrayList<>(st.users.values());
        list.sort((a, b) -> score(b) - score(a));
        return list;
    }

    private int score(JSONObject u) {
        Integer v = st.visits.get(u.getLong("id"));
        return (v == null ? 0 : v) * 1000 + st.fans(u.getLongValue("id"));
    }

    /** A user as SearchBean and SearchItemBean at once. */
    private JSONObject searchItem(JSONObject u, JSONObject me) {
        JSONObject v = new JSONObject();
        String id = u.getString("id");
        boolean follow = me != null && st.follows(me.getLongValue("id"), u.getLongValue("id"));
        v.put("id", id);
        v.put("userId", id);
        v.put("name", u.get("userName"));
        v.put("userName", u.get("userName"));
        v.put("header", u.get("portrait"));
        v.put("portrait", u.get("portrait"));
        v.put("userType", u.get("userType"));
        v.put("isFollow", follow);
        v.put("isSupport", follow);
        v.put("groupId", "");
        return v;
    }
}
