/*
 * Carries only the display data of a message sender: name, portrait and userType, with no id; it
 * has plain getters and setters.
 */
package com.example.android.xtomatoes.bean.user;

/**
 * The sender of an IM message, sent along in the message extra.
 */
public class MsUserBean {
    private String userName;
    private String portrait;
    /**
     * This is a primitive, so a sender sent without a type reads as 0.
     */
    private int userType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
