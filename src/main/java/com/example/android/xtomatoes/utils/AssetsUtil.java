/*
 * Builds the list of color filters from folders in a local cache directory, copying the bundled
 * "filter" assets tree there when the folder count does not match the asset count. Filter names
 * come from the filter_order string array, and each name becomes a FilterBean only when a
 * directory with that name exists under the cache path plus QU_COLOR_FILTER. The copy walks the
 * assets tree recursively, treating names that contain a dot as files and all others as folders,
 * and streams each file through a 1 KB buffer. IOExceptions are logged or printed rather than
 * thrown to callers.
 */
package com.example.android.xtomatoes.utils;

import android.content.Context;
import android.util.Log;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.FilterBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AssetsUtil {
    /**
     * Subfolder under the cache directory that holds one directory per filter.
     */
    public static final String QU_COLOR_FILTER="aliyun_svideo_filter";

    /**
     * Public entry point, which always allows one copy-and-rescan pass.
     */
    public static List<FilterBean> getColorFilterList(Context context){
        return getColorFilterList(context, true);
    }

    private static List<FilterBean> getColorFilterList(Context context, boolean copyIfMismatch){
        String [] filterArrays=context.getResources().getStringArray(R.array.filter_order);
        List<FilterBean> filterBeans=new ArrayList<>();
        for (String filterName:filterArrays){
            File file=new File(AppPathUtils.getXbackDataCache(context)+File.separator+QU_COLOR_FILTER,filterName);
            // The result follows the order of the resource array, not the order on disk; a name
            // with no directory on disk is skipped.
            if (file.exists()&&file.isDirectory()){
                FilterBean filterBean=new FilterBean();
                filterBean.setPath(file.getAbsolutePath());
                filterBean.setTitle(filterName);
                filterBeans.add(filterBean);
            }
        }
        try {
            // If the count of entries under assets "filter" differs from the number of folders
            // found, the assets are copied again and the list rebuilt once; a name in filter_order
            // with no matching asset folder keeps the counts apart, so only one copy is attempted.
            if (copyIfMismatch&&context.getAssets().list("filter").length!=filterBeans.size()){
                // The copy target is the same directory scanned in the loop above, so the rescan
                // finds the newly copied folders.
                copyFolderFromAssets(context,"filter",AppPathUtils.getXbackDataCache(context)+File.separator+QU_COLOR_FILTER);
                // The recursive call rescans once after copying without copying again.
                return  getColorFilterList(context, false);
            }
        }  catch (IOException e) {
            e.printStackTrace();
        }
        return filterBeans;
    }
    /**
     * 从assets中拷贝文件夹到指定目录
     * @param context
     * @param rootDirFullPath 源文件存放路径
     * @param targetDirFullPath 目标文件存放路径
     */
    public static void copyFolderFromAssets(Context context, String rootDirFullPath, String targetDirFullPath) {
        Log.d("Tag","copyFolderFromAssets rootDirFullPath-"+rootDirFullPath+" targetDirFullPath-"+targetDirFullPath);
        File targetFolder = new File(targetDirFullPath);
        // mkdir creates only the last path level, so the cache parent must already exist; its
        // result is not checked.
        if (!targetFolder.exists()) {
            targetFolder.mkdir();
        }
        try {
            for (String name : context.getAssets().list(rootDirFullPath)) {
                Log.d("Tag","name-"+rootDirFullPath+"/"+name);
                // For example "a.png" is copied as a file and "pink" is walked as a folder; a
                // folder whose name contains a dot is opened as a file.
                if (isFileByName(name)) {
                    copyFileFromAssets(context, rootDirFullPath+"/"+name, targetDirFullPath+"/"+name);
                } else {
                    String childRootPath = rootDirFullPath + "/" + name;
                    String childTargetPath = targetDirFullPath + "/" + name;
                    // The target folder is created before recursing so that files copied into it
                    // have a parent.
                    new File(childTargetPath).mkdirs();
                    copyFolderFromAssets(context, childRootPath, childTargetPath);
                }
            }
        }catch (IOException ioE ){
            Log.d("Tag","copyFolderFromAssets IOException-"+ioE.getMessage());
            Log.d("Tag","copyFolderFromAssets IOException-"+ioE.getLocalizedMessage());
            ioE.printStackTrace();
        }
    }

    /**
     * 从文件名称来判断是不是文件还是文件夹
     * @return
     */
    private static boolean isFileByName(String name) {
        boolean isFile = false;
        // A dot anywhere in the name counts, not only one before an extension.
        if (name.contains(".")) {
            isFile = true;
        }
        return isFile;
    }
    /**
     * 复制文件
     * @param context
     * @param asFullPath 源文件路径
     * @param targetFullPath 目标路径
     */
    public static void copyFileFromAssets(Context context, String asFullPath,
                                          String targetFullPath) {
        Log.d("Tag","copyFileFromAssets ");
        InputStream myInput = null;
        try {
            // The path is relative to the assets root, for example "filter/pink/a.png".
            myInput = context.getAssets().open(asFullPath);
            copyFile(myInput, targetFullPath);
        } catch (IOException ioE) {
            Log.d("Tag","copyFileFromAssets IOException-"+ioE.getMessage());
            ioE.printStackTrace();
        }
    }

    /**
     * 复制文件
     * @param myInput
     * @param targetFullPath
     */
    private static void copyFile(InputStream myInput, String targetFullPath){
        try {
        // FileOutputStream replaces any existing file at the target path.
        FileOutputStream myOutput = new FileOutputStream(new File(targetFullPath));
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, and only length bytes are written because the last
        // read can fill part of the buffer: 2500 bytes go out as 1024, 1024 and 452.
        while ((length = myInput.read(buffer)) != -1) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        // The input stream opened by the caller is closed here, so copyFileFromAssets does not
        // close it itself.
        myInput.close();
        myOutput.close();
        } catch (Exception e) {
        e.printStackTrace();
        }
    }
}
