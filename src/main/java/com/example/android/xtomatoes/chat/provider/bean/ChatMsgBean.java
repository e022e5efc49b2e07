/*
 * A plain holder for the three values an item click passes on; it has no logic, and each getter
 * returns null until its setter has been called.
 */
package com.example.android.xtomatoes.chat.provider.bean;

import io.rong.imlib.model.Conversation;

/**
 * 会话列表条目点击时交给 OptListener 的会话：类型、对方（或群）的融云 id 和标题
 */
public class ChatMsgBean {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
