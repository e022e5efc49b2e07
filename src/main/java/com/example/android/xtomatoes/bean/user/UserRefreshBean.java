/*
 * Pairs a user id with that user's portrait url and its signature; the full constructor sets all
 * three, and the empty one leaves them null.
 */
package com.example.android.xtomatoes.bean.user;

/**
 * The portrait url of a user and the signature that changes when the portrait is refreshed.
 */
public class UserRefreshBean {
    /**
     * Boxed Long, so it is null when the empty constructor is used.
     */
    private Long userId;
    private String url;
    private String signature;

    public UserRefreshBean(Long userId, String url, String signature) {
        this.userId = userId;
        this.url = url;
        this.signature = signature;
    }

    public UserRefreshBean() {
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
