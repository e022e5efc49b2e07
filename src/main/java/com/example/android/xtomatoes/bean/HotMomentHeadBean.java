package com.example.android.xtomatoes.bean;

/**
 * A topic shown above a feed.
 */
public class HotMomentHeadBean {
    /**
     * The topic's name as shown above the feed.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
