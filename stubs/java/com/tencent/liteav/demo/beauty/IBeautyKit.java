// Stand-in for the beauty panel's control interface of Tencent's LiteAV demo
// (com.tencent.liteav.demo.beauty.IBeautyKit, demo source, in no SDK artifact): what the panel
// calls to apply its levels; the app's LiveRoomBeautyKit implements it over a live room.
package com.tencent.liteav.demo.beauty;

public interface IBeautyKit {
    void setBeautyStyle(int style);

    void setBeautyLevel(int level);

    void setWhitenessLevel(int level);

    void setRuddyLevel(int level);
}
