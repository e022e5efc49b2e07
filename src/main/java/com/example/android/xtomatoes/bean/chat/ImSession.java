/*
 * Holds one conversation row entirely as strings, unread counts and last time included, and
 * declares no constructor or accessors.
 */
package com.example.android.xtomatoes.bean.chat;

public class ImSession {

    private String anonymous_id;
    private String target_id;
    private String portrait;
    private String user_name;
    private String belong_id;
    private String conversation_type;
    private String anonymous_unread;
    private String normal_unread;
    private String last_time;
    private String last_message;

}
