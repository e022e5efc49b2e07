package com.example.android.xtomatoes.chat.fragment;

import com.example.android.xtomatoes.chat.notice.ChatNoticeActivity;

/**
 * The notices screen under its other name (its own binding, same views): see ChatNoticeActivity.
 */
public class ChatNoticeNewActivity extends ChatNoticeActivity {
}
