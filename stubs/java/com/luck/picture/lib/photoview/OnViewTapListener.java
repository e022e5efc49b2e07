/*
 * Stand-in for PictureSelector 2.x's OnViewTapListener (com.luck.picture.lib.photoview), which no
 * registry serves in a pre-AndroidX version.
 */
package com.luck.picture.lib.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
