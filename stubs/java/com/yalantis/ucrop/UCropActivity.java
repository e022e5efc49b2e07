/*
 * Stand-in for uCrop's UCropActivity (com.yalantis.ucrop, the fork PictureSelector ships), which
 * no registry serves with the members the app uses: the crop screen that UCrop starts. It is
 * plain, in AppCompat's light theme: a bar in the toolbar colour with a cancel and a done button over a UCropView, and none
 * of the library's bottom controls (so hiding them changes nothing). It applies the options that
 * its views take (ratio, picture size, zoom, dimmed layer, frame, grid, colours), and on done
 * writes the crop to the output Uri and finishes with RESULT_OK and that Uri; a picture that
 * cannot be loaded or written finishes it with UCrop.RESULT_ERROR.
 */
package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.appcompat.R;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

/**
 * Builds a plain crop screen whose bar has fixed Chinese button labels. It turns the UCrop extras
 * into settings on the crop view and overlay, loads the input picture, and writes the crop only
 * when done is tapped.
 */
public class UCropActivity extends AppCompatActivity {

    public static final int NONE = 0;
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    private static final int DEFAULT_TOOLBAR_COLOR = 0xFF303030;

    private GestureCropImageView cropImageView;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int compressQuality = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(intent.getIntExtra(UCrop.Options.TOOLBAR_COLOR, DEFAULT_TOOLBAR_COLOR));
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        UCropView cropView = new UCropView(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (Build.VERSION.SDK_INT >= 21 && intent.hasExtra(UCrop.Options.STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(UCrop.Options.STATUS_BAR_COLOR, 0));
        }
        cropImageView = cropView.getCropImageView();
        applyOptions(intent, cropView.getOverlayView());

        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        if (input == null || output == null) {
            finishWithError(new IllegalArgumentException("both an input and an output Uri are needed"));
            return;
        }
        cropImageView.setTransformImageListener(new TransformImageView.TransformImageListener() {
            @Override
            public void onLoadComplete() {
            }

            @Override
            public void onLoadFailure(Exception e) {
                finishWithError(e);
            }

            @Override
            public void onRotate(float currentAngle) {
            }

            @Override
            public void onScale(float currentScale) {
            }
        });
        cropImageView.setImageUri(input, output);
    }

    private void applyOptions(Intent intent, OverlayView overlayView) {
        String format = intent.getStringExtra(UCrop.Options.COMPRESSION_FORMAT);
        if (format != null) {
            compressFormat = Bitmap.CompressFormat.valueOf(format);
        }
        compressQuality = intent.getIntExtra(UCrop.Options.COMPRESSION_QUALITY, compressQuality);
        int[] gestures = intent.getIntArrayExtra(UCrop.Options.ALLOWED_GESTURES);
        // Zoom is on when no gesture array was sent, or when any tab's entry includes SCALE:
        // {NONE, ROTATE, NONE} gives 2 & 1 = 0, so zoom is off. uCrop sets zoom from the tab that
        // is selected, and ROTATE does nothing here.
        boolean scale = gestures == null;
        if (gestures != null) {
            for (int gesture : gestures) {
                scale |= (gesture & SCALE) != 0;
            }
        }
        cropImageView.setScaleEnabled(scale);
        cropImageView.setMaxBitmapSize(intent.getIntExtra(UCrop.Options.MAX_BITMAP_SIZE, 0));
        if (intent.hasExtra(UCrop.Options.MAX_SCALE_MULTIPLIER)) {
            cropImageView.setMaxScaleMultiplier(intent.getFloatExtra(UCrop.Options.MAX_SCALE_MULTIPLIER, 10f));
        }
        int x = intent.getIntExtra(UCrop.Options.ASPECT_RATIO_X, 0);
        int y = intent.getIntExtra(UCrop.Options.ASPECT_RATIO_Y, 0);
        cropImageView.setTargetAspectRatio(x > 0 && y > 0 ? x / (float) y : 0);
        if (intent.hasExtra(UCrop.Options.DIMMED_LAYER_COLOR)) {
            overlayView.setDimmedColor(intent.getIntExtra(UCrop.Options.DIMMED_LAYER_COLOR, 0));
        }
        overlayView.setCircleDimmedLayer(intent.getBooleanExtra(UCrop.Options.CIRCLE_DIMMED_LAYER, false));
        overlayView.setShowCropFrame(intent.getBooleanExtra(UCrop.Options.SHOW_CROP_FRAME, true));
        if (intent.hasExtra(UCrop.Options.CROP_FRAME_COLOR)) {
            overlayView.setCropFrameColor(intent.getIntExtra(UCrop.Options.CROP_FRAME_COLOR, 0));
        }
        overlayView.setShowCropGrid(intent.getBooleanExtra(UCrop.Options.SHOW_CROP_GRID, true));
    }

    private void cropAndFinish() {
        cropImageView.cropAndSaveImage(compressFormat, compressQuality, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                // The result carries only the Uri, unlike uCrop, which also adds the crop's aspect
                // ratio, offsets, width and height.
                setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, resultUri));
                finish();
            }

            @Override
            public void onCropFailure(Throwable t) {
                finishWithError(t);
            }
        });
    }

    private void finishWithError(Throwable t) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, t));
        finish();
    }
}
