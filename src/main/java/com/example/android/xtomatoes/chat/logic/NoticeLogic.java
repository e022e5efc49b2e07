package com.example.android.xtomatoes.chat.logic;

import com.example.android.xtomatoes.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request bodies (JSON) of the notice and version requests, one method per request.
 */
public class NoticeLogic {

    /**
     * 版本检查; type 0 is Android
     */
    public static String checkUpDate(String versionName, int type) {
        // This builder is static, unlike the others here, so it needs no NoticeLogic instance.
        // type goes as a string, e.g. 0 becomes "0".
        Map<String, String> map = new HashMap<>();
        map.put("version", versionName);
        map.put("type", "" + type);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 通知列表 of one category (content)
     */
    public String selectNoticeList(String userId, String pageSize, String page, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageSize", pageSize);
        map.put("page", page);
        map.put("content", content);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 接受情侣邀请 of friendUserId
     */
    public String updateLovers(String userId, String friendUserId, String isLovers) {
        // isLovers is sent as given; ChatNoticeActivity passes "2" when accepting.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("friendUserId", friendUserId);
        map.put("isLovers", isLovers);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 通知已读: the notice, or all of the category when noticeId is empty
     */
    public String updateNoticeStatus(String userId, String noticeId, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("noticeId", noticeId);
        map.put("content", content);
        // type is always "2" in this body. ChatNoticeActivity passes "" as noticeId for read-all.
        map.put("type", "2");
        return CommonUtils.toBody(map, null);
    }
}
