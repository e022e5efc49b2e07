/*
 * Sets the support TabLayout's private minimum width for scrollable tabs to a sixth of the screen
 * width, by reflection, in every constructor.
 */
package com.example.android.xtomatoes.frame.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class MyTabLayout extends android.support.design.widget.TabLayout {

    //TabLayout 的 mode 为 "scrollable" 时带滑动
    //修改scrollableTabMinWidth = 屏幕宽度除以对应的TabView的个数 使tablayout的tab控件均匀铺满屏幕
    private static final int TabViewNumber = 6;
    private static final String SCROLLABLE_TAB_MIN_WIDTH = "scrollableTabMinWidth";

    public MyTabLayout(Context context) {
        super(context);
        initTabMinWidth();
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabMinWidth();
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTabMinWidth();
    }

    private void initTabMinWidth() {
        // For example, a 1080-pixel-wide screen gives each tab a minimum of 180 pixels.
        int screenWidth = (getResources().getDisplayMetrics().widthPixels)/ TabViewNumber;

        Field field = null;
        try {
            // If the field is absent or not writable, the stack trace is printed and the layout
            // keeps its own minimum.
            field = android.support.design.widget.TabLayout.class.getDeclaredField(SCROLLABLE_TAB_MIN_WIDTH);

            field.setAccessible(true);
            field.set(this, screenWidth);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
