/*
 * Reads and writes single values in one private SharedPreferences file, looked up from the
 * AppContext singleton on every call. saveShare picks the typed put by the value's runtime class
 * and applies it. The getShare overloads pick the typed get by the default's type, so a value must
 * be read with the type it was saved as, except that an int may be read as a long.
 */
package com.example.android.xtomatoes.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.android.xtomatoes.AppContext;

/**
 * Values kept across starts, in the app's "isChat" preferences (where the login token is kept
 * too).
 */
public class ShareLocalUtils {
    private static final String NAME = "isChat";

    private static SharedPreferences prefs() {
        return AppContext.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Stores a String, Boolean, Integer, Long or Float; null removes the key. */
    public static void saveShare(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // Booleans and numbers are matched before the fallback. Any other object, such as a Double
        // 1.5, is stored as its toString text "1.5".
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background, while later reads in this process see the value
        // at once.
        editor.apply();
    }

    public static String getShare(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getShare(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /**
     * An int literal default, as in getShare(key, 0), picks this long overload, because Java
     * treats the int-to-long widening as more specific than int-to-float.
     */
    public static long getShare(String key, long defValue) {
        try {
            return prefs().getLong(key, defValue);
        } catch (ClassCastException e) {
            return prefs().getInt(key, (int) defValue);
        }
    }

    public static float getShare(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }
}
