/*
 * Pairs a nullable Long id with a boolean new-message flag. The empty constructor leaves the id
 * null and the flag false, and the accessors read and write both fields directly.
 */
package com.example.android.xtomatoes.bean.chat;

public class AnonymousBean {

    private Long anonymousId;
    private boolean haveNewMeessage;


    public AnonymousBean(Long anonymousId, boolean haveNewMeessage) {
        this.anonymousId = anonymousId;
        this.haveNewMeessage = haveNewMeessage;
    }

    public AnonymousBean() {
    }

    public Long getAnonymousId() {
        return anonymousId;
    }

    public void setAnonymousId(Long anonymousId) {
        this.anonymousId = anonymousId;
    }

    public boolean getHaveNewMeessage() {
        return haveNewMeessage;
    }

    public void setHaveNewMeessage(boolean haveNewMeessage) {
        this.haveNewMeessage = haveNewMeessage;
    }
}
