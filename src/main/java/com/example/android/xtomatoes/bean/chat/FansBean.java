/*
 * Plain data holder for one follower entry: id, name, header image reference, user type and a
 * follow-back status string. It is filled by the five-argument constructor or by setters after the
 * empty one.
 */
package com.example.android.xtomatoes.bean.chat;

/**
 * A fan (a user who follows me); status "1" means I follow back.
 */
public class FansBean {
    private Long followUserId;
    private String name;
    private String header;
    private int userType;
    /**
     * status is a String, not a number, so compare it with "1".equals(status). That call returns
     * false rather than throwing when status is null, and == would compare references instead of
     * text.
     */
    private String status;

    public FansBean(Long followUserId, String name, String header, int userType, String status) {
        this.followUserId = followUserId;
        this.name = name;
        this.header = header;
        this.userType = userType;
        this.status = status;
    }

    public FansBean() {
    }

    public Long getFollowUserId() {
        return followUserId;
    }

    public void setFollowUserId(Long followUserId) {
        this.followUserId = followUserId;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
