/*
 * Stand-in for uCrop's CropImageView (com.yalantis.ucrop, the fork PictureSelector ships), which
 * no registry serves with the members the app uses. The crop window is the largest rectangle of
 * the target aspect ratio centred in the view; the picture is shown covering it, centred, times
 * the zoom; cropAndSaveImage writes the part of the picture under the window to the output Uri,
 * scaled down to the max result size. The view is plain: the picture is not moved or turned, and
 * is laid out at once rather than animated.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImageView extends TransformImageView {

    /** 0 until set: the picture's own ratio. */
    private float targetAspectRatio;
    private float maxScaleMultiplier = 10f;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    private final Matrix matrix = new Matrix();
    float zoom = 1f;
    OverlayView overlayView;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width over height of the crop; 0 takes the loaded picture's own ratio. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio == 0 && bitmap != null
                ? bitmap.getWidth() / (float) bitmap.getHeight() : targetAspectRatio;
        layoutImage();
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        this.maxScaleMultiplier = maxScaleMultiplier;
    }

    float getMaxScaleMultiplier() {
        return maxScaleMultiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(long imageToWrapCropBoundsAnimDuration) {
        // The plain view lays the picture out at once, so there is no animation to time.
    }

    /** The widest crop result; 0 or less for no limit. */
    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    /** The highest crop result; 0 or less for no limit. */
    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    @Override
    void onImageLoaded() {
        zoom = 1f;
        setTargetAspectRatio(targetAspectRatio);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    private float ratio() {
        if (targetAspectRatio > 0) {
            return targetAspectRatio;
        }
        return bitmap != null ? bitmap.getWidth() / (float) bitmap.getHeight() : 1f;
    }

    /** Shows the picture covering the crop window, times the zoom, and tells the overlay the window. */
    void layoutImage() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float ratio = ratio();
        float windowW = Math.min(w, h * ratio);
        float windowH = windowW / ratio;
        RectF window = new RectF((w - windowW) / 2, (h - windowH) / 2, (w + windowW) / 2, (h + windowH) / 2);
        if (overlayView != null) {
            overlayView.setCropRect(window);
        }
        if (bitmap == null) {
            return;
        }
        float scale = Math.max(windowW / bitmap.getWidth(), windowH / bitmap.getHeight()) * zoom;
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        setImageMatrix(matrix);
    }

    /** Writes the part of the picture under the crop window to the output Uri and reports it. */
    public void cropAndSaveImage(Bitmap.CompressFormat compressFormat, int compressQuality, BitmapCropCallback cropCallback) {
        // This runs on the calling thread and calls back before returning, unlike uCrop, which
        // crops in a background task and calls back later.
        if (bitmap == null || outputUri == null) {
            cropCallback.onCropFailure(new IllegalStateException("no picture loaded"));
            return;
        }
        float ratio = ratio();
        float cropW = Math.min(bitmap.getWidth(), bitmap.getHeight() * ratio) / zoom;
        float cropH = cropW / ratio;
        int x = Math.round((bitmap.getWidth() - cropW) / 2);
        int y = Math.round((bitmap.getHeight() - cropH) / 2);
        int width = Math.max(1, Math.min(bitmap.getWidth() - x, Math.round(cropW)));
        int height = Math.max(1, Math.min(bitmap.getHeight() - y, Math.round(cropH)));
        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, width, height);
        float shrink = 1f;
        if (maxResultImageSizeX > 0) {
            shrink = Math.min(shrink, maxResultImageSizeX / (float) width);
        }
        if (maxResultImageSizeY > 0) {
            shrink = Math.min(shrink, maxResultImageSizeY / (float) height);
        }
        if (shrink < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * shrink)),
                    Math.max(1, Math.round(height * shrink)), true);
        }
        try (OutputStream out = "file".equals(outputUri.getScheme()) ? new FileOutputStream(outputUri.getPath())
                : getContext().getContentResolver().openOutputStream(outputUri)) {
            if (out == null || !cropped.compress(compressFormat, compressQuality, out)) {
                throw new IOException("cannot write " + outputUri);
            }
        } catch (IOException | RuntimeException e) {
            cropCallback.onCropFailure(e);
            return;
        }
        cropCallback.onBitmapCropped(outputUri, x, y, cropped.getWidth(), cropped.getHeight());
    }
}
