/*
 * Stand-in for PictureSelector 2.x's PictureSelectionConfig (com.luck.picture.lib), which no
 * registry serves in a pre-AndroidX version: the settings of a picker screen, set and read by the
 * app's own album screens.
 */
package com.luck.picture.lib.config;

public class PictureSelectionConfig {

    /** What may be picked: PictureMimeType.ofAll() or ofImage(). */
    public int mimeType;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum;
    public int minSelectNum;
    public int imageSpanCount;
    /** Size of the grid's thumbnails: fixed when either is positive, else the picture times sizeMultiplier. */
    public int overrideWidth;
    public int overrideHeight;
    public float sizeMultiplier = 0.5f;
    public boolean enablePreview;
    public boolean enPreviewVideo;
    public boolean enablePreviewAudio;
    public boolean isCamera;
    public boolean zoomAnim;
    public boolean enableCrop;
    public boolean isCompress;
    /** Compress synchronously (true) or not. */
    public boolean synOrAsy;
    public boolean isGif;
    /** Show the pick order as numbers. */
    public boolean checkNumMode;
    public boolean openClickSound;
}
