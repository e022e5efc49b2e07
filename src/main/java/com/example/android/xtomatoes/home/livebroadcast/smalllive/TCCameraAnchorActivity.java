/*
 * Runs one broadcast through the shared MLVBLiveRoom. initView finds the views and sets up the
 * chat list and the linked-viewer video manager. initData makes this activity the room listener,
 * starts the camera preview and creates the room, and stopPublish, reached from onDestroy, undoes
 * all of this. mLive, set when creation succeeds, decides whether stopPublish also exits the room:
 * a failed creation is never exited, and a room created after closing began is exited from the
 * create callback. Room callbacks feed the chat list, the heart layout, the viewer count and the
 * linked-viewer views.
 */
package com.example.android.xtomatoes.home.livebroadcast.smalllive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.live.LivePlayerRoomBean;
import com.example.android.xtomatoes.bean.live.LiveRoomBean;
import com.example.android.xtomatoes.dialog.LiveRoomBeautyDialog;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.IMLVBLiveRoomListener;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.MLVBLiveRoom;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.msg.TCChatEntity;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.msg.TCChatMsgListAdapter;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.utils.TCUtils;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget.beauty.LiveRoomBeautyKit;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget.like.TCHeartLayout;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget.video.TCVideoView;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget.video.TCVideoViewFragmentMgr;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.roomutil.commondef.AnchorInfo;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.roomutil.commondef.AudienceInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

/**
 * The anchor's screen. It pushes the camera into a new room made from the extras of
 * CreateLiveRoomActivity ("room_title", "cover_pic", "user_location"; "user_nick" and
 * "user_headpic" name the anchor in the room's messages), shows the room's chat, joins, likes and
 * viewer count, answers mic-link requests and shows the linked viewers. Closing the screen ends
 * the live; so does a ban (room command 6).
 */
public class TCCameraAnchorActivity extends BaseActivity implements IMLVBLiveRoomListener, View.OnClickListener {
    /**
     * The shared room instance from sharedInstance(this); stopPublish detaches this activity from
     * it.
     */
    private MLVBLiveRoom mLiveRoom;
    private TXCloudVideoView mVideoView;
    private TextView mMemberCount;
    private TCHeartLayout mHeartLayout;
    private TCChatMsgListAdapter mChatMsgListAdapter;
    /**
     * Final because the chat adapter was given this very list; addChat adds to it and then
     * notifies the adapter.
     */
    private final ArrayList<TCChatEntity> mChatEntities = new ArrayList<>();
    /**
     * Gives out one video view per linked user id and takes it back on recycle; applyVideoView may
     * return null.
     */
    private TCVideoViewFragmentMgr mVideoViewMgr;
    private LiveRoomBeautyDialog mBeautyDialog;
    /** True from the room's creation until the live ends. */
    private boolean mLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setChangeTopColor(false);
        setTransparent(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_anchor;
    }

