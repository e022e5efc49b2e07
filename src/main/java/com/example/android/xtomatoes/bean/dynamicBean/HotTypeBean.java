/*
 * Plain data holder for one tab: topic name, topic number, layout type and sort value, all ints
 * except the name, set through setters.
 */
package com.example.android.xtomatoes.bean.dynamicBean;

/**
 * A feed tab: its topic and the layout (showType) of its feed.
 */
public class HotTypeBean {
    private String topicName;
    /**
     * topicNum is an int here but a String in TopicNameBean, so moving a value between the two
     * needs a conversion.
     */
    private int topicNum;
    private int showType;
    private int topicSort;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getTopicSort() {
        return topicSort;
    }

    public void setTopicSort(int topicSort) {
        this.topicSort = topicSort;
    }
}
