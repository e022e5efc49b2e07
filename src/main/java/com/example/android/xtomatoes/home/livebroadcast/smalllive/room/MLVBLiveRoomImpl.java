/*
 * Runs one live room at a time, as anchor or viewer, from one instance shared by the whole
 * process. Server calls go through post and report to a Step, IM login and group joins go through
 * imLogin and joinGroup, and outgoing messages go through send. These are chained in callbacks, so
 * createRoom, for example, sets currentRoom only after the server, the IM group, the pusher and
 * the server again have all succeeded. currentRoom and isAnchor gate nearly everything: incoming
 * messages, the heartbeat loop on the main-thread handler and group sends are dropped or refused
 * while currentRoom is null. mRoomList must be filled by getRoomList or setmRoomList before
 * enterRoom, which only enters rooms listed there.
 */
package com.example.android.xtomatoes.home.livebroadcast.smalllive.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.live.LivePlayerRoomBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.logic.LiveLogic;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.roomutil.commondef.AnchorInfo;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.roomutil.commondef.MLVBCommonDef;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.url.DomainUrl;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The live room over the app's server, Tencent LiteAV and Tencent IM. A room's IM group is named by
 * its roomNo; every room message is one custom element holding a CommonJson in JSON: chat (cmd
 * CustomTextMsg), the app's custom commands (CustomCmdMsg) and the anchor's closing
 * (notifyRoomDestroy) go to the group; mic-link requests, answers, joins, quits and kick-outs go
 * one to one between a viewer and the anchor.
 */
public class MLVBLiveRoomImpl extends MLVBLiveRoom implements TIMMessageListener {
    private static final String CMD_TEXT = "CustomTextMsg";
    private static final String CMD_CUSTOM = "CustomCmdMsg";
    private static final String CMD_ROOM_DESTROY = "notifyRoomDestroy";
    private static final String CMD_JOIN_ANCHOR_REQUEST = "notifyJoinAnchorRequest";
    private static final String CMD_JOIN_ANCHOR_RESPONSE = "notifyJoinAnchorResponse";
    private static final String CMD_JOIN_ANCHOR = "notifyJoinAnchor";
    private static final String CMD_QUIT_ANCHOR = "notifyQuitAnchor";
    private static final String CMD_KICKOUT_JOIN_ANCHOR = "notifyKickoutJoinAnchor";
    /** The userType that the room's messages carry for a viewer who is not logged in. */
    private static final String VISITOR_USER_TYPE = "2";
    /** The anchor's heartbeat and the viewer count are sent and read this often. */
    private static final long HEARTBEAT_INTERVAL = 10000;
    /**
     * A mic-link request that gets no answer this many milliseconds after it was sent ends in
     * onTimeOut.
     */
    private static final long JOIN_ANCHOR_TIMEOUT = 10000;
    /**
     * Custom elements are encoded and decoded with this same charset, so names and text survive
     * the round trip.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Created once by sharedInstance and kept for the rest of the process.
     */
    private static MLVBLiveRoomImpl instance;

    private final Context context;
    /**
     * The handler uses the main looper, so the heartbeat and the mic-link timeout run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * May be null; every event path checks it before calling.
     */
    private IMLVBLiveRoomListener listener;
    /** The rooms a viewer may enter: the pages loaded by getRoomList, or the room a screen set. */
    private ArrayList<LivePlayerRoomBean> mRoomList = new ArrayList<>();

    private String selfUserID;
    /**
     * Stays the visitor type while nobody is logged in; customMessage also sends the visitor type
     * whenever selfUserID is null.
     */
    private String selfUserType = VISITOR_USER_TYPE;
    private String selfName = "";
    private String selfAvatar = "";
    /**
     * Created on the first imUser call made without a logged-in user, then reused for the rest of
     * the process, including after logout.
     */
    private String visitorID;

