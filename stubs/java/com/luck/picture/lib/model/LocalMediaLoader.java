/*
 * Stand-in for PictureSelector 2.x's LocalMediaLoader (com.luck.picture.lib), which no registry
 * serves in a pre-AndroidX version: reads the device's pictures (and videos) from the MediaStore,
 * newest first, and hands them over in albums: first one album with everything, then one per
 * folder. The result is delivered on the main thread after the call returns.
 */
package com.luck.picture.lib.model;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalMediaLoader {

    private static final String ALL_MEDIA = "相机胶卷";
    private static final String DURATION = "duration";

    private final FragmentActivity activity;
    private final int type;
    private final boolean isGif;
    private final long videoMaxS;
    private final long videoMinS;

    /**
     * @param type      PictureMimeType.ofAll() for pictures and videos, ofImage() for pictures
     * @param isGif     whether GIF pictures are included
     * @param videoMaxS longest video in seconds, 0 for no limit
     * @param videoMinS shortest video in seconds, 0 for no limit
     */
    public LocalMediaLoader(FragmentActivity activity, int type, boolean isGif, long videoMaxS, long videoMinS) {
        this.activity = activity;
        this.type = type;
        this.isGif = isGif;
        this.videoMaxS = videoMaxS;
        this.videoMinS = videoMinS;
    }

    public void loadAllMedia(final LocalMediaLoadListener listener) {
        // The MediaStore query runs on the main thread when this Runnable runs, unlike
        // PictureSelector, whose loader queries in the background, so a large media library holds
        // up the UI while it loads.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.loadComplete(load());
            }
        });
    }

    private List<LocalMediaFolder> load() {
        List<String> args = new ArrayList<>();
        StringBuilder selection = new StringBuilder("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
        args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        if (!isGif) {
            selection.append(" AND " + MediaStore.MediaColumns.MIME_TYPE + "!=?");
            args.add("image/gif");
        }
        selection.append(")");
        if (type == PictureMimeType.ofAll()) {
            selection.append(" OR (" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
            if (videoMinS > 0) {
                selection.append(" AND " + DURATION + ">=?");
                args.add(String.valueOf(videoMinS * 1000));
            }
            if (videoMaxS > 0) {
                selection.append(" AND " + DURATION + "<=?");
                args.add(String.valueOf(videoMaxS * 1000));
            }
            selection.append(")");
        }
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, DURATION};
        Uri uri = MediaStore.Files.getContentUri("external");
        List<LocalMediaFolder> folders = new ArrayList<>();
        Map<String, LocalMediaFolder> byDir = new LinkedHashMap<>();
        LocalMediaFolder all = new LocalMediaFolder(ALL_MEDIA);
        Cursor cursor = activity.getContentResolver().query(uri, projection, selection.toString(),
                args.toArray(new String[0]), MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path == null) {
                        continue;
                    }
                    LocalMedia media = new LocalMedia();
                    media.setPath(path);
                    media.setPictureType(cursor.getString(1));
                    media.setMimeType(PictureMimeType.isPictureType(cursor.getString(1)));
                    media.setWidth(cursor.getInt(2));
                    media.setHeight(cursor.getInt(3));
                    media.setDuration(cursor.getLong(4));
                    all.getImages().add(media);
                    File dir = new File(path).getParentFile();
                    String name = dir == null ? "" : dir.getName();
                    LocalMediaFolder folder = byDir.get(name);
                    if (folder == null) {
                        folder = new LocalMediaFolder(name);
                        byDir.put(name, folder);
                    }
                    folder.getImages().add(media);
                }
            } finally {
                cursor.close();
            }
        }
        if (!all.getImages().isEmpty()) {
            folders.add(all);
            folders.addAll(byDir.values());
        }
        return folders;
    }

    public interface LocalMediaLoadListener {
        void loadComplete(List<LocalMediaFolder> folders);
    }
}
