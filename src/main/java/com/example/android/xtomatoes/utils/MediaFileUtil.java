/*
 * Tells video from image by extension: extension cuts any query off at the first "?", takes the
 * text after the last dot in lower case, and each check looks for it in its fixed list.
 */
package com.example.android.xtomatoes.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Whether a path or url names a video or an image, by its extension (a query after "?" is
 * ignored).
 */
public class MediaFileUtil {
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mov", "avi", "mkv", "flv", "wmv", "m4v", "mpeg", "mpg", "ts", "webm");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");

    public static boolean isVideoFileType(String path) {
        return VIDEO.contains(extension(path));
    }

    public static boolean isImageFileType(String path) {
        return IMAGE.contains(extension(path));
    }

    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        // No dot or a null path gives "", which neither list holds; "a/clip.MP4?x=1" gives "mp4".
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
    }
}
