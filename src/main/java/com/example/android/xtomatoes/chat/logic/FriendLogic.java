/*
 * Builds request bodies: each method puts its string arguments into a new HashMap under fixed keys
 * and returns CommonUtils.toBody(map, null). addFollower and cancelFollower produce identical
 * bodies, so which action runs depends only on the endpoint the caller posts to.
 */
package com.example.android.xtomatoes.chat.logic;

import com.example.android.xtomatoes.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request bodies (JSON) of the follow and friend requests, one method per request.
 */
public class FriendLogic {

    /**
     * 关注用户
     */
    public String addFollower(String userId, String followUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("followUserId", followUserId);
        // userId is the acting user and followUserId is the user being followed or unfollowed, as
        // FansActivity.care passes them.
        return CommonUtils.toBody(map, null);
    }

    /**
     * 取消关注
     */
    public String cancelFollower(String userId, String followUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("followUserId", followUserId);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 我关注的人, paged
     */
    public String findAllUserFollower(String userId, String page, String pageSize, String keyword) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // FansActivity sends page and pageSize as decimal strings and an empty keyword.
        map.put("keyword", keyword);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 所有好友 (mutual follows)
     */
    public String findAllUserFriend(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        return CommonUtils.toBody(map, null);
    }
}
