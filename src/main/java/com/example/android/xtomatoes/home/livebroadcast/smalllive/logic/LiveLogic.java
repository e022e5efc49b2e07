/*
 * Builds the request bodies for the live-room API calls. Each public method puts its arguments
 * into a fresh HashMap under fixed keys, passes the map to CommonUtils.toBody with a null second
 * argument, and returns the resulting string. The class holds no state, so a new instance can be
 * created for each call, as AudienceActivity does. Only getLiveRoomList leaves keys out, dropping
 * liveId and visitorId when they are null or empty; every other builder puts its values as given,
 * including null.
 */
package com.example.android.xtomatoes.home.livebroadcast.smalllive.logic;

import android.text.TextUtils;

import com.example.android.xtomatoes.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class LiveLogic {

    /**
     * 开启视频直播间
     *
     * @param liveCover 直播间封面
     * @param liveTitle 直播间标题
     * @param address   直播间地址
     */
    public String createLiveRoom(String liveCover,
                                 String liveTitle,
                                 String address) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("liveCover", liveCover);
        paramMap.put("liveTitle", liveTitle);
        paramMap.put("address", address);
        // Every builder here passes null as the second argument, and callers such as
        // AudienceActivity hand the returned string to the post request as its body.
        return CommonUtils.toBody(paramMap, null);
    }

    /**
     * 主播进入直播间
     *
     * @param roomNo 直播间编号
     */
    public String anchorEntryLiveRoom(String roomNo) {
        // The room-number bodies built here and by exitLiveRoom, getPushers, countOnlineNum,
        // heartBeat, supportLiveRoom and viewLiveRoomByNO are identical; only the endpoint the
        // caller posts to tells them apart.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomNo", roomNo);
        return CommonUtils.toBody(paramMap, null);
    }

    /**
     * 主播退出直播间
     *
     * @param roomNo 直播间编号
     */
    public String exitLiveRoom(String roomNo) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomNo", roomNo);
        return CommonUtils.toBody(paramMap, null);
    }

    /**
     * 观看者进入直播间
     *
     * @param roomNo    直播间编号
     * @param visitorId 访客id或用户唯一标识
     */
    public String audienceEntryLiveRoom(String roomNo, String visitorId) {
        Map<String, String> paramMap = new HashMap<>();
        // visitorId is put even when it is empty, unlike in getLiveRoomList, which drops an empty
        // one.
        paramMap.put("roomNo", roomNo);
        paramMap.put("visitorId", visitorId);
        return CommonUtils.toBody(paramMap, null);
    }

    /**
     * 获取直播间列表，liveId 和 visitorId 为空时不传
     *
     * @param liveId    分页用的数据(选填)
     * @param pageSize  每页条数
     * @param visitorId 访客id或用户唯一标识(选填)
     */
    public String getLiveRoomList(String liveId, String pageSize, String visitorId) {
        Map<String, String> paramMap = new HashMap<>();
        // Worked case: getLiveRoomList("", "20", null) puts only pageSize "20", while
        // getLiveRoomList("88", "20", "v1") puts all three keys.
        if (!TextUtils.isEmpty(liveId))
            paramMap.put("liveId", liveId);
        // pageSize is put unconditionally, so it is sent even when empty or null, unlike the two
        // optional keys.
        paramMap.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(visitorId))
            paramMap.put("visitorId", visitorId);
        return CommonUtils.toBody(paramMap, null);
    }

    /**
     * 获取当前直播间内的人数及id
     *
     * @param roomNo 直播间编号
     */
    public String getPushers(String roomNo) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomNo", roomNo);
        return CommonUtils.toBody(paramMap, null);
    }

    /**
     * 获取直播间总人数及当前直播间人数
     *
     * @param roomNo 直播间编号
     */
    public String countOnlineNum(String roomNo) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomNo", roomNo);
        return CommonUtils.toBody(paramMap, null);
    }

    /**
     * 直播间心跳
     *
     * @param roomNo 直播间编号
     */
    public String heartBeat(String roomNo) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomNo", roomNo);
        return CommonUtils.toBody(paramMap, null);
    }

    /**
     * 点赞直播间
     *
     * @param roomNo 直播间编号
     */
    public String supportLiveRoom(String roomNo) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomNo", roomNo);
        return CommonUtils.toBody(paramMap, null);
    }

    /**
     * 根据直播间编号获取直播间详细信息
     *
     * @param roomNo 直播间编号
     */
    public String viewLiveRoomByNO(String roomNo) {
        Map<String, String> paramMap = new HashMap<>();
        // AudienceActivity.getRoomPlay posts this body to fetch the room details when it has only
        // a room number.
        paramMap.put("roomNo", roomNo);
        return CommonUtils.toBody(paramMap, null);
    }

    /**
     * 根据直播间id获取直播间详细信息
     *
     * @param liveId 直播间id
     */
    public String viewLiveRoomByID(String liveId) {
        Map<String, String> paramMap = new HashMap<>();
        // Uses the key liveId rather than roomNo; AudienceActivity.getRoomPlayId posts this body
        // when no room number is available.
        paramMap.put("liveId", liveId);
        return CommonUtils.toBody(paramMap, null);
    }

    /**
     * 直播间内关注主播
     *
     * @param userId       用户id
     * @param followUserId 被关注的用户id
     */
    public String addFollower(String userId, String followUserId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("followUserId", followUserId);
        return CommonUtils.toBody(paramMap, null);
    }

    /**
     * 直播间内举报主播
     *
     * @param roomNo 直播间编号
     * @param imgUrl 图片地址
     * @param reason 原因
     */
    public String onProhibition(String roomNo,String imgUrl,String reason) {
        Map<String, String> paramMap = new HashMap<>();
        // This report body carries imgUrl and reason, while onReport below sends liveCover and
        // message under the same roomNo key.
        paramMap.put("roomNo", roomNo);
        paramMap.put("imgUrl", imgUrl);
        paramMap.put("reason", reason);
        return CommonUtils.toBody(paramMap, null);
    }

    /**
     * 举报主播
     *
     * @param roomNo    直播间编号
     * @param liveCover 直播间封面
     * @param message   举报内容
     */
    public String onReport(String roomNo,String liveCover,String message) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomNo", roomNo);
        paramMap.put("liveCover", liveCover);
        paramMap.put("message", message);
        return CommonUtils.toBody(paramMap, null);
    }
    /**
     * 获取ImSig
     *
     * @param userId 用户id
     */
    public String getUserSig(String userId) {
        Map<String, String> paramMap = new HashMap<>();
        // Unlike the other builders, this body is keyed by user rather than by room.
        paramMap.put("userId", userId);
        return CommonUtils.toBody(paramMap, null);
    }
}
