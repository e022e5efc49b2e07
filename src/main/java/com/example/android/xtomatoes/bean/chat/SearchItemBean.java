/*
 * Plain data holder for one suggested user: string id, name, header image, user type and a follow
 * flag, all filled through setters.
 */
package com.example.android.xtomatoes.bean.chat;

/**
 * A user in the search suggestions (id is the user id); isFollow: whether I follow them.
 */
public class SearchItemBean {
    private String id;
    private String name;
    private String header;
    private int userType;
    /**
     * isFollow() and setFollow() expose this as a JavaBeans property named follow. It reads false
     * until set.
     */
    private boolean isFollow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }
}
