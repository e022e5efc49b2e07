/*
 * Part of the backend stand-in (see Server): moments and feeds, comments and replies, likes,
 * shields and reports, and file uploads.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Moments {
    private final Store st;

    Moments(Server s) {
        st = s.store;
        // ---- moments and feeds
        s.on("moments/getAllMoments", r -> {
            JSONObject me = r.user();
            Set<Long> who = new HashSet<>(st.following(me.getLongValue("id")));
            who.add(me.getLong("id"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : st.feed(me)) if (who.contains(m.getLong("userId"))) list.add(m);
            long cursor = r.l("aloneMomentsId", "lastMomentId");
            List<JSONObject> out = wrap(Store.page(list, r.i("page", 1), r.i("pageSize", 10), "aloneMomentsId", cursor), me);
            // the first page ends with a strip of users who post and whom I don't follow yet, most fans first
            List<JSONObject> others = new ArrayList<>();
            for (JSONObject u : st.users.values())
                if (!who.contains(u.getLong("id")) && !st.momentsOf(u.getLongValue("id"), me).isEmpty()) others.add(u);
            others.sort((a, b) -> st.fans(b.getLongValue("id")) - st.fans(a.getLongValue("id")));
            JSONArray users = new JSONArray();
            for (JSONObject u : others.subList(0, Math.min(others.size(), 10))) {
                JSONObject v = new JSONObject();
                for (String k : new String[]{"id", "userName", "portrait"}) v.put(k, u.get(k));
                // both flags tell the app I follow them (a tap on a card with isFollowing unfollows)
                v.put("isFollow", false);
                v.put("isFollowing", false);
                users.add(v);
            }
            if (r.i("page", 1) <= 1 && cursor == 0 && !users.isEmpty()) {
                JSONObject strip = new JSONObject();
                strip.put("type", 1);
                strip.put("recommendUser", "推荐关注");
                strip.put("moment", users.toJSONString());
                out.add(strip);
            }
            return out;
        });
        Server.Handler alone = r -> {
            JSONObject me = r.viewer();
            List<JSONObject> list = st.momentsOf(st.user(r.l("userId", "followUserId")).getLongValue("id"), me);
            return wrap(Store.page(list, r.i("page", 1), r.i("pageSize", 18), "aloneMomentsId", r.l("aloneMomentsId")), me);
        };
        s.on("moments/getAloneMoments", alone);
        s.on("moments/getMomentsByUserId", alone);
        s.on("hotMoments/findHotMoments", r -> hot(r, false));
        s.on("hotMoments/findVideoMoments", r -> hot(r, true));
        s.on("hotMoments/findAbmMoments", r -> {
            JSONObject me = r.viewer();
            List<JSONObject> ab = new ArrayList<>();
            for (JSONObject m : st.feed(me)) if (m.getIntValue("momentsType") == 0 && !m.getString("fileUuid").isEmpty()) ab.add(m);
            JSONArray moments = new JSONArray();
            for (JSONObject m : Store.page(ab, r.i("pageNo", r.i("page", 1)), r.i("pageSize", 10), "", 0)) moments.add(st.momentView(m, me));
            JSONObject group = new JSONObject();
            group.put("type", 0);
            group.put("hotPage", false);
            group.put("moments", moments);
            JSONArray out = new JSONArray();
            if (!moments.isEmpty()) out.add(group);
            return out;
        });
        s.on("hotMoments/findMomentsById", r -> {
            JSONObject m = st.moment(r.l("aloneMomentsId", "momentsId", "momentId", "id"), 210);
            m.put("readNum", m.getIntValue("readNum") + 1);
            return st.momentView(m, r.viewer());
        });
        s.on("hotMoments/findRecommendMoments", r -> {
            JSONObject me = r.viewer();
            long opened = r.l("aloneMomentsId");
            JSONObject first = st.moments.get(opened);
            String heat = r.s("momentsHeat").isEmpty() && first != null ? first.getString("momentsHeat") : r.s("momentsHeat");
            int type = r.i("momentsType", -1);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : st.feed(me))
                if (m.getLongValue("aloneMomentsId") != opened && (heat.isEmpty() || heat.equals(m.getString("momentsHeat")))
                        && (type < 0 || (type == 3) == (m.getIntValue("momentsType") == 3))) list.add(m);
            JSONArray out = new JSONArray();
            for (JSONObject m : Store.page(list, r.i("page", 1), r.i("count", r.i("pageSize", 10)), "", 0)) out.add(st.momentView(m, me));
            return out;
        });
        s.on("moments/getMomentBySharing", r -> {
            JSONObject v = new JSONObject();
            v.put("moment", st.momentView(st.moment(r.l("momentsId", "aloneMomentsId", "momentId"), 307), r.viewer()));
            return v;
        });
        s.on("moments/queryAloneMomentBySubject", r -> {
            JSONObject me = r.viewer();
            String name = r.s("topicName", "name", "subjectName", "momentSubject");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : st.feed(me)) if (m.getJSONArray("subjects").contains(name)) list.add(m);
            JSONArray out = new JSONArray();
            for (JSONObject m : Store.page(list, r.i("page", 1), r.i("pageSize", 10), "", 0)) out.add(st.momentView(m, me));
            return out;
        });
        s.on("moments/sendMoments", r -> {
            JSONObject me = r.user();
            String uuid = r.s("fileUuid");
            JSONArray files = st.fileGroups.get(uuid);
            if (!uuid.isEmpty() && files == null) throw new Server.ApiError(500, "文件不存在");
            if (uuid.isEmpty() && r.s("momentsInfo").isEmpty()) throw new Server.ApiError(500, "内容不能为空");
            JSONObject m = new JSONObject();
            long id = st.id("moment");
            m.put("aloneMomentsId", id);
            m.put("userId", me.get("id"));
            m.put("momentsInfo", r.s("momentsInfo"));
            m.put("fileUuid", uuid);
            boolean video = files != null && !files.isEmpty() && files.getJSONObject(0).getIntValue("fileType") == 3;
            m.put("momentsType", r.i("momentsType", video ? 3 : files == null ? 0 : 1));
            m.put("momentsHeat", r.i("momentsHeat", 0));
            m.put("anonymous", r.i("anonymous", 0));
            m.put("showType", r.i("showType", 0));
            double ratio = r.d("showRatio");
            m.put("showRatio", ratio > 0 && !Double.isInfinite(ratio) ? ratio : 1.0);
            m.put("momentLogo", r.s("momentLogo"));
            m.put("createTime", Store.now());
            m.put("readNum", 0);
            JSONArray subjects = new JSONArray();
            for (Object o : Server.array(r.body.get("momentSubjectList"))) {
                String name = o instanceof JSONObject ? ((JSONObject) o).getString("name") : String.valueOf(o);
                if (name != null && !name.trim().isEmpty() && !subjects.contains(name.trim())) subjects.add(name.trim());
            }
            for (String name : r.s("momentSubject").split(",")) if (!name.trim().isEmpty() && !subjects.contains(name.trim())) subjects.add(name.trim());
            for (Object name : subjects) if (!st.subjects.containsKey(name)) st.subjects.put((String) name, Config.subject((String) name));
            m.put("subjects", subjects);
            st.moments.put(id, m);
            return st.momentView(m, me);
        });
        s.on("moments/deleteAloneMoments", r -> {
            JSONObject m = st.moment(r.l("momentsId", "aloneMomentsId"), 210);
            if (m.getLongValue("userId") != r.me()) throw new Server.ApiError(500, "只能删除自己的动态");
            m.put("deleted", true);
            return null;
        });
        s.on("moments/deleteFriendMoment", r -> {
            st.shields(r.me()).add("m" + st.moment(r.l("lastSequenceID", "momentsId", "aloneMomentsId"), 210).getLong("aloneMomentsId"));
            return null;
        });
        s.on("moments/judgeParticipateInActivities", r -> {
            JSONObject m = st.moments.get(r.l("aloneMomentsId", "momentsId", "momentId"));
            if (m == null || m.getBooleanValue("deleted")) return null;
            JSONArray subjects = m.getJSONArray("subjects");
            JSONObject v = new JSONObject();
            v.put("momentTitle", subjects.isEmpty() ? st.user(m.getLongValue("userId")).getString("userName") : "#" + subjects.getString(0));
            v.put("momentContent", m.getString("momentsInfo"));
            v.put("shareType", m.getIntValue("momentsType"));
            return v;
        });
        s.on("moments/sharingFollower", r -> {
            long me = r.me();
            JSONArray to = Server.array(r.body.get("userIds"));
            if (to.isEmpty()) throw new Server.ApiError(500, "请选择好友");
            for (Object id : to) {
                st.user(Long.parseLong(String.valueOf(id)));
                JSONObject share = r.body.clone(); // a copy for each friend
                share.put("fromUserId", me);
                share.put("toUserId", id);
                share.put("time", Store.now());
                st.shares.add(share);
            }
            return null;
        });

        // ---- comments and replies
        s.on("leafComments/sendComments", r -> {
            JSONObject me = r.user();
            JSONObject m = st.moment(r.l("aloneMomentsId", "momentsId", "momentId"), 210);
            if (r.s("commentInfo").isEmpty()) throw new Server.ApiError(500, "评论不能为空");
            JSONObject owner = st.users.get(m.getLongValue("userId"));
            if (owner != null && owner != me && ("1".equals(owner.getString("banComment"))
                    || r.i("anonymous", 0) == 1 && "1".equals(owner.getString("banAnonymityComment"))))
                throw new Server.ApiError(500, "对方已关闭评论");
            JSONObject c = new JSONObject();
            long id = st.id("comment");
            c.put("commentId", id);
            c.put("momentId", m.get("aloneMomentsId"));
            c.put("userId", me.get("id"));
            c.put("commentInfo", r.s("commentInfo"));
            c.put("anonymous", r.i("anonymous", 0));
            c.put("createTime", Store.now());
            st.comments.put(id, c);
            st.notify(m.getLongValue("userId"), me.getLongValue("id"), 4, "评论", c.getString("commentInfo"), m.getLongValue("aloneMomentsId"), id, 0);
            JSONObject v = st.commentView(c, me, true);
            // the count before this comment: the app adds the new one itself
            v.put("leafCommentNum", v.getIntValue("leafCommentNum") - 1);
            return v;
        });
        s.on("leafComments/findComments", r -> {
            JSONObject me = r.viewer();
            List<JSONObject> list = st.commentsOf(st.moment(r.l("momentsId", "aloneMomentsId"), 210).getLongValue("aloneMomentsId"));
            JSONArray out = new JSONArray();
            for (JSONObject c : Store.page(list, r.i("page", 1), r.i("pageSize", 20), "commentId", r.l("commentId")))
                out.add(st.commentView(c, me, false));
            return out;
        });
        s.on("leafComments/findCommentsAndReply", r -> {
            JSONObject me = r.viewer();
            List<JSONObject> list = st.commentsOf(st.moment(r.l("momentsId", "aloneMomentsId"), 210).getLongValue("aloneMomentsId"));
            int page = r.i("page", 0);
            if (page == 0) pin(list, "commentId", r.l("commentId"));
            JSONArray out = new JSONArray();
            for (JSONObject c : Store.page(list, page + 1, r.i("pageSize", 20), "", 0)) out.add(st.commentView(c, me, true));
            return out;
        });
        s.on("leafComments/findReplyComments", r -> {
            JSONObject me = r.viewer();
            JSONArray out = new JSONArray();
            for (JSONObject x : Store.page(st.repliesOf(comment(r).getLongValue("commentId")), r.i("page", 1), r.i("pageSize", 10),
                    "commentReplyId", r.l("commentReplyId"))) out.add(st.replyView(x, me));
            return out;
        });
        s.on("leafComments/sendCommentReply", r -> {
            JSONObject me = r.user();
            JSONObject c = comment(r);
            st.moment(c.getLongValue("momentId"), 210);
            if (r.s("commentInfo").isEmpty()) throw new Server.ApiError(500, "回复不能为空");
            int type = r.i("replyType", 1);
            long replyId = type == 2 ? r.l("replyId", "commentReplyId") : c.getLongValue("commentId");
            JSONObject target = type == 2 ? st.replies.get(replyId) : c;
            if (target == null) throw new Server.ApiError(210, "回复已被删除");
            JSONObject x = new JSONObject();
            long id = st.id("reply");
            x.put("commentReplyId", id);
            x.put("commentId", c.get("commentId"));
            x.put("momentId", c.get("momentId"));
            x.put("userId", me.get("id"));
            x.put("commentInfo", r.s("commentInfo"));
            x.put("anonymous", r.i("anonymous", 0));
            x.put("replyType", type);
            x.put("replyId", replyId);
            x.put("replyUserId", target.get("userId"));
            x.put("createTime", Store.now());
            st.replies.put(id, x);
            st.notify(target.getLongValue("userId"), me.getLongValue("id"), 5, "回复", x.getString("commentInfo"), c.getLongValue("momentId"), c.getLongValue("commentId"), id);
            return st.replyView(x, me);
        });
        s.on("leafComments/deleteComment", r -> {
            long me = r.me();
            JSONObject c = comment(r);
            if (c.getLongValue("userId") != me && st.moments.get(c.getLong("momentId")).getLongValue("userId") != me)
                throw new Server.ApiError(500, "无权删除该评论");
            st.comments.remove(c.getLong("commentId"));
            for (JSONObject x : st.repliesOf(c.getLongValue("commentId"))) st.replies.remove(x.getLong("commentReplyId"));
            return null;
        });
        s.on("leafComments/deleteCommentReply", r -> {
            long me = r.me();
            JSONObject x = reply(r);
            JSONObject c = st.comments.get(x.getLong("commentId"));
            if (x.getLongValue("userId") != me && c.getLongValue("userId") != me && st.moments.get(c.getLong("momentId")).getLongValue("userId") != me)
                throw new Server.ApiError(500, "无权删除该回复");
            Set<Long> gone = new HashSet<>();
            gone.add(x.getLong("commentReplyId"));
            for (int before = 0; before != gone.size(); ) {
                before = gone.size();
                for (JSONObject y : st.repliesOf(c.getLongValue("commentId")))
                    if (y.getIntValue("replyType") == 2 && gone.contains(y.getLong("replyId"))) gone.add(y.getLong("commentReplyId"));
            }
            st.replies.keySet().removeAll(gone);
            return null;
        });
        s.on("leafComments/updateCommentAgreeNum", r -> {
            JSONObject me = r.user();
            JSONObject c = comment(r);
            if (st.like("c" + c.getLong("commentId"), me.getLongValue("id"), r.b("type")) && r.b("type"))
                st.notify(c.getLongValue("userId"), me.getLongValue("id"), 0, "评论点赞", c.getString("commentInfo"), c.getLongValue("momentId"), c.getLongValue("commentId"), 0);
            return null;
        });
        s.on("leafComments/updateReplyAgreeNum", r -> {
            JSONObject me = r.user();
            JSONObject x = reply(r);
            if (st.like("r" + x.getLong("commentReplyId"), me.getLongValue("id"), r.b("type")) && r.b("type"))
                st.notify(x.getLongValue("userId"), me.getLongValue("id"), 0, "回复点赞", x.getString("commentInfo"), x.getLongValue("momentId"),
                        x.getLongValue("commentId"), x.getLongValue("commentReplyId"));
            return null;
        });

        // ---- likes on moments
        s.on("moments/updateMomentAgreeNum", r -> {
            JSONObject me = r.user();
            JSONObject m = st.moment(r.l("momentsId", "aloneMomentsId"), 210);
            if (st.like("m" + m.getLong("aloneMomentsId"), me.getLongValue("id"), r.b("type")) && r.b("type"))
                st.notify(m.getLongValue("userId"), me.getLongValue("id"), 0, "动态点赞", m.getString("momentsInfo"), m.getLongValue("aloneMomentsId"), 0, 0);
            return null;
        });
        s.on("moments/getImAgreeUser", r -> {
            JSONObject me = r.viewer();
            JSONObject m = st.moment(r.l("momentsId", "aloneMomentsId"), 210);
            List<JSONObject> list = new ArrayList<>();
            for (Long id : st.likers("m" + m.getLong("aloneMomentsId"))) {
                JSONObject v = st.brief(id);
                v.put("id", String.valueOf(id));
                v.put("isFollow", me != null && st.follows(me.getLongValue("id"), id));
                list.add(v);
            }
            return Store.page(list, r.i("page", 1), r.i("pageSize", 15), "", 0);
        });

        // ---- shield / report
        s.on("imUserShield/shieldUserById", r -> {
            long me = r.me(), target = r.l("shieldUserId", "followUserId", "userId");
            st.user(target);
            if (target == me) throw new Server.ApiError(500, "不能屏蔽自己");
            st.shields(me).add("u" + target);
            return true;
        });
        s.on("imMomentShield/shieldMomentById", r -> {
            long me = r.me();
            st.shields(me).add("m" + st.moment(r.l("aloneMomentsId", "momentsId", "momentId", "id"), 210).getLong("aloneMomentsId"));
            return true;
        });
        s.on("imUserShield/queryListPageByUserId", r -> {
            JSONObject me = r.user();
            List<JSONObject> list = new ArrayList<>();
            for (String k : st.shields(me.getLongValue("id"))) if (k.startsWith("u")) list.add(st.userView(st.user(Long.parseLong(k.substring(1))), me));
            return Store.page(list, r.i("page", 1), r.i("pageSize", 20), "", 0);
        });
        s.on("imMomentShield/queryListPageByUserId", r -> {
            JSONObject me = r.user();
            List<JSONObject> list = new ArrayList<>();
            for (String k : st.shields(me.getLongValue("id"))) {
                JSONObject m = k.startsWith("m") ? st.moments.get(Long.parseLong(k.substring(1))) : null;
                if (m != null && !m.getBooleanValue("deleted")) list.add(st.momentView(m, me));
            }
            return Store.page(list, r.i("page", 1), r.i("pageSize", 20), "", 0);
        });
        s.on("imUserShield/cancelShieldUser", r -> st.shields(r.me()).remove("u" + r.l("shieldUserId", "userId")));
        s.on("imMomentShield/cancelShieldMoment", r -> st.shields(r.me()).remove("m" + r.l("aloneMomentsId", "momentsId", "momentId")));
        s.on("imReport/insertReport", r -> {
            JSONObject report = new JSONObject(r.body);
            report.put("fromUserId", r.me());
            report.put("time", Store.now());
            if (r.s("content").isEmpty()) throw new Server.ApiError(500, "请选择举报原因");
            st.reports.add(report);
            return null;
        });

        // ---- uploads
        s.on("leafMomentsFile/uploadImFileTest", r -> {
            r.user();
            if (r.files.isEmpty()) throw new Server.ApiError(500, "没有文件");
            JSONArray group = new JSONArray();
            for (Server.Part p : r.files) group.add(file(st.saveFile(p.filename, p.bytes), Store.isVideo(p.filename) ? 3 : 1, group.size() + 1, ""));
            return group(group);
        });
        s.on("leafMomentsFile/uploadImFile", r -> {
            r.user();
            JSONArray group = new JSONArray();
            Matcher item = Pattern.compile("\\{([^{}]*)\\}").matcher(r.text);
            while (item.find()) {
                JSONObject f = new JSONObject();
                Matcher kv = Pattern.compile("\"?(\\w+)\"?\\s*[=:]\\s*['\"]?([^,'\"}]*)['\"]?").matcher(item.group(1));
                while (kv.find()) f.put(kv.group(1), kv.group(2).trim());
                String key = f.getString("fileUrl");
                if (key == null || key.isEmpty()) continue;
                String url = stored(key);
                group.add(file(url, f.containsKey("fileType") ? f.getIntValue("fileType") : Store.isVideo(key) ? 3 : 1,
                        f.containsKey("seq") ? f.getIntValue("seq") : group.size() + 1, f.containsKey("seqType") ? f.getString("seqType") : ""));
            }
            if (group.isEmpty()) throw new Server.ApiError(500, "没有文件");
            return group(group);
        });
        s.on("leafMomentsFile/uploadLiveCover", r -> {
            r.user();
            if (r.files.isEmpty()) throw new Server.ApiError(500, "没有文件");
            return st.saveFile(r.files.get(0).filename, r.files.get(0).bytes);
        });
        s.on("leafMomentsFile/uploadPortrait", r -> {
            JSONObject u = r.user();
            if (r.files.isEmpty()) throw new Server.ApiError(500, "没有文件");
            u.put("portrait", st.saveFile(r.files.get(0).filename, r.files.get(0).bytes));
            return u.getString("portrait");
        });
        // These credentials are random strings made here, not ones issued by Alibaba Cloud STS.
        // The expiration is the current time, whereas a real STS token expires at a later time.
        s.on("leafMomentsFile/getSts", r -> {
            r.user();
            JSONObject v = new JSONObject();
            v.put("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
            v.put("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            v.put("securityToken", UUID.randomUUID().toString());
            v.put("expiration", Store.now());
            return v;
        });
    }

    /**
     * Feed cards for a navigation topic: the moments whose momentsHeat the topic lists (all when it
     * lists none). nextPage is the page served: the feeds add one to it before they ask again. A
     * pull to refresh (upRefreshNum above 0; load-more sends 0) asks for the newest, page 1.
     */
    private Object hot(Server.Req r, boolean videoOnly) {
        JSONObject me = r.viewer();
        JSONArray heats = topic(r.s("topicNum", "hotType")).getJSONArray("heats");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : st.feed(me))
            if ((heats == null || heats.contains(m.getIntValue("momentsHeat"))) && (!videoOnly || m.getIntValue("momentsType") == 3)) list.add(m);
        int page = r.i("upRefreshNum", 0) > 0 ? 1 : r.i("pageNo", r.i("page", 1));
        JSONArray out = new JSONArray();
        for (JSONObject m : Store.page(list, page, r.i("pageSize", 18), "", 0)) out.add(st.hotView(m, me, page));
        return out;
    }

    /** A navigation topic of the seed data by its number, among the tabs and the section topics. */
    private JSONObject topic(String num) {
        List<Object> all = new ArrayList<Object>(st.seed.getJSONArray("omsTopics"));
        for (Map.Entry<String, Object> e : st.seed.getJSONObject("sectionTopics").entrySet()) all.addAll((JSONArray) e.getValue());
        for (Object o : all) if (num.equals(((JSONObject) o).getString("topicNum"))) return (JSONObject) o;
        return new JSONObject();
    }

    private List<JSONObject> wrap(List<JSONObject> moments, JSONObject me) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : moments) {
            JSONObject v = new JSONObject();
            v.put("type", 0);
            v.put("moment", st.momentView(m, me));
            v.put("recommendUser", null);
            out.add(v);
        }
        return out;
    }

    static void pin(List<JSONObject> list, String idKey, long id) {
        for (int i = 0; i < list.size(); i++) if (id > 0 && list.get(i).getLongValue(idKey) == id) list.add(0, list.remove(i));
    }

    private JSONObject comment(Server.Req r) {
        JSONObject c = st.comments.get(r.l("commentId", "leafCommentId"));
        if (c == null) throw new Server.ApiError(210, "评论已被删除");
        return c;
    }

    private JSONObject reply(Server.Req r) {
        JSONObject x = st.replies.get(r.l("commentReplyId"));
        if (x == null) throw new Server.ApiError(210, "回复已被删除");
        return x;
    }

    /** The URL of an object the app put on the OSS stand-in, by its object key. */
    private String stored(String key) {
        if (key.startsWith("http")) return key;
        for (String path : st.files.keySet()) if (path.equals("/" + key) || path.endsWith("/" + key)) return st.base + path;
        throw new Server.ApiError(500, "文件未上传: " + key);
    }

    private static JSONObject file(String url, int type, int seq, String seqType) {
        JSONObject f = new JSONObject();
        f.put("fileUrl", url);
        f.put("fileType", type);
        f.put("seq", seq);
        f.put("seqType", seqType);
        return f;
    }

    private String group(JSONArray files) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        st.fileGroups.put(uuid, files);
        return uuid;
    }
}
