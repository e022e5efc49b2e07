package com.example.android.xtomatoes.bean.chat;

/**
 * A user in the search suggestions; isFollow: whether I follow them.
 */
public class SearchItemBean {
    private String id;
    private boolean isFollow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }
}
