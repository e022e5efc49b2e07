/*
 * Stand-in for PictureSelector 2.x's PreviewViewPager (com.luck.picture.lib), which no registry
 * serves in a pre-AndroidX version: the ViewPager of the preview screen.
 */
package com.luck.picture.lib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PreviewViewPager extends ViewPager {

    public PreviewViewPager(Context context) {
        super(context);
    }

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
