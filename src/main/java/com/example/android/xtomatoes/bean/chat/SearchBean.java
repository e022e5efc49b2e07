/*
 * Plain data holder for one search hit: string user and group ids, name, header image, user type
 * and a follow flag. It is set through setters after the implicit no-argument constructor.
 */
package com.example.android.xtomatoes.bean.chat;

/**
 * A user (or group) found by a search; isSupport: whether I follow them.
 */
public class SearchBean {
    private String userId;
    private String name;
    private String header;
    private int userType;
    private String groupId;
    /**
     * The accessors are isSupport() and setSupport(), so JavaBeans tools see a property named
     * support, not isSupport. The flag is false until set.
     */
    private boolean isSupport;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean isSupport) {
        this.isSupport = isSupport;
    }
}
