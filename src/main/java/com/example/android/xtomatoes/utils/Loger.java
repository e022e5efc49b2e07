/*
 * Logs an error message to the Android log, a null message as "null".
 */
package com.example.android.xtomatoes.utils;

import android.util.Log;

public class Loger {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
