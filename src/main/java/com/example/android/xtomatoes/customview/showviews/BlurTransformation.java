package com.example.android.xtomatoes.customview.showviews;

import android.content.Context;

/**
 * Glide blur (radius, down-sampling) for the recommended-user cards: glide-transformations'
 * BlurTransformation.
 */
public class BlurTransformation extends jp.wasabeef.glide.transformations.BlurTransformation {

    /**
     * Only radius and sampling are passed on to the library class.
     */
    public BlurTransformation(Context context, int radius, int sampling) {
        super(radius, sampling);
    }
}
