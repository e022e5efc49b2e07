/*
 * Works out and creates the app's folders on shared and app-private storage. init must run before
 * getFileDirPath, getPicDirPath or getCacheDirPath, because until then their static fields are
 * null. init builds <root>/lsChat with files, pics and caches subfolders. The other methods build
 * a path on demand, create the last folder if it is missing, and usually return it with a trailing
 * separator so callers can append a file name.
 */
package com.example.android.xtomatoes.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AppPathUtils {

    private static String APP_DIR_NAME = "lsChat";
    private static String FILE_DIR_NAME = "files";
    private static final String PIC_DIR_NAME = "pics";
    private static final String CACHE_DIR_NAME = "caches";

    private static String mRootDirPath; //根目录
    private static String mAppRootDirPath; // APP根目录
    private static String mPicDirPath; // 图片目录
    private static String mFileDirPath; //文件目录
    private static String cacheDirPath; //缓存目录



    /**
     * 初始化
     */
    public static void init() {


        try {

            // The else branch sets every path to "" rather than leaving it null, so later getters
            // return empty strings.
            mRootDirPath = getRootPath();
            if (mRootDirPath != null && !"".equals(mRootDirPath)) {


                // For a root R, this gives R/lsChat, R/lsChat/files, R/lsChat/pics and
                // R/lsChat/caches.
                mAppRootDirPath = mRootDirPath + File.separator + APP_DIR_NAME;
                mFileDirPath = mAppRootDirPath + File.separator + FILE_DIR_NAME;
                mPicDirPath = mAppRootDirPath + File.separator + PIC_DIR_NAME;
                cacheDirPath = mAppRootDirPath + File.separator + CACHE_DIR_NAME;

                // mkdirs also creates any missing parents. Its result is ignored, so a folder that
                // cannot be created goes unreported.
                File dir = new File(mAppRootDirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                dir = new File(mFileDirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                dir = new File(mPicDirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                dir = new File(cacheDirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }


            } else {

                mRootDirPath = "";
                mAppRootDirPath = "";
                mPicDirPath = "";
                mFileDirPath = "";
                cacheDirPath = "";

            }

        } catch (Exception e) {
            // An exception is only printed, which can leave some paths set and others still null.
            e.printStackTrace();
        }
    }


    /**
     * 获取文件目录
     */
    public static String getFileDirPath() {
        return mFileDirPath;
    }

    /**
     * 获取缓存目录
     */
    public static String getCacheDirPath(String directory) {

        // The subfolder is created on every call if missing. The returned path has no trailing
        // separator.
        String path = cacheDirPath + File.separator + directory;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        return path;
    }

    /**
     * 获取图片目录
     */
    public static String getPicDirPath() {
        return mPicDirPath;
    }

    /**
     * 获取根目录
     */
    public static String getRootPath() {
        // Uses the external storage root when it is mounted, otherwise the data directory with
        // "/data" appended.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return Environment.getDataDirectory().getAbsolutePath() + "/data";
        }
    }

    /**
     * 系统相册
     */
    public static String getSysAlbumPath() {
        // mkdir creates only the last level, so lsChat appears only if DCIM/Camera already exists.
        String path = Environment.getExternalStorageDirectory() + File.separator +
                Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + APP_DIR_NAME;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        // The trailing separator lets callers such as saveToAlbum append a file name directly.
        path += File.separator;
        return path;
    }

    public static String getSysAlbumCameraPath() {
        String path = Environment.getExternalStorageDirectory() + File.separator +
                Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator ;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return path;
    }

    /**
     * True only when the storage state equals MEDIA_MOUNTED; states such as read-only mounted
     * return false.
     */
    public static boolean avaiableMedia() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }


    public static String getXbacksFilesLive(Context context) {
        // getXbackFiles already ends with a separator, so "liveRoom" becomes a child folder. The
        // same applies to "publish" and "font" below.
        String xbacksFiles = getXbackFiles(context) + "liveRoom";
        File file = new File(xbacksFiles);
        if (!file.exists()) {
            file.mkdir();
        }
        xbacksFiles += File.separator;
        return xbacksFiles;
    }

    public static String getXbacksFilesPublish(Context context) {
        String xbacksFiles = getXbackFiles(context) + "publish";
        File file = new File(xbacksFiles);
        if (!file.exists()) {
            file.mkdir();
        }
        xbacksFiles += File.separator;
        return xbacksFiles;
    }

    public static String getXbacksFilesFont(Context context) {
        String xbacksFiles = getXbackFiles(context) + "font";
        File file = new File(xbacksFiles);
        if (!file.exists()) {
            file.mkdir();
        }
        xbacksFiles += File.separator;
        return xbacksFiles;
    }

    public static String getXbackFiles(Context context) {
        // With external storage mounted, files go to the app's external Pictures folder; otherwise
        // they go to its internal files folder.
        if (avaiableMedia()) {
            return getXbacksDDataFiles(context);
        } else {
            return getXbackDataFiles(context);
        }
    }


    public static String getXbackDataFiles(Context context) {
        return context.getFilesDir() + File.separator;
    }

    public static String getXbackDataCache(Context context) {
        return context.getCacheDir() + File.separator;
    }

    public static String getXbacksDDataFiles(Context context) {
        return context.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES) + File.separator;
    }

    public static String getXbacksDDataCache(Context context) {
        return context.getExternalCacheDir() + File.separator;
    }

    public static File getXbackVedioCache(Context context) {
        // The video folder sits in the internal cache, and a File is returned rather than a path
        // string with a separator.
        File file = new File(getXbackDataCache(context) + "video");
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }
}
