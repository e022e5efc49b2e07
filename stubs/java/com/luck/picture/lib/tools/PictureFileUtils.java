/*
 * Stand-in for PictureSelector 2.x's PictureFileUtils (com.luck.picture.lib), which no registry
 * serves in a pre-AndroidX version.
 */
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PictureFileUtils {

    private static final int TYPE_VIDEO = 2;

    private PictureFileUtils() {
    }

    /**
     * A new file, named by the time, for the camera to write to: in outCameraDirectory, or else in
     * DCIM/Camera (the app's cache when there is no external storage).
     *
     * @param type   2 for a video, else a picture
     * @param format the extension, e.g. ".jpeg"; empty for ".mp4" or ".jpg"
     */
    public static File createCameraFile(Context context, int type, String outCameraDirectory, String format) {
        File dir;
        if (!TextUtils.isEmpty(outCameraDirectory)) {
            dir = new File(outCameraDirectory);
        } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        } else {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        String extension = !TextUtils.isEmpty(format) ? format : type == TYPE_VIDEO ? ".mp4" : ".jpg";
        String name = (type == TYPE_VIDEO ? "VID_" : "IMG_")
                + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        return new File(dir, name + extension);
    }
}
