package com.example.android.xtomatoes.utils.statebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.android.xtomatoes.utils.ScreenUtil;

/**
 * Screens drawn under a transparent status bar: immersive lets the content go under it, darkMode
 * gives it dark icons, and setPaddingSmart / setMargin push a top view below it.
 */
public class StatusBarUtil {

    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag draws its own scrim over the colour, so it is cleared. The system
        // bar background flag is what lets setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // The flags are ORed onto the current ones, so flags set earlier stay. Views must then add
        // the bar height themselves.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Dark status bar icons, for light screens. */
    public static void darkMode(Activity activity) {
        // Dark icons exist only from Android 6. Earlier versions keep light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Dark icons on a status bar of the colour, alpha (0 to 1) opaque. */
    public static void darkMode(Activity activity, int color, float alpha) {
        // immersive comes first because it sets the colour to transparent. The colour set after it
        // is the one that stays.
        immersive(activity);
        // Scales the colour's own alpha: an opaque colour with alpha 0.5 gives 128, from 127.5
        // rounded.
        int a = Math.round(Color.alpha(color) * alpha);
        activity.getWindow().setStatusBarColor(Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
        // Called last so its flag is ORed onto the ones immersive set.
        darkMode(activity);
    }

    /** Adds the status bar height to the top padding (and to a fixed height) of the view. */
    public static void setPaddingSmart(Context context, View view) {
        if (view == null) {
            return;
        }
        int bar = ScreenUtil.getStateBar(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed height grows. wrap_content and match_parent are negative and keep their
        // size.
        if (lp != null && lp.height > 0) {
            lp.height += bar;
        }
        // Each call adds the height again, so call it once per view.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + bar, view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Adds the status bar height to the top margin of the view. */
    public static void setMargin(Context context, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Nothing changes when the params carry no margins.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += ScreenUtil.getStateBar(context);
            // setLayoutParams makes the new margin take effect.
            view.setLayoutParams(lp);
        }
    }
}
