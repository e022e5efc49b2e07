/*
 * Stand-in for uCrop's TransformImageView (com.yalantis.ucrop, the fork PictureSelector ships),
 * which no registry serves with the members the app uses (uCrop 2.2.0 lacks the fork's
 * setImageUri(Uri, Uri, OnLoadImageLister) and getBitmapType). An ImageView that loads a picture
 * from a Uri (on the main thread, after the call returns), sampled down to the max bitmap size,
 * remembers where a crop of it goes, and tells whether the picture is square (CENTER_TYPE).
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {

    /** getBitmapType of a square picture. */
    public static final int CENTER_TYPE = 0;
    private static final int WIDE_TYPE = 1;
    private static final int TALL_TYPE = 2;
    private static final int NO_TYPE = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TransformImageListener transformImageListener;
    private int maxBitmapSize;
    Bitmap bitmap;
    Uri outputUri;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    TransformImageListener getTransformImageListener() {
        return transformImageListener;
    }

    /** The longest side a loaded picture may have; 0 or less for the screen's longest side. */
    public void setMaxBitmapSize(int maxBitmapSize) {
        this.maxBitmapSize = maxBitmapSize;
    }

    public void setImageUri(Uri imageUri, Uri outputUri) {
        setImageUri(imageUri, outputUri, null);
    }

    /** Loads the picture; the listeners hear onLoadComplete (then loadCompete) or onLoadFailure. */
    public void setImageUri(final Uri imageUri, Uri outputUri, final OnLoadImageLister onLoadImageLister) {
        this.outputUri = outputUri;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded;
                try {
                    // This decodes on the main thread and ignores EXIF orientation, unlike uCrop,
                    // which loads in a background task and turns the picture upright.
                    loaded = decode(imageUri);
                } catch (IOException | RuntimeException e) {
                    if (transformImageListener != null) {
                        transformImageListener.onLoadFailure(e);
                    }
                    return;
                }
                bitmap = loaded;
                setImageBitmap(loaded);
                onImageLoaded();
                if (transformImageListener != null) {
                    transformImageListener.onLoadComplete();
                }
                if (onLoadImageLister != null) {
                    onLoadImageLister.loadCompete();
                }
            }
        });
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + uri);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int max = maxBitmapSize > 0 ? maxBitmapSize : Math.max(metrics.widthPixels, metrics.heightPixels);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            if (decoded == null) {
                throw new IOException("cannot decode " + uri);
            }
            return decoded;
        }
    }

    /** Called once a new picture is shown. */
    void onImageLoaded() {
    }

    /** CENTER_TYPE for a square picture, another value for a wide or tall one, -1 before one is loaded. */
    public int getBitmapType() {
        if (bitmap == null) {
            return NO_TYPE;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        return w == h ? CENTER_TYPE : w > h ? WIDE_TYPE : TALL_TYPE;
    }

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    public interface OnLoadImageLister {
        void loadCompete();
    }
}
