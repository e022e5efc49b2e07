/*
 * Passes each style or level from the beauty panel unchanged to the beauty manager of the given
 * live room. The manager is fetched from the room on every call rather than kept in a field.
 */
package com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget.beauty;

import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.MLVBLiveRoom;
import com.tencent.liteav.demo.beauty.IBeautyKit;

/**
 * Hands the beauty panel's levels to the camera of a live room.
 */
public class LiveRoomBeautyKit implements IBeautyKit {
    private final MLVBLiveRoom liveRoom;

    public LiveRoomBeautyKit(MLVBLiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void setBeautyStyle(int style) {
        // No range check happens here, so the value reaches the manager exactly as given.
        liveRoom.getBeautyManager().setBeautyStyle(style);
    }

    @Override
    public void setBeautyLevel(int level) {
        liveRoom.getBeautyManager().setBeautyLevel(level);
    }

    @Override
    public void setWhitenessLevel(int level) {
        liveRoom.getBeautyManager().setWhitenessLevel(level);
    }

    @Override
    public void setRuddyLevel(int level) {
        liveRoom.getBeautyManager().setRuddyLevel(level);
    }
}
