package com.example.android.xtomatoes.bean.live;

/**
 * A live room of the room list.
 */
public class LiveRoomBean {
}
