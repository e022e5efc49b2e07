/*
 * Builds the request body for each user, profile and topic call. Each method fills a new HashMap
 * with its arguments under the server's key names and hands it to CommonUtils.toBody with null as
 * the second argument. The methods share no state and can be called in any order, so one instance
 * can serve many requests. Numbers are turned into decimal text before they go in, since the map
 * holds only strings. A null argument is put into the map as null under its key.
 */
package com.example.android.xtomatoes.chat.logic;

import com.example.android.xtomatoes.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request bodies (JSON) of the user, profile and topic requests, one method per request.
 */
public class UserLogic {

    /**
     * 话题 by name: create it, or read its detail
     */
    public String createSubjectByName(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 用户的动态, after aloneMomentsId (0 on the first page)
     */
    public String getAloneMoments(String userId, long aloneMomentsId, String pageSize, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // Concatenation turns the long into its decimal text, so a first-page id of 0 is sent as
        // "0" and the key is always present.
        map.put("aloneMomentsId", "" + aloneMomentsId);
        map.put("pageSize", pageSize);
        map.put("page", "" + page);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 省市列表
     */
    public String getArea(String areaCode) {
        Map<String, String> map = new HashMap<>();
        map.put("areaCode", areaCode);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 签到日历; the same body checks in
     */
    public String getClockList(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 用户的动态, for guests
     */
    public String getMomentsByUserId(String userId, String pageSize, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageSize", pageSize);
        map.put("page", "" + page);
        return CommonUtils.toBody(map, null);
    }

    /**
     * AB号 still free?
     */
    public String judgeAccount(String account) {
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 用户资料: of friendUserId, or of userId when it is empty
     */
    public String modifyImUser(String userId, String friendUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // friendUserId is put even when it is empty, so the server always receives both keys.
        map.put("friendUserId", friendUserId);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 用户资料, for guests
     */
    public String queryImUserById(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 搜索话题, paged
     */
    public String queryMomentSubjectByName(String name, int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("page", "" + page);
        // Here the page size arrives as an int and is converted like page, while getAloneMoments
        // and getMomentsByUserId take it already as a string.
        map.put("pageSize", "" + pageSize);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 新的融云token
     */
    public String refreshRongYunToken(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 发送情侣邀请 to friendUserId
     */
    public String sendLovers(String userId, String friendUserId, String isLovers) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("friendUserId", friendUserId);
        // isLovers is passed through as text, and this class does not check its value.
        map.put("isLovers", isLovers);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 修改资料; account is the old AB number, ab the new one, "" leaves a field as it is
     */
    public String updateUserInfo(String account, String address, String birthday, String emotion, String ab, String portrait, String sex, String userId, String nickName, String background) {
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("address", address);
        map.put("birthday", birthday);
        // The server keys differ from the parameter names: emotion is sent as loversType and
        // nickName as userName. Renaming a parameter must leave these keys unchanged.
        map.put("loversType", emotion);
        map.put("ab", ab);
        map.put("portrait", portrait);
        map.put("sex", sex);
        map.put("userId", userId);
        map.put("userName", nickName);
        map.put("background", background);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 实名认证
     */
    public String updateVerified(String realName, String idCard, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("realName", realName);
        map.put("idCard", idCard);
        map.put("userId", userId);
        return CommonUtils.toBody(map, null);
    }
}
