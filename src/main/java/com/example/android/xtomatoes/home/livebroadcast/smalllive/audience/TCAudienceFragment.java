/*
 * Plays one live room for a viewer inside a paged host. The arguments bundle built by newInstance
 * supplies the room bean, initView binds the views and reads the room and user fields, and the
 * base class's lazy-load, refresh and invisible hooks drive startPlay and stopPlay. While playing,
 * this fragment is the listener of the room object from MLVBLiveRoom.sharedInstance, and room
 * custom messages arrive as numeric commands (1 text, 2 join, 3 quit, 4 like, 5 danmaku, 6 forbid)
 * that become chat lines, avatar-list changes, hearts and danmaku; this viewer's own actions send
 * the same commands. A viewer can link mic with the anchor in this order: permission, request,
 * local preview, then joinAnchor, with mIsBeingLinkMic holding the outcome. When the room ends, or
 * entry fails with certain codes, an end-of-live overlay with follow, more and close actions is
 * laid over the player.
 */
package com.example.android.xtomatoes.home.livebroadcast.smalllive.audience;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.live.LivePlayerRoomBean;
import com.example.android.xtomatoes.bean.live.LiveRoomBean;
import com.example.android.xtomatoes.dialog.LiveRoomDialog;
import com.example.android.xtomatoes.dialog.ShareBoardDialog;
import com.example.android.xtomatoes.frame.BaseFragment;
import com.example.android.xtomatoes.home.livebroadcast.LiveRoomRpActivity;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.prepare.CreateLiveRoomActivity;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.IMLVBLiveRoomListener;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.MLVBLiveRoom;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.MLVBLiveRoomImpl;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.msg.TCChatEntity;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.msg.TCChatMsgListAdapter;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.msg.TCSimpleUserInfo;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.ui.ErrorDialogFragment;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.utils.TCUtils;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget.TCInputTextMsgDialog;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget.TCSwipeAnimationController;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget.TCUserAvatarListAdapter;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget.beauty.LiveRoomBeautyKit;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget.danmaku.TCDanmuMgr;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget.like.TCHeartLayout;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget.video.TCVideoView;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget.video.TCVideoViewFragmentMgr;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.roomutil.commondef.AnchorInfo;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.roomutil.commondef.AudienceInfo;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.roomutil.commondef.MLVBCommonDef;
import com.example.android.xtomatoes.utils.FastClickUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.example.android.xtomatoes.utils.statebar.StatusBarUtil;
import com.tencent.liteav.demo.beauty.BeautyPanel;
import com.tencent.liteav.demo.beauty.BeautyParams;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * 直播观众
 */
public class TCAudienceFragment extends BaseFragment implements View.OnClickListener, IMLVBLiveRoomListener, TCInputTextMsgDialog.OnTextSendListener {
    /**
     * Not read anywhere in this class; the request codes below are the ones onActivityResult
     * matches.
     */
    public static final int START_LIVE_PLAY = 100;
    /**
     * Request code for the report screen opened in prohibition mode; a RESULT_OK reply makes
     * onActivityResult broadcast command 6 to the room.
     */
    public static final int FORBIN_LIVE_ROOM_REQUEST = 1010;
    /**
     * Request code for the create-room screen; a RESULT_OK reply closes this room through
     * closeLiveRoom.
     */
    public static final int CREATE_LIVE_ROOM_REQUEST = 1011;

