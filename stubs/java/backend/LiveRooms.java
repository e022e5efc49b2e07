/*
 * Part of the backend stand-in (see Server): the live-room calls that the app's MLVBLiveRoomImpl
 * makes (the bodies of LiveLogic): the IM signature, opening, heartbeat and closing of a room
 * by its anchor, viewers coming and going, the viewer count and likes. A room is live from its
 * anchor's login until the anchor closes it (or it is banned, Config). watchCount counts its likes
 * (the "heart count" of the screens), memberCount the viewers who came in.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class LiveRooms {
    /** Likes that one user may give one room; more are refused with 400. */
    static final int PRAISE_LIMIT = 100;

    private final Store st;
    /** Who is in each room now (user ids, or visitor ids), by liveId. */
    private final Map<Long, Set<String>> viewers = new HashMap<>();
    private final Map<String, Integer> praises = new HashMap<>();
    private final Map<String, String> sigs = new HashMap<>();

    LiveRooms(Server s) {
        st = s.store;
        s.on("live/liveroomhistory/getUserSig", r -> {
            String user = r.s("userId");
            if (user.isEmpty()) throw new Server.ApiError(500, "缺少用户");
            if (!sigs.containsKey(user)) sigs.put(user, UUID.randomUUID().toString().replace("-", ""));
            return sigs.get(user);
        });
        s.on("live/liveroomhistory/create", r -> {
            JSONObject me = r.user();
            if (me.getBooleanValue("liveForbidden")) throw new Server.ApiError(500, "你的直播权限已被禁用");
            if (r.s("liveTitle").isEmpty()) throw new Server.ApiError(500, "请输入直播标题");
            long id = st.id("room");
            JSONObject room = new JSONObject(true);
            room.put("liveId", id);
            room.put("roomNo", "R" + (1000 + id));
            room.put("userId", me.getLongValue("id"));
            room.put("liveTitle", r.s("liveTitle"));
            room.put("liveCover", r.s("liveCover"));
            room.put("address", r.s("address"));
            room.put("pushUrl", st.base + "/live/" + room.getString("roomNo"));
            room.put("pullUrl", st.base + "/live/" + room.getString("roomNo"));
            room.put("watchCount", 0);
            room.put("memberCount", 0);
            room.put("timeStamp", System.currentTimeMillis());
            room.put("live", false);
            st.rooms.put(id, room);
            JSONObject v = new JSONObject(room);
            v.put("userName", me.get("userName"));
            v.put("portrait", me.get("portrait"));
            return v;
        });
        s.on("live/liveroomhistory/anchorLoginLiveRoom", r -> {
            own(r).put("live", true);
            return null;
        });
        s.on("live/liveroomhistory/heartBeat", r -> {
            if (!own(r).getBooleanValue("live")) throw new Server.ApiError(10010, "直播已结束");
            return null;
        });
        s.on("live/liveroomhistory/closeLive", r -> {
            JSONObject room = own(r);
            room.put("live", false);
            in(room).clear();
            return null;
        });
        s.on("live/liveroomhistory/loginLiveRoom", r -> {
            JSONObject room = room(r);
            String viewer = r.s("visitorId");
            if (!room.getBooleanValue("live")) throw new Server.ApiError(10010, "直播已结束");
            if (viewer.isEmpty()) throw new Server.ApiError(500, "缺少观众");
            if (in(room).add(viewer)) room.put("memberCount", room.getLongValue("memberCount") + 1);
            return null;
        });
        s.on("live/liveroomhistory/logoutLiveRoom", r -> {
            in(room(r)).remove(r.s("visitorId"));
            return null;
        });
        s.on("live/liveroomhistory/onlineQty", r -> in(room(r)).size());
        s.on("live/liveroomhistory/praise", r -> {
            long me = r.me();
            JSONObject room = room(r);
            String key = room.getLongValue("liveId") + ":" + me;
            int given = praises.containsKey(key) ? praises.get(key) : 0;
            if (given >= PRAISE_LIMIT) throw new Server.ApiError(400, "点赞次数已用完");
            praises.put(key, given + 1);
            room.put("watchCount", room.getLongValue("watchCount") + 1);
            return null;
        });
    }

    private JSONObject room(Server.Req r) {
        for (JSONObject room : st.rooms.values()) if (room.getString("roomNo").equals(r.s("roomNo"))) return room;
        throw new Server.ApiError(500, "直播间不存在");
    }

    /** The caller's own room. */
    private JSONObject own(Server.Req r) {
        long me = r.me();
        JSONObject room = room(r);
        if (room.getLongValue("userId") != me) throw new Server.ApiError(500, "不是你的直播间");
        return room;
    }

    private Set<String> in(JSONObject room) {
        long id = room.getLongValue("liveId");
        if (!viewers.containsKey(id)) viewers.put(id, new LinkedHashSet<String>());
        return viewers.get(id);
    }
}
