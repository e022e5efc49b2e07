/*
 * Holds one audio item's metadata, play state and file Uri so it can be listed and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor write and read the
 * same fields in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.example.android.xtomatoes.home.livebroadcast.smalllive.music;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class MusicEntity implements Parcelable {
    public int id;// 媒体库音频id
    public String title;// 媒体库音频title
    public String display_name;// 媒体库音频display_name
    public String path;// 媒体库音频路径path
    public int duration;// 媒体库音频时长
    public String albums;// 媒体库音频专辑
    public String artist;// 歌手
    public String singer;//演唱者
    public String durationStr; // 格式化时长

    public long size; // 文件大小
    /**
     * Starts at 0; it is kept as a char but travels through the Parcel as an int.
     */
    public char state = 0; // 播放状态

    public Uri fileUri;

    /**
     * Package-private, so only code in this package can create an empty instance and fill it field
     * by field.
     */
    MusicEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only shifts every later read onto the wrong value.
     */
    protected MusicEntity(Parcel in) {
        id = in.readInt();
        title = in.readString();
        display_name = in.readString();
        path = in.readString();
        duration = in.readInt();
        albums = in.readString();
        artist = in.readString();
        singer = in.readString();
        durationStr = in.readString();
        size = in.readLong();
        // The char was written with writeInt, so it is read back as an int and narrowed again.
        state = (char) in.readInt();
        // Needs Uri's class loader to rebuild the nested Parcelable; a null fileUri written on the
        // other side comes back as null.
        fileUri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(display_name);
        dest.writeString(path);
        dest.writeInt(duration);
        dest.writeString(albums);
        dest.writeString(artist);
        dest.writeString(singer);
        dest.writeString(durationStr);
        dest.writeLong(size);
        // The char widens to int here, matching the cast in the Parcel constructor.
        dest.writeInt(state);
        dest.writeParcelable(fileUri, flags);
    }

    @Override
    @NonNull
    public String toString() {
        return "MusicEntity{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", display_name='" + display_name + '\'' +
                ", path='" + path + '\'' +
                ", duration='" + duration + '\'' +
                ", albums=" + albums +
                ", artist=" + artist +
                ", singer=" + singer +
                ", durationStr=" + durationStr +
                ", size=" + size +
                ", state=" + state +
                ", fileUri=" + fileUri +
                '}';
    }

    /**
     * Used by the Android framework to rebuild single MusicEntity objects and arrays of them from
     * a Parcel.
     */
    public static final Creator<MusicEntity> CREATOR = new Creator<MusicEntity>() {
        @Override
        public MusicEntity createFromParcel(Parcel in) {
            return new MusicEntity(in);
        }

        @Override
        public MusicEntity[] newArray(int size) {
            return new MusicEntity[size];
        }
    };
}
