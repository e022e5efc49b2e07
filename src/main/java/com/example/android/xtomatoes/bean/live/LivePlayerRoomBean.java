/*
 * Holds one live room's data so it can be passed between Android components: the streamer's id,
 * name and portrait, the room number, viewer and member counts, push and pull stream addresses,
 * cover, title, location, start timestamp, follow flag and live id. It can be flattened two ways,
 * by Java serialization or as a Parcelable. In the Parcelable path, writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. A new field must be written and read at the same position in both methods, or
 * every field after it is read misaligned.
 */
package com.example.android.xtomatoes.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LivePlayerRoomBean implements Parcelable, Serializable {
    private long userId;
    private String userName;
    private String portrait;
    private String roomNo;
    private long watchCount;
    private long memberCount;
    private String pushUrl;
    private String pullUrl;
    private String liveCover;
    private String liveTitle;
    private String address;
    private long timeStamp; //直播开始时间
    private boolean isFollow; // 是否关注
    private long liveId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public long getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(long watchCount) {
        this.watchCount = watchCount;
    }

    public long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    /**
     * Leaves every long at 0, every String null and isFollow false until the setters fill them.
     */
    public LivePlayerRoomBean() {
    }

    /**
     * Takes all fourteen fields in their declared order. The arguments are positional, so swapping
     * two of the same type, such as watchCount and memberCount, still compiles but stores each
     * value in the wrong field.
     */
    public LivePlayerRoomBean(long userId, String userName, String portrait, String roomNo, long watchCount, long memberCount, String pushUrl, String pullUrl, String liveCover, String liveTitle, String address, long timeStamp, boolean isFollow, long liveId) {
        this.userId = userId;
        this.userName = userName;
        this.portrait = portrait;
        this.roomNo = roomNo;
        this.watchCount = watchCount;
        this.memberCount = memberCount;
        this.pushUrl = pushUrl;
        this.pullUrl = pullUrl;
        this.liveCover = liveCover;
        this.liveTitle = liveTitle;
        this.address = address;
        this.timeStamp = timeStamp;
        this.isFollow = isFollow;
        this.liveId = liveId;
    }


    /**
     * A Parcel carries no field names, so each read must match the type and position of the write
     * in writeToParcel. A String written as null comes back as null.
     */
    public LivePlayerRoomBean(Parcel in) {
        userId = in.readLong();
        userName = in.readString();
        portrait = in.readString();
        roomNo = in.readString();
        watchCount = in.readLong();
        memberCount = in.readLong();
        pushUrl = in.readString();
        pullUrl = in.readString();
        liveCover = in.readString();
        liveTitle = in.readString();
        address = in.readString();
        timeStamp = in.readLong();
        // The flag travels as one byte. Only 1 gives true and any other value gives false,
        // matching the 1 or 0 that writeToParcel writes.
        isFollow = in.readByte() == 1;
        liveId = in.readLong();
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels the class.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Creator<LivePlayerRoomBean> CREATOR = new Creator<LivePlayerRoomBean>() {
        @Override
        public LivePlayerRoomBean createFromParcel(Parcel in) {
            return new LivePlayerRoomBean(in);
        }

        @Override
        public LivePlayerRoomBean[] newArray(int size) {
            return new LivePlayerRoomBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is not used. Fields go out in the order the Parcel constructor
        // reads them, starting with userId and ending with liveId.
        parcel.writeLong(userId);
        parcel.writeString(userName);
        parcel.writeString(portrait);
        parcel.writeString(roomNo);
        parcel.writeLong(watchCount);
        parcel.writeLong(memberCount);
        parcel.writeString(pushUrl);
        parcel.writeString(pullUrl);
        parcel.writeString(liveCover);
        parcel.writeString(liveTitle);
        parcel.writeString(address);
        parcel.writeLong(timeStamp);
        // A Parcel write has no boolean form here, so the flag is encoded as the byte 1 for true
        // and 0 for false.
        parcel.writeByte((byte) (isFollow ? 1 : 0));
        parcel.writeLong(liveId);
    }
}
