/*
 * Writes bitmaps to JPEG files, optionally asking the media scanner to add them to the gallery,
 * and makes small thumbnails. The two saveJPEG_After overloads share one writing path and report
 * success as a boolean.
 */
package com.example.android.xtomatoes.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    private static final int THUMB_SIZE = 150;

    /** Writes the bitmap as a JPEG file; false when it could not be written. */
    public static boolean saveJPEG_After(Bitmap bitmap, String path, int quality) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        // Missing folders are created first. If that fails, opening the stream throws and false is
        // returned; a path with no parent folder is written as given.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // The stream is closed in every case, and the result is compress's own success flag.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the JPEG and has the media scanner add it to the gallery. */
    public static boolean saveJPEG_After(Context context, Bitmap bitmap, String path, int quality) {
        boolean saved = saveJPEG_After(bitmap, path, quality);
        if (saved) {
            // The scan is asked for only after a successful write, so a failed save adds nothing
            // to the gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
        return saved;
    }

    /** A copy no larger than 150 px on its longer side, for share thumbnails. */
    public static Bitmap getThumb(Bitmap bitmap) {
        // bitmap must not be null. For example, 600x300 gives scale 150/600 = 0.25 and a 150x75
        // copy. A 100x80 bitmap keeps scale 1, so a bitmap is never enlarged.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Math.max(1, …) keeps a side from rounding to 0 px. For example, 3000x5 scales by 0.05 to
        // 150x0.25, which becomes 150x1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
