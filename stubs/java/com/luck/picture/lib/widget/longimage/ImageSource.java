/*
 * Stand-in for PictureSelector 2.x's ImageSource (com.luck.picture.lib.widget.longimage), which no
 * registry serves in a pre-AndroidX version: the picture a SubsamplingScaleImageView shows.
 */
package com.luck.picture.lib.widget.longimage;

import android.graphics.Bitmap;

public final class ImageSource {

    final Bitmap bitmap;

    private ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** A bitmap that the caller keeps (it is not recycled by the view). */
    public static ImageSource cachedBitmap(Bitmap bitmap) {
        return new ImageSource(bitmap);
    }
}
