/*
 * Pairs an id and a channel code with a JSON text blob and a long time value. It is filled by the
 * four-argument constructor or by setters after the empty one.
 */
package com.example.android.xtomatoes.bean.dynamicBean;

/**
 * The follow feed of one user (id) cached as JSON, with the time it was saved.
 */
public class DynamicRecordBean {
    private Long id;
    private String channelCode;
    /**
     * Stored as unparsed text; nothing in this class checks that it is valid JSON.
     */
    private String json;
    /**
     * A primitive long, so an unset time reads as 0.
     */
    private long time;

    public DynamicRecordBean(Long id, String channelCode, String json, long time) {
        this.id = id;
        this.channelCode = channelCode;
        this.json = json;
        this.time = time;
    }

    public DynamicRecordBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
