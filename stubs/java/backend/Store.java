/*
 * Part of the backend stand-in (see Server): the state it keeps in memory, the seed data it loads
 * from backend/seed.json, and the views that turn stored records into the keys the app reads.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class Store {
    final String base;
    final JSONObject seed;
    final Random random = new Random();
    private final Map<String, Long> ids = new HashMap<>();

    final Map<Long, JSONObject> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Set<String> replaced = new HashSet<>();
    /** SMS codes by purpose and phone, e.g. "login:13800000000". */
    final Map<String, String> captchas = new HashMap<>();
    /** Uploaded bytes by the path they are served at. */
    final Map<String, byte[]> files = new HashMap<>();
    /** File groups by uuid: lists of MomentsFileBean. */
    final Map<String, JSONArray> fileGroups = new HashMap<>();
    final Map<Long, JSONObject> moments = new LinkedHashMap<>();
    final Map<Long, JSONObject> comments = new LinkedHashMap<>();
    final Map<Long, JSONObject> replies = new LinkedHashMap<>();
    /** Likers by target: "m<momentId>", "c<commentId>", "r<replyId>". */
    final Map<String, Set<Long>> likes = new HashMap<>();
    /** Whom each user follows. */
    final Map<Long, Set<Long>> follows = new HashMap<>();
    /** Shielded users ("u<id>") and moments ("m<id>") per user. */
    final Map<Long, Set<String>> shields = new HashMap<>();
    public final List<JSONObject> reports = new ArrayList<>();
    final Map<Long, JSONObject> notices = new LinkedHashMap<>();
    final Map<Long, JSONObject> groups = new LinkedHashMap<>();
    final Map<String, JSONObject> subjects = new LinkedHashMap<>();
    final Map<Long, JSONObject> rooms = new LinkedHashMap<>();
    /** Check-in days ("yyyy-MM-dd") per user. */
    final Map<Long, List<String>> clocks = new HashMap<>();
    final Set<String> onlineAwards = new HashSet<>();
    final Map<Long, Integer> visits = new HashMap<>();
    final Map<String, Integer> clicks = new HashMap<>();
    public final List<JSONObject> shares = new ArrayList<>();

    Store(String base) {
        this.base = base;
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            seed = JSON.parseObject(new String(Server.readAll(in), StandardCharsets.UTF_8).replace("${base}", base));
        } catch (IOException e) {
            throw new IllegalStateException("backend/seed.json", e);
        }
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = newUser(((JSONObject) o).getString("phone"));
            u.putAll((JSONObject) o);
        }
        for (Object o : seed.getJSONArray("subjects")) {
            JSONObject s = (JSONObject) o;
            subjects.put(s.getString("name"), s);
        }
        for (Object o : seed.getJSONArray("rooms")) {
            JSONObject room = (JSONObject) o;
            room.put("liveId", id("room"));
            rooms.put(room.getLong("liveId"), room);
        }
        for (Object o : seed.getJSONArray("files")) {
            String path = (String) o;
            try (InputStream in = Store.class.getResourceAsStream("/backend" + path)) {
                files.put(path, Server.readAll(in));
            } catch (IOException e) {
                throw new IllegalStateException(path, e);
            }
        }
    }

    long id(String kind) {
        long n = ids.containsKey(kind) ? ids.get(kind) + 1 : 1;
        ids.put(kind, n);
        return n;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String day(long offsetDays) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offsetDays * 86400000L));
    }

    static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (isVideo(p)) return "video/mp4";
        return "application/octet-stream";
    }

    static boolean isVideo(String name) {
        return name.toLowerCase().matches(".*\\.(mp4|mov|3gp|avi|mkv|m4v|webm)$");
    }

    /** Stores bytes under a new path and returns their URL. */
    String saveFile(String name, byte[] bytes) {
        String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String path = "/files/" + UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(path, bytes);
        return base + path;
    }

    // ---- users and sessions

    /** A new user; ids are of the server's form, eight digits from 10000001 on, as the app cuts them (see HomeActivity). */
    JSONObject newUser(String phone) {
        long id = 10000000 + id("user");
        JSONObject u = new JSONObject();
        u.put("id", id);
        u.put("phone", phone);
        u.put("password", "");
        u.put("account", "xt" + (100000 + id));
        u.put("accountNum", "0");
        u.put("userName", "番茄" + (phone != null && phone.length() >= 4 ? phone.substring(phone.length() - 4) : String.valueOf(id)));
        for (String k : new String[]{"background", "birthday", "address", "lovers_name", "realName", "idCard"}) u.put(k, "");
        // a new user's avatar is the default picture, as the app appends OSS queries to the URL
        u.put("portrait", base + "/seed/portrait.png");
        u.put("sex", "0");
        u.put("sexNum", "0");
        u.put("loversType", "0");
        u.put("userType", 1);
        u.put("exp", 0);
        u.put("createTime", now());
        u.put("register", true);
        users.put(id, u);
        return u;
    }

    JSONObject userByPhone(String phone) {
        for (JSONObject u : users.values()) if (phone.equals(u.getString("phone"))) return u;
        return null;
    }

    JSONObject user(long id) {
        JSONObject u = users.get(id);
        if (u == null) throw new Server.ApiError(500, "用户不存在");
        return u;
    }

    /** Issues a new token (a second login replaces the first) and returns the user as login answers carry it. */
    JSONObject login(JSONObject u) {
        for (Map.Entry<String, Long> e : new ArrayList<>(tokens.entrySet())) {
            if (e.getValue().equals(u.getLong("id"))) {
                tokens.remove(e.getKey());
                replaced.add(e.getKey());
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.getLong("id"));
        rongYunTokens(u);
        JSONObject v = userView(u, u);
        v.put("token", token);
        v.put("loginToken", token);
        v.put("register", u.getBooleanValue("register"));
        u.put("register", false);
        return v;
    }

    /** New IM tokens (the IM stand-in takes any string). */
    void rongYunTokens(JSONObject u) {
        u.put("rongyunToken", "rc-" + UUID.randomUUID());
        u.put("anonymityRongyunToken", "rc-" + UUID.randomUUID());
    }

    /** Makes, keeps and logs an SMS code (no SMS can be sent from here). */
    void sendCode(String purpose, String phone) {
        if (!phone.matches("\\d{6,15}")) throw new Server.ApiError(500, "手机号格式不正确");
        String code = String.valueOf(1000 + random.nextInt(9000));
        captchas.put(purpose + ":" + phone, code);
        System.out.println("[backend] SMS " + purpose + " code for " + phone + ": " + code);
    }

    /** The code last sent for a purpose and phone (what the SMS would have said). */
    public String smsCode(String purpose, String phone) {
        return captchas.get(purpose + ":" + phone);
    }

    void checkCode(String purpose, String phone, String code) {
        if (code.isEmpty() || !code.equals(captchas.get(purpose + ":" + phone))) throw new Server.ApiError(500, "验证码错误");
    }

    Set<Long> following(long id) {
        Set<Long> s = follows.get(id);
        if (s == null) follows.put(id, s = new LinkedHashSet<>());
        return s;
    }

    boolean follows(long a, long b) {
        return following(a).contains(b);
    }

    int fans(long id) {
        int n = 0;
        for (Set<Long> s : follows.values()) if (s.contains(id)) n++;
        return n;
    }

    Set<String> shields(long id) {
        Set<String> s = shields.get(id);
        if (s == null) shields.put(id, s = new LinkedHashSet<>());
        return s;
    }

    Set<Long> likers(String target) {
        Set<Long> s = likes.get(target);
        if (s == null) likes.put(target, s = new LinkedHashSet<>());
        return s;
    }

    /** Sets or clears a like; true when it changed. */
    boolean like(String target, long userId, boolean on) {
        return on ? likers(target).add(userId) : likers(target).remove(userId);
    }

    /** A user as UserInfoBean, with the relation flags towards the viewer. */
    JSONObject userView(JSONObject u, JSONObject viewer) {
        long id = u.getLongValue("id");
        long me = viewer == null ? 0 : viewer.getLongValue("id");
        JSONObject v = new JSONObject();
        for (String k : new String[]{"id", "userName", "portrait", "background", "account", "accountNum", "sex", "sexNum",
                "birthday", "address", "loversType", "lovers_name", "userType", "exp"}) v.put(k, u.get(k));
        v.put("nickName", "");
        v.put("followers", String.valueOf(following(id).size()));
        v.put("followings", String.valueOf(fans(id)));
        v.put("followerAgreeNum", String.valueOf(momentsOf(id, viewer).size()));
        boolean follow = follows(me, id), followed = follows(id, me);
        v.put("isFollow", follow);
        v.put("isFollowing", followed);
        v.put("isFriend", follow && followed);
        if (me == id) {
            v.put("phone", u.get("phone"));
            v.put("verified", !u.getString("realName").isEmpty());
            v.put("rongyunToken", u.get("rongyunToken"));
            v.put("anonymityRongyunToken", u.get("anonymityRongyunToken"));
        }
        return v;
    }

    /** id, userName, portrait, userType of a user: the short form lists embed. */
    JSONObject brief(long id) {
        JSONObject u = users.get(id), v = new JSONObject();
        v.put("id", id);
        v.put("userName", u == null ? "" : u.getString("userName"));
        v.put("portrait", u == null ? "" : u.getString("portrait"));
        v.put("userType", u == null ? 1 : u.getIntValue("userType"));
        return v;
    }

    // ---- moments

    JSONObject moment(long id, int goneCode) {
        JSONObject m = moments.get(id);
        if (m == null || m.getBooleanValue("deleted")) throw new Server.ApiError(goneCode, "该动态已被删除");
        return m;
    }

    /** Whether the viewer may see the moment in lists: not deleted, not shielded by the viewer. */
    boolean visible(JSONObject m, JSONObject viewer) {
        if (m.getBooleanValue("deleted")) return false;
        if (viewer == null) return true;
        Set<String> s = shields(viewer.getLongValue("id"));
        return !s.contains("m" + m.getLong("aloneMomentsId")) && !s.contains("u" + m.getLong("userId"));
    }

    /** Visible moments, newest first. */
    List<JSONObject> feed(JSONObject viewer) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : moments.values()) if (visible(m, viewer)) out.add(m);
        Collections.reverse(out);
        return out;
    }

    List<JSONObject> momentsOf(long userId, JSONObject viewer) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : feed(viewer)) if (m.getLongValue("userId") == userId) out.add(m);
        return out;
    }

    List<JSONObject> commentsOf(long momentId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : comments.values()) if (c.getLongValue("momentId") == momentId) out.add(c);
        Collections.reverse(out);
        return out;
    }

    List<JSONObject> repliesOf(long commentId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : replies.values()) if (r.getLongValue("commentId") == commentId) out.add(r);
        return out;
    }

    /** A moment as FollowDynamicBean (exact field names, for Gson as well as fastjson). */
    JSONObject momentView(JSONObject m, JSONObject viewer) {
        long id = m.getLongValue("aloneMomentsId"), author = m.getLongValue("userId");
        long me = viewer == null ? 0 : viewer.getLongValue("id");
        JSONObject u = users.get(author), v = new JSONObject();
        for (String k : new String[]{"aloneMomentsId", "userId", "momentsInfo", "fileUuid", "momentsType", "momentsHeat",
                "anonymous", "createTime", "showType", "showRatio", "momentLogo"}) v.put(k, m.get(k));
        v.put("userName", u.getString("userName"));
        v.put("nickName", "");
        v.put("userPortrait", u.getString("portrait"));
        v.put("userType", u.getIntValue("userType"));
        JSONArray subjects = m.getJSONArray("subjects");
        v.put("momentSubject", String.join("#", subjects.toJavaList(String.class)));
        v.put("momentSubjectList", subjects);
        boolean agree = likers("m" + id).contains(me);
        v.put("isAgree", agree);
        v.put("agree", agree);
        v.put("isFollow", follows(me, author));
        v.put("isFollowing", follows(author, me));
        int agrees = likers("m" + id).size(), reads = m.getIntValue("readNum"), count = commentsOf(id).size();
        v.put("leafAgreeNum", agrees);
        v.put("leafReadNum", reads);
        v.put("leafCommentNum", count);
        JSONObject stat = new JSONObject();
        stat.put("leafAgreeNum", agrees);
        stat.put("leafReadNum", reads);
        stat.put("leafCommentNum", count);
        stat.put("leafCollectNum", 0);
        stat.put("leafTranPondNum", 0);
        stat.put("momentsStatus", 0);
        stat.put("momentsHeat", m.getString("momentsHeat"));
        stat.put("userId", String.valueOf(author));
        stat.put("createTime", m.get("createTime"));
        stat.put("showType", m.get("showType"));
        stat.put("showRatio", m.get("showRatio"));
        v.put("statMomentVo", stat);
        JSONArray agreeUsers = new JSONArray();
        for (Long l : likers("m" + id)) if (agreeUsers.size() < 6) agreeUsers.add(brief(l));
        v.put("imAgreeUserList", agreeUsers);
        JSONArray list = new JSONArray();
        for (JSONObject c : commentsOf(id)) if (list.size() < 3) list.add(commentView(c, viewer, false));
        v.put("commentList", list);
        JSONArray files = fileGroups.get(m.getString("fileUuid"));
        v.put("momentsFileList", files == null ? new JSONArray() : files);
        v.put("fileUrlThreeSecond", "");
        return v;
    }

    /** A moment as the feed card HotDBean. */
    JSONObject hotView(JSONObject m, JSONObject viewer, int nextPage) {
        JSONObject v = momentView(m, viewer);
        JSONArray files = v.getJSONArray("momentsFileList");
        JSONObject first = files.isEmpty() ? new JSONObject() : files.getJSONObject(0);
        v.put("id", m.get("aloneMomentsId"));
        v.put("momentTitle", v.getString("momentSubject"));
        v.put("fileNum", files.size());
        v.put("fileType", first.getIntValue("fileType"));
        v.put("fileUrl", first.getString("fileUrl"));
        v.put("nextPage", nextPage);
        return v;
    }

    /** A comment as LeafCommentVo, with its replies when asked. */
    JSONObject commentView(JSONObject c, JSONObject viewer, boolean withReplies) {
        long id = c.getLongValue("commentId"), me = viewer == null ? 0 : viewer.getLongValue("id");
        JSONObject m = moments.get(c.getLong("momentId")), author = users.get(m.getLong("userId")), v = new JSONObject();
        putAuthor(v, c.getLongValue("userId"));
        v.put("commentId", id);
        v.put("aloneMomentsId", m.get("aloneMomentsId"));
        v.put("aloneMomentsUserId", author.get("id"));
        v.put("aloneMomentsUserName", author.get("userName"));
        v.put("aloneMomentsUserPortrait", author.get("portrait"));
        v.put("commentInfo", c.get("commentInfo"));
        v.put("anonymous", c.get("anonymous"));
        v.put("createTime", c.get("createTime"));
        v.put("leafCommentNum", commentsOf(m.getLongValue("aloneMomentsId")).size());
        List<JSONObject> rs = repliesOf(id);
        v.put("replyNum", rs.size());
        v.put("agreeNum", likers("c" + id).size());
        v.put("isAgree", likers("c" + id).contains(me));
        v.put("agree", likers("c" + id).contains(me));
        v.put("isDel", 0);
        v.put("heatValue", likers("c" + id).size() + rs.size());
        JSONArray list = new JSONArray();
        if (withReplies) for (JSONObject r : rs) if (list.size() < 3) list.add(replyView(r, viewer));
        v.put("commentReplyVoList", list);
        return v;
    }

    /** A reply as CommentReplyVo. */
    JSONObject replyView(JSONObject r, JSONObject viewer) {
        long id = r.getLongValue("commentReplyId"), me = viewer == null ? 0 : viewer.getLongValue("id");
        JSONObject v = new JSONObject();
        putAuthor(v, r.getLongValue("userId"));
        for (String k : new String[]{"commentReplyId", "commentId", "momentId", "commentInfo", "anonymous", "createTime",
                "replyType", "replyId", "replyUserId"}) v.put(k, r.get(k));
        v.put("leafCommentId", r.get("commentId"));
        v.put("aloneMomentsId", r.get("momentId"));
        JSONObject target = users.get(r.getLong("replyUserId"));
        v.put("replyUserName", target == null ? "" : target.getString("userName"));
        v.put("replyUserType", target == null ? 1 : target.getIntValue("userType"));
        v.put("agreeNum", likers("r" + id).size());
        v.put("isAgree", likers("r" + id).contains(me));
        v.put("agree", likers("r" + id).contains(me));
        return v;
    }

    private void putAuthor(JSONObject v, long userId) {
        JSONObject u = users.get(userId);
        v.put("userId", userId);
        v.put("userName", u.getString("userName"));
        v.put("userPortrait", u.getString("portrait"));
        v.put("userType", u.getIntValue("userType"));
        v.put("nickName", "");
    }

    // ---- notices

    /** Leaves a notice for a user (not for one's own acts). category: 0 likes, 4 comments, 5 replies, 8 friends. */
    JSONObject notify(long to, long from, int category, String label, String message, long momentId, long commentId, long replyId) {
        if (to == from || !users.containsKey(to)) return null;
        JSONObject n = new JSONObject();
        long id = id("notice");
        JSONObject f = users.get(from), m = moments.get(momentId);
        n.put("noticeId", String.valueOf(id));
        n.put("type", 2);
        n.put("category", category);
        n.put("content", label);
        n.put("message", message);
        n.put("fromUserId", String.valueOf(from));
        n.put("fromUserName", f.getString("userName"));
        n.put("fromUserPortrait", f.getString("portrait"));
        n.put("toUserId", String.valueOf(to));
        n.put("toUserName", users.get(to).getString("userName"));
        n.put("userType", f.getIntValue("userType"));
        n.put("anonymous", 0);
        n.put("momentId", momentId == 0 ? "" : String.valueOf(momentId));
        JSONArray files = m == null ? null : fileGroups.get(m.getString("fileUuid"));
        n.put("momentsPortrait", files == null || files.isEmpty() ? "" : files.getJSONObject(0).getString("fileUrl"));
        n.put("commentId", commentId);
        n.put("commentReplyId", replyId);
        n.put("status", "1");
        n.put("time", now());
        n.put("ifLoversInvite", "");
        notices.put(id, n);
        return n;
    }

    /** Cuts a page out of a list: after the element whose idKey equals the cursor, else by page number (1-based). */
    static List<JSONObject> page(List<JSONObject> all, int page, int size, String idKey, long cursor) {
        int from = Math.max(page - 1, 0) * size;
        if (cursor > 0) {
            for (int i = 0; i < all.size(); i++) if (all.get(i).getLongValue(idKey) == cursor) from = i + 1;
        }
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + Math.max(size, 0), all.size())));
    }
}
