/*
 * Overshoot curve with tension 2 applied to t squared; it still maps 0 to 0 and 1 to 1.
 */
package com.example.android.xtomatoes.frame.supportview;

import android.view.animation.OvershootInterpolator;

public class MyInterpolator extends OvershootInterpolator {
    private float mTension = 2.0f;
    @Override
    public float getInterpolation(float t) {
        t = t * t - 1.0f;
        return (t * t * ((mTension + 1) * t + mTension) + 1.0f);
    }
}
