/*
 * Stand-in for uCrop's UCrop (com.yalantis.ucrop, the fork PictureSelector ships), which no
 * registry serves with the members the app uses (uCrop 2.2.0 lacks Options.setRotateEnabled, and
 * its views lack the fork's members, so the library is stood in as a whole): builds the Intent
 * that starts UCropActivity for a result and reads the cropped picture's Uri from that result.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Puts the source and destination Uris and the options into one Intent, which start sends to
 * UCropActivity with REQUEST_CROP as the request code; withOptions copies the options bundle when
 * it is called, so Options changed after that call do not reach the Intent.
 */
public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    private static final String EXTRA_PREFIX = "com.yalantis.ucrop";
    static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    /** Crops the picture at source into a new picture at destination. */
    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        // Android's putExtras copies the mappings at this moment, so a later setter on the same
        // Options does not reach the Intent.
        intent.putExtras(options.bundle);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent.setClass(activity, UCropActivity.class), REQUEST_CROP);
    }

    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(intent.setClass(context, UCropActivity.class), REQUEST_CROP);
    }

    /** The cropped picture of a RESULT_OK result. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** The settings of the crop screen. */
    public static class Options {

        static final String COMPRESSION_FORMAT = EXTRA_PREFIX + ".CompressionFormatName";
        static final String COMPRESSION_QUALITY = EXTRA_PREFIX + ".CompressionQuality";
        static final String ALLOWED_GESTURES = EXTRA_PREFIX + ".AllowedGestures";
        static final String MAX_BITMAP_SIZE = EXTRA_PREFIX + ".MaxBitmapSize";
        static final String MAX_SCALE_MULTIPLIER = EXTRA_PREFIX + ".MaxScaleMultiplier";
        static final String DIMMED_LAYER_COLOR = EXTRA_PREFIX + ".DimmedLayerColor";
        static final String CIRCLE_DIMMED_LAYER = EXTRA_PREFIX + ".CircleDimmedLayer";
        static final String SHOW_CROP_FRAME = EXTRA_PREFIX + ".ShowCropFrame";
        static final String CROP_FRAME_COLOR = EXTRA_PREFIX + ".CropFrameColor";
        static final String SHOW_CROP_GRID = EXTRA_PREFIX + ".ShowCropGrid";
        static final String FREE_STYLE_CROP = EXTRA_PREFIX + ".FreeStyleCrop";
        static final String TOOLBAR_COLOR = EXTRA_PREFIX + ".ToolbarColor";
        static final String STATUS_BAR_COLOR = EXTRA_PREFIX + ".StatusBarColor";
        static final String HIDE_BOTTOM_CONTROLS = EXTRA_PREFIX + ".HideBottomControls";
        static final String ROTATE_ENABLED = EXTRA_PREFIX + ".RotateEnabled";
        static final String ASPECT_RATIO_X = EXTRA_PREFIX + ".AspectRatioX";
        static final String ASPECT_RATIO_Y = EXTRA_PREFIX + ".AspectRatioY";

        final Bundle bundle = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString(COMPRESSION_FORMAT, format.name());
        }

        public void setCompressionQuality(int compressQuality) {
            bundle.putInt(COMPRESSION_QUALITY, compressQuality);
        }

        /** The gestures (UCropActivity.SCALE, ROTATE or ALL) of the scale, rotate and ratio tabs. */
        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
            bundle.putIntArray(ALLOWED_GESTURES, new int[]{tabScale, tabRotate, tabAspectRatio});
        }

        public void setMaxBitmapSize(int maxBitmapSize) {
            bundle.putInt(MAX_BITMAP_SIZE, maxBitmapSize);
        }

        public void setMaxScaleMultiplier(float maxScaleMultiplier) {
            bundle.putFloat(MAX_SCALE_MULTIPLIER, maxScaleMultiplier);
        }

        public void setDimmedLayerColor(int color) {
            bundle.putInt(DIMMED_LAYER_COLOR, color);
        }

        public void setCircleDimmedLayer(boolean isCircle) {
            bundle.putBoolean(CIRCLE_DIMMED_LAYER, isCircle);
        }

        public void setShowCropFrame(boolean show) {
            bundle.putBoolean(SHOW_CROP_FRAME, show);
        }

        public void setCropFrameColor(int color) {
            bundle.putInt(CROP_FRAME_COLOR, color);
        }

        public void setShowCropGrid(boolean show) {
            bundle.putBoolean(SHOW_CROP_GRID, show);
        }

        public void setFreeStyleCropEnabled(boolean enable) {
            bundle.putBoolean(FREE_STYLE_CROP, enable);
        }

        public void setToolbarColor(int color) {
            bundle.putInt(TOOLBAR_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt(STATUS_BAR_COLOR, color);
        }

        public void setHideBottomControls(boolean hide) {
            bundle.putBoolean(HIDE_BOTTOM_CONTROLS, hide);
        }

        public void setRotateEnabled(boolean enable) {
            bundle.putBoolean(ROTATE_ENABLED, enable);
        }

        /** The crop's width to height ratio, e.g. 16 and 9. */
        public void withAspectRatio(int x, int y) {
            bundle.putInt(ASPECT_RATIO_X, x);
            bundle.putInt(ASPECT_RATIO_Y, y);
        }
    }
}
