/*
 * Holds what a topic page shows at its top: name, description, background, the number of moments
 * and a display type.
 */
package com.example.android.xtomatoes.bean;

/**
 * The header of a topic page.
 */
public class TopicDetailBean {
    private String name;
    private String description;
    private String background;
    /**
     * A plain int count, 0 when the answer leaves it out.
     */
    private int momentQty;
    /**
     * Kept as a raw int like HomeTitleBean's showType; nothing here maps its values.
     */
    private int showType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getMomentQty() {
        return momentQty;
    }

    public void setMomentQty(int momentQty) {
        this.momentQty = momentQty;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
