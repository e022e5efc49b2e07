/*
 * Plain data holder for one followed user: id, name, portrait, user type and a String follow
 * status. It is set through the five-argument constructor or through setters after the empty one.
 */
package com.example.android.xtomatoes.bean.chat;

/**
 * A user I follow; status "1" while followed, "0" once unfollowed.
 */
public class FollowBean {
    /**
     * A boxed Long, so it holds null when the constructor or setter is given null.
     */
    private Long friendUserId;
    private String userName;
    private String userPortrait;
    private int userType;
    /**
     * Compare with "1".equals(status) or "0".equals(status). A null status equals neither, so
     * checking for one value is not the same as checking against the other.
     */
    private String status;

    public FollowBean(Long friendUserId, String userName, String userPortrait, int userType, String status) {
        this.friendUserId = friendUserId;
        this.userName = userName;
        this.userPortrait = userPortrait;
        this.userType = userType;
        this.status = status;
    }

    public FollowBean() {
    }

    public Long getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(Long friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
