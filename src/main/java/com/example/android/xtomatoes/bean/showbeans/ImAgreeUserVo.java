/*
 * Holds one liking user's id, name, portrait and type as a Serializable value, so it can travel in
 * an Intent or Bundle extra; it has plain getters and setters with no checks.
 */
package com.example.android.xtomatoes.bean.showbeans;

import java.io.Serializable;

/**
 * A user who liked a moment.
 */
public class ImAgreeUserVo implements Serializable {
    /**
     * This is a primitive, so an unset id reads as 0, not null.
     */
    private long id;
    private String userName;
    private String portrait;
    private int userType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
