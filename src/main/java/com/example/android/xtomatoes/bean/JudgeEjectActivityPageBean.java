/*
 * Holds one start-up activity ad: its id and name, start time, picture and the page it links to.
 */
package com.example.android.xtomatoes.bean;

/**
 * The activity ad to show on start; none when activeImg is empty.
 */
public class JudgeEjectActivityPageBean {
    /**
     * All five fields are strings and stay null until set.
     */
    private String id;
    private String activeName;
    /**
     * Kept as text; nothing here parses it into a time.
     */
    private String activeStartTime;
    private String activeImg;
    private String activeUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public String getActiveStartTime() {
        return activeStartTime;
    }

    public void setActiveStartTime(String activeStartTime) {
        this.activeStartTime = activeStartTime;
    }

    public String getActiveImg() {
        return activeImg;
    }

    public void setActiveImg(String activeImg) {
        this.activeImg = activeImg;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }
}
