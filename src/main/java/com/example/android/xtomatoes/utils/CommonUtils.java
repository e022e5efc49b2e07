package com.example.android.xtomatoes.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;


import java.util.Map;

public class CommonUtils {

    /**
     * Capricorn appears at both ends so that index month still works for December (index 12).
     */
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** The first day of the next sign in each month. */
    private static final int[] SIGN_START_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * The JSON request body of the given fields; when map is null the object itself is sent, its
     * fields as they are named (request beans such as SendMomentBean have no getters).
     */
    public static String toBody(Map map, Object object) {
        return GsonUtil.GsonString(map != null ? map : object);
    }

    /**
     * The sign of a birthday given as month and day, "3.15", "3-15" or "3月15日"; "" when it
     * cannot be read.
     */
    public static String getConstellations(String birthday) {
        // Splits on every run of non-digits: "3月15日" gives ["3", "15"]. A missing day or a leading
        // non-digit ends up in the catch and gives "". The day itself is not range-checked.
        String[] parts = birthday == null ? new String[0] : birthday.split("[^0-9]+");
        try {
            int month = Integer.parseInt(parts[0]);
            int day = Integer.parseInt(parts[1]);
            if (month < 1 || month > 12) {
                return "";
            }
            // "3.15" gives 15 < 21, so 双鱼座; "3.21" gives 白羊座.
            return day < SIGN_START_DAY[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The text cut to max characters, with "..." when it was longer. */
    public static String getMaxEmsString(String text, int max) {
        if (text == null) {
            return "";
        }
        // The result can run to max + 3 characters.
        return text.length() > max ? text.substring(0, max) + "..." : text;
    }

    public static boolean isLastItemVisible(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (adapter == null || !(manager instanceof LinearLayoutManager)) {
            return false;
        }
        // Also true for an empty list, since the last visible position is then -1. Grid managers
        // count too, as they extend LinearLayoutManager.
        return ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    public static boolean copy(Activity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /** The install channel from the manifest meta-data UMENG_CHANNEL; "" when none is set. */
    public static String getChannelName(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