    @Override
    public void initView() {
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        mVideoView = (TXCloudVideoView) findViewById(R.id.anchor_video_view);
        mMemberCount = (TextView) findViewById(R.id.anchor_tv_member_counts);
        mHeartLayout = (TCHeartLayout) findViewById(R.id.heart_layout);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("room_title"));
        ((TextView) findViewById(R.id.tv_user_name)).setText(TCUtils.getLimitString(getIntent().getStringExtra("user_nick"), 10));
        TCUtils.showPicWithUrl(this, (ImageView) findViewById(R.id.anchor_iv_head_icon), getIntent().getStringExtra("user_headpic"), R.mipmap.ic_default_head);
        ListView listView = (ListView) findViewById(R.id.im_msg_listview);
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, listView, mChatEntities);
        listView.setAdapter(mChatMsgListAdapter);
        // A kick acts on both sides: the room is told to drop the linked viewer, and then
        // onAnchorExit, given an AnchorInfo built from the user id alone, stops the stream and
        // frees the view.
        mVideoViewMgr = new TCVideoViewFragmentMgr(getWindow().getDecorView(), new TCVideoViewFragmentMgr.OnKickoutListener() {
            @Override
            public void onKickout(String userID) {
                mLiveRoom.kickoutJoinAnchor(userID);
                onAnchorExit(new AnchorInfo(userID, null, null, null));
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_beauty).setOnClickListener(this);
        findViewById(R.id.btn_switch_cam).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The listener is set first, so callbacks raised while the preview starts and the room is
        // created already reach this activity.
        mLiveRoom.setListener(this);
        mLiveRoom.setSelfProfile(getIntent().getStringExtra("user_nick"), getIntent().getStringExtra("user_headpic"));
        // Uses the mVideoView found in initView, so initView must have run before initData.
        mLiveRoom.startLocalPreview(true, mVideoView);
        mLiveRoom.createRoom(getIntent().getStringExtra("room_title"), getIntent().getStringExtra("cover_pic"),
                getIntent().getStringExtra("user_location"), new CreateRoomCallback() {
                    @Override
                    public void onError(int errCode, String errInfo) {
                        // A failed creation shows the error and closes the screen; mLive stays
                        // false, so the stopPublish from onDestroy skips exitRoom.
                        showToast("开播失败：" + errInfo);
                        finish();
                    }

                    @Override
                    public void onSuccess(LivePlayerRoomBean room) {
                        // Set before the check below, because stopPublish exits the room only
                        // while mLive is true.
                        mLive = true;
                        // Closed before the room was made: the new room is closed at once.
                        if (isFinishing()) {
                            stopPublish();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_beauty:
                // The dialog is built once, with a beauty kit driving mLiveRoom, and then kept;
                // each dismissal calls saveBeauty.
                if (mBeautyDialog == null) {
                    mBeautyDialog = new LiveRoomBeautyDialog(this);
                    mBeautyDialog.setProxy(new LiveRoomBeautyKit(mLiveRoom));
                    mBeautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mBeautyDialog.saveBeauty();
                        }
                    });
                }
                mBeautyDialog.show();
                break;
            case R.id.btn_switch_cam:
                mLiveRoom.switchCamera();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        stopPublish();
        super.onDestroy();
    }

    private void stopPublish() {
        // The listener goes first, so room callbacks no longer reach this closing activity.
        mLiveRoom.setListener(null);
        mLiveRoom.stopLocalPreview();
        mVideoViewMgr.recycleVideoView();
        // Clearing mLive before exitRoom keeps the exit to one call when stopPublish runs twice,
        // once from the create callback and once from onDestroy; the exit result is ignored.
        if (mLive) {
            mLive = false;
            mLiveRoom.exitRoom(new ExitRoomCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    /**
     * Appends a line to the list the adapter shows and refreshes it. The type values used here are
     * 0 for chat text, 1 for a named viewer entering and 4 for a guest entering, with null content
     * for the two entry lines.
     */
    private void addChat(String name, String content, int type) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(name);
        entity.setContent(content);
        entity.setType(type);
        mChatEntities.add(entity);
        mChatMsgListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRecvRoomTextMsg(String roomid, String userid, String userName, String userAvatar, String msgText) {
        addChat(userName, msgText, 0);
    }

    /** The commands of TCAudienceFragment: 2 a viewer came in, 4 a like, 5 danmu, 6 a ban. */
    @Override
    public void onRecvRoomCustomMsg(String roomid, String userid, String userName, String userAvatar, String cmd, String msgText, String userType) {
        if ("2".equals(cmd)) {
            // A viewer with userType "2" appears under a fixed guest name with type 4. Anyone else
            // appears under userName, or under userid when userName is empty, so userName "" with
            // userid "u7" shows "u7".
            if ("2".equals(userType)) {
                addChat("游客", null, 4);
            } else {
                addChat(TextUtils.isEmpty(userName) ? userid : userName, null, 1);
            }
        } else if ("4".equals(cmd)) {
            mHeartLayout.addFavor();
        } else if ("5".equals(cmd)) {
            addChat(userName, msgText, 0);
        } else if ("6".equals(cmd)) {
            showToast("直播间已被封禁");
            finish();
        }
    }

    @Override
    public void onLineNum(String num) {
        mMemberCount.setText(num + "人在线");
    }

    @Override
    public void onRequestJoinAnchor(final AnchorInfo anchorInfo, String reason) {
        // Accept answers with an empty reason, and reject sends a refusal text; if the dialog is
        // dismissed without either button, no answer is sent.
        new AlertDialog.Builder(this)
                .setMessage(anchorInfo.userName + " 申请与您连麦")
                .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLiveRoom.responseJoinAnchor(anchorInfo.userID, true, "");
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLiveRoom.responseJoinAnchor(anchorInfo.userID, false, "主播拒绝了您的连麦请求");
                    }
                })
                .show();
    }

    @Override
    public void onAnchorEnter(final AnchorInfo anchorInfo) {
        // applyVideoView returns null when no view can be given to this user id, and the new
        // linked viewer is then not played.
        final TCVideoView videoView = mVideoViewMgr.applyVideoView(anchorInfo.userID);
        if (videoView == null) {
            return;
        }
        // The loading state lasts until playback begins; on a play error the view goes back to the
        // manager.
        videoView.startLoading();
        mLiveRoom.startRemoteView(anchorInfo, videoView.videoView, new PlayCallback() {
            @Override
            public void onBegin() {
                videoView.stopLoading(true);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                mVideoViewMgr.recycleVideoView(anchorInfo.userID);
            }

            @Override
            public void onEvent(int event, Bundle param) {
            }
        });
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
        // Serves both a viewer who leaves and one the anchor kicks out.
        mLiveRoom.stopRemoteView(anchorInfo);
        mVideoViewMgr.recycleVideoView(anchorInfo.userID);
    }

    /** The server refused the heartbeat: the live is over. */
    @Override
    public void onError(int errCode, String errInfo, Bundle extraInfo) {
        // Any room error ends the screen, and onDestroy then stops the publish.
        showToast(errInfo);
        finish();
    }

    /**
     * The remaining listener callbacks are left empty.
     */
    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }

    @Override
    public void onDebugLog(String log) {
    }

    @Override
    public void onRoomDestroy(String roomid) {
    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
    }

    @Override
    public void onKickoutJoinAnchor() {
    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {
    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {
    }

    @Override
    public void onPullPlaying() {
    }

    @Override
    public void onLiveRoomCloseDetail(LiveRoomBean liveData) {
    }
}
