package com.example.android.xtomatoes.bean;

/**
 * A photo filter: its name and the folder of its files.
 */
public class FilterBean {
    /**
     * The filter's name as shown to the user.
     */
    private String title;
    /**
     * The folder that holds the filter's files.
     */
    private String path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
