/*
 * Lets the user pick friends to share a live room, a local image or a moment card with, over the
 * RongIM chat library. initView reads every share payload from the launching Intent and attaches
 * an adapter over friendBeanList. initData then loads friends from the server, and falls back to
 * the local GreenDao cache on a non-200 code or a failed request. A row tap reported through
 * onOptClick delivers one message to that friend and closes the screen. In multiple-selection mode
 * the send button instead posts one JSON request naming all selected friends, and the
 * RequestCallBack methods close the screen when it ends. In both paths isLiveRoom is checked
 * before shareType to pick the payload.
 */
package com.example.android.xtomatoes.chat.share;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.SendSharingBean;
import com.example.android.xtomatoes.bean.chat.FriendBean;
import com.example.android.xtomatoes.bean.live.LivePlayerRoomBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.adapter.FriendShareAdapter;
import com.example.android.xtomatoes.chat.logic.FriendLogic;
import com.example.android.xtomatoes.chat.provider.bean.LTMomentShareMesageTypeIdentifier;
import com.example.android.xtomatoes.chat.provider.bean.LiveRoomMeaage;
import com.example.android.xtomatoes.frame.comparator.PinyinComparator;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the adapter's OptListener for row taps and as the RequestCallBack for the batch share
 * request identified by R.id.sharingFollow.
 */
