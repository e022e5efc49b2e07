package com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.msg;

/**
 * The sender of a live room message. userType "2" is a visitor.
 */
public class TCSimpleUserInfo {
    public String userid;
    public String nickname;
    public String avatar;
    public String userType;

    public TCSimpleUserInfo(String userId, String nickname, String avatar) {
        this.userid = userId;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public TCSimpleUserInfo(String userId, String nickname, String avatar, String userType) {
        this(userId, nickname, avatar);
        this.userType = userType;
    }
}
