/*
 * Launches the uCrop cropping screen with preset styling, in variants that differ in launch host
 * (fragment or activity), aspect ratio, crop shape and visible controls. Each call writes the
 * cropped JPEG to a new file in the external storage root, named from the current time in
 * milliseconds plus "_IMG.jpg". Variants that take a Uri pass it straight to uCrop, while the ones
 * that take a file path first convert it through getUriForFile. The variants that start with an
 * Activity cast the context, so they require an Activity context or a ClassCastException is
 * thrown.
 */
package com.example.android.xtomatoes.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.example.android.xtomatoes.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

public class CropUtil {

    public static void startCropForFragment(Context context, Fragment fragment, Uri uri) {
        // The destination name looks like "1234_IMG.jpg"; two calls in the same millisecond would
        // share one file.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "_IMG.jpg")));
        UCrop.Options options = new UCrop.Options();
        // Sets which gestures are enabled for uCrop's scale, rotate and combined tabs.
        options.setAllowedGestures(
                UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(context, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(context, R.color.colorPrimary));
        options.setFreeStyleCropEnabled(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // JPEG quality is on a 0 to 100 scale, so 50 trades detail for a smaller file.
        options.setCompressionQuality(50);
        // Caps the size of the bitmap uCrop decodes for editing.
        options.setMaxBitmapSize(1028);
        // A 4:4 ratio is square, the same as 1:1.
        options.withAspectRatio(4, 4);
        uCrop.withOptions(options);
        // Starting through the fragment sends the crop result to that fragment rather than to its
        // activity.
        uCrop.start(context, fragment);
    }

    /**
     * Same setup as the square variant, but the caller chooses the ratio, for example 16 and 9.
     */
    public static void startCropForFragment(Context context, Fragment fragment, Uri uri, int ratiox,int ratioy) {
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "_IMG.jpg")));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(
                UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(context, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(context, R.color.colorPrimary));
        options.setFreeStyleCropEnabled(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(50);
        options.setMaxBitmapSize(1028);
        options.withAspectRatio(ratiox, ratioy);
        uCrop.withOptions(options);
        uCrop.start(context, fragment);
    }

    /**
     * Starts from an activity, with the bottom controls hidden and rotation off, so the user can
     * only pan and zoom within the given ratio.
     */
    public static void startCrop(Context context, Uri uri, int ratiox,int ratioy) {
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "_IMG.jpg")));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(
                UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(context, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(context, R.color.colorPrimary));
        options.setFreeStyleCropEnabled(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(50);
        options.setMaxBitmapSize(1028);
        options.withAspectRatio(ratiox, ratioy);
        options.setHideBottomControls(true);
        options.setRotateEnabled(false);
        uCrop.withOptions(options);
        uCrop.start((Activity) context);
    }

    /**
     * Circular avatar-style crop: the path is turned into a content-capable Uri, the ratio is
     * fixed square, the grid and frame are hidden, a dimmed circle overlays the image, and zoom is
     * limited to 3x.
     */
    public static void startCircleCrop(Context context, String filePath) {
        UCrop uCrop = UCrop.of(getUriForFile(context, new File(filePath)), Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "_IMG.jpg")));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(
                UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(context, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(context, R.color.colorPrimary));
        options.setFreeStyleCropEnabled(false);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setMaxScaleMultiplier(3.0f);
        options.setShowCropGrid(false);
        options.setCircleDimmedLayer(true);
        // The #AARRGGBB form makes this dim layer partly transparent.
        options.setDimmedLayerColor(Color.parseColor("#70535353"));
        options.setCompressionQuality(50);
        options.setMaxBitmapSize(1028);
        options.withAspectRatio(4, 4);
        options.setHideBottomControls(true);
        options.setRotateEnabled(false);
        options.setCropFrameColor(ContextCompat.getColor(context,R.color.color_Clear));
        options.setShowCropFrame(false);
        uCrop.withOptions(options);
        uCrop.start((Activity) context);
    }

    /**
     * Rectangular crop at a caller-given ratio with higher JPEG quality (80), and with the bottom
     * controls, rotation and free-style resizing all off.
     */
    public static void startBgCrop(Context context,String filePath,int ratiox,int ratioy) {
        UCrop uCrop = UCrop.of(getUriForFile(context, new File(filePath)),  Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "_IMG.jpg")));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(
                UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(context, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(context, R.color.colorPrimary));
        options.setFreeStyleCropEnabled(false);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setMaxScaleMultiplier(3.0f);
        options.setShowCropGrid(false);
        options.setCircleDimmedLayer(false);
        options.setCompressionQuality(80);
        options.setMaxBitmapSize(1028);
        options.withAspectRatio(ratiox, ratioy);
        options.setHideBottomControls(true);
        options.setRotateEnabled(false);
        uCrop.withOptions(options);
        uCrop.start((Activity) context);
    }

    /**
     * Throws NullPointerException on a null context or file, before any Uri is built.
     */
    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority string must match the authority of the app's registered FileProvider,
            // or getUriForFile throws.
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.example.android.xtomatoes.FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

}
