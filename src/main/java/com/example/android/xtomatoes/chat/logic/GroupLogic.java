/*
 * Builds request bodies for group calls: each method fills a new HashMap under fixed keys and
 * returns CommonUtils.toBody(map, null). No field is checked for null or empty, so whatever the
 * caller passes goes into the body.
 */
package com.example.android.xtomatoes.chat.logic;

import com.example.android.xtomatoes.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request bodies (JSON) of the IM group requests, one method per request.
 */
public class GroupLogic {

    /**
     * 创建群组 with its members (userIds includes the creator)
     */
    public String addGroup(String adminId, String icon, String intro, String name, String notice, String userId, List<String> userIds) {
        // The map takes Object values so that userIds can go in as a list alongside the string
        // fields.
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", adminId);
        map.put("icon", icon);
        map.put("intro", intro);
        map.put("name", name);
        map.put("notice", notice);
        map.put("userId", userId);
        map.put("userIds", userIds);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 添加群成员
     */
    public String addGroupUser(String groupId, String groupName, List<String> userIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("groupName", groupName);
        // This is the same list value as in addGroup, here paired with the group's id and name.
        map.put("userIds", userIds);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 群成员列表
     */
    public String selectGroupUser(String groupId) {
        Map<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        return CommonUtils.toBody(map, null);
    }
}
