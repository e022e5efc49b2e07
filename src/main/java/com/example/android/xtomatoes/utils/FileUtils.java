package com.example.android.xtomatoes.utils;

import java.io.File;

public class FileUtils {

    /** Deletes what the folder holds and keeps the folder. */
    public static void deleteDirectoryFile(String path) {
        // A missing path, or a path to a file, lists as null and nothing is deleted.
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                AppUtils.deleteAllFile(child);
            }
        }
    }
}
