package com.example.android.xtomatoes.home.livebroadcast.smalllive.room;

import android.content.Context;
import android.graphics.Bitmap;

import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.roomutil.commondef.AnchorInfo;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.roomutil.commondef.MLVBCommonDef;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The live room of this device: one room at a time, watched or broadcast. Rooms come from the
 * app's server (live/liveroomhistory/*), streams from Tencent LiteAV, and the room's chat, likes,
 * joins and mic links go through the room's Tencent IM group.
 */
public abstract class MLVBLiveRoom {

    /**
     * Every screen gets the same shared room object, so the latest setListener decides who hears
     * its events.
     */
    public static MLVBLiveRoom sharedInstance(Context context) {
        return MLVBLiveRoomImpl.sharedInstance(context);
    }

    /**
     * The anchor's screen passes null when it closes.
     */
    public abstract void setListener(IMLVBLiveRoomListener listener);

    /** Logs the user in to the room's IM, with the signature the server gives. */
    public abstract void login(UserInfoBean user, IMLVBLiveRoomListener.LoginCallback callback);

    public abstract void logout();

    /** The name and avatar that this device's messages carry. */
    public abstract void setSelfProfile(String userName, String avatarURL);

    /** count rooms: from the first with isRefresh, else after those already loaded. */
    public abstract void getRoomList(boolean isRefresh, int count, IMLVBLiveRoomListener.GetRoomListCallback callback);

    /** Opens a room on the server and starts pushing the camera of startLocalPreview into it. */
    public abstract void createRoom(String roomTitle, String coverPic, String location, IMLVBLiveRoomListener.CreateRoomCallback callback);

    /** Enters a room of the loaded list as a viewer and plays it in view. */
    public abstract void enterRoom(String roomID, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback callback);

    /** Leaves the room; the anchor's leaving closes it. */
    public abstract void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback);

    /**
     * A viewer asks the anchor for a mic link. The answer comes to callback as accepted, refused
     * or timed out.
     */
    public abstract void requestJoinAnchor(String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback);

    /** The anchor's answer to onRequestJoinAnchor. */
    public abstract void responseJoinAnchor(String userID, boolean agree, String reason);

    /** The anchor ends a viewer's mic link; the viewer hears onKickoutJoinAnchor. */
    public abstract void kickoutJoinAnchor(String userID);

    public abstract void joinAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback);

    public abstract void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback);

    /**
     * frontCamera picks the camera. The preview must run before createRoom, which pushes this
     * camera.
     */
    public abstract void startLocalPreview(boolean frontCamera, TXCloudVideoView view);

    public abstract void stopLocalPreview();

    /**
     * Plays a linked pusher's stream in view. Undo it with stopRemoteView for the same AnchorInfo.
     */
    public abstract void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view, IMLVBLiveRoomListener.PlayCallback callback);

    public abstract void stopRemoteView(AnchorInfo anchorInfo);

    public abstract void switchCamera();

    /** The picture pushed while the camera is paused. */
    public abstract void setCameraMuteImage(Bitmap bitmap);

    public abstract TXBeautyManager getBeautyManager();

    public abstract void sendRoomTextMsg(String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback);

    /**
     * cmd reaches the listeners' onRecvRoomCustomMsg as given. The screens use 2 for a join, 4 for
     * a like, 5 for danmu and 6 for a ban.
     */
    public abstract void sendRoomCustomMsg(String cmd, String message, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback);

    public abstract void setCustomInfo(MLVBCommonDef.CustomFieldOp op, String key, Object value, IMLVBLiveRoomListener.SetCustomInfoCallback callback);

    public abstract void followAnchor(String userId, String followUserId, IMLVBLiveRoomListener.AddFollowCallback callback);
}
