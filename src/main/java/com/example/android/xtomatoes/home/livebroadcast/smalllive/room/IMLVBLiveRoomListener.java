package com.example.android.xtomatoes.home.livebroadcast.smalllive.room;

import android.os.Bundle;

import com.example.android.xtomatoes.bean.live.LivePlayerRoomBean;
import com.example.android.xtomatoes.bean.live.LiveRoomBean;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.roomutil.commondef.AnchorInfo;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.roomutil.commondef.AudienceInfo;

import java.util.ArrayList;

/**
 * What happens in the live room that MLVBLiveRoom.setListener is given, and the answers to its
 * calls. Callbacks run on the main thread.
 */
public interface IMLVBLiveRoomListener {

    /**
     * The anchor's screen treats this as the end of the live and closes.
     */
    void onError(int errCode, String errInfo, Bundle extraInfo);

    void onWarning(int warningCode, String warningMsg, Bundle extraInfo);

    void onDebugLog(String log);

    /** The anchor closed the room. */
    void onRoomDestroy(String roomid);

    /** A pusher (a viewer linked by mic, for the anchor) started; its stream can be shown. */
    void onAnchorEnter(AnchorInfo anchorInfo);

    /**
     * A pusher stopped. Its stream should be stopped with stopRemoteView and its view freed.
     */
    void onAnchorExit(AnchorInfo anchorInfo);

    void onAudienceEnter(AudienceInfo audienceInfo);

    void onAudienceExit(AudienceInfo audienceInfo);

    /** For the anchor: a viewer asks to link by mic; answer with MLVBLiveRoom.responseJoinAnchor. */
    void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason);

    /**
     * For a linked viewer: the anchor ended the link through kickoutJoinAnchor.
     */
    void onKickoutJoinAnchor();

    void onRequestRoomPK(AnchorInfo anchorInfo);

    void onQuitRoomPK(AnchorInfo anchorInfo);

    void onRecvRoomTextMsg(String roomid, String userid, String userName, String userAvatar, String msgText);

    /** cmd is the one given to sendRoomCustomMsg; userType "2" marks a visitor. */
    void onRecvRoomCustomMsg(String roomid, String userid, String userName, String userAvatar, String cmd, String msgText, String userType);

    /** The viewer's stream of the room started playing. */
    void onPullPlaying();

    /** The number of viewers in the room now. */
    void onLineNum(String num);

    void onLiveRoomCloseDetail(LiveRoomBean liveData);

    interface LoginCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface GetRoomListCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(ArrayList<LivePlayerRoomBean> roomList);
    }

    /**
     * onSuccess gets the room the server opened. From then on, exitRoom closes it.
     */
    interface CreateRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(LivePlayerRoomBean room);
    }

    interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface ExitRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /**
     * The answer to requestJoinAnchor: accepted, refused with the anchor's reason, or no answer in
     * time.
     */
    interface RequestJoinAnchorCallback {
        void onAccept();

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface JoinAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface QuitAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /**
     * For startRemoteView: onBegin when the stream starts playing, onError when it fails.
     */
    interface PlayCallback {
        void onBegin();

        void onError(int errCode, String errInfo);

        void onEvent(int event, Bundle param);
    }

    interface SendRoomTextMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface SendRoomCustomMsgCallback {
        void onError(int errCode, String errInfo);

        /** The message as it was sent, with the sender's name and userType. */
        void onSuccess(MLVBLiveRoomImpl.CommonJson<MLVBLiveRoomImpl.CustomMessage> commonJson);
    }

    interface SetCustomInfoCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface AddFollowCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }
}
