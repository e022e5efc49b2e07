/*
 * A subclass of the imkit's ConversationListAdapter that adds no behaviour of its own; its one
 * constructor only passes the context to the parent.
 */
package com.example.android.xtomatoes.chat.adapter;

import android.content.Context;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * 会话列表的适配器；每行由为其会话类型注册的 provider（MyPrivateConversationProvider、
 * MyGroupConversationProvider）创建和填充
 */
public class ConversationListAdapterEx extends ConversationListAdapter {
    public ConversationListAdapterEx(Context context) {
        super(context);
    }
}
