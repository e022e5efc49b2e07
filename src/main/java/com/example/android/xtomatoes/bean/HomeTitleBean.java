/*
 * Describes one home-screen tab by id, display name, display type, sort position and default flag.
 */
package com.example.android.xtomatoes.bean;

/**
 * A section tab of the home screen; isDefault 1 marks the tab shown first.
 */
public class HomeTitleBean {
    private String id;
    private String name;
    private int showType;
    /**
     * Boxed Integer, so an unset sort stays null, while the int fields fall back to 0.
     */
    private Integer sort;
    /**
     * As an int it reads 0 when never set, which does not mark the tab as the first one.
     */
    private int isDefault;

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

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
