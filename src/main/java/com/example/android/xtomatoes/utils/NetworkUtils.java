package com.example.android.xtomatoes.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;

/**
 * The kind of network the device is on: NETWORK_NONE, NETWORK_MOBILE or NETWORK_WIFI.
 */
public class NetworkUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_WIFI = 3;

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service and no active network both count as NETWORK_NONE, and so does a network that
        // is not connected yet.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Every connected type other than wifi counts as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static boolean isAvailable(Context context) {
        return getNetworkType(context) != NETWORK_NONE;
    }

    /** Whether videos may play now: on wifi, or on mobile data once the user allowed it. */
    public static boolean isCanUseNet() {
        // Offline never allows play, whatever the user's 4G setting is.
        int type = getNetworkType(AppContext.getInstance());
        return type == NETWORK_WIFI || (type == NETWORK_MOBILE && ApplicationData.getInstance().isVideoPlay4G());
    }
}
