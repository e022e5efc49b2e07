/*
 * Keeps one process-wide instance, reachable through getInstance or getApplication, that holds the
 * login fields and two playback flags. Name, avatar and type come from the profile through
 * setUserInfoBean, while id and token are set separately. Login state is judged only by whether
 * the token is non-empty. The playback flags live in memory only, so they return to their defaults
 * in a new process.
 */
package com.example.android.xtomatoes;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.android.xtomatoes.bean.user.UserInfoBean;

/**
 * The logged-in session in memory. setData stores a login in memory and in the "isChat"
 * preferences (id, loginToken and the IM tokens, the keys the rest of the app reads back),
 * setDataByShare reloads it from there after a restart, setDataNull clears both on logout.
 */
public class ApplicationData {
    private static final String PREFS = "isChat";
    /**
     * Created eagerly when the class loads, so both getters always return the same non-null
     * object.
     */
    private static final ApplicationData INSTANCE = new ApplicationData();

    private String userId;
    private String token;
    private String userName;
    private String portrait;
    private int userType;
    /**
     * Not restored by setDataByShare, so it stays null after a restart until setUserInfoBean is
     * called again.
     */
    private UserInfoBean userInfoBean;
    private boolean videoPlay4G;
    // Feed videos start muted.
    private boolean volumeMute = true;

    private ApplicationData() {
    }

    public static ApplicationData getInstance() {
        return INSTANCE;
    }

    public static ApplicationData getApplication() {
        return INSTANCE;
    }

    public void setData(Context context, UserInfoBean bean) {
        // Called first so that the userName, portrait and userType written below are the new
        // profile's values. bean must not be null, because bean.getId is called right after.
        setUserInfoBean(bean);
        // Concatenating with "" turns the id into text, for example 42 into "42"; isMySelf
        // compares against this string.
        userId = bean.getId() + "";
        token = bean.getToken();
        // apply writes to disk in the background, while the fields above are already set in
        // memory; the two IM tokens are stored here only.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("id", userId)
                .putString("loginToken", token)
                .putString("userName", userName)
                .putString("portrait", portrait)
                .putInt("userType", userType)
                .putString("rongyunToken", bean.getRongyunToken())
                .putString("anonymityRongyunToken", bean.getAnonymityRongyunToken())
                .apply();
    }

    public void setDataByShare(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing key gives null, and userType gives 0, so after a logout or a fresh install
        // isUserLogin is false.
        userId = sp.getString("id", null);
        token = sp.getString("loginToken", null);
        userName = sp.getString("userName", null);
        portrait = sp.getString("portrait", null);
        userType = sp.getInt("userType", 0);
    }

    /**
     * Clears userInfoBean as well, but leaves videoPlay4G and volumeMute as they were.
     */
    public void setDataNull(Context context) {
        userId = null;
        token = null;
        userName = null;
        portrait = null;
        userType = 0;
        userInfoBean = null;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .remove("id").remove("loginToken").remove("userName").remove("portrait").remove("userType")
                .remove("rongyunToken").remove("anonymityRongyunToken")
                .apply();
    }

    public boolean isUserLogin() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one means logged out.
        return !TextUtils.isEmpty(token);
    }

    public boolean isMySelf(String id) {
        // A null id never matches, even when no one is logged in and userId is null.
        return id != null && id.equals(userId);
    }

    public String getUserId() {
        return userId;
    }

    /**
     * This setter and setToken change memory only; the preferences keep the values from the last
     * setData.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getUserType() {
        return userType;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    /**
     * The name, avatar and type shown for the user follow the newest profile.
     */
    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        if (userInfoBean != null) {
            userName = userInfoBean.getUserName();
            portrait = userInfoBean.getPortrait();
            userType = userInfoBean.getUserType();
        }
    }

    public boolean isVideoPlay4G() {
        return videoPlay4G;
    }

    public void setVideoPlay4G(boolean videoPlay4G) {
        this.videoPlay4G = videoPlay4G;
    }

    public boolean isVolumeMute() {
        return volumeMute;
    }

    public void setVolumeMute(boolean volumeMute) {
        this.volumeMute = volumeMute;
    }
}
