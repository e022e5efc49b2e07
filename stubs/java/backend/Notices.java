/*
 * Part of the backend stand-in (see Server): IM groups and the notices that likes, comments,
 * replies, follows and couple invitations leave.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class Notices {
    private final Store st;

    Notices(Server s) {
        st = s.store;
        // ---- groups
        s.on("imGroup/addGroup", r -> {
            JSONObject me = r.user();
            if (r.s("name", "groupName").isEmpty()) throw new Server.ApiError(500, "请输入群名称");
            JSONObject g = new JSONObject();
            long id = 20000000 + st.id("group");
            g.put("groupId", id);
            g.put("name", r.s("name", "groupName"));
            for (String k : new String[]{"icon", "intro", "notice"}) g.put(k, r.s(k));
            g.put("adminId", me.get("id"));
            g.put("userId", me.get("id"));
            g.put("members", new JSONArray());
            st.groups.put(id, g);
            addMembers(g, r.body.get("userIds"));
            addMembers(g, me.get("id"));
            return g;
        });
        s.on("imGroup/selectGroupList", r -> {
            long me = r.me();
            JSONArray out = new JSONArray();
            for (JSONObject g : st.groups.values()) {
                if (!g.getJSONArray("members").contains(me)) continue;
                JSONObject v = new JSONObject();
                for (String k : new String[]{"groupId", "name", "icon", "intro", "notice", "adminId", "userId"}) v.put(k, g.get(k));
                out.add(v);
            }
            return out;
        });
        s.on("imGroup/updateGroup", r -> {
            r.user();
            JSONObject g = group(r);
            if (r.s("name", "groupName").isEmpty()) throw new Server.ApiError(500, "请输入群名称");
            g.put("name", r.s("name", "groupName"));
            return null;
        });
        s.on("imGroupUser/addGroupUser", r -> {
            r.user();
            addMembers(group(r), r.body.get("userIds"));
            return null;
        });
        s.on("imGroupUser/selectGroupUser", r -> {
            JSONObject g = group(r);
            JSONArray out = new JSONArray();
            for (Object id : g.getJSONArray("members")) {
                JSONObject u = st.user((Long) id), v = new JSONObject();
                v.put("groupId", g.get("groupId"));
                v.put("userId", id);
                v.put("userName", u.get("userName"));
                v.put("portrait", u.get("portrait"));
                v.put("groupUserNick", u.get("userName"));
                out.add(v);
            }
            return out;
        });

        // ---- notices
        s.on("imUserNotice/getNoticeNum", r -> {
            long me = r.me();
            int n = 0;
            for (JSONObject x : st.notices.values()) if (x.getLongValue("toUserId") == me && "1".equals(x.getString("status"))) n++;
            return n;
        });
        Server.Handler list = r -> Store.page(mine(r, r.s("content").isEmpty() ? "8" : r.s("content")), r.i("page", 1), r.i("pageSize", 10), "", 0);
        s.on("imUserNotice/selectNoticeList", list);
        s.on("imUserNotice/selectNoticeListNew", list);
        s.on("imUserNotice/updateNoticeStatusNew", r -> {
            long id = r.l("noticeId");
            for (JSONObject x : id > 0 ? Collections.singletonList(notice(r)) : mine(r, r.s("content"))) x.put("status", "0");
            return null;
        });
        s.on("imUserNotice/emptyNoticeStatusNew", r -> {
            for (JSONObject x : mine(r, r.s("content"))) st.notices.remove(x.getLong("noticeId"));
            return null;
        });
        s.on("imUserNotice/unreadNoticeInfo", r -> {
            JSONObject me = r.user();
            long momentId = r.l("momentId", "momentsId");
            if (r.l("noticeId") > 0) {
                JSONObject n = notice(r);
                n.put("status", "0");
                if (momentId == 0) momentId = n.getLongValue("momentId");
            }
            JSONObject v = new JSONObject();
            v.put("type", 0);
            v.put("moment", st.momentView(st.moment(momentId, 307), me));
            return v;
        });
        s.on("imUserNotice/queryCommentListByNoticeId", r -> {
            JSONObject me = r.user();
            JSONObject n = notice(r);
            JSONArray out = new JSONArray();
            out.add(thread(n, me));
            return out;
        });
        s.on("imUserNotice/unreadComment", r -> {
            JSONObject me = r.user();
            JSONObject n = notice(r);
            n.put("status", "0");
            return comments(r, n.getLongValue("momentId"), n.getLongValue("commentId"), me);
        });
        s.on("imUserNotice/unreadCommentInfo", r -> {
            JSONObject me = r.user();
            if (r.l("noticeId") == 0) return comments(r, r.l("momentsId", "momentId"), r.l("commentId"), me);
            JSONObject n = notice(r);
            n.put("status", "0");
            JSONObject v = new JSONObject();
            if (n.getIntValue("category") == 5 || n.getLongValue("commentReplyId") > 0) v.put("moment", thread(n, me));
            else v.put("moment", comments(r, n.getLongValue("momentId"), n.getLongValue("commentId"), me));
            return v;
        });
    }

    private void addMembers(JSONObject g, Object ids) {
        JSONArray members = g.getJSONArray("members");
        JSONArray list = ids instanceof JSONArray || ids instanceof String ? Server.array(ids) : new JSONArray();
        if (ids instanceof Number) list.add(ids);
        if (ids instanceof String && list.isEmpty()) for (String id : ((String) ids).split(",")) if (!id.trim().isEmpty()) list.add(id.trim());
        for (Object o : list) {
            long id = Long.parseLong(String.valueOf(o).trim());
            st.user(id);
            if (!members.contains(id)) members.add(id);
        }
    }

    private JSONObject group(Server.Req r) {
        JSONObject g = st.groups.get(r.l("groupId", "id"));
        if (g == null) throw new Server.ApiError(500, "群组不存在");
        return g;
    }

    private JSONObject notice(Server.Req r) {
        JSONObject n = st.notices.get(r.l("noticeId"));
        if (n == null || n.getLongValue("toUserId") != r.me()) throw new Server.ApiError(500, "通知不存在");
        return n;
    }

    /** The caller's notices of one category, newest first. */
    private List<JSONObject> mine(Server.Req r, String category) {
        long me = r.me();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : st.notices.values())
            if (x.getLongValue("toUserId") == me && (category.isEmpty() || category.equals(x.getString("category")))) out.add(x);
        Collections.reverse(out);
        return out;
    }

    /** The comment a notice is about, with its replies, the reply of the notice first. 210 when gone. */
    private JSONObject thread(JSONObject n, JSONObject me) {
        st.moment(n.getLongValue("momentId"), 210);
        JSONObject c = st.comments.get(n.getLong("commentId"));
        if (c == null) throw new Server.ApiError(210, "评论已被删除");
        JSONObject v = st.commentView(c, me, false);
        List<JSONObject> replies = st.repliesOf(c.getLongValue("commentId"));
        Moments.pin(replies, "commentReplyId", n.getLongValue("commentReplyId"));
        JSONArray list = new JSONArray();
        for (JSONObject x : replies) list.add(st.replyView(x, me));
        v.put("commentReplyVoList", list);
        return v;
    }

    /** A page of a moment's comments, one of them pinned first. */
    private JSONArray comments(Server.Req r, long momentId, long pinned, JSONObject me) {
        List<JSONObject> list = st.commentsOf(st.moment(momentId, 210).getLongValue("aloneMomentsId"));
        if (r.i("page", 1) <= 1) Moments.pin(list, "commentId", pinned);
        JSONArray out = new JSONArray();
        for (JSONObject c : Store.page(list, r.i("page", 1), r.i("pageSize", 10), "", 0)) out.add(st.commentView(c, me, true));
        return out;
    }
}
