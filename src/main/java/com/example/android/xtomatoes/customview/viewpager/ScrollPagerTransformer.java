/*
 * Page transformer that resets the current or left-hand page to normal and holds the page coming
 * from the right in place. That page fades in from transparent and grows from 75% to full size as
 * it moves toward the centre. Pages more than one width away are made fully transparent.
 */
package com.example.android.xtomatoes.customview.viewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.utils.AppUtils;

/**
 * 淡出并缩放的PagerTransformer
 */

public class ScrollPagerTransformer implements ViewPager.PageTransformer {

    private float mOffset;
    private static float MIN_SCALE = 0.75f;

    public ScrollPagerTransformer() {
        this.mOffset = AppUtils.dip2Px(AppContext.getInstance(), 20);//默认偏移 20dp
    }

    @Override
    public void transformPage(@NonNull View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            view.setAlpha(0);

        } else if (position <= 0) { // [-1,0]
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);

        } else if (position <= 1) { // (0,1]
            view.setAlpha(1 - position);
            // Shifting by pageWidth times -position cancels ViewPager's own slide, so the
            // right-hand page stays stacked under the current one.
            view.setTranslationX(pageWidth * -position);//这里只移动alpha，不移动位置
            //计算缩放系数
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            // Example: at position 0.5, alpha is 0.5 and scale is 0.75 + 0.25 × 0.5 = 0.875; at 1
            // the scale is 0.75, and at 0 it is 1.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
