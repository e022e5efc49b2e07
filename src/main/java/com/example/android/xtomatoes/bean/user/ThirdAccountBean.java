/*
 * Holds what another platform's login gives for one account: its token, name, portrait, address
 * and sex, plus tokenType naming the platform; it has plain getters and setters.
 */
package com.example.android.xtomatoes.bean.user;

/**
 * An account of another platform to log in with; tokenType 1 WeChat, 2 QQ, 3 Weibo.
 */
public class ThirdAccountBean {
    private String token;
    private String otherUserName;
    private String otherPortrait;
    private String address;
    /**
     * This is a primitive, so an unset sex reads as 0.
     */
    private int sex;
    /**
     * Not checked against 1..3: any int is stored, and a bean whose type was never set reads 0,
     * which names none of the three platforms.
     */
    private int tokenType;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOtherUserName() {
        return otherUserName;
    }

    public void setOtherUserName(String otherUserName) {
        this.otherUserName = otherUserName;
    }

    public String getOtherPortrait() {
        return otherPortrait;
    }

    public void setOtherPortrait(String otherPortrait) {
        this.otherPortrait = otherPortrait;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getTokenType() {
        return tokenType;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }
}
