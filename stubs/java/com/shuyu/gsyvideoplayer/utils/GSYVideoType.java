/*
 * Stand-in for GSYVideoPlayer 6.x's GSYVideoType (com.shuyu.gsyvideoplayer), which no registry
 * serves: the show type, one setting for every player, that the render view sizes itself by.
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    /** The video's own ratio (the device decodes no frame, so the render view fills its parent). */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_16_9 = 1;
    public static final int SCREEN_TYPE_4_3 = 2;
    /** Fills the parent, cropping the video. */
    public static final int SCREEN_TYPE_FULL = 4;
    /** Fills the parent, stretching the video. */
    public static final int SCREEN_MATCH_FULL = -4;

    private static int showType = SCREEN_TYPE_DEFAULT;

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }
}
