/*
 * Plain data holder for a sub-tab: topic number and name, its own showType, and the parent's
 * showType and name, all set through setters.
 */
package com.example.android.xtomatoes.bean.dynamicBean;

/**
 * A sub-tab of a home section; the parent fields are the section's, set by the app.
 */
public class TopicNameBean {
    private String topicNum;
    private String topicName;
    private int showType;
    /**
     * parentShowType and parentName are plain fields with no link to any parent object. The caller
     * must copy the values in, and until then they read 0 and null.
     */
    private int parentShowType;
    private String parentName;

    public String getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(String topicNum) {
        this.topicNum = topicNum;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getParentShowType() {
        return parentShowType;
    }

    public void setParentShowType(int parentShowType) {
        this.parentShowType = parentShowType;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
