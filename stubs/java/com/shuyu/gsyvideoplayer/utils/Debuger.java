/*
 * Stand-in for GSYVideoPlayer 6.x's Debuger (com.shuyu.gsyvideoplayer), which no registry
 * serves: the player's log.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    private static final String TAG = "GSYVideoPlayer";

    /**
     * Always logs; the library logs only after Debuger.enable().
     */
    public static void printfLog(String log) {
        Log.d(TAG, log);
    }
}
