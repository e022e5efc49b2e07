package com.example.android.xtomatoes.utils;

import android.content.Context;

/**
 * dp to px, the same conversion as ScreenUtil.dip2px.
 */
public class PixelTool {

    public static int dpToPx(Context context, int dp) {
        // The result rounds to the nearest px.
        return ScreenUtil.dip2px(context, dp);
    }
}
