/*
 * Stand-in for PictureSelector 2.x's LocalMedia (com.luck.picture.lib), which no registry serves
 * in a pre-AndroidX version, with the members of the modified copy the app was built against
 * (getImagePathB, getCropPathB, setTargetAspectRatio): one picked picture or video and what was
 * done to it (cut, cropped, compressed). Parcelable, so it travels in Intents.
 */
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMedia implements Parcelable {

    private String path;
    private String compressPath;
    private String cutPath;
    private String cropPath;
    private String cropPathB;
    private String imagePathB;
    private String pictureType;
    private long duration;
    private int mimeType;
    private int num;
    private int position;
    private int width;
    private int height;
    private float targetAspectRatio;
    private boolean checked;
    private boolean cut;
    private boolean compressed;

    public LocalMedia() {
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        compressPath = in.readString();
        cutPath = in.readString();
        cropPath = in.readString();
        cropPathB = in.readString();
        imagePathB = in.readString();
        pictureType = in.readString();
        duration = in.readLong();
        mimeType = in.readInt();
        num = in.readInt();
        position = in.readInt();
        width = in.readInt();
        height = in.readInt();
        targetAspectRatio = in.readFloat();
        checked = in.readByte() != 0;
        cut = in.readByte() != 0;
        compressed = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(compressPath);
        dest.writeString(cutPath);
        dest.writeString(cropPath);
        dest.writeString(cropPathB);
        dest.writeString(imagePathB);
        dest.writeString(pictureType);
        dest.writeLong(duration);
        dest.writeInt(mimeType);
        dest.writeInt(num);
        dest.writeInt(position);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeFloat(targetAspectRatio);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (cut ? 1 : 0));
        dest.writeByte((byte) (compressed ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Always null here, as getCutPath is, and isCut and isCompressed are always false: nothing
     * sets them, whereas PictureSelector's picker fills them after compressing or cropping.
     */
    public String getCompressPath() {
        return compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCropPath() {
        return cropPath;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }

    /** The crop of the second picture of an A/B post. */
    public String getCropPathB() {
        return cropPathB;
    }

    /** The second picture of an A/B post. */
    public String getImagePathB() {
        return imagePathB;
    }

    /** The MIME type, e.g. "image/jpeg" or "video/mp4". */
    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    /** The length of a video, in ms. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** The kind of media: 2 for a video (see PictureMimeType). */
    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    /** The number shown on a picked item. */
    public void setNum(int num) {
        this.num = num;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** The width/height ratio the media was cropped to. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCut() {
        return cut;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
