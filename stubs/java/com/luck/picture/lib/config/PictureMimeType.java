/*
 * Stand-in for PictureSelector 2.x's PictureMimeType (com.luck.picture.lib), which no registry
 * serves in a pre-AndroidX version: the kinds of media, told from their MIME type.
 */
package com.luck.picture.lib.config;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

public final class PictureMimeType {

    private static final int TYPE_ALL = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_AUDIO = 3;

    private PictureMimeType() {
    }

    public static int ofAll() {
        return TYPE_ALL;
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    /** 1 for a picture, 2 for a video, 3 for audio, from a MIME type such as "video/mp4"; 1 when unknown. */
    public static int isPictureType(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return TYPE_VIDEO;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return TYPE_AUDIO;
        }
        return TYPE_IMAGE;
    }

    public static boolean isVideo(String pictureType) {
        return isPictureType(pictureType) == TYPE_VIDEO;
    }

    public static boolean isGif(String pictureType) {
        return "image/gif".equalsIgnoreCase(pictureType);
    }

    /** A picture more than three times as high as it is wide. */
    public static boolean isLongImg(LocalMedia media) {
        return media != null && media.getWidth() > 0 && media.getHeight() > media.getWidth() * 3;
    }

    /** The message for a media file of this kind that no longer exists. */
    public static String s(Context context, int mediaMimeType) {
        // The context is ignored and the text is fixed here; PictureSelector reads it from its
        // string resources.
        switch (mediaMimeType) {
            case TYPE_VIDEO:
                return "视频已损坏或已删除";
            case TYPE_AUDIO:
                return "音频已损坏或已删除";
            default:
                return "图片已损坏或已删除";
        }
    }
}
