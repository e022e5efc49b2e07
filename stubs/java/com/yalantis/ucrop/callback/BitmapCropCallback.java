/*
 * Stand-in for uCrop's BitmapCropCallback (com.yalantis.ucrop, the fork PictureSelector ships),
 * which no registry serves with the members the app uses.
 */
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {

    /** The crop was written to resultUri; the offset and size are in the loaded picture's pixels. */
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
