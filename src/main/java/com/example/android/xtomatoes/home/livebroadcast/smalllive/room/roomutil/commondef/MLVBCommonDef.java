package com.example.android.xtomatoes.home.livebroadcast.smalllive.room.roomutil.commondef;

/**
 * Constants of the live room.
 */
public class MLVBCommonDef {
    /**
     * How MLVBLiveRoom.setCustomInfo changes a counter of the room. The server counts only up, one
     * like at a time.
     */
    public enum CustomFieldOp {
        INC
    }
}
