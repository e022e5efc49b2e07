/*
 * Pairs a string id with a boolean flag. The empty constructor leaves the id null and the flag
 * false, and the accessors keep the Is prefix, as in getIsSupport.
 */
package com.example.android.xtomatoes.bean.chat;

public class SupportBean {

    private String uId;
    private boolean isSupport;


    public SupportBean(String uId, boolean isSupport) {
        this.uId = uId;
        this.isSupport = isSupport;
    }

    public SupportBean() {
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public boolean getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(boolean support) {
        isSupport = support;
    }
}
