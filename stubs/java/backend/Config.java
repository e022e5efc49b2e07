/*
 * Part of the backend stand-in (see Server): navigation tabs and topics, news, live rooms, and the
 * start-up, activity, version, area and agreement answers, from the seed data and what is stored.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class Config {
    private final Store st;

    Config(Server s) {
        st = s.store;
        // ---- topics and tabs
        s.on("omsTopic/findOmsTopics", r -> sorted(st.seed.getJSONArray("omsTopics"), "topicSort"));
        s.on("base/basesection/listAll", r -> sorted(st.seed.getJSONArray("sections"), "sort"));
        s.on("base/basesectiontopic/getTopicListBySection", r -> {
            JSONArray list = st.seed.getJSONObject("sectionTopics").getJSONArray(r.s("id", "sectionId"));
            return list == null ? new JSONArray() : list;
        });
        s.on("subject/subjecttopicrelation/selectMomentSubjectByTopic", r -> {
            // a section's first page keeps the topic number 0 of the placeholder it starts with: the recommended subjects
            String topic = r.s("topicNum", "topic");
            JSONArray out = new JSONArray();
            for (JSONObject sub : st.subjects.values()) {
                if (!("0".equals(topic) ? sub.getBooleanValue("recommend") : sub.getJSONArray("topics").contains(topic))) continue;
                JSONObject v = new JSONObject();
                v.put("name", sub.get("name"));
                out.add(v);
            }
            return out;
        });
        s.on("subject/momentsubject/queryMomentSubjectByName", r -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject sub : st.subjects.values()) if (sub.getString("name").contains(r.s("name", "subjectName"))) found.add(record(sub));
            JSONObject page = new JSONObject();
            page.put("records", Store.page(found, r.i("page", r.i("current", 1)), r.i("pageSize", r.i("size", 10)), "", 0));
            page.put("total", found.size());
            page.put("size", r.i("pageSize", r.i("size", 10)));
            page.put("current", r.i("page", r.i("current", 1)));
            return page;
        });
        s.on("subject/momentsubject/createMomentSubject", r -> {
            r.user();
            String name = r.s("name", "subjectName");
            if (name.isEmpty() || name.length() > 20) throw new Server.ApiError(500, "话题名称不正确");
            if (st.subjects.containsKey(name)) throw new Server.ApiError(500, "话题已存在");
            st.subjects.put(name, subject(name));
            return record(st.subjects.get(name));
        });
        s.on("subject/subjectcategoryrelation/queryRecommendMomentSubject", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject sub : st.subjects.values()) if (sub.getBooleanValue("recommend")) out.add(record(sub));
            return out;
        });
        s.on("subject/momentsubject/detail", r -> {
            JSONObject sub = st.subjects.get(r.s("name", "subjectName", "topicName"));
            if (sub == null) throw new Server.ApiError(500, "话题不存在");
            JSONObject v = new JSONObject();
            for (String k : new String[]{"name", "description", "background", "showType"}) v.put(k, sub.get(k));
            int n = 0;
            for (JSONObject m : st.feed(null)) if (m.getJSONArray("subjects").contains(sub.getString("name"))) n++;
            v.put("momentQty", n);
            return v;
        });
        s.on("subject/momentsubject/selectMomentSubjectQty", r -> st.seed.getIntValue("maxSubjectsPerPost"));
        s.on("news/listNews", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : st.seed.getJSONArray("news")) {
                JSONObject n = (JSONObject) o;
                if (r.s("topicNum").isEmpty() || !n.containsKey("topicNum") || r.s("topicNum").equals(n.getString("topicNum"))) list.add(n);
            }
            return Store.page(list, r.i("page", r.i("pageNo", 1)), r.i("pageSize", 15), "", 0);
        });

        // ---- live rooms
        s.on("live/liveroomhistory/checkForbidStatus", r -> {
            if (r.user().getBooleanValue("liveForbidden")) throw new Server.ApiError(500, "你的直播权限已被禁用");
            return null;
        });
        s.on("live/liveroomhistory/forbidRoom", r -> {
            r.user();
            JSONObject room = room(r);
            if (r.s("reason").isEmpty()) throw new Server.ApiError(500, "请填写原因");
            room.put("live", false);
            st.user(room.getLongValue("userId")).put("liveForbidden", true);
            report(r, room);
            return null;
        });
        s.on("live/liveroomhistory/reportLiveRoom", r -> {
            r.user();
            if (r.s("message").isEmpty()) throw new Server.ApiError(500, "请填写举报内容");
            report(r, room(r));
            return null;
        });
        s.on("live/liveroomhistory/view", r -> {
            List<JSONObject> live = new ArrayList<>();
            for (JSONObject room : st.rooms.values()) if (room.getBooleanValue("live")) live.add(roomView(room, r.viewer()));
            return Store.page(live, 1, r.i("pageSize", 10), "liveId", r.l("liveId"));
        });
        s.on("live/liveroomhistory/viewLiveById", r -> roomView(room(r), r.viewer()));
        s.on("live/liveroomhistory/viewLiveByNo", r -> roomView(room(r), r.viewer()));

        // ---- start-up, activities, version, pages; areas
        s.on("omsLoad/queryNewOmsLoad", r -> st.seed.get("load"));
        s.on("activity/getActiveIcon", r -> st.seed.get("activeIcon"));
        s.on("activity/judgeEjectActivity", r -> st.seed.get("ejectActivity"));
        s.on("moments/getActive", r -> st.seed.get("active"));
        s.on("activity/statisticsActiveData", r -> {
            String id = r.s("activeId", "id");
            if (id.isEmpty()) throw new Server.ApiError(500, "活动不存在");
            st.clicks.put(id, st.clicks.containsKey(id) ? st.clicks.get(id) + 1 : 1);
            return st.clicks.get(id);
        });
        s.on("imVersion/checkUpdate", r -> {
            JSONObject latest = st.seed.getJSONObject("version");
            String version = r.s("version", "versionName", "versionCode");
            if (version.isEmpty() || compare(version, latest.getString("forceVersionCode")) >= 0) return null;
            JSONObject v = new JSONObject(latest);
            v.put("version", 0);
            // below the oldest version still served the update is forced
            v.put("updateInstall", latest.getBooleanValue("updateInstall") || compare(version, latest.getString("minVersion")) < 0);
            return v;
        });
        s.on("imArea/searchImAreaVos", r -> st.seed.getJSONArray("areas"));
        s.on("agreement/getServiceAgree", r -> page("service"));
        s.on("agreement/getPrivacyAgree", r -> page("privacy"));
    }

    /** A new topic (subject) made by a user or a post. */
    static JSONObject subject(String name) {
        JSONObject sub = new JSONObject();
        sub.put("name", name);
        sub.put("description", "");
        sub.put("background", "");
        sub.put("showType", 0);
        sub.put("recommend", false);
        sub.put("topics", new JSONArray());
        return sub;
    }

    private static JSONObject record(JSONObject sub) {
        JSONObject v = new JSONObject();
        v.put("name", sub.get("name"));
        v.put("isAdded", 0);
        return v;
    }

    private static JSONArray sorted(JSONArray list, String key) {
        JSONArray out = new JSONArray(new ArrayList<>(list));
        out.sort((a, b) -> ((JSONObject) a).getIntValue(key) - ((JSONObject) b).getIntValue(key));
        return out;
    }

    private JSONObject room(Server.Req r) {
        for (JSONObject room : st.rooms.values())
            if (room.getLongValue("liveId") == r.l("liveId") || room.getString("roomNo").equals(r.s("roomNo"))) return room;
        throw new Server.ApiError(500, "直播间不存在");
    }

    private JSONObject roomView(JSONObject room, JSONObject viewer) {
        JSONObject u = st.user(room.getLongValue("userId")), v = new JSONObject(room);
        v.put("userName", u.get("userName"));
        v.put("portrait", u.get("portrait"));
        v.put("isFollow", viewer != null && st.follows(viewer.getLongValue("id"), u.getLongValue("id")));
        return v;
    }

    private void report(Server.Req r, JSONObject room) {
        JSONObject report = new JSONObject(r.body);
        report.put("liveId", room.get("liveId"));
        report.put("fromUserId", r.me());
        report.put("time", Store.now());
        st.reports.add(report);
    }

    private Server.Raw page(String name) {
        return new Server.Raw("text/html;charset=UTF-8", st.seed.getJSONObject("pages").getString(name).getBytes(StandardCharsets.UTF_8));
    }

    /** Compares dotted version numbers. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0, q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }
}
