/*
 * Static helpers used across the app: app version and debug flag, dp and window sizes, hiding the
 * soft keyboard, password and text checks, file extensions and MIME types, deleting a file tree,
 * and reading video metadata. The video readers each open the file through videoMeta, which
 * returns null when it can't be read, and the callers turn that into 0 or a default. None of the
 * methods keeps any state.
 */
package com.example.android.xtomatoes.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import com.example.android.xtomatoes.AppContext;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * App and device helpers: version, window size, keyboard, file and video facts.
 */
public class AppUtils {

    /**
     * Reads the version name from the package manager through the application context, so no
     * Activity is needed.
     */
    public static String getAppVersionName() {
        try {
            Context context = AppContext.getInstance();
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Any failure, or a missing version name, gives "" instead of null.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True when the manifest's debuggable flag bit is set in the application flags.
     */
    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Both this and dp2px pass straight to ScreenUtil.dip2px, so they give the same result.
     */
    public static int dip2Px(Context context, int dp) {
        return ScreenUtil.dip2px(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return ScreenUtil.dip2px(context, dp);
    }

    /**
     * Pixels of the current display metrics, so the value changes with orientation.
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void hideKeyboard(Activity activity) {
        // With no focused view, the decor view is used, so a window token can still be passed to
        // the input method manager.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hide(activity, view);
    }

    public static void hide_keyboard_from(Context context, EditText editText) {
        hide(context, editText);
    }

    /**
     * Flag 0 hides the keyboard whether it was shown by the user or by code.
     */
    private static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A password of 6 to 20 letters, digits or symbols, without spaces. */
    public static boolean confirmPassWord(String password) {
        // matches needs the whole string to fit: "abc123" passes, "abc 123" fails on the space,
        // and 21 characters fail on length.
        return password != null && password.matches("\\S{6,20}");
    }

    /** Keeps letters, digits and Chinese characters only. */
    public static String stringFilter(String str) {
        // Everything outside A–Z, a–z, 0–9 and the common CJK range is removed, e.g. "a b_中1!"
        // becomes "ab中1".
        return str.replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5]", "");
    }

    public static String showNickName(String name) {
        return name == null ? "" : name;
    }

    public static String getUUID() {
        // A random UUID without its dashes, 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The extension of the file with its dot, e.g. ".jpg"; "" when it has none. */
    public static String getFileContentType(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name, not the file: "/a.b/file" gives ""
        // while "/x/IMG.JPG" gives ".jpg". A null path also gives "".
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot).toLowerCase();
    }

    /** The MIME type of the file, from its extension. */
    public static String getContentType(String path) {
        String ext = getFileContentType(path);
        // The dot is cut off before the lookup, since the MIME table takes "jpg", not ".jpg".
        String type = ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1));
        if (type == null) {
            // With no known type, the MediaFileUtil checks pick a generic video or image type, and
            // anything else is sent as raw bytes.
            type = MediaFileUtil.isVideoFileType(path) ? "video/mp4"
                    : MediaFileUtil.isImageFileType(path) ? "image/jpeg" : "application/octet-stream";
        }
        return type;
    }

    public static boolean hasVideo(List<LocalMedia> medias) {
        // Stops at the first video found; an empty list gives false.
        for (LocalMedia media : medias) {
            if (MediaFileUtil.isVideoFileType(media.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first: children are deleted before their folder, since a folder must be empty to
     * delete. listFiles is null for a plain file, so it is just deleted.
     */
    public static void deleteAllFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAllFile(child);
            }
        }
        file.delete();
    }

    /** Length of the video in ms, 0 when it cannot be read. */
    public static long getVideoDuration(String path) {
        // Metadata is text, so a missing or non-numeric value gives 0.
        String value = videoMeta(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Rotation of the video in degrees as text, e.g. "90". */
    public static String getVideoInf(String path) {
        return videoMeta(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    }

    /** Width over height of the video as shown (rotation applied); 16:9 when unknown. */
    public static float getVideoAspectRatio(String path) {
        // Missing or unreadable sizes come back as 0, which leads to the 16:9 default below.
        float width = strToFloat(videoMeta(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        float height = strToFloat(videoMeta(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        if (width <= 0 || height <= 0) {
            return 16f / 9;
        }
        float rotation = strToFloat(getVideoInf(path));
        // A quarter-turn swaps the shown sides: 1920×1080 at rotation 90 gives 1080/1920 = 0.5625;
        // at 0 it gives 1.78.
        return rotation == 90 || rotation == 270 ? height / width : width / height;
    }

    /**
     * Null or non-numeric text gives 0 instead of throwing.
     */
    public static float strToFloat(String value) {
        try {
            return value == null ? 0 : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Opens the file again on every call, so getVideoAspectRatio reads it three times. Any failure
     * to open or read gives null.
     */
    private static String videoMeta(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (Exception e) {
            return null;
        } finally {
            // Release is always tried, even after a failed read, and its own failure is ignored so
            // the value already found is still returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
