package com.example.android.xtomatoes.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.example.android.xtomatoes.dialog.UpDateDialog;

import java.io.File;

/**
 * App updates: the version check dialog, where new APKs are downloaded, and their install.
 */
public class UpdateUtils {
    /** The public folder DownloadManager saves the APK in. */
    public static final String APKNAMEPATH = Environment.DIRECTORY_DOWNLOADS;
    /** The same folder as a path, ending with "/". */
    public static final String APKPATH = Environment.getExternalStoragePublicDirectory(APKNAMEPATH).getPath() + "/";

    /**
     * Makes the update dialog of the activity; with isHiddenLoading it asks the server first and
     * shows itself only when a new version is there.
     */
    public static UpDateDialog check(Activity activity, boolean isHiddenLoading) {
        UpDateDialog dialog = new UpDateDialog(activity);
        // isHiddenLoading decides whether the server is asked before the dialog appears.
        dialog.show(isHiddenLoading);
        return dialog;
    }

    /**
     * Opens the system installer for the APK at apkPath.
     */
    public static void install(Activity activity, String apkPath) {
        File apk = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, "com.example.android.xtomatoes.FileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The installer opens in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