    private static final String TAG = "TCAudienceFragment";
    /**
     * Packs the room bean (as Serializable) and its page position into the arguments; initView
     * reads both back under the same keys, so the two places must use matching key strings.
     */
    public static TCAudienceFragment newInstance(LivePlayerRoomBean room, int position) {
        TCAudienceFragment fragment = new TCAudienceFragment();
        Bundle args = new Bundle();
        args.putSerializable("LivePlayerRoomBean", room);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void refreshLoad() {
        super.refreshLoad();
        startPlay();
    }

    @Override
    protected void lazyLoad() {
        startPlay();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        stopPlay();
        if (lastToast!=null){
            lastToast.cancel();
            lastToast=null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audience;
    }

    @Override
    public void initView() {
        mStartPlayPts = System.currentTimeMillis();
        Bundle args=getArguments();
        livePlayerRoomBean= (LivePlayerRoomBean) args.getSerializable("LivePlayerRoomBean");
        mPusherId=livePlayerRoomBean.getUserId()+"";
        mGroupId=livePlayerRoomBean.getRoomNo();
        mPusherNickname=livePlayerRoomBean.getUserName();
        mPusherAvatar=livePlayerRoomBean.getPortrait();
        mHeartCount=livePlayerRoomBean.getWatchCount();
        mCurrentAudienceCount =livePlayerRoomBean.getMemberCount();
        mFileId=args.getString("file_id");
        mTimeStamp=livePlayerRoomBean.getTimeStamp()+"";
        mTitle = livePlayerRoomBean.getLiveTitle();
        position=args.getInt("position");

        // With no logged-in user the viewer is treated as a visitor and mUserId stays empty.
        // Visitors are sent to the splash screen when they try to type, and their likes go out as
        // plain room messages.
        if (getUserInfo() == null) {
            //游客
            isVisitor=true;
        } else {
            //非游客
            isVisitor=false;
            mUserId = getUserId();
            mNickname = getUserInfo().getUserName();
            mAvatar = getUserInfo().getPortrait();
        }
        mCoverUrl =livePlayerRoomBean.getLiveCover();
        mVideoViewMgr = new TCVideoViewFragmentMgr(rootView, null);
        // Falls back to the user ID when there is no nickname; for a visitor both are empty, so
        // the profile sent to the room is empty.
        if (TextUtils.isEmpty(mNickname)) {
            mNickname = mUserId;
        }
        mLiveRoom = MLVBLiveRoom.sharedInstance(getContext());
        audience_play_root=(RelativeLayout)rootView.findViewById(R.id.audience_play_root);
        mControlLayer = (RelativeLayout) rootView.findViewById(R.id.anchor_rl_controllLayer);
        StatusBarUtil.setPaddingSmart(getContext(), mControlLayer);//顶部留出状态栏距离
        mTCSwipeAnimationController = new TCSwipeAnimationController(getContext());
        mTCSwipeAnimationController.setAnimationView(mControlLayer);

        mTXCloudVideoView = (TXCloudVideoView) rootView.findViewById(R.id.anchor_video_view);
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);

        mListViewMsg = (ListView) rootView.findViewById(R.id.im_msg_listview);  //消息列表
        mListViewMsg.setVisibility(View.VISIBLE);
        mHeartLayout = (TCHeartLayout) rootView.findViewById(R.id.heart_layout);  //点赞爱心
        mTvPusherName = (TextView) rootView.findViewById(R.id.anchor_tv_broadcasting_time); //昵称
        mTvPusherName.setText(TCUtils.getLimitString(mPusherNickname, 10));
        rootView.findViewById(R.id.anchor_iv_record_ball).setVisibility(View.GONE);
        mUserAvatarList = (RecyclerView) rootView.findViewById(R.id.anchor_rv_avatar);   //头像列表
        mUserAvatarList.setVisibility(View.GONE);
        // The adapter is given the anchor's ID; what it does with that ID is decided inside the
        // adapter.
        mAvatarListAdapter = new TCUserAvatarListAdapter(getContext(), mPusherId);
        mUserAvatarList.setAdapter(mAvatarListAdapter);
        LinearLayoutManager userAvatorLayout = new LinearLayoutManager(getContext());
        userAvatorLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserAvatarList.setLayoutManager(userAvatorLayout);

        mInputTextMsgDialog = new TCInputTextMsgDialog(getActivity(), R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
        mIvAvatar = (ImageView) rootView.findViewById(R.id.anchor_iv_head_icon);  //头像
        TCUtils.showPicWithUrl(getContext(), mIvAvatar, mPusherAvatar, R.mipmap.ic_default_head);
        mMemberCount = (TextView) rootView.findViewById(R.id.anchor_tv_member_counts); //人数
        // The adapter and notifyMsg share mArrayListChatEntity, so entries added there show up
        // after notifyDataSetChanged.
        mChatMsgListAdapter = new TCChatMsgListAdapter(getContext(), mListViewMsg, mArrayListChatEntity);
        mListViewMsg.setAdapter(mChatMsgListAdapter);
        //初始化弹幕
        mDanmuView = (IDanmakuView) rootView.findViewById(R.id.anchor_danmaku_view);
        mDanmuView.setVisibility(View.VISIBLE);
        mDanmuMgr = new TCDanmuMgr(getContext());
        mDanmuMgr.setDanmakuView(mDanmuView);

        mBgImageView = (ImageView) rootView.findViewById(R.id.audience_background);
        mBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBtnLinkMic = (Button) rootView.findViewById(R.id.audience_btn_linkmic);
        mBtnSwitchCamera = (Button) rootView.findViewById(R.id.audience_btn_switch_cam);
        // The switch-camera button only does something while a mic link is active, because only
        // then is a local camera preview running.
        mBtnSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsBeingLinkMic) {
                    mLiveRoom.switchCamera();
                }
            }
        });

        ((TextView) rootView.findViewById(R.id.tv_user_name)).setText(livePlayerRoomBean.getUserName());
        ((TextView) rootView.findViewById(R.id.anchor_tv_member_counts)).setText(livePlayerRoomBean.getMemberCount() + "");
        tv_live_follow = ((TextView) rootView.findViewById(R.id.tv_live_follow));
        // The follow button is hidden up front for anchors the viewer already follows; the follow
        // handlers in onClick and showLiveEnd keep the bean's flag in step.
        if (livePlayerRoomBean.isFollow()) {
            tv_live_follow.setVisibility(View.GONE);
        }
        mBeautyControl = (BeautyPanel) rootView.findViewById(R.id.beauty_panel);
        TCUtils.blurBgPic(getContext(), mBgImageView, mCoverUrl, R.mipmap.ic_live_room_audience_bg);
        rootView.findViewById(R.id.retry_record).setOnClickListener(this);
        rootView.findViewById(R.id.record).setOnClickListener(this);
        rootView.findViewById(R.id.close_record).setOnClickListener(this);
        rootView.findViewById(R.id.btn_like).setOnClickListener(this);
        rootView.findViewById(R.id.btn_log).setOnClickListener(this);
        rootView.findViewById(R.id.btn_share).setOnClickListener(this);
        rootView.findViewById(R.id.btn_message_input).setOnClickListener(this);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        rootView.findViewById(R.id.iv_more).setOnClickListener(this);
        tv_live_follow.setOnClickListener(this);
        mBtnLinkMic.setOnClickListener(this);
        // The beauty panel drives the same room object, so the settings apply to the local preview
        // started by joinPusher.
        LiveRoomBeautyKit liveRoomBeautyKit = new LiveRoomBeautyKit(mLiveRoom);
        mBeautyControl.setProxy(liveRoomBeautyKit);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        // The danmaku view is paused and resumed with the fragment; onDestroy sets mDanmuMgr to
        // null, hence the null checks here.
        super.onResume();
        if (mDanmuMgr != null) {
            mDanmuMgr.resume();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (mDanmuMgr != null) {
            mDanmuMgr.pause();
        }
    }
    @Override
    public void onDestroy() {
        // Teardown order: danmaku first, then leave the room, then recycle the video views.
        // stopLinkMic runs after mVideoViewMgr is set to null, so its recycle step is skipped by
        // its own null check; the notice toast and timer are cancelled last.
        super.onDestroy();
        // 界面销毁，销毁弹幕
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }
        stopPlay();
        mVideoViewMgr.recycleVideoView();
        mVideoViewMgr = null;
        stopLinkMic();
        hideNoticeToast();
        long elapsed = (System.currentTimeMillis() - mStartPlayPts) / 1000;
    }


    /**
     * Enters the room identified by mGroupId with the main video view and makes this fragment the
     * room listener. mPlaying is set right after enterRoom is called, before any callback, so a
     * second call while entry is pending returns at the guard.
     */
    private void startPlay() {
        if (mPlaying || mLiveRoom == null) {
            return;
        }
        mLiveRoom.setSelfProfile(mNickname, mAvatar);
        mLiveRoom.setListener(this);
        mLiveRoom.enterRoom(mGroupId, mTXCloudVideoView, new EnterRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
               // These three error codes are treated as "live has ended" and show the end overlay
               // instead of the error dialog; every other code quits with an error.
               if (errCode==10010||errCode==10015||errCode==-4){
                   showLiveEnd(livePlayerRoomBean);
               }else {
                   showErrorAndQuit("加入房间失败，Error:" + errCode);
               }
            }

            @Override
            public void onSuccess() {
                // A successful entry removes any end overlay left from earlier, then announces
                // this viewer with command 2. The reply's data decides whether the local join line
                // reads as a visitor (userType "2", entry type 4) or shows the user name (type 1).
                hideLiveEnd();
                mLiveRoom.sendRoomCustomMsg(String.valueOf(2), "", new SendRoomCustomMsgCallback() {
                    @Override
                    public void onSuccess(MLVBLiveRoomImpl.CommonJson<MLVBLiveRoomImpl.CustomMessage> commonJson) {
                        TCChatEntity entity = new TCChatEntity();
                        if ("2".equals(commonJson.data.userType)) {
                            entity.setSenderName("游客");
                            entity.setType(4);
                        } else {
                            entity.setSenderName(commonJson.data.userName);
                            entity.setType(1);
                        }
                        notifyMsg(entity);
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {

                    }
                });

            }
        });
        mPlaying = true;

    }

    /**
     * Does nothing unless a session is running. The cover image is shown again, command 3 tells
     * the room that this viewer left, and then the room is exited. The listener is cleared last,
     * so room events arriving after this no longer reach the fragment.
     */
    private void stopPlay() {
        if (!mPlaying || mLiveRoom == null) {
            return;
        }
        mBgImageView.setVisibility(View.VISIBLE);
        mLiveRoom.sendRoomCustomMsg(String.valueOf(3), "", null);
        mLiveRoom.exitRoom(new ExitRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                TXLog.w(TAG, "exit room error : " + errInfo);
            }

            @Override
            public void onSuccess() {
                TXLog.d(TAG, "exit room success ");
            }
        });
        mPlaying = false;
        mLiveRoom.setListener(null);
    }

    /**
     * Reached from onRequestPermissionsResult after the system grant; the utility check here is a
     * second permission test before the request is sent. The button is disabled while the request
     * waits, and every callback except onAccept turns it back on.
     */
    private void startLinkMic() {
        if (mIsBeingLinkMic) {
            return;
        }
        // 检查录音权限
        if (!TCUtils.checkRecordPermission(getActivity())) {
            showNoticeToast("请先打开摄像头与麦克风权限");
            return;
        }
        mBtnLinkMic.setEnabled(false);
        mBtnLinkMic.setBackgroundResource(R.drawable.linkmic_off);

        showNoticeToast("等待主播接受......");
        // The notice toast keeps repeating until a callback calls hideNoticeToast; onAccept hands
        // over to joinPusher, which owns the button state from then on.
        mLiveRoom.requestJoinAnchor("", new RequestJoinAnchorCallback() {
            @Override
            public void onAccept() {

                hideNoticeToast();
                Toast.makeText(getActivity(), "主播接受了您的连麦请求，开始连麦", Toast.LENGTH_SHORT).show();

                joinPusher();
            }

            @Override
            public void onReject(String reason) {
                mBtnLinkMic.setEnabled(true);
                hideNoticeToast();
                Toast.makeText(getActivity(), reason, Toast.LENGTH_SHORT).show();
                // Only the reject path clears mIsBeingLinkMic here; at this stage the flag is
                // still false anyway, because it is set only in joinPusher's onSuccess.
                mIsBeingLinkMic = false;
                mBtnLinkMic.setBackgroundResource(R.drawable.linkmic_on);

            }

            @Override
            public void onTimeOut() {
                mBtnLinkMic.setEnabled(true);
                mBtnLinkMic.setBackgroundResource(R.drawable.linkmic_on);
                hideNoticeToast();
                Toast.makeText(getActivity(), "连麦请求超时，主播没有做出回应", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(int errCode, String errInfo) {
                Toast.makeText(getActivity(), "连麦请求发生错误，" + errInfo, Toast.LENGTH_SHORT).show();
                hideNoticeToast();
                mBtnLinkMic.setEnabled(true);
                mBtnLinkMic.setBackgroundResource(R.drawable.linkmic_on);
            }
        });
    }

    private void joinPusher() {
        // Uses the manager's first view slot for the local camera, tags it with this viewer's ID
        // so recycleVideoView(mUserId) can free it later, and starts the front-camera preview
        // before joining. Default beauty values come from a fresh BeautyParams.
        TCVideoView videoView = mVideoViewMgr.getFirstRoomView();
        videoView.setUsed(true);
        videoView.userID = mUserId;
        mLiveRoom.startLocalPreview(true, videoView.videoView);

        // Sets the picture used while the camera is muted, decoded from a drawable resource.
        mLiveRoom.setCameraMuteImage(BitmapFactory.decodeResource(getResources(), R.drawable.pause_publish));
        // 应用默认美颜参数
        BeautyParams params = new BeautyParams();
        mLiveRoom.getBeautyManager().setBeautyStyle(params.mBeautyStyle);
        mLiveRoom.getBeautyManager().setBeautyLevel(params.mBeautyLevel);
        mLiveRoom.getBeautyManager().setWhitenessLevel(params.mWhiteLevel);
        mLiveRoom.getBeautyManager().setRuddyLevel(params.mRuddyLevel);

        mLiveRoom.joinAnchor(new IMLVBLiveRoomListener.JoinAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                // On failure the preview and the view slot are released first. stopLinkMic returns
                // early because mIsBeingLinkMic is still false here, which is why the button and
                // flag are reset directly after it.
                mLiveRoom.stopLocalPreview();
                if (mVideoViewMgr != null) {
                    mVideoViewMgr.recycleVideoView(mUserId);
                }
                stopLinkMic();
                mBtnLinkMic.setEnabled(true);
                mIsBeingLinkMic = false;
                mBtnLinkMic.setBackgroundResource(R.drawable.linkmic_on);
                Toast.makeText(getActivity(), "连麦失败：" + errInfo, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                mBtnLinkMic.setEnabled(true);
                // Only now does the viewer count as linked, so the camera switch and stopLinkMic
                // become active.
                mIsBeingLinkMic = true;
                if (mBtnSwitchCamera != null) {
                    mBtnSwitchCamera.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Undoes a link in reverse: UI state, local preview, quitJoinAnchor (whose callbacks are
     * ignored), then the viewer's view slot and the list of remote anchors. Safe to call
     * repeatedly because of the flag guard, which is why onDestroy, onRoomDestroy and the kick-out
     * path can all call it.
     */
    private void stopLinkMic() {
        if (!mIsBeingLinkMic) {
            return;
        }
        mIsBeingLinkMic = false;
        if (mBtnLinkMic != null) {
            mBtnLinkMic.setEnabled(true);
            mBtnLinkMic.setBackgroundResource(R.drawable.linkmic_on);
        }
        if (mBtnSwitchCamera != null) {
            mBtnSwitchCamera.setVisibility(View.INVISIBLE);
        }
        mLiveRoom.stopLocalPreview();
        mLiveRoom.quitJoinAnchor(new IMLVBLiveRoomListener.QuitAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {

            }

            @Override
            public void onSuccess() {
            }
        });
        if (mVideoViewMgr != null) {
            mVideoViewMgr.recycleVideoView(mUserId);
            mPusherList.clear();
        }
    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {

    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onAnchorEnter(final AnchorInfo anchorInfo) {
        if (anchorInfo == null || anchorInfo.userID == null) {
            return;
        }
        final TCVideoView videoView = mVideoViewMgr.applyVideoView(anchorInfo.userID);
        if (videoView == null) {
            return;
        }
        if (mPusherList != null) {
            boolean bFind = false;
            for (AnchorInfo a : mPusherList) {
                if (anchorInfo.userID.equalsIgnoreCase(a.userID)) {
                    bFind = true;
                    break;
                }
            }
            if (!bFind) {
                mPusherList.add(anchorInfo);
            }

        }
        videoView.startLoading();
        //开始拉取连麦者的流
        mLiveRoom.startRemoteView(anchorInfo, videoView.videoView, new IMLVBLiveRoomListener.PlayCallback() {
            @Override
            public void onBegin() {
                videoView.stopLoading(false);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                videoView.stopLoading(false);
                onDoAnchorExit(anchorInfo);
            }

            @Override
            public void onEvent(int event, Bundle param) {

            }
        });
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
        onDoAnchorExit(anchorInfo);
    }

    /**
     * Removes at most one entry from mPusherList, the first whose ID matches ignoring case, then
     * stops that stream and frees its view slot. anchorInfo.userID must be non-null here, since
     * equalsIgnoreCase is called on it.
     */
    private void onDoAnchorExit(AnchorInfo anchorInfo) {
        if (mPusherList != null) {
            Iterator<AnchorInfo> it = mPusherList.iterator();
            while (it.hasNext()) {
                AnchorInfo a = it.next();
                if (anchorInfo.userID.equalsIgnoreCase(a.userID)) {
                    it.remove();
                    break;
                }
            }

        }
        mLiveRoom.stopRemoteView(anchorInfo);
        mVideoViewMgr.recycleVideoView(anchorInfo.userID);
    }

    @Override
    public void onKickoutJoinAnchor() {
        Toast.makeText(getContext(), "不好意思，您被主播踢开", Toast.LENGTH_LONG).show();
        stopLinkMic();
    }

    @Override
    public void onRecvRoomTextMsg(String roomid, String userid, String userName, String userAvatar, String msgText) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userid, userName, userAvatar);
        handleTextMsg(userInfo, msgText);
    }

    @Override
    public void onRecvRoomCustomMsg(String roomid, String userid, String userName, String userAvatar, String cmd, String msgText, String userType) {
        final TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userid, userName, userAvatar, userType);
        switch (Integer.valueOf(cmd)) {
            case 1:
                handleTextMsg(userInfo, msgText);
                break;
            case 2:
                handleAudienceJoinMsg(userInfo);
                break;
            case 3:
                handleAudienceQuitMsg(userInfo);
                break;
            case 4:
                handlePraiseMsg(userInfo, msgText);
                break;
            case 5:
                handleDanmuMsg(userInfo, msgText);
                break;
            case 6:
                handleForbidMsg(userInfo, msgText);
                break;
        }
    }

    /**
     * Forbid messages (command 6) are received but produce no action in this class.
     */
    protected void handleForbidMsg(TCSimpleUserInfo userInfo, String msgText) {

    }


    @Override
    public void onPullPlaying() {
        mBgImageView.setVisibility(View.GONE);
    }

    @Override
    public void onLineNum(String num) {
        if (mMemberCount != null) {
            mMemberCount.setText(num + "人在线");
        }
    }

    @Override
    public void onLiveRoomCloseDetail(LiveRoomBean liveData) {

    }

    @Override
    public void onRoomDestroy(String roomid) {
        stopLinkMic();
        showLiveEnd(livePlayerRoomBean);
    }

    @Override
    public void onError(int errCode, String errInfo, Bundle extraInfo) {
        // Code -7 shows the kick-out handling and -2301 is treated as the live ending; anything
        // else leaves with an error, and errCode is not added to that message.
        if (errCode == -7) {
            TCUtils.showKickOut(getActivity());
        } else if (errCode == -2301) {
            stopLinkMic();
            showLiveEnd(livePlayerRoomBean);
        } else {
            showErrorAndQuit("视频流播放失败，Error:");
        }
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

    }

    @Override
    public void onDebugLog(String log) {
        Log.d(TAG, log);
    }

    /**
     * The avatar adapter decides whether this sender is new: when addItem returns false, no join
     * line is posted. Senders with userType "2" are shown as visitors with entry type 4; others
     * use the nickname, or the user ID when it is empty, with type 1.
     */
    public void handleAudienceJoinMsg(TCSimpleUserInfo userInfo) {
        if (!mAvatarListAdapter.addItem(userInfo)) {
            return;
        }
        TCChatEntity entity = new TCChatEntity();
        if ("2".equals(userInfo.userType)) {
            entity.setSenderName("游客");
            entity.setType(4);
        } else {
            if (TextUtils.isEmpty(userInfo.nickname)) {
                entity.setSenderName(userInfo.userid);
            } else {
                entity.setSenderName(userInfo.nickname);
            }
            entity.setType(1);
        }
        notifyMsg(entity);
    }

    public void handleAudienceQuitMsg(TCSimpleUserInfo userInfo) {
        mAvatarListAdapter.removeItem(userInfo.userid);
    }

    /**
     * A like whose text is "1" (sent by visitors, or after the like limit was reached, in onClick)
     * adds a heart and increments the count without showing the sender's toast.
     */
    public void handlePraiseMsg(TCSimpleUserInfo userInfo, String msg) {
        if (!"1".equals(msg)) {
            showSupportToast(userInfo.nickname);
        }
        if (mHeartLayout != null) {
            mHeartLayout.addFavor();
        }
        mHeartCount++;
    }

    /**
     * Danmaku also goes into the chat list, so it is not lost when the danmaku view is gone.
     */
    public void handleDanmuMsg(TCSimpleUserInfo userInfo, String msgText) {
        handleTextMsg(userInfo, msgText);
        // add danmu
        if (mDanmuMgr != null) {
            mDanmuMgr.addDanmu(userInfo.avatar, userInfo.nickname, msgText);
        }
    }

    public void handleTextMsg(TCSimpleUserInfo userInfo, String msgText) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContent(msgText);
        entity.setType(0);
        notifyMsg(entity);
    }

    /**
     * Posted to the main-thread handler, so the shared list and its adapter are only changed
     * there. Once the list passes 1000 entries it is trimmed from the oldest end down to 900
     * before appending: for example, 1001 entries lose 101, and the new one makes 901.
     */
    private void notifyMsg(final TCChatEntity entity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mArrayListChatEntity.size() > 1000) {
                    while (mArrayListChatEntity.size() > 900) {
                        mArrayListChatEntity.remove(0);
                    }
                }
                mArrayListChatEntity.add(entity);
                mChatMsgListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The toast is created once and then re-texted. Each call schedules another task on the same
     * timer that shows it at once and again every 3000 ms, until hideNoticeToast cancels both the
     * toast and the timer.
     */
    private void showNoticeToast(String text) {
        if (mNoticeToast == null) {
            mNoticeToast = Toast.makeText(getContext(), text, Toast.LENGTH_LONG);
        }
        if (mNoticeTimer == null) {
            mNoticeTimer = new Timer();
        }
        mNoticeToast.setText(text);
        mNoticeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mNoticeToast.show();
            }
        }, 0, 3000);
    }

    private void hideNoticeToast() {
        if (mNoticeToast != null) {
            mNoticeToast.cancel();
            mNoticeToast = null;
        }
        if (mNoticeTimer != null) {
            mNoticeTimer.cancel();
            mNoticeTimer = null;
        }
    }

    /**
     * Stops playback and sets result code 100 with the message under "activity_result" for the
     * host activity. The dialog fragment is reused, so it is added only when it is not already
     * added and the activity is not finishing. commitAllowingStateLoss lets the commit go through
     * even after the activity has saved its state.
     */
    private void showErrorAndQuit(String errorMsg) {
        stopPlay();
        Intent intent = new Intent();
        intent.putExtra("activity_result", errorMsg);
        getActivity().setResult(100, intent);
        if (!mErrDlgFragment.isAdded() && !getActivity().isFinishing()) {
            Bundle args = new Bundle();
            args.putString("errorMsg", errorMsg);
            mErrDlgFragment.setArguments(args);
            mErrDlgFragment.setCancelable(false);
            FragmentTransaction mFragTransaction = getActivity().getFragmentManager().beginTransaction();
            mFragTransaction.add(mErrDlgFragment, "loading");
            mFragTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Removes the end overlay when it exists; the view is kept in liveRoomEnd so showLiveEnd can
     * add it again.
     */
    private void hideLiveEnd() {
        if (liveRoomEnd!=null){
            audience_play_root.removeView(liveRoomEnd);
        }
    }

    /**
     * Stops playback, then builds the overlay once with its actions and adds it full size over the
     * player. Later calls add the same view again only when no view with id rl_down_seeding is
     * found under the root. The anchor details are refreshed on every call.
     */
    private void showLiveEnd(LivePlayerRoomBean livePlayerRoomBean) {
        stopPlay();
        if (livePlayerRoomBean==null)
            return;
        if (liveRoomEnd==null){
            liveRoomEnd=LayoutInflater.from(getContext()).inflate(R.layout.live_room_end_audience,null);
            FrameLayout  layout=(FrameLayout) liveRoomEnd.findViewById(R.id.fl_top_bar);
            StatusBarUtil.setPaddingSmart(getContext(), layout);
            liveRoomEnd.findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreBoard();
                }
            });
            liveRoomEnd.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeLiveRoom();
                }
            });
            // An empty click listener makes the overlay take taps, so they do not reach the player
            // controls beneath it.
            liveRoomEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            liveRoomEnd.findViewById(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Visitors are sent to the splash screen instead of following.
                    if (!isLogin()) {
                        SplashActivity.start(AppContext.getInstance());
                        return;
                    }
                    // Optimistic follow: the follow controls on both the overlay and the player
                    // are hidden and the bean is marked followed before the request; onError
                    // restores all three and clears the flag.
                    liveRoomEnd.findViewById(R.id.tv_follow_content).setVisibility(View.GONE);
                    liveRoomEnd.findViewById(R.id.tv_follow).setVisibility(View.GONE);
                    tv_live_follow.setVisibility(View.GONE);
                    livePlayerRoomBean.setFollow(true);
                    mLiveRoom.followAnchor(getUserId(), livePlayerRoomBean.getUserId() + "", new AddFollowCallback() {
                        @Override
                        public void onError(int errCode, String errInfo) {
                            liveRoomEnd.findViewById(R.id.tv_follow_content).setVisibility(View.VISIBLE);
                            liveRoomEnd.findViewById(R.id.tv_follow).setVisibility(View.VISIBLE);
                            tv_live_follow.setVisibility(View.VISIBLE);
                            livePlayerRoomBean.setFollow(false);
                        }

                        @Override
                        public void onSuccess() {
                            livePlayerRoomBean.setFollow(true);
                        }
                    });
                }
            });
            audience_play_root.addView(liveRoomEnd, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }else {
            if (audience_play_root.findViewById(R.id.rl_down_seeding)==null){
                audience_play_root.addView(liveRoomEnd, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        LoadingImageUtils.loadHeaderRoundImg(getContext(), livePlayerRoomBean.getPortrait(), (ImageView) liveRoomEnd.findViewById(R.id.iv_head), 1);
        TextView tv_user_name = (TextView) liveRoomEnd.findViewById(R.id.tv_user_name_two);
        TextView tv_online_name = (TextView) liveRoomEnd.findViewById(R.id.tv_online_name);
        TextView tv_follow = (TextView) liveRoomEnd.findViewById(R.id.tv_follow);
        TextView tv_follow_content = (TextView) liveRoomEnd.findViewById(R.id.tv_follow_content);
        tv_user_name.setText(livePlayerRoomBean.getUserName() + "");
        tv_online_name.setText(livePlayerRoomBean.getMemberCount() + "");
        mBgImageView.setVisibility(View.VISIBLE);
        // Only hides the follow controls; a bean that is not followed leaves their current
        // visibility as it is.
        if (livePlayerRoomBean.isFollow()) {
            tv_follow.setVisibility(View.GONE);
            tv_follow_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_like: {
                // The heart animation plays on every tap, but mHeartCount and the network sends
                // only happen when the frequency control allows a trigger; its limits are set by
                // init(2, 1).
                if (mHeartLayout != null) {
                    mHeartLayout.addFavor();
                }
                if (mLikeFrequeControl == null) {
                    mLikeFrequeControl = new TCFrequeControl();
                    mLikeFrequeControl.init(2, 1);
                }
                if (mLikeFrequeControl.canTrigger()) {
                    mHeartCount++;
                    // Visitors, and users past the limit, only broadcast command 4 with text "1",
                    // which receivers treat as a silent like. Logged-in users first increment the
                    // room's "praise" field and broadcast with empty text only when that succeeds,
                    // which also shows their own toast.
                    if (isVisitor || isSupporWorkOut) {
                        mLiveRoom.sendRoomCustomMsg(String.valueOf(4), "1", null);
                    } else {
                        mLiveRoom.setCustomInfo(MLVBCommonDef.CustomFieldOp.INC, "praise", 1, new SetCustomInfoCallback() {
                            @Override
                            public void onError(int errCode, String errInfo) {
                                if (errCode == 400) {
                                    //超过限制了
                                    isSupporWorkOut = true;
                                }
                                showToast(errInfo);
                            }

                            @Override
                            public void onSuccess() {
                                mLiveRoom.sendRoomCustomMsg(String.valueOf(4), "", null);
                                showSupportToast(getUserInfo().getUserName());
                            }
                        });
                    }

                }
            }
            break;
            case R.id.btn_log: {
                showLog();
            }
            break;
            case R.id.btn_message_input:{
                // Visitors cannot chat and are sent to the splash screen; the return skips the
                // break, with the same effect.
                if (isVisitor){
                    SplashActivity.start(getContext());
                    return;
                }else {
                    showInputMsgDialog();
                }

            }
            break;
            case R.id.iv_close:
                closeLiveRoom();
                break;
            case R.id.iv_more:
                showMoreBoard();
                break;
            case R.id.audience_btn_linkmic:
                // A tap while linked ends the link; otherwise the camera and microphone are asked
                // for (request 100), and onRequestPermissionsResult starts the link.
                if (mIsBeingLinkMic) {
                    stopLinkMic();
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, TCUtils.REQUEST_RECORD_PERMISSION);
                }
                break;

            case R.id.tv_live_follow:
                // Same optimistic follow as on the end overlay, limited to the player's follow
                // button.
                if (!isLogin()) {
                    SplashActivity.start(AppContext.getInstance());
                    return;
                }
                tv_live_follow.setVisibility(View.GONE);
                livePlayerRoomBean.setFollow(true);
                mLiveRoom.followAnchor(getUserId(), livePlayerRoomBean.getUserId() + "", new AddFollowCallback() {
                    @Override
                    public void onError(int errCode, String errInfo) {
                        tv_live_follow.setVisibility(View.VISIBLE);
                        livePlayerRoomBean.setFollow(false);
                    }
                    @Override
                    public void onSuccess() {
                        livePlayerRoomBean.setFollow(true);
                    }
                });
                break;
        }

    }

    private void showLog() {
        // Flips the debug log overlay on the main player, swaps the button icon to match, and
        // passes the same state to every view slot through the manager.
        mShowLog = !mShowLog;
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.showLog(mShowLog);
        }
        ImageView imgLog = (ImageView) rootView.findViewById(R.id.btn_log);
        if (mShowLog) {
            if (imgLog != null) {
                imgLog.setBackgroundResource(R.drawable.icon_log_on);
            }
        } else {
            if (imgLog != null) {
                imgLog.setBackgroundResource(R.drawable.icon_log_off);
            }
        }
        mVideoViewMgr.showLog(mShowLog);
    }

    /**
     * Returns counts to the caller under RESULT_CANCELED. The member count is the one read at
     * start minus this viewer, clamped at zero: 5 becomes 4, and 0 would be -1, so 0 is sent.
     */
    private void closeLiveRoom() {
        Intent intent = new Intent();
        long count = mCurrentAudienceCount - 1;
        if (count < 0) {
            count = 0;
        }
        intent.putExtra("member_count", count);
        intent.putExtra("heart_count", mHeartCount);
        intent.putExtra("pusher_id", mPusherId);
        getActivity().setResult(Activity.RESULT_CANCELED, intent);
        stopPlay();
        getActivity().finish();
    }

    private void showMoreBoard() {
        // Quick repeated taps are ignored so the dialog is not opened twice.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        LiveRoomDialog dialog = new LiveRoomDialog(getContext(), new LiveRoomDialog.OnShieldClick() {
            @Override
            public void onCreateLiveRoom() {
                startActivityForResult(new Intent(getActivity(), CreateLiveRoomActivity.class), CREATE_LIVE_ROOM_REQUEST);
            }

            @Override
            public void onReportLiveRoom() {
                Intent intent = new Intent(getActivity(), LiveRoomRpActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("mCurrRoomID", livePlayerRoomBean.getRoomNo());
                startActivity(intent);
            }

            @Override
            public void onProhibitionLiveRoom() {
                Intent intent = new Intent(getActivity(), LiveRoomRpActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("mCurrRoomID", livePlayerRoomBean.getRoomNo());
                startActivityForResult(intent, FORBIN_LIVE_ROOM_REQUEST);
            }

            @Override
            public void onShareLiveRoom() {
                new ShareBoardDialog((BaseActivity) getActivity(), livePlayerRoomBean).show();
            }
        });
        // The dialog receives the current user info, which is null for visitors.
        dialog.setUserType(getUserInfo());
        dialog.show();
    }

    private void showInputMsgDialog() {
        // Stretches the input dialog to the full display width and asks for the soft keyboard to
        // show when it opens.
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        if (msg.length() == 0)
            return;
        try {
            if (msg.getBytes("utf8").length > 160) {
                Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("我:");
        entity.setContent(msg);
        entity.setType(0);
        notifyMsg(entity);
        // With danmaku on, the text is shown locally as danmaku and sent as command 5, which
        // receivers also put in chat. Otherwise it goes out as a plain room text message.
        if (tanmuOpen) {
            if (mDanmuMgr != null) {
                mDanmuMgr.addDanmu(mAvatar, mNickname, msg);
            }
            mLiveRoom.sendRoomCustomMsg(String.valueOf(5), msg, new SendRoomCustomMsgCallback() {
                @Override
                public void onSuccess(MLVBLiveRoomImpl.CommonJson<MLVBLiveRoomImpl.CustomMessage> commonJson) {
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    Log.w(TAG, "sendRoomDanmuMsg error: " + errInfo);
                }
            });
        } else {
            mLiveRoom.sendRoomTextMsg(msg, new SendRoomTextMsgCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    Log.d(TAG, "sendRoomTextMsg error:");
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "sendRoomTextMsg success:");
                }
            });
        }
    }

    /**
     * The like toast currently on screen; kept so the next like or onInvisible can cancel it.
     */
    private Toast lastToast;
    /**
     * Builds a centered toast from a custom layout that reads "<name> sent a heart". The span
     * covers the text minus the six-character suffix appended on the next lines, so only the name
     * is colored: for "Ann" the 9-character string gets color on indexes 0–3. The new toast is
     * shown before the previous one is cancelled.
     */
    public void showSupportToast(String name) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_room_layout_toast, null);
        Toast toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        String string = name + "送了一个爱心";
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_3db9fc)), 0, string.length() - 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        TextView tvSupport = (TextView) toast.getView().findViewById(R.id.tv_toast);
        tvSupport.setText(spannableString);
        toast.show();
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = toast;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the link-mic request is handled here; the link starts only when no entry in
        // grantResults is a denial.
        if (requestCode == TCUtils.REQUEST_RECORD_PERMISSION) {
            boolean granted = true;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                startLinkMic();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed prohibition is broadcast to the room as command 6. Creating a room of one's
        // own closes this one first.
        if (resultCode == Activity.RESULT_OK && FORBIN_LIVE_ROOM_REQUEST == requestCode) {
            //禁播回调
            mLiveRoom.sendRoomCustomMsg(String.valueOf(6), "", null);
        } else if (resultCode == Activity.RESULT_OK && CREATE_LIVE_ROOM_REQUEST == requestCode) {
            closeLiveRoom();
        }
    }

    @Override
    public void handlerMeg(MsgBean msg) {
        super.handlerMeg(msg);
        if (msg.getFlag() == 63) {
            //收到关闭消息，关闭直播间
            closeLiveRoom();
        }
    }

    /**
     * View and helper references below are all set in initView and used only from the main thread.
     */
    private TCSwipeAnimationController mTCSwipeAnimationController;

    private TXCloudVideoView mTXCloudVideoView;

    private TCVideoViewFragmentMgr mVideoViewMgr;
    private RelativeLayout mControlLayer;     // Layer管理器（点赞动画、公告、消息提示等）
    private TextView mTvPusherName;
    private TCDanmuMgr mDanmuMgr;
    private BeautyPanel mBeautyControl;
    private IDanmakuView mDanmuView;
    private ImageView mIvAvatar;
    private TextView mMemberCount;
    private TextView tv_live_follow;
    private RecyclerView mUserAvatarList;

    private ImageView mBgImageView;
    private Button mBtnLinkMic;
    private Button mBtnSwitchCamera;

    private TCUserAvatarListAdapter mAvatarListAdapter;
    private TCChatMsgListAdapter mChatMsgListAdapter;

    private TCInputTextMsgDialog mInputTextMsgDialog;

    /**
     * Main-thread handler used by notifyMsg so room callbacks can post chat entries from any
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private TCFrequeControl mLikeFrequeControl;
    private ListView mListViewMsg;
    private TCHeartLayout mHeartLayout;
    private RelativeLayout audience_play_root;

    /**
     * Chat history shown by mChatMsgListAdapter; notifyMsg keeps it under about 1000 entries.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();
    private Toast mNoticeToast;
    private Timer mNoticeTimer;


    private MLVBLiveRoom mLiveRoom;
    /**
     * True from the enterRoom call until stopPlay; guards both start and stop so each runs once
     * per session.
     */
    private boolean mPlaying = false;
    /**
     * Set only after joinAnchor succeeds and cleared by stopLinkMic; switchCamera, the link button
     * tap and stopLinkMic all read it.
     */
    private boolean mIsBeingLinkMic;
    /**
     * Starts at the bean's watch count and goes up for local likes and received like messages;
     * closeLiveRoom returns it.
     */
    private long mHeartCount;
    private long mCurrentAudienceCount;
    private String mGroupId = "";
    private String mPusherId;
    private String mPusherNickname;
    private String mPusherAvatar;
    private String mUserId = "";
    private String mNickname = "";
    private String mAvatar = "";
    private String mFileId = "";
    private String mTimeStamp = "";
    private String mCoverUrl = "";
    private String mTitle = "";

    private long mLastLinkMicTime;
    private static final long LINK_MIC_INTERVAL = 3000;
    private boolean mShowLog;
    /**
     * Remote anchor streams currently shown, matched by user ID ignoring case; stopLinkMic clears
     * it.
     */
    private List<AnchorInfo> mPusherList = new ArrayList<>();
    private long mStartPlayPts;

    /**
     * A single dialog instance reused by showErrorAndQuit, which checks isAdded before showing it.
     */
    private ErrorDialogFragment mErrDlgFragment = new ErrorDialogFragment();
    private int position;
    private LivePlayerRoomBean livePlayerRoomBean;
    private View liveRoomEnd;

    private boolean isVisitor = false;
    /**
     * Set when incrementing the praise field fails with code 400; after that, likes go out as
     * silent room messages only.
     */
    private boolean isSupporWorkOut = false;//超过限制次数

}
