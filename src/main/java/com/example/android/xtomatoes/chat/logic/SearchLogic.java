/*
 * Builds search request bodies: each method puts its arguments into a new string-only HashMap and
 * returns CommonUtils.toBody(map, null).
 */
package com.example.android.xtomatoes.chat.logic;

import com.example.android.xtomatoes.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request bodies (JSON) of the search requests, one method per request.
 */
public class SearchLogic {

    /**
     * 搜索用户 (searchType "1") or groups
     */
    public String search(String userId, String keyWord, String searchType) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("keyWord", keyWord);
        // searchType is passed through as given; this method does not check it.
        map.put("searchType", searchType);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 热门搜索
     */
    public String searchHot(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 相关推荐, paged
     */
    public String searchRecommend(String userId, String keyWord, String searchType, int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("keyWord", keyWord);
        map.put("searchType", searchType);
        // page and pageSize arrive as ints and are turned into decimal strings because the map
        // holds only strings; for example, page 2 becomes "2".
        map.put("page", "" + page);
        map.put("pageSize", "" + pageSize);
        return CommonUtils.toBody(map, null);
    }
}
