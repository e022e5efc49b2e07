/*
 * Share request naming the target user ids and a share type, plus either a chat-room payload or a
 * moment payload, each with its own accessor.
 */
package com.example.android.xtomatoes.bean;

import com.example.android.xtomatoes.chat.provider.bean.LTMomentShareMesageTypeIdentifier;
import com.example.android.xtomatoes.chat.provider.bean.LiveRoomMeaage;

public class SendSharingBean {
    /**
     * The array is stored and returned by reference, so a change the caller makes to it later also
     * changes this bean.
     */
    private String[] userIds;  //目标用户id

    private LiveRoomMeaage liveRoomMeaage; //聊天室分享bean

    private LTMomentShareMesageTypeIdentifier sbTsMessage;   //分享动态bean

    /**
     * This is a boxed Integer, so it is null until setShareType is called, and unboxing it to int
     * before then throws NullPointerException.
     */
    private Integer shareType;    //分享类型


    public LTMomentShareMesageTypeIdentifier getSbTsMessage() {
        return sbTsMessage;
    }

    public void setSbTsMessage(LTMomentShareMesageTypeIdentifier sbTsMessage) {
        this.sbTsMessage = sbTsMessage;
    }

    public String[] getUserIds() {
        return userIds;
    }

    public void setUserIds(String[] userIds) {
        this.userIds = userIds;
    }

    public LiveRoomMeaage getLiveRoomMeaage() {
        return liveRoomMeaage;
    }

    public void setLiveRoomMeaage(LiveRoomMeaage liveRoomMeaage) {
        this.liveRoomMeaage = liveRoomMeaage;
    }

    public Integer getShareType() {
        return shareType;
    }

    public void setShareType(Integer shareType) {
        this.shareType = shareType;
    }
}
