/*
 * Four plain fields with no logic; the strings are null and the flag false until set.
 */
package com.example.android.xtomatoes.bean.active;

/**
 * The current activity: whether it runs now, its icon, share picture and page.
 */
public class ActiveBean {
    /**
     * A boolean flag rather than a time; true means the activity is running now.
     */
    private boolean activeTime;
    private String activeIcon;
    private String pic;
    /**
     * The activity's page address, separate from pic, which is the share picture.
     */
    private String url;

    public boolean isActiveTime() {
        return activeTime;
    }

    public void setActiveTime(boolean activeTime) {
        this.activeTime = activeTime;
    }

    public String getActiveIcon() {
        return activeIcon;
    }

    public void setActiveIcon(String activeIcon) {
        this.activeIcon = activeIcon;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
