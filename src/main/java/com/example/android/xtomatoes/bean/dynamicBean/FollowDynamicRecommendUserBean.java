/*
 * Plain data holder for one recommended user: id, name, portrait and two follow flags, all set
 * through setters.
 */
package com.example.android.xtomatoes.bean.dynamicBean;

/**
 * A user recommended in the follow feed, with whether I follow them and they follow me.
 */
public class FollowDynamicRecommendUserBean {
    /**
     * A primitive long, unlike the Long ids of the chat beans, so it is never null and reads as 0
     * until set.
     */
    private long id;
    private String userName;
    private String portrait;
    private boolean isFollow;
    /**
     * Each flag has its own accessor pair, isFollow()/setFollow() and
     * isFollowing()/setFollowing(), so setting one leaves the other unchanged.
     */
    private boolean isFollowing;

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

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }
}
