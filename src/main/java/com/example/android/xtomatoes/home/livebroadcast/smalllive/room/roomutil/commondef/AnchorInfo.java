package com.example.android.xtomatoes.home.livebroadcast.smalllive.room.roomutil.commondef;

/**
 * A pusher of a live room: the anchor, or a viewer linked to the anchor by mic. accelerateURL is
 * the stream that shows this pusher.
 */
public class AnchorInfo {
    public String userID;
    public String userName;
    public String userAvatar;
    public String accelerateURL;

    public AnchorInfo() {
    }

    public AnchorInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }
}
