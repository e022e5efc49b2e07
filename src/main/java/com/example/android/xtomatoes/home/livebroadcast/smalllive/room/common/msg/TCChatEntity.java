package com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.msg;

/**
 * A line of the live room's chat list. type 0 is a chat message (senderName, content), 1 a user
 * who came in and 4 a visitor who came in (senderName only).
 */
public class TCChatEntity {
    private String senderName;
    private String content;
    private int type;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
