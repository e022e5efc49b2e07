/*
 * Holds one friend entry as a plain data object: ids, names and portraits, relationship values
 * kept as strings (isFriend, loversType), list state such as isSelected and letterSort, and the
 * owner's userId. It is filled by the 15-argument constructor or by setters after the empty one.
 * Only setUserInfoBean keeps the userInfoBean reference and the userId column together, and the
 * DaoSession arrives separately through __setDaoSession.
 */
package com.example.android.xtomatoes.bean.chat;

import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.greendao.DaoSession;

/**
 * A friend (mutual follow) of the user userId: userName and userPortrait are the friend's; keyed by friendUserId.
 */
public class FriendBean {
    private boolean isSelected;
    private String letterSort;
    /**
     * followerId, followingId, isFriend, loversType and pageSize are all Strings. Numeric or flag
     * values therefore arrive as text, must be compared with equals rather than ==, and must be
     * parsed before any arithmetic.
     */
    private String followerId;
    private String followingId;
    /**
     * friendUserId and userId are boxed Long values and may be null, so unboxing either without a
     * check throws NullPointerException.
     */
    private Long friendUserId;
    private String friendUserName;
    private String friendUserPortrait;
    private String isFriend;
    private String loversType;
    private String pageSize;
    private String userName;
    private String nickName;
    private String userPortrait;
    private int userType;
    private Long userId;
    /**
     * Only setUserInfoBean assigns this field. setUserId changes the column alone, so afterwards
     * this reference may describe a different user than userId.
     */
    private UserInfoBean userInfoBean;
    private transient DaoSession daoSession;

    /**
     * Assigns the 15 columns in declaration order. Many neighbouring parameters are Strings, so
     * swapping two of them, for example followerId and followingId, compiles but puts the values
     * in the wrong fields. userInfoBean and daoSession stay null.
     */
    public FriendBean(boolean isSelected, String letterSort, String followerId, String followingId, Long friendUserId, String friendUserName, String friendUserPortrait, String isFriend, String loversType, String pageSize, String userName, String nickName, String userPortrait, int userType, Long userId) {
        this.isSelected = isSelected;
        this.letterSort = letterSort;
        this.followerId = followerId;
        this.followingId = followingId;
        this.friendUserId = friendUserId;
        this.friendUserName = friendUserName;
        this.friendUserPortrait = friendUserPortrait;
        this.isFriend = isFriend;
        this.loversType = loversType;
        this.pageSize = pageSize;
        this.userName = userName;
        this.nickName = nickName;
        this.userPortrait = userPortrait;
        this.userType = userType;
        this.userId = userId;
    }

    public FriendBean() {
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getLetterSort() {
        return letterSort;
    }

    public void setLetterSort(String letterSort) {
        this.letterSort = letterSort;
    }

    public String getFollowerId() {
        return followerId;
    }

    public void setFollowerId(String followerId) {
        this.followerId = followerId;
    }

    public String getFollowingId() {
        return followingId;
    }

    public void setFollowingId(String followingId) {
        this.followingId = followingId;
    }

    public Long getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(Long friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getFriendUserName() {
        return friendUserName;
    }

    public void setFriendUserName(String friendUserName) {
        this.friendUserName = friendUserName;
    }

    public String getFriendUserPortrait() {
        return friendUserPortrait;
    }

    public void setFriendUserPortrait(String friendUserPortrait) {
        this.friendUserPortrait = friendUserPortrait;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getLoversType() {
        return loversType;
    }

    public void setLoversType(String loversType) {
        this.loversType = loversType;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /** The related row; setting it also sets the userId column. */
    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        // Reads the id at call time. A UserInfoBean whose getId() returns 12 sets userId to 12,
        // and null clears userId to null; later changes to that object's id are not copied.
        userId = userInfoBean == null ? null : userInfoBean.getId();
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Only stores the session; no method of this class reads it.
        this.daoSession = daoSession;
    }
}
