/*
 * Stand-in for ExoPlayer 2.9's Util (com.google.android.exoplayer2:exoplayer-core), which no
 * registry serves in that version.
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {

    private Util() {
    }

    /** "appName/versionName (Linux;Android release)", the user agent a data source would send. */
    public static String getUserAgent(Context context, String applicationName) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        // Unlike ExoPlayer, no library version is appended.
        return applicationName + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
