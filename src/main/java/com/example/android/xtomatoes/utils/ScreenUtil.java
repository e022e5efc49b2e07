/*
 * Reads screen and system bar sizes in pixels from the context's resources and the display, and
 * converts dp to px. The bar heights come from the platform's own dimen resources, looked up by
 * name in dimen.
 */
package com.example.android.xtomatoes.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen sizes in px and dp to px.
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the status bar, 0 where the system has none. */
    public static int getStateBar(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    /** Whether the navigation bar takes part of the real screen height. */
    public static boolean isNavigationBarShow(Activity activity) {
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // getSize leaves out the system decorations and getRealSize does not, so differing heights
        // mean a bar takes part of the height; a bar at the side changes only the width.
        return realSize.y != size.y;
    }

    public static float getActionBarHeight(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float height = a.getDimension(0, 0);
        a.recycle();
        return height;
    }

    private static int dimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier gives 0 for an unknown name, so a missing bar counts as 0 px.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
