/*
 * Sets the status bar to a colour darkened toward black; the translucent flag is cleared and the
 * window draws the bar's background itself, so the colour set shows.
 */
package com.example.android.xtomatoes.utils.statebar.other;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

/**
 * Colours the status bar.
 */
public class StatusBarUtil {

    /** The colour darkened by statusBarAlpha (0 keeps it, 255 makes it black). */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // keep is the share of each channel left: alpha 51 keeps 0.8, so red 200 becomes 160.
        float keep = 1 - statusBarAlpha / 255f;
        int dark = Color.rgb((int) (Color.red(color) * keep + 0.5), (int) (Color.green(color) * keep + 0.5),
                (int) (Color.blue(color) * keep + 0.5));
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(dark);
    }
}
