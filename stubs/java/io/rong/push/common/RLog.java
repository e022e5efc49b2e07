package io.rong.push.common;

import android.util.Log;

/** Stand-in for RongCloud's push RLog (not served by any registry): logs to android.util.Log. */
public class RLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
