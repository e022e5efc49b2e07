package com.example.android.xtomatoes.utils;

/**
 * Tells a second click within half a second of the last accepted one.
 */
public class FastClickUtil {
    private static final long MIN_DELAY_MS = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Only an accepted click moves lastClickTime. With taps at 0, 300 and 600 ms, the ones at
        // 0 and 600 are accepted. All buttons share this one time.
        if (now - lastClickTime < MIN_DELAY_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