public class ShareFriendListActivity extends BaseActivity implements OptListener, RequestCallBack {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.linear_back)
    LinearLayout linearBack;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_Two)
    TextView tvRight;
    @BindView(R.id.linear_right)
    LinearLayout linearRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    /**
     * The same list instance is handed to FriendShareAdapter, so it is cleared and refilled in
     * place, never reassigned; each FriendBean also carries the selection flag read when sending.
     */
    private List<FriendBean> friendBeanList;
    private FriendShareAdapter friendShareAdapter;
    /**
     * Assigned in initData and used only to sort server results; friends restored from the cache
     * keep their stored order.
     */
    private PinyinComparator pinyinComparator;
    /**
     * Toggled by the right and left toolbar buttons and mirrored into the adapter with
     * setMultipleSelection.
     */
    private boolean isMultipleSelection = false;

    /**
     * 直播分享消息
     */
    private LivePlayerRoomBean livePlayerRoomBean;
    /**
     * When true, the live-room payload is chosen before shareType is looked at, and both live
     * branches read livePlayerRoomBean, so the launcher is expected to pass it.
     */
    private boolean isLiveRoom = false;

    /**
     * 图片分享消息
     */
    private int shareType;
    /**
     * Local file path, read only when shareType equals SHARE_TYPE_IMAGE, where it becomes a file
     * Uri.
     */
    private String picPath;

    /**
     * 分享紧邻动态消息体
     */
    private String avaImageUrl;/*发布者头像*/
    private String publishUser_name;/*发布者昵称*/
    private String moment_id;/*紧邻id*/
    private String textString;/*标题或内容*/
    private String coverImageView;/*封面*/
    private int momentsType;
    private int anonymous;
    private int userType;
    private String momentLogo;
    /**
     * Sent as the moment card's image count through setImageNumber; it is 0 when the extra is
     * absent.
     */
    private int fileSize;
    /**
     * The shareType value that selects the image branch; any other value, including the default
     * -1, selects the moment branch when isLiveRoom is false.
     */
    public static int SHARE_TYPE_IMAGE=1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_friend_list;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void initView() {
        // The toolbar starts in single-selection mode with a close icon and the "多选" label;
        // onViewClicked swaps these labels when the mode changes.
        ivBack.setImageResource(R.mipmap.empty_delete);
        ivBack.setVisibility(View.VISIBLE);
        linearBack.setVisibility(View.VISIBLE);
        tvTitle.setText("选择好友分享");
        tvTitle.setVisibility(View.VISIBLE);
        tvRight.setText("多选");

        // Extras are read once here. Missing string extras stay null, and missing ints take the
        // defaults given: 0 for counts and moment type, and -1 for anonymous, userType and
        // shareType.
        avaImageUrl = getIntent().getStringExtra("avaImageUrl");
        publishUser_name = getIntent().getStringExtra("publishUser_name");
        moment_id = getIntent().getStringExtra("moment_id");
        textString = getIntent().getStringExtra("textString");
        coverImageView = getIntent().getStringExtra("coverImageView");
        this.fileSize = getIntent().getIntExtra("fileSize", 0);
        this.momentsType = getIntent().getIntExtra("momentsType", 0);
        this.anonymous = getIntent().getIntExtra("anonymous", -1);
        this.userType = getIntent().getIntExtra("userType", -1);
        this.momentLogo = getIntent().getStringExtra("momentLogo");
        this.shareType=getIntent().getIntExtra("shareType", -1);
        this.picPath=getIntent().getStringExtra("picPath");
        this.isLiveRoom = getIntent().getBooleanExtra("isLiveRoom", false);
        // Null when the launcher sent no such extra.
        this.livePlayerRoomBean = (LivePlayerRoomBean) getIntent().getSerializableExtra("livePlayerRoomBean");

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        friendBeanList = new ArrayList<>();
        // The adapter shares friendBeanList and gets this activity as its OptListener, so row taps
        // arrive in onOptClick.
        friendShareAdapter = new FriendShareAdapter(friendBeanList, Glide.with(this),
                this, ShareFriendListActivity.this);
        recycleView.setAdapter(friendShareAdapter);
    }

    @Override
    public void initData() {
        // The comparator must exist before loadAllFriendData runs, because the success callback
        // sorts with it.
        pinyinComparator = PinyinComparator.getInstance();
        loadAllFriendData();
    }

    @Override
    public void onFail(int requestCode, int code, String message) {
        // Both outcomes of the batch request end the same way: the progress dialog shown on send
        // is hidden and the screen closes. Other request codes are ignored.
        if (requestCode == R.id.sharingFollow) {//发送好友结果
            dismissCommonPregressDialog();
            finish();
        }
    }

    /**
     * @param data        返回结果实体(Object)
     */
    @Override
    public void onSuccess(int requestCode, int code, String message, Object data) {
        // Neither code nor data is inspected here; reaching this callback for the share request is
        // enough to close the screen.
        if (requestCode == R.id.sharingFollow) {//发送好友结果
            dismissCommonPregressDialog();
            finish();
        }
    }

    @OnClick({R.id.linear_back, R.id.linear_right,
            R.id.tv_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                // In multiple-selection mode the left button returns to single mode instead of
                // closing. The isSelected flags on the FriendBeans are not reset, so they are
                // still set if selection mode is entered again.
                if (isMultipleSelection) {
                    tvRight.setText("多选");
                    tvLeft.setText("关闭");
                    isMultipleSelection = false;
                    friendShareAdapter.setMultipleSelection(false);
                    friendShareAdapter.notifyDataSetChanged();
                    tvSelectAll.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.linear_right:
                // The right button has two roles: the first press enters selection mode, and the
                // next press sends to the selected friends.
                if (!isMultipleSelection) {
                    tvRight.setText("发送");
                    tvLeft.setText("取消");
                    isMultipleSelection = true;
                    friendShareAdapter.setMultipleSelection(true);
                    friendShareAdapter.notifyDataSetChanged();
                    // Select-all is offered only when the app's user type is 4; otherwise it stays
                    // hidden.
                    if (ApplicationData.getInstance().getUserType() == 4) {
                        tvSelectAll.setVisibility(View.VISIBLE);
                    } else {
                        tvSelectAll.setVisibility(View.GONE);
                    }
                } else {
                    // The dialog is shown before validation, so every early return below must
                    // dismiss it again.
                    showCommonProgressDialog();

                    // Ids are collected as strings in list order. For example, selected friends 12
                    // and 40 become ["12","40"] for setUserIds.
                    List<String> select_friendList = new ArrayList<>();
                    for (int i = 0; i < friendBeanList.size(); i++) {
                        FriendBean data = friendBeanList.get(i);
                        if (data.getIsSelected()) {
                            select_friendList.add(data.getFriendUserId() + "");
                        }
                    }
                    if (select_friendList.size() == 0) {
                        showToast("请选择好友");
                        dismissCommonPregressDialog();
                        return;
                    }

                    // The room fields are copied one by one into a LiveRoomMeaage, which fastjson
                    // serialises into the request body together with the ids.
                    if (isLiveRoom) {
                        /*直播*/
                        LiveRoomMeaage liveRoomMeaage = new LiveRoomMeaage();
                        liveRoomMeaage.setAddress(livePlayerRoomBean.getAddress());
                        liveRoomMeaage.setFollow(livePlayerRoomBean.isFollow());
                        liveRoomMeaage.setLiveCover(livePlayerRoomBean.getLiveCover());
                        liveRoomMeaage.setLiveTitle(livePlayerRoomBean.getLiveTitle());
                        liveRoomMeaage.setMemberCount(livePlayerRoomBean.getMemberCount());
                        liveRoomMeaage.setPortrait(livePlayerRoomBean.getPortrait());
                        liveRoomMeaage.setPullUrl(livePlayerRoomBean.getPullUrl());
                        liveRoomMeaage.setPushUrl(livePlayerRoomBean.getPushUrl());
                        liveRoomMeaage.setRoomNo(livePlayerRoomBean.getRoomNo());
                        liveRoomMeaage.setTimeStamp(livePlayerRoomBean.getTimeStamp());
                        liveRoomMeaage.setUserId(livePlayerRoomBean.getUserId());
                        liveRoomMeaage.setUserName(livePlayerRoomBean.getUserName());
                        liveRoomMeaage.setWatchCount(livePlayerRoomBean.getWatchCount());
                        /** 获取用户信息 */
                        UserInfoBean userInfoBean = GreenDaoUtils.searchUserInfoById(ApplicationData.getInstance().getUserId());
                        // Sender info is attached only if the local cache holds a record for the
                        // logged-in user, but its values come from the base-class getters, not
                        // from that record.
                        if (userInfoBean != null) {
                            liveRoomMeaage.setUserInfo(new UserInfo(getUserId_2(), getUserName(), Uri.parse(getUserPortrait())));
                        }
                        SendSharingBean sendSharingBean = new SendSharingBean();
                        sendSharingBean.setLiveRoomMeaage(liveRoomMeaage);
                        // shareType 2 marks a live-room body; the moment branch below uses 1.
                        sendSharingBean.setShareType(2);
                        sendSharingBean.setUserIds(select_friendList.toArray(new String[]{}));
                        // The CommonCallback passes the result code to doFailByErrorCode and then
                        // forwards the raw response to the registered RequestCallBack under the
                        // same request id.
                        RequestUtils.getInstance().postExecute(R.id.sharingFollow, "http://app.example:9100/xhs-api/moments/sharingFollower", JSON.toJSONString(sendSharingBean), this, new CommonCallback<String>(this) {
                            @Override
                            public void onResponse(String response, int requestCode) {
                                doFailByErrorCode(getCode());
                                if (getRequestCallBack() != null) {
                                    getRequestCallBack().onSuccess(requestCode, getCode(), getMessage(), response);
                                }
                            }
                        });
                    } else {
                        // In selection mode an image share only hides the dialog: no request is
                        // made and the screen stays open.
                        if (shareType==SHARE_TYPE_IMAGE){
                            dismissCommonPregressDialog();
                            return;
                        }else {
                            /*分享紧邻动态*/
                            LTMomentShareMesageTypeIdentifier ltMomentShareMesageTypeIdentifier = new LTMomentShareMesageTypeIdentifier();
                            ltMomentShareMesageTypeIdentifier.setAvaImageUrl(avaImageUrl);
                            ltMomentShareMesageTypeIdentifier.setCoverImageView(coverImageView);
                            ltMomentShareMesageTypeIdentifier.setMoment_id(moment_id);
                            ltMomentShareMesageTypeIdentifier.setPublishUser_name(publishUser_name);
                            ltMomentShareMesageTypeIdentifier.setTextString(textString);
                            ltMomentShareMesageTypeIdentifier.setMomentType(momentsType);

                            ltMomentShareMesageTypeIdentifier.setAnonymous(anonymous);
                            ltMomentShareMesageTypeIdentifier.setImageNumber(fileSize);
                            ltMomentShareMesageTypeIdentifier.setUserType(userType);
                            ltMomentShareMesageTypeIdentifier.setMomentLogo(momentLogo);
                            /** 获取用户信息 */
                            UserInfoBean userInfoBean = GreenDaoUtils.searchUserInfoById(ApplicationData.getInstance().getUserId());
                            if (userInfoBean != null) {
                                ltMomentShareMesageTypeIdentifier.setUserInfo(new UserInfo(getUserId_2(), getUserName(), Uri.parse(getUserPortrait())));
                            }
                            SendSharingBean sendSharingBean = new SendSharingBean();
                            sendSharingBean.setSbTsMessage(ltMomentShareMesageTypeIdentifier);
                            // shareType 1 marks a moment body in the same endpoint that live
                            // shares use.
                            sendSharingBean.setShareType(1);
                            sendSharingBean.setUserIds(select_friendList.toArray(new String[]{}));
                            RequestUtils.getInstance().postExecute(R.id.sharingFollow, "http://app.example:9100/xhs-api/moments/sharingFollower", JSON.toJSONString(sendSharingBean), this, new CommonCallback<String>(this) {
                                @Override
                                public void onResponse(String response, int requestCode) {
                                    doFailByErrorCode(getCode());
                                    if (getRequestCallBack() != null) {
                                        getRequestCallBack().onSuccess(requestCode, getCode(), getMessage(), response);
                                    }
                                }
                            });

                        }
                    }
                }
                break;
            case R.id.tv_select_all:
                // Marks every friend, whether already selected or not; nothing here clears
                // selections again.
                for (FriendBean data : friendBeanList) {
                    data.setIsSelected(true);
                }
                friendShareAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onOptClick(View v, Object... objects) {
        // Only taps on a friend row are handled, and objects[0] is expected to be that row's
        // FriendBean.
        int id = v.getId();
        if (id == R.id.ll_friend_item) {
            FriendBean clickUserbean = (FriendBean) objects[0];
            if (isLiveRoom) {
                /*直播*/
                LiveRoomMeaage liveRoomMeaage = new LiveRoomMeaage();
                liveRoomMeaage.setAddress(livePlayerRoomBean.getAddress());
                liveRoomMeaage.setFollow(livePlayerRoomBean.isFollow());
                liveRoomMeaage.setLiveCover(livePlayerRoomBean.getLiveCover());
                liveRoomMeaage.setLiveTitle(livePlayerRoomBean.getLiveTitle());
                liveRoomMeaage.setMemberCount(livePlayerRoomBean.getMemberCount());
                liveRoomMeaage.setPortrait(livePlayerRoomBean.getPortrait());
                liveRoomMeaage.setPullUrl(livePlayerRoomBean.getPullUrl());
                liveRoomMeaage.setPushUrl(livePlayerRoomBean.getPushUrl());
                liveRoomMeaage.setRoomNo(livePlayerRoomBean.getRoomNo());
                liveRoomMeaage.setTimeStamp(livePlayerRoomBean.getTimeStamp());
                liveRoomMeaage.setUserId(livePlayerRoomBean.getUserId());
                liveRoomMeaage.setUserName(livePlayerRoomBean.getUserName());
                liveRoomMeaage.setWatchCount(livePlayerRoomBean.getWatchCount());
                /** 获取用户信息 */
                UserInfoBean userInfoBean = GreenDaoUtils.searchUserInfoById(ApplicationData.getInstance().getUserId());
                if (userInfoBean != null) {
                    liveRoomMeaage.setUserInfo(new UserInfo(getUserId_2(), getUserName(), Uri.parse(getUserPortrait())));
                }
                // Sends a private message to the tapped friend with "[直播]" as both push content
                // and push data. No send callback is given, so the toast and finish below do not
                // wait for the result.
                RongIM.getInstance().sendMessage(io.rong.imlib.model.Message.obtain(clickUserbean.getFriendUserId() + "", Conversation.ConversationType.PRIVATE, liveRoomMeaage), "[直播]", "[直播]", (IRongCallback.ISendMessageCallback) null);
            } else {
                if (shareType==SHARE_TYPE_IMAGE){
                    // The same file Uri is passed as both Uri arguments of ImageMessage.obtain.
                    Uri imageUrl=Uri.fromFile(new File(picPath));
                    ImageMessage imageMessage = ImageMessage.obtain( imageUrl,imageUrl,true);
                    UserInfoBean userInfoBean = GreenDaoUtils.searchUserInfoById(ApplicationData.getInstance().getUserId());
                    if (userInfoBean != null){
                        // Unlike the other branches, the sender info here comes from the cached
                        // record itself, using the app's user id.
                        imageMessage.setUserInfo(new UserInfo(ApplicationData.getInstance().getUserId()+"",userInfoBean.getUserName(),Uri.parse(userInfoBean.getPortrait())));
                    }
                    // Uses insertMessage rather than sendMessage, so the image is written into the
                    // private conversation with the friend, with the cached record's id as sender.
                    RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, clickUserbean.getFriendUserId()+"",userInfoBean.getId()+"",imageMessage,null);
                }else {
                    /*分享紧邻动态*/
                    LTMomentShareMesageTypeIdentifier ltMomentShareMesageTypeIdentifier = new LTMomentShareMesageTypeIdentifier();
                    ltMomentShareMesageTypeIdentifier.setAvaImageUrl(avaImageUrl);
                    ltMomentShareMesageTypeIdentifier.setCoverImageView(coverImageView);
                    ltMomentShareMesageTypeIdentifier.setMoment_id(moment_id);
                    ltMomentShareMesageTypeIdentifier.setPublishUser_name(publishUser_name);
                    ltMomentShareMesageTypeIdentifier.setTextString(textString);
                    ltMomentShareMesageTypeIdentifier.setMomentType(momentsType);

                    ltMomentShareMesageTypeIdentifier.setAnonymous(anonymous);
                    ltMomentShareMesageTypeIdentifier.setImageNumber(fileSize);
                    ltMomentShareMesageTypeIdentifier.setUserType(userType);
                    ltMomentShareMesageTypeIdentifier.setMomentLogo(momentLogo);
                    /** 获取用户信息 */
                    UserInfoBean userInfoBean = GreenDaoUtils.searchUserInfoById(ApplicationData.getInstance().getUserId());
                    if (userInfoBean != null) {
                        // This branch also builds the sender from the cached record, not from the
                        // base-class getters used by the batch path.
                        ltMomentShareMesageTypeIdentifier.setUserInfo(new UserInfo(ApplicationData.getInstance().getUserId() + "", userInfoBean.getUserName(), Uri.parse(userInfoBean.getPortrait())));
                    }
                    // Delivered like the live message, with "[动态]" as push content and push data,
                    // and no send callback.
                    RongIM.getInstance().sendMessage(io.rong.imlib.model.Message.obtain(clickUserbean.getFriendUserId() + "", Conversation.ConversationType.PRIVATE, ltMomentShareMesageTypeIdentifier), "[动态]", "[动态]", (IRongCallback.ISendMessageCallback) null);
                }

            }
            // Success is reported and the screen closes right after the call, whatever the
            // delivery outcome.
            showToast("分享成功");
            finish();
        }

    }


    /**
     * 加载好友列表数据
     */
    private void loadAllFriendData() {
        String userId = getUserId_2();
        // Nothing is requested without a user id and user info, and the list then stays empty.
        if (!TextUtils.isEmpty(userId) && getUserInfo() != null) {
            CommonApiProvider.getPostCommon("http://app.example:9100/xhs-api/imUserFollower/selectFriendList", "findAllUserFriend",
                    new FriendLogic().findAllUserFriend(getUserId_2()), new CommonResponse<BaseResultBean<List<FriendBean>>>() {
                        @Override
                        public void onSuccess(BaseResultBean<List<FriendBean>> baseResultBean) {
                            super.onSuccess(baseResultBean);
                            // Only code 200 counts as success; any other code shows the server
                            // message and falls back to the cache.
                            if (baseResultBean.getCode() == 200) {
                                getUserInfo();
                                List<FriendBean> mList = baseResultBean.getData();
                                if (mList != null) {
                                    // The list is replaced, not appended to, so a repeated load
                                    // shows each friend once; a null data field leaves the current
                                    // list untouched.
                                    if (friendBeanList.size() > 0) {
                                        friendBeanList.clear();
                                    }
                                    friendBeanList.addAll(mList);
                                    // Sorted before notifying, so the adapter first draws the rows
                                    // in pinyin order.
                                    Collections.sort(friendBeanList, pinyinComparator);
                                    friendShareAdapter.notifyDataSetChanged();
                                }
                                /*添加到离线缓存*/
                                if (mList != null) {
                                    // The cache is rebuilt from scratch: the user-info cache and
                                    // the friends table are cleared, then every friend is inserted
                                    // under the current user's id. Long.parseLong requires that id
                                    // to be numeric, otherwise it throws NumberFormatException.
                                    GreenDaoUtils.clearUserInfoCache();
                                    GreenDaoUtils.clearFriend();
                                    Long mainUserId = Long.parseLong(getUserId_2());
                                    for (FriendBean friend : mList) {
                                        /*插入好友相关数据*/
                                        GreenDaoUtils.insertFriend(mainUserId, friend);
                                    }
                                }
                            } else {
                                showToast(baseResultBean.getMsg());
                                /*去离线缓存取数据*/
                                List<FriendBean> mList = GreenDaoUtils.searchFriendListByUserId(getUserId_2());
                                // Cached friends replace the list without sorting; a null result
                                // keeps whatever was shown.
                                if (mList != null) {
                                    if (friendBeanList.size() > 0) {
                                        friendBeanList.clear();
                                    }
                                    friendBeanList.addAll(mList);
                                    friendShareAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String message) {
                            super.onFail(errorCode, message);
                            // Transport failures get the same cache fallback as a non-200 code,
                            // after showing the failure message.
                            showToast(message);
                            /*去离线缓存取数据*/
                            List<FriendBean> mList = GreenDaoUtils.searchFriendListByUserId(getUserId_2());
                            if (mList != null) {
                                if (friendBeanList.size() > 0) {
                                    friendBeanList.clear();
                                }
                                friendBeanList.addAll(mList);
                                friendShareAdapter.notifyDataSetChanged();
                            }
                        }
                    }, this);
        }
    }
}