    /**
     * Set only once creating or entering has fully succeeded, and cleared early in exitRoom; null
     * means not in a room.
     */
    private LivePlayerRoomBean currentRoom;
    /** The room that enterRoom is entering until the server and the IM have answered. */
    private String enteringRoomID;
    /**
     * Meaningful only while currentRoom is set; exitRoom leaves it unchanged.
     */
    private boolean isAnchor;
    /**
     * A single player for the room's main stream, created with the instance and reused for every
     * room entered.
     */
    private TXLivePlayer player;
    private TXLivePusher pusher;
    /**
     * Shared across the pusher's life, so the camera choice and pause image also apply to a pusher
     * created later.
     */
    private final TXLivePushConfig pushConfig = new TXLivePushConfig();
    /**
     * Players for linked viewers' streams, keyed by user id; exitRoom stops and clears all of
     * them.
     */
    private final Map<String, TXLivePlayer> remotePlayers = new HashMap<>();
    /**
     * The pending mic-link request. requestJoinAnchor sets it, and whichever comes first, the
     * answer or the timeout, reads and clears it, so the callback fires once.
     */
    private IMLVBLiveRoomListener.RequestJoinAnchorCallback joinAnchorCallback;

    private final Runnable joinAnchorTimeout = new Runnable() {
        @Override
        public void run() {
            // Read and cleared before the call, so an answer that arrives later finds no callback.
            IMLVBLiveRoomListener.RequestJoinAnchorCallback callback = joinAnchorCallback;
            joinAnchorCallback = null;
            if (callback != null) {
                callback.onTimeOut();
            }
        }
    };

    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            // Read once so the whole tick works on one room; a null room ends the loop because
            // nothing posts it again.
            LivePlayerRoomBean room = currentRoom;
            if (room == null) {
                return;
            }
            if (isAnchor) {
                // Only the anchor sends a heartbeat to the server, and a failed heartbeat reaches
                // the listener as an error.
                post(R.id.heartBeat, DomainUrl.HEART_BEAT, new LiveLogic().heartBeat(room.getRoomNo()), new Step() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (listener != null) {
                            listener.onError(code, msg, null);
                        }
                    }
                });
            }
            // Both roles fetch the viewer count, which the listener receives as the server's data
            // String.
            post(R.id.countOnlineNum, DomainUrl.COUNT_ONLINE_PERSON, new LiveLogic().countOnlineNum(room.getRoomNo()), new Step() {
                @Override
                public void onSuccess(Object data) {
                    if (listener != null && data != null) {
                        listener.onLineNum((String) data);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
            // The runnable posts itself again, so one post starts a loop every 10 s until exitRoom
            // removes it or currentRoom is null.
            handler.postDelayed(this, HEARTBEAT_INTERVAL);
        }
    };

    /**
     * synchronized so that two threads can't create two instances; keeping the application context
     * stops the instance from holding an Activity.
     */
    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (instance == null) {
            instance = new MLVBLiveRoomImpl(context.getApplicationContext());
        }
        return instance;
    }

    private MLVBLiveRoomImpl(Context context) {
        this.context = context;
        player = new TXLivePlayer(context);
        // The listener stays registered for the instance's whole life, and onRoomMessage filters
        // what arrives.
        TIMManager.getInstance().addMessageListener(this);
    }

    /** A message of the room's IM: cmd says what it is. */
    public static class CommonJson<T> {
        /**
         * One of the CMD_ constants; data is a CustomMessage for every message this class sends or
         * reads.
         */
        public String cmd;
        public T data;
    }

    /** Who sent a room message, and what: cmd and msg of sendRoomCustomMsg, or the chat text. */
    public static class CustomMessage {
        public String userName;
        public String userAvatar;
        public String userType;
        public String cmd;
        /**
         * Holds the chat text, the custom payload, a mic-link reason, or for a join the linked
         * viewer's push URL; for a mic-link answer, cmd holds accept or reject.
         */
        public String msg;
    }

    /** The outcome of a call to the server (code 200) or of an IM step. */
    private interface Step {
        /**
         * data is the server's resp for post, the sent CommonJson for send, and null for IM login
         * and group steps.
         */
        void onSuccess(Object data);

        void onError(int code, String msg);
    }

    public ArrayList<LivePlayerRoomBean> getmRoomList() {
        // Returns the list itself, not a copy, so a caller's changes show up in findRoom.
        return mRoomList;
    }

    public void setmRoomList(ArrayList<LivePlayerRoomBean> mRoomList) {
        // Replaces the list that findRoom searches, and getRoomList paging then continues from its
        // last room.
        this.mRoomList = mRoomList;
    }

    @Override
    public void setListener(IMLVBLiveRoomListener listener) {
        this.listener = listener;
    }

    @Override
    public void login(UserInfoBean user, final IMLVBLiveRoomListener.LoginCallback callback) {
        // The profile is stored before the IM login, and imLogin then uses this id as imUser().
        selfUserID = String.valueOf(user.getId());
        selfUserType = String.valueOf(user.getUserType());
        selfName = user.getUserName();
        selfAvatar = user.getPortrait();
        imLogin(new Step() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    @Override
    public void logout() {
        // The IM logout result is not awaited; the fields return to visitor values, so imUser()
        // gives the visitor id afterwards.
        TIMManager.getInstance().logout(null);
        selfUserID = null;
        selfUserType = VISITOR_USER_TYPE;
        selfName = "";
        selfAvatar = "";
    }

    /** Logs out of the IM only when it was entered as a visitor. */
    public void visitorLogout() {
        if (selfUserID == null && TIMManager.getInstance().getLoginUser() != null) {
            TIMManager.getInstance().logout(null);
        }
    }

    @Override
    public void setSelfProfile(String userName, String avatarURL) {
        selfName = userName;
        selfAvatar = avatarURL;
    }

    @Override
    public void getRoomList(final boolean isRefresh, int count, final IMLVBLiveRoomListener.GetRoomListCallback callback) {
        // The next page starts after the last room loaded.
        String liveId = isRefresh || mRoomList.isEmpty() ? "" : String.valueOf(mRoomList.get(mRoomList.size() - 1).getLiveId());
        // For example, loaded rooms ending with liveId 57 ask for the page after 57, while a
        // refresh or an empty list sends an empty liveId to get the first page.
        post(R.id.getLiveRoomList, DomainUrl.GET_LIVE_ROOM_LISt, new LiveLogic().getLiveRoomList(liveId, String.valueOf(count), imUser()), new Step() {
            @Override
            public void onSuccess(Object data) {
                // A null data counts as an empty page.
                List<LivePlayerRoomBean> rooms = data == null ? new ArrayList<LivePlayerRoomBean>() : JSON.parseArray((String) data, LivePlayerRoomBean.class);
                if (isRefresh) {
                    // A refresh replaces the list, and otherwise the page is appended; either way
                    // the callback gets a copy of just this page.
                    mRoomList.clear();
                }
                mRoomList.addAll(rooms);
                callback.onSuccess(new ArrayList<>(rooms));
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    @Override
    public void createRoom(String roomTitle, String coverPic, String location, final IMLVBLiveRoomListener.CreateRoomCallback callback) {
        post(R.id.createLiveRoom, DomainUrl.CREATE_LIVE_ROOM, new LiveLogic().createLiveRoom(coverPic, roomTitle, location), new Step() {
            @Override
            public void onSuccess(Object data) {
                // An empty or unparsable answer fails here, before any group is joined.
                final LivePlayerRoomBean room = data == null ? null : JSON.parseObject((String) data, LivePlayerRoomBean.class);
                if (room == null) {
                    callback.onError(-1, "创建直播间失败");
                    return;
                }
                // The IM group shares the room number, so messages sent to the group reach this
                // room's viewers.
                joinGroup(room.getRoomNo(), new Step() {
                    @Override
                    public void onSuccess(Object data) {
                        // startPusher returns 0 on success, and any other value fails creation
                        // before the server is told the anchor entered.
                        if (pusher().startPusher(room.getPushUrl()) != 0) {
                            callback.onError(-1, "推流失败");
                            return;
                        }
                        post(R.id.anchorEntryLiveRoom, DomainUrl.ANCHOR_ENTRY_LIVE_ROOM, new LiveLogic().anchorEntryLiveRoom(room.getRoomNo()), new Step() {
                            @Override
                            public void onSuccess(Object data) {
                                // The room becomes current only now; until this point
                                // onRoomMessage and sendToGroup ignore it.
                                currentRoom = room;
                                isAnchor = true;
                                handler.post(heartbeat);
                                callback.onSuccess(room);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                // Stops the push started above, so a failed entry leaves no stream
                                // running.
                                pusher.stopPusher();
                                callback.onError(code, msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    @Override
    public void enterRoom(final String roomID, final TXCloudVideoView view, final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        // Only rooms in mRoomList can be entered, and a null id is never found.
        final LivePlayerRoomBean room = findRoom(roomID);
        if (room == null) {
            callback.onError(-4, "直播间不存在");
            return;
        }
        // Marks the entry as in progress; exitRoom or a later enterRoom changes this mark, and the
        // answer below then leaves instead of entering.
        enteringRoomID = roomID;
        post(R.id.audienceEntryLiveRoom, DomainUrl.ENTRY_LIVE_ROOM, new LiveLogic().audienceEntryLiveRoom(roomID, imUser()), new Step() {
            @Override
            public void onSuccess(Object data) {
                joinGroup(roomID, new Step() {
                    @Override
                    public void onSuccess(Object data) {
                        if (!roomID.equals(enteringRoomID)) {
                            // exitRoom came first: the viewer leaves the room it never saw.
                            leave(room, false, null);
                            return;
                        }
                        // Cleared before currentRoom is set, so a later exitRoom finds a current
                        // room and leaves it completely.
                        enteringRoomID = null;
                        currentRoom = room;
                        isAnchor = false;
                        // The callback reports that the room was entered; whether playback starts
                        // is reported to the listener instead.
                        callback.onSuccess();
                        player.setPlayerView(view);
                        if (player.startPlay(room.getPullUrl(), TXLivePlayer.PLAY_TYPE_LIVE_FLV) == 0) {
                            if (listener != null) {
                                listener.onPullPlaying();
                            }
                        } else if (listener != null) {
                            listener.onError(-2301, "拉流失败", null);
                        }
                        // Viewers run the heartbeat too, but only for the viewer count.
                        handler.post(heartbeat);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    @Override
    public void exitRoom(final IMLVBLiveRoomListener.ExitRoomCallback callback) {
        // Read once, so everything below works on this room even after currentRoom is cleared.
        LivePlayerRoomBean room = currentRoom;
        if (room == null) {
            // A room still being entered is left once it answers.
            enteringRoomID = null;
            callback.onError(-1, "不在直播间");
            return;
        }
        if (isAnchor) {
            // The viewers hear of the closing before the anchor leaves the group.
            sendToGroup(CMD_ROOM_DESTROY, customMessage(null, null), null);
        }
        // Stops any push, whether the anchor's own or a linked viewer's.
        if (pusher != null) {
            pusher.stopPusher();
        }
        for (TXLivePlayer remote : remotePlayers.values()) {
            remote.stopPlay(true);
        }
        remotePlayers.clear();
        // Stops the heartbeat loop and any pending mic-link timeout; the pending request's
        // callback is dropped without being called.
        handler.removeCallbacks(heartbeat);
        handler.removeCallbacks(joinAnchorTimeout);
        joinAnchorCallback = null;
        // Cleared before leaving, so messages that arrive during the leave are ignored.
        currentRoom = null;
        player.stopPlay(true);
        // isAnchor still holds its value here and decides which server call leave makes.
        leave(room, isAnchor, callback);
    }

    /** Leaves the room's group and tells the server (closeLive for the anchor). */
    private void leave(LivePlayerRoomBean room, boolean anchor, final IMLVBLiveRoomListener.ExitRoomCallback callback) {
        // The quit result is ignored, and only the server call decides what the callback hears.
        TIMGroupManager.getInstance().quitGroup(room.getRoomNo(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        Step step = new Step() {
            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        };
        if (anchor) {
            post(R.id.closeLiveRoom, DomainUrl.CLOSE_LIVE_ROOM, new LiveLogic().exitLiveRoom(room.getRoomNo()), step);
        } else {
            // The viewer's body is built the same way as on entry, from the room number and the IM
            // user.
            post(R.id.exitLiveRoom, DomainUrl.EXIT_LIVE_ROOM, new LiveLogic().audienceEntryLiveRoom(room.getRoomNo(), imUser()), step);
        }
    }

    @Override
    public void requestJoinAnchor(String reason, final IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {
        // Only a viewer inside a room can ask, because the anchor's id comes from the current
        // room.
        if (currentRoom == null || isAnchor) {
            callback.onError(-1, "不在直播间");
            return;
        }
        // Stored before sending, so the callback is in place before any answer can arrive.
        joinAnchorCallback = callback;
        sendToUser(anchorID(), CMD_JOIN_ANCHOR_REQUEST, customMessage(null, reason), new Step() {
            @Override
            public void onSuccess(Object data) {
                // The 10 s timer starts only once the IM has accepted the request.
                handler.postDelayed(joinAnchorTimeout, JOIN_ANCHOR_TIMEOUT);
            }

            @Override
            public void onError(int code, String msg) {
                // A failed send drops the pending request, so neither a timeout nor an answer
                // reaches the callback.
                joinAnchorCallback = null;
                callback.onError(code, msg);
            }
        });
    }

    @Override
    public void responseJoinAnchor(String userID, boolean agree, String reason) {
        // The answer travels in cmd as accept or reject, with the reason in msg; the viewer treats
        // anything other than accept as a rejection.
        sendToUser(userID, CMD_JOIN_ANCHOR_RESPONSE, customMessage(agree ? "accept" : "reject", reason), null);
    }

    @Override
    public void kickoutJoinAnchor(String userID) {
        // The viewer stops its push on receiving this, but only if the anchor of its room sent it.
        sendToUser(userID, CMD_KICKOUT_JOIN_ANCHOR, customMessage(null, null), null);
    }

    @Override
    public void joinAnchor(final IMLVBLiveRoomListener.JoinAnchorCallback callback) {
        if (currentRoom == null) {
            callback.onError(-1, "不在直播间");
            return;
        }
        // A linked viewer pushes beside the anchor's stream, under the viewer's id.
        String url = currentRoom.getPushUrl() + "_" + imUser();
        // For example, a room push URL ending in room12 and user 45 push to room12_45.
        if (pusher().startPusher(url) != 0) {
            callback.onError(-1, "推流失败");
            return;
        }
        // The URL reaches the anchor in msg, and onRoomMessage passes it as the last AnchorInfo
        // argument.
        sendToUser(anchorID(), CMD_JOIN_ANCHOR, customMessage(null, url), new Step() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                // When the notice fails, the push is stopped again, so it doesn't outlive a notice
                // the anchor never got.
                pusher.stopPusher();
                callback.onError(code, msg);
            }
        });
    }

    @Override
    public void quitJoinAnchor(final IMLVBLiveRoomListener.QuitAnchorCallback callback) {
        // The push stops first in every case; outside a room there is no anchor to tell, so the
        // call succeeds at once.
        if (pusher != null) {
            pusher.stopPusher();
        }
        if (currentRoom == null) {
            callback.onSuccess();
            return;
        }
        sendToUser(anchorID(), CMD_QUIT_ANCHOR, customMessage(null, null), new Step() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    @Override
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        // The camera choice goes into the shared config before the preview starts, and pusher()
        // creates the pusher if needed.
        pushConfig.setFrontCamera(frontCamera);
        pusher().setConfig(pushConfig);
        pusher.startCameraPreview(view);
    }

    @Override
    public void stopLocalPreview() {
        if (pusher != null) {
            pusher.stopCameraPreview(true);
        }
    }

    @Override
    public void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view, IMLVBLiveRoomListener.PlayCallback callback) {
        TXLivePlayer remote = new TXLivePlayer(context);
        remote.setPlayerView(view);
        // startPlay returns 0 on success, and only a player that started is kept.
        if (remote.startPlay(anchorInfo.accelerateURL, TXLivePlayer.PLAY_TYPE_LIVE_FLV) != 0) {
            callback.onError(-1, "拉流失败");
            return;
        }
        // Keyed by the linked viewer's user id, which is the key stopRemoteView removes.
        remotePlayers.put(anchorInfo.userID, remote);
        callback.onBegin();
    }

    @Override
    public void stopRemoteView(AnchorInfo anchorInfo) {
        TXLivePlayer remote = remotePlayers.remove(anchorInfo.userID);
        if (remote != null) {
            remote.stopPlay(true);
        }
    }

    @Override
    public void switchCamera() {
        pusher().switchCamera();
    }

    @Override
    public void setCameraMuteImage(Bitmap bitmap) {
        // The pause image is stored in the shared config and applied to the pusher at once.
        pushConfig.setPauseImg(bitmap);
        pusher().setConfig(pushConfig);
    }

    @Override
    public TXBeautyManager getBeautyManager() {
        return pusher().getBeautyManager();
    }

    @Override
    public void sendRoomTextMsg(String message, final IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        sendToGroup(CMD_TEXT, customMessage(null, message), new Step() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    @Override
    public void sendRoomCustomMsg(String cmd, String message, final IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        // With no callback nothing is notified; otherwise the callback receives the CommonJson
        // that was sent.
        sendToGroup(CMD_CUSTOM, customMessage(cmd, message), callback == null ? null : new Step() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess((CommonJson<CustomMessage>) data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * The only counter the server keeps for a room is its likes ("praise"), one more per call; it
     * answers 400 once this user's likes are used up.
     */
    @Override
    public void setCustomInfo(MLVBCommonDef.CustomFieldOp op, String key, Object value, final IMLVBLiveRoomListener.SetCustomInfoCallback callback) {
        if (currentRoom == null) {
            callback.onError(-1, "不在直播间");
            return;
        }
        // op, key and value are not part of the request, which carries only the current room's
        // number.
        post(R.id.supportLiveRoom, DomainUrl.SUPPORT_LIVE_ROOM, new LiveLogic().supportLiveRoom(currentRoom.getRoomNo()), new Step() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /** 802, already following, counts as followed. */
    @Override
    public void followAnchor(String userId, String followUserId, final IMLVBLiveRoomListener.AddFollowCallback callback) {
        post(R.id.liveAddFollower, DomainUrl.ADD_FOLLOWER, new LiveLogic().addFollower(userId, followUserId), new Step() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                if (code == 802) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, msg);
                }
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // Every custom element of every message is tried, since the app's messages are JSON with
        // cmd and data.
        for (TIMMessage msg : msgs) {
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem instanceof TIMCustomElem) {
                    CommonJson<CustomMessage> json;
                    try {
                        // Decoded as UTF-8, the same charset send encodes with.
                        json = JSON.parseObject(new String(((TIMCustomElem) elem).getData(), UTF8),
                                new TypeReference<CommonJson<CustomMessage>>() {
                                });
                    } catch (JSONException e) {
                        // An element that isn't valid JSON is skipped, and the remaining elements
                        // are still handled.
                        continue;
                    }
                    // Messages that lack cmd or data are dropped.
                    if (json != null && json.cmd != null && json.data != null) {
                        onRoomMessage(msg.getConversation(), msg.getSender(), json.cmd, json.data);
                    }
                }
            }
        }
        return false;
    }

    private void onRoomMessage(TIMConversation conversation, String sender, String cmd, CustomMessage data) {
        LivePlayerRoomBean room = currentRoom;
        // Outside a room, or with no listener, every message is dropped.
        if (room == null || listener == null) {
            return;
        }
        String roomID = room.getRoomNo();
        if (conversation.getType() == TIMConversationType.Group) {
            // A group message counts only when it comes from the current room's group, which is
            // named by its roomNo.
            if (!roomID.equals(conversation.getPeer())) {
                return;
            }
            if (CMD_TEXT.equals(cmd)) {
                listener.onRecvRoomTextMsg(roomID, sender, data.userName, data.userAvatar, data.msg);
            } else if (CMD_CUSTOM.equals(cmd)) {
                listener.onRecvRoomCustomMsg(roomID, sender, data.userName, data.userAvatar, data.cmd, data.msg, data.userType);
            } else if (CMD_ROOM_DESTROY.equals(cmd) && !isAnchor && sender.equals(anchorID())) {
                listener.onRoomDestroy(roomID);
            }
        } else if (isAnchor) {
            // msg holds the reason for a request and the push URL for a join.
            AnchorInfo viewer = new AnchorInfo(sender, data.userName, data.userAvatar, data.msg);
            if (CMD_JOIN_ANCHOR_REQUEST.equals(cmd)) {
                listener.onRequestJoinAnchor(viewer, data.msg);
            } else if (CMD_JOIN_ANCHOR.equals(cmd)) {
                listener.onAnchorEnter(viewer);
            } else if (CMD_QUIT_ANCHOR.equals(cmd)) {
                listener.onAnchorExit(viewer);
            }
        } else if (!sender.equals(anchorID())) {
            return;
        } else if (CMD_KICKOUT_JOIN_ANCHOR.equals(cmd)) {
            // A kicked-out viewer stops its own push before the listener hears about it.
            if (pusher != null) {
                pusher.stopPusher();
            }
            listener.onKickoutJoinAnchor();
        } else if (CMD_JOIN_ANCHOR_RESPONSE.equals(cmd) && joinAnchorCallback != null) {
            IMLVBLiveRoomListener.RequestJoinAnchorCallback callback = joinAnchorCallback;
            joinAnchorCallback = null;
            // Cancels the timeout so it can't fire after this answer.
            handler.removeCallbacks(joinAnchorTimeout);
            if ("accept".equals(data.cmd)) {
                callback.onAccept();
            } else {
                callback.onReject(data.msg);
            }
        }
    }

    /** The IM identity of this device: the logged-in user, else a visitor id made once per run. */
    private String imUser() {
        if (selfUserID != null) {
            return selfUserID;
        }
        if (visitorID == null) {
            // The id is "visitor_" followed by the 32 hex digits of a random UUID without dashes,
            // created once.
            visitorID = "visitor_" + UUID.randomUUID().toString().replace("-", "");
        }
        return visitorID;
    }

    private String anchorID() {
        // Needs currentRoom set, and every caller checks it first or runs while in a room.
        return String.valueOf(currentRoom.getUserId());
    }

    private LivePlayerRoomBean findRoom(String roomID) {
        for (LivePlayerRoomBean room : mRoomList) {
            // Matched by roomNo, and the first match wins.
            if (roomID != null && roomID.equals(room.getRoomNo())) {
                return room;
            }
        }
        return null;
    }

    private TXLivePusher pusher() {
        // Created on first use with the shared config, so calls that push or preview need no
        // earlier setup.
        if (pusher == null) {
            pusher = new TXLivePusher(context);
            pusher.setConfig(pushConfig);
        }
        return pusher;
    }

    private CustomMessage customMessage(String cmd, String msg) {
        CustomMessage message = new CustomMessage();
        message.userName = selfName;
        message.userAvatar = selfAvatar;
        // Without a logged-in user the visitor type is sent, whatever selfUserType holds.
        message.userType = selfUserID == null ? VISITOR_USER_TYPE : selfUserType;
        message.cmd = cmd;
        message.msg = msg;
        return message;
    }

    /** Logs in to the IM as imUser() with the signature the server makes for it, unless done. */
    private void imLogin(final Step step) {
        final String user = imUser();
        // When already logged in as this user, no new signature or login is needed.
        if (user.equals(TIMManager.getInstance().getLoginUser())) {
            step.onSuccess(null);
            return;
        }
        // The server makes the signature for this user, and the IM login uses its data string as
        // the signature.
        post(R.id.getUserSig, DomainUrl.GET_TC_IM_USER_SIG, new LiveLogic().getUserSig(user), new Step() {
            @Override
            public void onSuccess(Object data) {
                TIMManager.getInstance().login(user, (String) data, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        step.onError(code, desc);
                    }

                    @Override
                    public void onSuccess() {
                        step.onSuccess(null);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                step.onError(code, msg);
            }
        });
    }

    private void joinGroup(final String roomID, final Step step) {
        // Logs in first, since joining the group needs an IM user; the join request is sent with
        // an empty message.
        imLogin(new Step() {
            @Override
            public void onSuccess(Object data) {
                TIMGroupManager.getInstance().applyJoinGroup(roomID, "", new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        step.onError(code, desc);
                    }

                    @Override
                    public void onSuccess() {
                        step.onSuccess(null);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                step.onError(code, msg);
            }
        });
    }

    /** Sends to the current room's group; step, if any, gets the CommonJson sent. */
    private void sendToGroup(String cmd, CustomMessage data, Step step) {
        // Outside a room nothing is sent, and the step, if there is one, gets -1.
        if (currentRoom == null) {
            if (step != null) {
                step.onError(-1, "不在直播间");
            }
            return;
        }
        send(TIMConversationType.Group, currentRoom.getRoomNo(), cmd, data, step);
    }

    private void sendToUser(String userID, String cmd, CustomMessage data, Step step) {
        send(TIMConversationType.C2C, userID, cmd, data, step);
    }

    private void send(TIMConversationType type, String peer, String cmd, CustomMessage data, final Step step) {
        // Each send wraps cmd and data in a CommonJson, and the same object goes to the step on
        // success.
        final CommonJson<CustomMessage> json = new CommonJson<>();
        json.cmd = cmd;
        json.data = data;
        TIMCustomElem elem = new TIMCustomElem();
        // Encoded as UTF-8 JSON, the form that onNewMessages parses.
        elem.setData(JSON.toJSONString(json).getBytes(UTF8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMManager.getInstance().getConversation(type, peer).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (step != null) {
                    step.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (step != null) {
                    step.onSuccess(json);
                }
            }
        });
    }

    /** A POST to the server as the app makes it; step hears code 200 with its data, else the code. */
    private void post(int requestId, String url, String body, final Step step) {
        RequestUtils.getInstance().postExecute(requestId, url, body, this, new CommonCallback<String>(new RequestCallBack() {
            @Override
            public void onSuccess(int id, int code, String msg, Object resp) {
                // Only 200 counts as success; any other server code reaches onError with the
                // server's message.
                if (code == 200) {
                    step.onSuccess(resp);
                } else {
                    step.onError(code, msg);
                }
            }

            @Override
            public void onFail(int id, int code, String msg) {
                // A failed request also ends in onError, with the code and message it reports.
                step.onError(code, msg);
            }
        }) {
            @Override
            public void onResponse(String response, int id) {
                // doFailByErrorCode gets the code first; then the raw response string is passed on
                // as resp, together with the code and message this callback holds.
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }
}
