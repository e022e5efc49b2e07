// Stand-in for trinea android-common (cn.trinea.android.common.util), not served.
package cn.trinea.android.common.util;

import java.io.File;

public class FileUtils {
    /** The part of the path after its last '/'. */
    public static String getFileName(String filePath) {
        if (filePath == null || filePath.isEmpty()) return filePath;
        return filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
    }

    public static boolean isFolderExist(String directoryPath) {
        if (directoryPath == null || directoryPath.trim().isEmpty()) return false;
        File dir = new File(directoryPath);
        return dir.exists() && dir.isDirectory();
    }

    /** Deletes a file, or a folder with all it holds; true when nothing is left at the path. */
    public static boolean deleteFile(String path) {
        if (path == null || path.trim().isEmpty()) return true;
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) return true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }
}
