package com.example.android.xtomatoes.home.livebroadcast.smalllive.room.roomutil.commondef;

/**
 * A viewer of a live room, as IMLVBLiveRoomListener.onAudienceEnter and onAudienceExit name it.
 * The room announces joins and leaves as custom messages (cmd 2 and 3) instead.
 */
public class AudienceInfo {
    public String userID;
}
