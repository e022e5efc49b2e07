package com.example.android.xtomatoes.bean.user;

/**
 * A topic attached to a moment being posted.
 */
public class MomentsUpBean {
    /**
     * The topic is carried by its name alone; nothing else identifies it.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
