/*
 * Stand-in for PictureSelector 2.x's DoubleUtils (com.luck.picture.lib), which no registry serves
 * in a pre-AndroidX version: tells a repeated tap from a new one.
 */
package com.luck.picture.lib.tools;

import android.os.SystemClock;

public final class DoubleUtils {

    private static final long TIME = 800;
    private static long lastClickTime = -TIME;

    private DoubleUtils() {
    }

    /** True when the previous call was less than 800 ms ago. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < TIME;
        lastClickTime = now;
        return fast;
    }
}
