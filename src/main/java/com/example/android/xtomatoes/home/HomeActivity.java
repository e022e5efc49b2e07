package com.example.android.xtomatoes.home;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.core.GuideLayout;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.bumptech.glide.Glide;
import com.danikula.videocache.HttpProxyCacheServer;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.IsChatAppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.HomeTitleBean;
import com.example.android.xtomatoes.bean.JudgeEjectActivityPageBean;
import com.example.android.xtomatoes.bean.LoadingBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.active.ActiveBean;
import com.example.android.xtomatoes.bean.active.ActiveIcon;
import com.example.android.xtomatoes.bean.chat.ConversationBean;
import com.example.android.xtomatoes.bean.chat.FriendBean;
import com.example.android.xtomatoes.bean.live.LivePlayerRoomBean;
import com.example.android.xtomatoes.bean.punchcard.PunchCardBean;
import com.example.android.xtomatoes.bean.user.MsUserBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.ChatNewActivity;
import com.example.android.xtomatoes.chat.logic.FriendLogic;
import com.example.android.xtomatoes.chat.logic.UserLogic;
import com.example.android.xtomatoes.chat.provider.bean.LTMomentShareMesageTypeIdentifier;
import com.example.android.xtomatoes.chat.provider.bean.LiveRoomMeaage;
import com.example.android.xtomatoes.chat.search.ChatSearchActivity;
import com.example.android.xtomatoes.chat.utils.ChatUtils;
import com.example.android.xtomatoes.dialog.AgreementDialog;
import com.example.android.xtomatoes.frame.broadcast.CustomMessagePushBroadcastReceiver;
import com.example.android.xtomatoes.frame.broadcast.OnClickPortraitBroadcastReceiver;
import com.example.android.xtomatoes.frame.broadcast.OnlineBroadcastReceiver;
import com.example.android.xtomatoes.frame.broadcast.RefreshRongYunBroadcastReceiver;
import com.example.android.xtomatoes.frame.broadcast.RemoteLoginBroadcastReceiver;
import com.example.android.xtomatoes.frame.permission.PermissionUtils;
import com.example.android.xtomatoes.frame.view.ForbiddenEdgesSlideViewPager;
import com.example.android.xtomatoes.frame.view.bgview.BGABadgeTextView;
import com.example.android.xtomatoes.frame.view.datepicker.DateUtil;
import com.example.android.xtomatoes.home.livebroadcast.LivePageBroadcastActivity;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.audience.AudienceActivity;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.audience.TCAudienceActivity;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.logic.LiveLogic;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.IMLVBLiveRoomListener;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.MLVBLiveRoom;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.MLVBLiveRoomImpl;
import com.example.android.xtomatoes.home.publish.TakePhtotoVedioActivity;
import com.example.android.xtomatoes.home.recommend.adapter.FirstMarginDecoration;
import com.example.android.xtomatoes.home.recommend.adapter.HomeTabAdapter;
import com.example.android.xtomatoes.home.recommend.adapter.HomeTypeAdapter;
import com.example.android.xtomatoes.home.signpunchcard.PunchCardActivity;
import com.example.android.xtomatoes.home.view.FullScreenVideoView;
import com.example.android.xtomatoes.home.view.MyBanner;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.thread.ThreadPoolFactory;
import com.example.android.xtomatoes.user.MyPersonalCenterActivity;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.AlarmManagerUtil;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.ShareLocalUtils;
import com.example.android.xtomatoes.utils.UpdateUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;
import com.example.android.xtomatoes.utils.statebar.StatusBarUtil;
import com.example.android.xtomatoes.utils.umeng.UmengUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * 首页
 */

public class HomeActivity extends BaseActivity implements RequestCallBack, IUnReadMessageObserver {
    @BindView(R.id.iv_take_photo)
    ImageView ivTakePhoto;
    @BindView(R.id.bbg_tv_message_num)
    BGABadgeTextView bbgTvMessageNum;
    @BindView(R.id.iv_chat_message)
    ImageView ivChatMessage;
    @BindView(R.id.rl_chat_message)
    RelativeLayout rlChatMessage;
    @BindView(R.id.menu)
    RelativeLayout menu;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.videoView)
    FullScreenVideoView videoView;

    private long exitTime = 0;
    private AnimatorSet mHideFAB,mShowFAB;

    private List<ConversationBean> conversationBeanList = new ArrayList<>();
    private int topNum;
    private int unReadCount;

    @BindView(R.id.viewPager)
    ForbiddenEdgesSlideViewPager viewPager;
    @BindView(R.id.home_tab_top_recycler)
    RecyclerView homeTabTopRecycler;
    @BindView(R.id.iv_rotate)
    ImageView ivRotate;
    @BindView(R.id.iv_active)
    ImageView ivActive;
    @BindView(R.id.iv_user_header)
    ImageView ivUserHeader;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.rl_activity)
    RelativeLayout rlActivity;
    @BindView(R.id.banner)
    MyBanner banner;
    @BindView(R.id.notification)
    RelativeLayout notification;

    private AnimatorSet mRotateSet = new AnimatorSet().setDuration(3000);
    Controller mycontroller;
    private boolean isNeedShowGuide=false;
    private RemoteLoginBroadcastReceiver remoteLoginBroadcastReceiver;
    private OnClickPortraitBroadcastReceiver onClickPortraitBroadcastReceiver;
    private RefreshRongYunBroadcastReceiver refreshRongYunBroadcastReceiver;     //刷新token广播
    private CustomMessagePushBroadcastReceiver customMessagePushBroadcastReceiver;     //透传消息广播
    private OnlineBroadcastReceiver onlineBroadcastReceiver;     //在线时长广播
    HomeTypeAdapter homeTypeAdapter;
    List<HomeTitleBean> homeTitleBeanList=new ArrayList<>();
    SharedPreferences sp;
    private UserLogic userLogic;
    /**
     * 启动首页
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setChangeTopColor(false);
        setTransparent(true);
        super.onCreate(savedInstanceState);
    }
    public static void startTopNoHis(Activity context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        //处理从H5跳转过来的直播
        solveFromH5LiveRoom();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }
    //视频缓存
    HttpProxyCacheServer proxy;
    @Override
    public void initView() {
        sp =getSharedPreferences("NewbieGuide", Activity.MODE_PRIVATE);
        proxy = AppContext.getProxy(this);
        StatusBarUtil.setMargin(this, menu);
        if(ShareLocalUtils.getShare("is_agreement",false)){
            if(requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionUtils.ResultCode1)) {
                showGuidePersonalGrowUp();
            }
        }else {
            AgreementDialog agreementDialog = new AgreementDialog(this);
            agreementDialog.setAgreementOnClick(new AgreementDialog.AgreementOnClick() {
                @Override
                public void onclickSure() {
                    if(requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionUtils.ResultCode1)) {
                        showGuidePersonalGrowUp();
                    }
                }
                @Override
                public void onClickCancel() {
                }
            });
            agreementDialog.show();
        }

        setUpDateDialog(UpdateUtils.check(this, true));
        getWindow();
        EventBus.getDefault().register(this);

        if (ApplicationData.getInstance().isUserLogin()) {
            Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};//会话类型
            RongIM.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes);
        }
        getActivIcon();
        getPreloadVedio();
        solveFromH5LiveRoom();
    }

    /**
     * 视频和轮播图预加载
     */
    private void getPreloadVedio(){

        Banner banner = (Banner) findViewById(R.id.banner);
        VideoView videoView = (VideoView) this.findViewById(R.id.videoView);
        RequestUtils.getInstance().postExecute(R.id.queryNewOmsLoad,
                "http://api.appserver.example:9100/xhs-api/omsLoad/queryNewOmsLoad",
                "", this,
                new CommonCallback<LoadingBean>(new RequestCallBack() {

                    @Override
                    public void onSuccess(int requestId, int code, String msg, Object object) {
                        LoadingBean loadingBean=(LoadingBean)object;
                        if(loadingBean!=null&&loadingBean.getOmsFileList()!=null){
                            if(loadingBean.getOmsFileList().size()==0){
                                return;
                            }
                            if(loadingBean.getFileType()==1){
                                for (int i = 0; i <loadingBean.getOmsFileList().size() ; i++) {
                                    urlList.add(loadingBean.getOmsFileList().get(i).getFileUrl());
                                }
                                banner.setImages(urlList).setImageLoader(new PreloadingActivity.GlideImageLoader()).setBannerStyle(BannerConfig.NOT_INDICATOR).start();
                            }else if(loadingBean.getFileType()==3){
                                String proxyUrl = proxy.getProxyUrl(loadingBean.getOmsFileList().get(0).getFileUrl());
                                videoView.setVideoPath(proxyUrl);
                                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        //音量设置
                                        mp.setVolume(0f,0f);
                                    }
                                });
                                videoView.start();
                            }
                        }
                    }

                    @Override
                    public void onFail(int requestId, int code, String msg) {

                    }
                }) {
            @Override
            public void onResponse(LoadingBean response, int id) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });

    }
    private List<String> urlList=new ArrayList<>();
    @Override
    public void initData() {
        ApplicationData.getInstance().setDataByShare(this);
        userLogic = new UserLogic();
        //im 断开连接的广播接收者
        remoteLoginBroadcastReceiver = new RemoteLoginBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String type = intent.getStringExtra("String");
                // 融云
                if ("rongyun".equals(type)) {
                    loadAllFriendData();
                } else if ("token过期".equals(type)) {
                    //logout
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().logout();
                    }
                    MLVBLiveRoom.sharedInstance(HomeActivity.this).logout();
                    //注销别名
                    UmengUtils.deleteAlias(HomeActivity.this, getUserId_2());
                    ApplicationData.getInstance().setDataNull(HomeActivity.this);
                    GreenDaoUtils.clearAllCache();
                    //Umeng logout
                    MobclickAgent.onProfileSignOff();
                    IsChatAppContext.getInstance().popAllActivity();
                    finish();
                    startActivity(SplashActivity.class);
                } else {
                    MsgBean msgBean = new MsgBean();
                    msgBean.setFlag(103);
                    getEventBus().post(msgBean);
                }
            }
        };
        IntentFilter notificationfilter = new IntentFilter();
        notificationfilter.addAction("com.example.android.xtomatoes.RemoteLoginBroadcastReceiver");
        // 注册接收器
        registerAppReceiver(remoteLoginBroadcastReceiver, notificationfilter);
        //进入个人主页的广播接收者
        onClickPortraitBroadcastReceiver = new OnClickPortraitBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String userId = intent.getStringExtra("String");
                PersonalCenterActivity.start(HomeActivity.this, userId);
            }
        };
        IntentFilter notificationfilter0 = new IntentFilter();
        notificationfilter0.addAction("com.example.android.xtomatoes.OnClickPortraitBroadcastReceiver");
        // 注册接收器
        registerAppReceiver(onClickPortraitBroadcastReceiver, notificationfilter0);

        //刷新融云token的广播接收者
        refreshRongYunBroadcastReceiver=new RefreshRongYunBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(TextUtils.isEmpty(getUserId_2())){
                    return;
                }
                CommonApiProvider.getPostCommon("http://api.appserver.example:9100/xhs-api/imUser/refreshRongYunToken", "refreshRongYunToken", userLogic.refreshRongYunToken(getUserId_2()), new CommonResponse<BaseResultBean<UserInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResultBean<UserInfoBean> o) {
                        super.onSuccess(o);
                        if (o.getCode() == 200) {
                            UserInfoBean userInfoBean = o.getData();
                            RongIM.connect(userInfoBean.getRongyunToken(), IsChatAppContext.getInstance().getConnectCallback());
                            //存储融云token
                            SharedPreferences isChatSp = getSharedPreferences("isChat", MODE_PRIVATE);
                            SharedPreferences.Editor editor = isChatSp.edit();
                            editor.putString("rongyunToken", userInfoBean.getRongyunToken());
                            editor.putString("anonymityRongyunToken", userInfoBean.getAnonymityRongyunToken());
                            editor.apply();
                        }

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        showToast(msg);
                    }
                }, HomeActivity.this);
            }
        };
        IntentFilter notificationfilter1 = new IntentFilter();
        notificationfilter1.addAction("com.example.android.xtomatoes.RefreshRongYunBroadcastReceiver");
        // 注册接收器
        registerAppReceiver(refreshRongYunBroadcastReceiver, notificationfilter1);

        //透传消息的广播接收者
        customMessagePushBroadcastReceiver = new CustomMessagePushBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                MsgBean msgBean = new MsgBean();
                msgBean.setObject(intent.getStringExtra("String"));
                msgBean.setFlag(1012);
                getEventBus().post(msgBean);
            }
        };
        //注册透传消息
        IntentFilter notificationfilter2 = new IntentFilter();
        notificationfilter2.addAction("com.example.android.xtomatoes.CustomMessagePushBroadcastReceiver");
        // 注册接收器
        registerAppReceiver(customMessagePushBroadcastReceiver, notificationfilter2);

        onlineBroadcastReceiver = new OnlineBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);

                boolean isBl = ShareLocalUtils.getShare(getUserId_2() + DateUtil.getToday() + "bl", false);
                if (isBl) {
                    //取消闹钟
                    AlarmManagerUtil.cancelAlarmBroadcast(context,0);
                    return;
                }
                boolean isBackground = isBackground(context);
                if (isBackground) {
                } else {
                    float time = ShareLocalUtils.getShare(getUserId_2() + DateUtil.getToday(), 0f);
                    //在线时长
                    time = (float) (time + 0.5);
                    if (time >= 30) {
                        onlieTime();
                    }
                    ShareLocalUtils.saveShare(getUserId_2() + DateUtil.getToday(), time);
                }

            }
        };
        IntentFilter notificationfilter3 = new IntentFilter();
        notificationfilter3.addAction("com.example.android.xtomatoes.OnlineBroadcastReceiver");
        // 注册接收器
        registerAppReceiver(onlineBroadcastReceiver, notificationfilter3);
        if (ApiUtils.isLogin()) {
            AlarmManagerUtil.sendRepeatAlarmBroadcast(this, 0, AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManagerUtil.INTERVALMILLIS);
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(ApplicationData.getInstance().getUserId(), ApplicationData.getInstance().getUserName(), Uri.parse(ApplicationData.getInstance().getPortrait())));
        }
        int userType = ApplicationData.getInstance().getUserType();
        if (!TextUtils.isEmpty(ApplicationData.getInstance().getUserId())) {
            ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    List<ConversationBean> conversationBeans = GreenDaoUtils.searchConversationListByuId(Long.parseLong(ApplicationData.getInstance().getUserId()));
                    // The list is changed on the main thread only, where the message events change it too.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (conversationBeanList.size() > 0) {
                                conversationBeanList.clear();
                            }
                            conversationBeanList.addAll(conversationBeans);
                            getTopNum();
                        }
                    });
                }
            });
        }
        String gsonList = ShareLocalUtils.getShare("gsonList", "");
        Gson gson = new Gson();
        homeTitleBeanList = gson.fromJson(gsonList, new TypeToken<List<HomeTitleBean>>() {
        }.getType());
         //初始化页簽
        if(homeTitleBeanList!=null&&homeTitleBeanList.size()>0){
            initTitles();
        }
        if(getUserInfo()!=null){
            loginMLVB(getUserInfo(), new IMLVBLiveRoomListener.LoginCallback() {
                @Override
                public void onError(int i, String s) {
                    Log.i("", "腾讯Im---onError: errorCode = " + i+" info = "+s);
                }

                @Override
                public void onSuccess() {
                    Log.i("", "腾讯Im---onSuccess: ");
                }
            });
        }
    }

    @OnClick({R.id.iv_user_header,R.id.iv_search, R.id.rl_chat_message, R.id.iv_take_photo, R.id.rl_activity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_header:
                //个人主页
                if (ApiUtils.isLogin()) {
                    startActivity(MyPersonalCenterActivity.class);
                } else {
                    //去登录
                    SplashActivity.start(this);
                }
                break;
            case R.id.iv_search:
                if (ApiUtils.isLogin()) {
                    startActivity(ChatSearchActivity.class);
                } else {
                    //去登录
                    SplashActivity.start(this);
                }
                break;
            case R.id.iv_take_photo:
                if (ApiUtils.isLogin()) {
                    //发布内容
                    if(requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NOTIFICATION_POLICY}, PermissionUtils.ResultCode3)) {
                        startActivity(TakePhtotoVedioActivity.class);
                    }
                } else {
                    //去登录
                    SplashActivity.start(this);
                }
                break;
            case R.id.rl_chat_message:
                //聊天信息
                if (ApiUtils.isLogin()) {
                    startActivity(ChatNewActivity.class);
                } else {
                    //去登录
                    SplashActivity.start(this);
                }
                break;
            case R.id.rl_activity:
                //活动
                if (ApiUtils.isLogin()) {
                    if (activeIcon != null) {
                        Intent intent = new Intent(this, ActiveDetailActivity.class);
                        intent.putExtra("title", activeIcon.getIconName());
                        SimpleDateFormat sdf = new SimpleDateFormat();
                        sdf.applyPattern("mm");
                        sdf.format(new Date());
                        String id = ApplicationData.getInstance().getUserId();
                        intent.putExtra("active_url", activeIcon.getActiveListUrl() + "&userid=" + id);
                        startActivity(intent);
                    } else {
                        showCommonProgressDialog();
                        judgeEjectActivityPage();
                    }
                } else {
                    //去登录
                    SplashActivity.start(this);
                }
                break;
        }
    }

    @Override
    public void onCountChanged(int i) {
        this.unReadCount = i;
        if (bbgTvMessageNum != null) {
            if (i == 0) {
                bbgTvMessageNum.hiddenBadge();
                getNoticeNum();

            } else if (i > 0 && i < 100) {
                bbgTvMessageNum.showCirclePointBadge();
            } else {
                bbgTvMessageNum.showCirclePointBadge();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            isBackExit = true;
            finish();
        }
    }


    @Override
    public void onResume() {

        if (RongIM.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            String token = getSharedPreferences("isChat", MODE_PRIVATE).getString("rongyunToken", null);
            if (token != null) {
                reconnect(token);
            }
        }
        //查询消息状态
        getNoticeNum();
        if (Build.VERSION.SDK_INT >= 23) {
            UmengUtils.clearNotification(this);
        }
        int selectd=getIntent().getIntExtra("selected",-1);
        if(selectd!=-1){
            viewPager.setCurrentItem(selectd);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(remoteLoginBroadcastReceiver);
        unregisterReceiver(onClickPortraitBroadcastReceiver);
        unregisterReceiver(refreshRongYunBroadcastReceiver);
        unregisterReceiver(customMessagePushBroadcastReceiver);
        unregisterReceiver(onlineBroadcastReceiver);
        //取消闹钟
        AlarmManagerUtil.cancelAlarmBroadcast(this,0);
        super.onDestroy();
        if (isBackExit) {
            IsChatAppContext.getInstance().popAllActivity();
             System.exit(0);
        }
        ((MLVBLiveRoomImpl)MLVBLiveRoom.sharedInstance(this)).visitorLogout();

    }

    private boolean isBackExit = false;      //是否退出

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void loadAllFriendData() {

        if (TextUtils.isEmpty(getUserId_2())) {
            return;
        }
        FriendLogic friendLogic = new FriendLogic();
        CommonApiProvider.getPostCommon("http://api.appserver.example:9100/xhs-api/imUserFollower/selectFriendList", "findAllUserFriend", friendLogic.findAllUserFriend(getUserId_2()), new CommonResponse<BaseResultBean<List<FriendBean>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<FriendBean>> o) {
                super.onSuccess(o);
                if (o.getCode() == 200) {
                    if (RongIM.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                        String token = getSharedPreferences("isChat", MODE_PRIVATE).getString("rongyunToken", null);
                        if (token != null) {
                            reconnect(token);
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String info) {
                super.onFail(code, info);
            }
        }, this);
        if (!TextUtils.isEmpty(ApplicationData.getInstance().getUserId())) {
            ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    List<ConversationBean> conversationBeans = GreenDaoUtils.searchConversationListByuId(Long.parseLong(ApplicationData.getInstance().getUserId()));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (conversationBeanList.size() > 0) {
                                conversationBeanList.clear();
                            }
                            conversationBeanList.addAll(conversationBeans);
                            getTopNum();
                        }
                    });
                }
            });
        }
    }

    private void reconnect(String token) {

        if (getApplicationInfo().packageName.equals(AppContext.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, IsChatAppContext.getInstance().getConnectCallback());
        }
    }

    public void onEventMainThread(Event.ConversationUnreadEvent event) {
        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                Conversation.ConversationType type = event.getType();
                String targetId = event.getTargetId();
                boolean isAnonymous = "00".equals(targetId.substring(0, 2));
                if (isAnonymous) {
                    targetId = '1' + targetId.substring(1);
                }
                ConversationBean conversationBean = GreenDaoUtils.searchConversationByuId(Long.parseLong(targetId));
                if (conversationBean != null) {
                    conversationBean.setUnreadMessageCount(0);
                    if (isAnonymous) {
                        conversationBean.setIsAnonymousMessageUnReaded(false);
                    }
                    GreenDaoUtils.insertConversation(conversationBean);
                }
            }
        });
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
         Message message = event.getMessage();
         String targetId = message.getTargetId();
         Conversation.ConversationType conversationType = message.getConversationType();
        if (message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            final ConversationBean conversationBean = new ConversationBean();
            conversationBean.setConversationContent(textMessage.getContent());
            conversationBean.setConversationType(message.getConversationType().getValue());
            conversationBean.setLatestMessageId(message.getMessageId());
            conversationBean.setObjectName(message.getObjectName());
            if (textMessage.getUserInfo() != null) {
                conversationBean.setPortraitUrl(textMessage.getUserInfo().getPortraitUri().toString());
                conversationBean.setSenderUserName(textMessage.getUserInfo().getName());
                conversationBean.setConversationTitle(textMessage.getUserInfo().getName());
            }
            MsUserBean msUserBean=null;
            String extra=message.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                msUserBean = JSON.parseObject(extra, MsUserBean.class);
            }
            if(msUserBean!=null){
                conversationBean.setPortraitUrl(msUserBean.getPortrait());
                conversationBean.setSenderUserName(msUserBean.getUserName());
                conversationBean.setConversationTitle(msUserBean.getUserName());
                conversationBean.setUserType(msUserBean.getUserType());
            }else {
                FriendBean friendBean = GreenDaoUtils.searchFriendById(message.getTargetId());
                if (friendBean != null) {
                    conversationBean.setPortraitUrl(friendBean.getUserPortrait());
                    conversationBean.setSenderUserName(friendBean.getUserName());
                    conversationBean.setConversationTitle(friendBean.getUserName());
                    conversationBean.setUserType(friendBean.getUserType());
                }
            }
            conversationBean.setTargetId(message.getTargetId());
            conversationBean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            conversationBean.setSentTime(message.getSentTime());
            conversationBean.setReceivedTime(message.getReceivedTime());
            conversationBean.setIsAnonymous(false);
            conversationBean.setIsAnonymousMessageUnReaded(false);
            conversationBean.setSenderUserId(Long.parseLong(message.getSenderUserId()));
            conversationBean.setConversationUserId(Long.parseLong(message.getTargetId()));
            String extra1 = textMessage.getExtra();
            if (!TextUtils.isEmpty(extra1)) {
                JSONObject jsonObject = JSONObject.parseObject(extra1);
                String anonymous_id = jsonObject.getString("anonymous_id");
                if (!TextUtils.isEmpty(anonymous_id)) {
                    if(anonymous_id.equals(ApplicationData.getInstance().getUserId())){
                        conversationBean.setIsAnonymous(false);
                        conversationBean.setConversationUserId(Long.parseLong(message.getSenderUserId()));
                        conversationBean.setConversationContent("匿名消息");
                        conversationBean.setIsAnonymousMessageUnReaded(true);
                        updateUnreadCount(conversationBean);
                    }else {
                        conversationBean.setIsAnonymous(true);
                        String id = message.getSenderUserId();
                        conversationBean.setConversationUserId(Long.parseLong(id));
                        conversationBean.setAnonymousUserId(Long.parseLong(id));
                        conversationBean.setPortraitUrl("https://im-portrait.example/portrait/niming.png");
                        conversationBean.setSenderUserName("匿名");
                        conversationBean.setConversationTitle("匿名");
                        int[] messageId = new int[1];
                        messageId[0] = message.getMessageId();
                        //从回话列表中删除
                        RongIM.getInstance().deleteMessages(messageId);
                        infilterAnonymousConversationList(conversationBean);
                    }
                } else {
                    updateUnreadCount(conversationBean);
                }
            } else {
                updateUnreadCount(conversationBean);
            }
        }
        else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            final ConversationBean conversationBean = new ConversationBean();
            conversationBean.setConversationContent("[图片]");
            conversationBean.setConversationType(message.getConversationType().getValue());
            conversationBean.setLatestMessageId(message.getMessageId());
            conversationBean.setObjectName(message.getObjectName());
            if (imageMessage.getUserInfo() != null) {
                conversationBean.setPortraitUrl(imageMessage.getUserInfo().getPortraitUri().toString());
                conversationBean.setSenderUserName(imageMessage.getUserInfo().getName());
                conversationBean.setConversationTitle(imageMessage.getUserInfo().getName());
            }
            MsUserBean msUserBean=null;
            String extra=message.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                msUserBean = JSON.parseObject(extra, MsUserBean.class);
            }
            if(msUserBean!=null){
                conversationBean.setPortraitUrl(msUserBean.getPortrait());
                conversationBean.setSenderUserName(msUserBean.getUserName());
                conversationBean.setConversationTitle(msUserBean.getUserName());
                conversationBean.setUserType(msUserBean.getUserType());
            }else {
                FriendBean friendBean = GreenDaoUtils.searchFriendById(message.getTargetId());
                if (friendBean != null) {
                    conversationBean.setPortraitUrl(friendBean.getUserPortrait());
                    conversationBean.setSenderUserName(friendBean.getUserName());
                    conversationBean.setConversationTitle(friendBean.getUserName());
                    conversationBean.setUserType(friendBean.getUserType());
                }
            }
            conversationBean.setTargetId(message.getTargetId());
            conversationBean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            conversationBean.setSentTime(message.getSentTime());
            conversationBean.setReceivedTime(message.getReceivedTime());
            conversationBean.setIsAnonymous(false);
            conversationBean.setIsAnonymousMessageUnReaded(false);
            conversationBean.setSenderUserId(Long.parseLong(message.getSenderUserId()));
            conversationBean.setConversationUserId(Long.parseLong(message.getTargetId()));
            String extra1 = imageMessage.getExtra();
            if (!TextUtils.isEmpty(extra1)) {
                JSONObject jsonObject = JSONObject.parseObject(extra1);
                String anonymous_id = jsonObject.getString("anonymous_id");
                if (!TextUtils.isEmpty(anonymous_id)) {

                    if(anonymous_id.equals(ApplicationData.getInstance().getUserId())){
                        conversationBean.setIsAnonymous(false);
                        conversationBean.setConversationUserId(Long.parseLong(message.getSenderUserId()));
                        conversationBean.setConversationContent("匿名消息回复");
                        conversationBean.setIsAnonymousMessageUnReaded(true);
                        updateUnreadCount(conversationBean);
                    }else {
                        conversationBean.setIsAnonymous(true);
                        String id = message.getSenderUserId();
                        conversationBean.setConversationUserId(Long.parseLong(id));
                        conversationBean.setAnonymousUserId(Long.parseLong(id));
                        conversationBean.setPortraitUrl("https://im-portrait.example/portrait/niming.png");
                        conversationBean.setSenderUserName("匿名");
                        conversationBean.setConversationTitle("匿名");
                        int[] messageId = new int[1];
                        messageId[0] = message.getMessageId();
                        //从回话列表中删除
                        RongIM.getInstance().deleteMessages(messageId);
                        infilterAnonymousConversationList(conversationBean);
                    }
                } else {
                    updateUnreadCount(conversationBean);
                }
            } else {
                updateUnreadCount(conversationBean);
            }
        }
        else if (message.getContent() instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
            final ConversationBean conversationBean = new ConversationBean();
            conversationBean.setConversationContent("[语音]");
            conversationBean.setConversationType(message.getConversationType().getValue());
            conversationBean.setLatestMessageId(message.getMessageId());
            conversationBean.setObjectName(message.getObjectName());
            if (voiceMessage.getUserInfo() != null) {
                conversationBean.setPortraitUrl(voiceMessage.getUserInfo().getPortraitUri().toString());
                conversationBean.setSenderUserName(voiceMessage.getUserInfo().getName());
                conversationBean.setConversationTitle(voiceMessage.getUserInfo().getName());
            }
            MsUserBean msUserBean=null;
            String extra=message.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                msUserBean = JSON.parseObject(extra, MsUserBean.class);
            }
            if(msUserBean!=null){
                conversationBean.setPortraitUrl(msUserBean.getPortrait());
                conversationBean.setSenderUserName(msUserBean.getUserName());
                conversationBean.setConversationTitle(msUserBean.getUserName());
                conversationBean.setUserType(msUserBean.getUserType());
            }else {
                FriendBean friendBean = GreenDaoUtils.searchFriendById(message.getTargetId());
                if (friendBean != null) {
                    conversationBean.setPortraitUrl(friendBean.getUserPortrait());
                    conversationBean.setSenderUserName(friendBean.getUserName());
                    conversationBean.setConversationTitle(friendBean.getUserName());
                    conversationBean.setUserType(friendBean.getUserType());
                }
            }
            conversationBean.setTargetId(message.getTargetId());
            conversationBean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            conversationBean.setSentTime(message.getSentTime());
            conversationBean.setReceivedTime(message.getReceivedTime());
            conversationBean.setIsAnonymous(false);
            conversationBean.setIsAnonymousMessageUnReaded(false);
            conversationBean.setSenderUserId(Long.parseLong(message.getSenderUserId()));
            conversationBean.setConversationUserId(Long.parseLong(message.getTargetId()));
            String extra1 = voiceMessage.getExtra();
            if (!TextUtils.isEmpty(extra1)) {
                JSONObject jsonObject = JSONObject.parseObject(extra1);
                String anonymous_id = jsonObject.getString("anonymous_id");
                if (!TextUtils.isEmpty(anonymous_id)) {

                    if(anonymous_id.equals(ApplicationData.getInstance().getUserId())){
                        conversationBean.setIsAnonymous(false);
                        conversationBean.setConversationUserId(Long.parseLong(message.getSenderUserId()));
                        conversationBean.setConversationContent("匿名消息回复");
                        conversationBean.setIsAnonymousMessageUnReaded(true);
                        updateUnreadCount(conversationBean);
                    }else {
                        conversationBean.setIsAnonymous(true);
                        String id = message.getSenderUserId();
                        conversationBean.setConversationUserId(Long.parseLong(id));
                        conversationBean.setAnonymousUserId(Long.parseLong(id));
                        conversationBean.setPortraitUrl("https://im-portrait.example/portrait/niming.png");
                        conversationBean.setSenderUserName("匿名");
                        conversationBean.setConversationTitle("匿名");

                        int[] messageId = new int[1];
                        messageId[0] = message.getMessageId();
                        //从回话列表中删除
                        RongIM.getInstance().deleteMessages(messageId);
                        infilterAnonymousConversationList(conversationBean);
                    }
                } else {
                    updateUnreadCount(conversationBean);
                }
            } else {
                updateUnreadCount(conversationBean);
            }
        }
        else if (message.getContent() instanceof LTMomentShareMesageTypeIdentifier) {
            LTMomentShareMesageTypeIdentifier  ltMomentShareMesageTypeIdentifier = (LTMomentShareMesageTypeIdentifier) message.getContent();
            final ConversationBean conversationBean = new ConversationBean();
            conversationBean.setConversationContent("收到一条动态");
            conversationBean.setConversationType(message.getConversationType().getValue());
            conversationBean.setLatestMessageId(message.getMessageId());
            conversationBean.setObjectName(message.getObjectName());
            if (ltMomentShareMesageTypeIdentifier.getUserInfo() != null) {
                conversationBean.setPortraitUrl(ltMomentShareMesageTypeIdentifier.getUserInfo().getPortraitUri().toString());
                conversationBean.setSenderUserName(ltMomentShareMesageTypeIdentifier.getUserInfo().getName());
                conversationBean.setConversationTitle(ltMomentShareMesageTypeIdentifier.getUserInfo().getName());
            }
            MsUserBean msUserBean=null;
            String extra=message.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                msUserBean = JSON.parseObject(extra, MsUserBean.class);
            }
            if(msUserBean!=null){
                conversationBean.setPortraitUrl(msUserBean.getPortrait());
                conversationBean.setSenderUserName(msUserBean.getUserName());
                conversationBean.setConversationTitle(msUserBean.getUserName());
                conversationBean.setUserType(msUserBean.getUserType());
            }else {
                FriendBean friendBean = GreenDaoUtils.searchFriendById(message.getTargetId());
                if (friendBean != null) {
                    conversationBean.setPortraitUrl(friendBean.getUserPortrait());
                    conversationBean.setSenderUserName(friendBean.getUserName());
                    conversationBean.setConversationTitle(friendBean.getUserName());
                    conversationBean.setUserType(friendBean.getUserType());
                }
            }
            conversationBean.setTargetId(message.getTargetId());
            conversationBean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            conversationBean.setSentTime(message.getSentTime());
            conversationBean.setReceivedTime(message.getReceivedTime());
            conversationBean.setIsAnonymous(false);
            conversationBean.setIsAnonymousMessageUnReaded(false);
            conversationBean.setSenderUserId(Long.parseLong(message.getSenderUserId()));
            conversationBean.setConversationUserId(Long.parseLong(message.getTargetId()));
            String extra1 = ltMomentShareMesageTypeIdentifier.getExtra();
            if (!TextUtils.isEmpty(extra1)) {
                JSONObject jsonObject = JSONObject.parseObject(extra1);
                String anonymous_id = jsonObject.getString("anonymous_id");
                if (!TextUtils.isEmpty(anonymous_id)) {

                    if(anonymous_id.equals(ApplicationData.getInstance().getUserId())){
                        conversationBean.setIsAnonymous(false);
                        conversationBean.setConversationUserId(Long.parseLong(message.getSenderUserId()));
                        conversationBean.setConversationContent("匿名消息回复");
                        conversationBean.setIsAnonymousMessageUnReaded(true);
                        updateUnreadCount(conversationBean);
                    }else {
                        conversationBean.setIsAnonymous(true);
                        String id = message.getSenderUserId();
                        conversationBean.setConversationUserId(Long.parseLong(id));
                        conversationBean.setAnonymousUserId(Long.parseLong(id));
                        conversationBean.setPortraitUrl("https://im-portrait.example/portrait/niming.png");
                        conversationBean.setSenderUserName("匿名");
                        conversationBean.setConversationTitle("匿名");

                        int[] messageId = new int[1];
                        messageId[0] = message.getMessageId();
                        //从回话列表中删除
                        RongIM.getInstance().deleteMessages(messageId);
                        infilterAnonymousConversationList(conversationBean);
                    }
                } else {
                    updateUnreadCount(conversationBean);
                }
            } else {
                updateUnreadCount(conversationBean);
            }
        }else if (message.getContent() instanceof LiveRoomMeaage) {
            LiveRoomMeaage  liveRoomMeaage = (LiveRoomMeaage) message.getContent();
            final ConversationBean conversationBean = new ConversationBean();
            conversationBean.setConversationContent("收到一条直播");
            conversationBean.setConversationType(message.getConversationType().getValue());
            conversationBean.setLatestMessageId(message.getMessageId());
            conversationBean.setObjectName(message.getObjectName());
            if (liveRoomMeaage.getUserInfo() != null) {
                conversationBean.setPortraitUrl(liveRoomMeaage.getUserInfo().getPortraitUri().toString());
                conversationBean.setSenderUserName(liveRoomMeaage.getUserInfo().getName());
                conversationBean.setConversationTitle(liveRoomMeaage.getUserInfo().getName());
            }
            MsUserBean msUserBean=null;
            String extra=message.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                msUserBean = JSON.parseObject(extra, MsUserBean.class);
            }
            if(msUserBean!=null){
                conversationBean.setPortraitUrl(msUserBean.getPortrait());
                conversationBean.setSenderUserName(msUserBean.getUserName());
                conversationBean.setConversationTitle(msUserBean.getUserName());
                conversationBean.setUserType(msUserBean.getUserType());
            }else {
                FriendBean friendBean = GreenDaoUtils.searchFriendById(message.getTargetId());
                if (friendBean != null) {
                    conversationBean.setPortraitUrl(friendBean.getUserPortrait());
                    conversationBean.setSenderUserName(friendBean.getUserName());
                    conversationBean.setConversationTitle(friendBean.getUserName());
                    conversationBean.setUserType(friendBean.getUserType());
                }
            }
            conversationBean.setTargetId(message.getTargetId());
            conversationBean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            conversationBean.setSentTime(message.getSentTime());
            conversationBean.setReceivedTime(message.getReceivedTime());
            conversationBean.setIsAnonymous(false);
            conversationBean.setIsAnonymousMessageUnReaded(false);
            conversationBean.setSenderUserId(Long.parseLong(message.getSenderUserId()));
            conversationBean.setConversationUserId(Long.parseLong(message.getTargetId()));
            String extra1 = liveRoomMeaage.getExtra();
            if (!TextUtils.isEmpty(extra1)) {
                JSONObject jsonObject = JSONObject.parseObject(extra1);
                String anonymous_id = jsonObject.getString("anonymous_id");
                if (!TextUtils.isEmpty(anonymous_id)) {

                    if(anonymous_id.equals(ApplicationData.getInstance().getUserId())){
                        conversationBean.setIsAnonymous(false);
                        conversationBean.setConversationUserId(Long.parseLong(message.getSenderUserId()));
                        conversationBean.setConversationContent("匿名消息回复");
                        conversationBean.setIsAnonymousMessageUnReaded(true);
                        updateUnreadCount(conversationBean);
                    }else {
                        conversationBean.setIsAnonymous(true);
                        String id = message.getSenderUserId();
                        conversationBean.setConversationUserId(Long.parseLong(id));
                        conversationBean.setAnonymousUserId(Long.parseLong(id));
                        conversationBean.setPortraitUrl("https://im-portrait.example/portrait/niming.png");
                        conversationBean.setSenderUserName("匿名");
                        conversationBean.setConversationTitle("匿名");

                        int[] messageId = new int[1];
                        messageId[0] = message.getMessageId();
                        //从回話列表中删除
                        RongIM.getInstance().deleteMessages(messageId);
                        infilterAnonymousConversationList(conversationBean);
                    }
                } else {
                    updateUnreadCount(conversationBean);
                }
            } else {
                updateUnreadCount(conversationBean);
            }
        }
    }
    public void onEventMainThread(Message message) {
        Conversation.ConversationType conversationType = message.getConversationType();
        String targetId = message.getTargetId();
        if (message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            final ConversationBean conversationBean = new ConversationBean();
            conversationBean.setConversationContent(textMessage.getContent());
            conversationBean.setConversationType(message.getConversationType().getValue());
            conversationBean.setLatestMessageId(message.getMessageId());
            conversationBean.setObjectName(message.getObjectName());
            MsUserBean msUserBean=null;
            String extra=message.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                msUserBean = JSON.parseObject(extra, MsUserBean.class);
            }
            if(msUserBean!=null){
                conversationBean.setPortraitUrl(msUserBean.getPortrait());
                conversationBean.setSenderUserName(msUserBean.getUserName());
                conversationBean.setConversationTitle(msUserBean.getUserName());
                conversationBean.setUserType(msUserBean.getUserType());

            }else {
                FriendBean friendBean = GreenDaoUtils.searchFriendById(message.getTargetId());
                if (friendBean != null) {
                    conversationBean.setPortraitUrl(friendBean.getUserPortrait());
                    conversationBean.setSenderUserName(friendBean.getUserName());
                    conversationBean.setConversationTitle(friendBean.getUserName());
                    conversationBean.setUserType(friendBean.getUserType());
                }
            }
            conversationBean.setTargetId(message.getTargetId());
            conversationBean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            conversationBean.setSentTime(message.getSentTime());
            conversationBean.setReceivedTime(message.getReceivedTime());
            conversationBean.setIsAnonymous(false);
            conversationBean.setSenderUserId(Long.parseLong(message.getSenderUserId()));
            conversationBean.setConversationUserId(Long.parseLong(message.getTargetId()));
            String extra1 = textMessage.getExtra();
            if (!TextUtils.isEmpty(extra1)) {
                JSONObject jsonObject = JSONObject.parseObject(extra1);
                String anonymous_id = jsonObject.getString("anonymous_id");
                if (!TextUtils.isEmpty(anonymous_id)) {
                    if(anonymous_id.equals(message.getSenderUserId())){
                        conversationBean.setIsAnonymous(false);
                        String id = "0" + anonymous_id.substring(1);
                        conversationBean.setAnonymousUserId(Long.parseLong(id));
                    }else {
                        conversationBean.setIsAnonymous(true);
                        String id = "0" + targetId.substring(1);
                        conversationBean.setConversationUserId(Long.parseLong(id));
                        conversationBean.setAnonymousUserId(Long.parseLong(id));
                        conversationBean.setPortraitUrl("https://im-portrait.example/portrait/niming.png");
                        conversationBean.setSenderUserName("匿名");
                        conversationBean.setConversationTitle("匿名");
                        infilterAnonymousConversationList(conversationBean);
                    }
                } else {
                    updateUnreadCount(conversationBean);
                }
            } else {
                updateUnreadCount(conversationBean);
            }
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            final ConversationBean conversationBean = new ConversationBean();
            conversationBean.setConversationContent("[图片]");
            conversationBean.setConversationType(message.getConversationType().getValue());
            conversationBean.setLatestMessageId(message.getMessageId());
            conversationBean.setObjectName(message.getObjectName());
            MsUserBean msUserBean=null;
            String extra=message.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                msUserBean = JSON.parseObject(extra, MsUserBean.class);
            }
            if(msUserBean!=null){
                conversationBean.setPortraitUrl(msUserBean.getPortrait());
                conversationBean.setSenderUserName(msUserBean.getUserName());
                conversationBean.setConversationTitle(msUserBean.getUserName());
                conversationBean.setUserType(msUserBean.getUserType());
            }else {
                FriendBean friendBean = GreenDaoUtils.searchFriendById(message.getTargetId());
                if (friendBean != null) {
                    conversationBean.setPortraitUrl(friendBean.getUserPortrait());
                    conversationBean.setSenderUserName(friendBean.getUserName());
                    conversationBean.setConversationTitle(friendBean.getUserName());
                    conversationBean.setUserType(friendBean.getUserType());
                }
            }
            conversationBean.setTargetId(message.getTargetId());
            conversationBean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            conversationBean.setSentTime(message.getSentTime());
            conversationBean.setReceivedTime(message.getReceivedTime());
            conversationBean.setIsAnonymous(false);
            conversationBean.setSenderUserId(Long.parseLong(message.getSenderUserId()));
            conversationBean.setConversationUserId(Long.parseLong(message.getTargetId()));
            String extra1 = imageMessage.getExtra();
            if (!TextUtils.isEmpty(extra1)) {
                JSONObject jsonObject = JSONObject.parseObject(extra1);
                String anonymous_id = jsonObject.getString("anonymous_id");
                if (!TextUtils.isEmpty(anonymous_id)) {
                    if(anonymous_id.equals(message.getSenderUserId())){
                        conversationBean.setIsAnonymous(false);
                        String id = "0" + anonymous_id.substring(1);
                        conversationBean.setAnonymousUserId(Long.parseLong(id));
                    }else {
                        conversationBean.setIsAnonymous(true);
                        String id = "0" + targetId.substring(1);
                        conversationBean.setConversationUserId(Long.parseLong(id));
                        conversationBean.setAnonymousUserId(Long.parseLong(id));
                        conversationBean.setPortraitUrl("https://im-portrait.example/portrait/niming.png");
                        conversationBean.setSenderUserName("匿名");
                        conversationBean.setConversationTitle("匿名");
                        infilterAnonymousConversationList(conversationBean);
                    }
                } else {
                    updateUnreadCount(conversationBean);
                }
            } else {
                updateUnreadCount(conversationBean);
            }
        }
        else if (message.getContent() instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
            final ConversationBean conversationBean = new ConversationBean();
            conversationBean.setConversationContent("[语音]");
            conversationBean.setConversationType(message.getConversationType().getValue());
            conversationBean.setLatestMessageId(message.getMessageId());
            conversationBean.setObjectName(message.getObjectName());
            MsUserBean msUserBean=null;
            String extra=message.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                msUserBean = JSON.parseObject(extra, MsUserBean.class);
            }
            if(msUserBean!=null){
                conversationBean.setPortraitUrl(msUserBean.getPortrait());
                conversationBean.setSenderUserName(msUserBean.getUserName());
                conversationBean.setConversationTitle(msUserBean.getUserName());
                conversationBean.setUserType(msUserBean.getUserType());
            }else {
                FriendBean friendBean = GreenDaoUtils.searchFriendById(message.getTargetId());
                if (friendBean != null) {
                    conversationBean.setPortraitUrl(friendBean.getUserPortrait());
                    conversationBean.setSenderUserName(friendBean.getUserName());
                    conversationBean.setConversationTitle(friendBean.getUserName());
                    conversationBean.setUserType(friendBean.getUserType());
                }
            }
            conversationBean.setTargetId(message.getTargetId());
            conversationBean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            conversationBean.setSentTime(message.getSentTime());
            conversationBean.setReceivedTime(message.getReceivedTime());
            conversationBean.setIsAnonymous(false);
            conversationBean.setSenderUserId(Long.parseLong(message.getSenderUserId()));
            conversationBean.setConversationUserId(Long.parseLong(message.getTargetId()));
            String extra1 = voiceMessage.getExtra();
            if (!TextUtils.isEmpty(extra1)) {
                JSONObject jsonObject = JSONObject.parseObject(extra1);
                String anonymous_id = jsonObject.getString("anonymous_id");
                if (!TextUtils.isEmpty(anonymous_id)) {
                    if(anonymous_id.equals(message.getSenderUserId())){
                        conversationBean.setIsAnonymous(false);
                        String id = "0" + anonymous_id.substring(1);
                        conversationBean.setAnonymousUserId(Long.parseLong(id));
                    }else {
                        conversationBean.setIsAnonymous(true);
                        String id = "0" + targetId.substring(1);
                        conversationBean.setConversationUserId(Long.parseLong(id));
                        conversationBean.setAnonymousUserId(Long.parseLong(id));
                        conversationBean.setPortraitUrl("https://im-portrait.example/portrait/niming.png");
                        conversationBean.setSenderUserName("匿名");
                        conversationBean.setConversationTitle("匿名");
                        infilterAnonymousConversationList(conversationBean);

                    }
                } else {
                    updateUnreadCount(conversationBean);
                }
            } else {
                updateUnreadCount(conversationBean);
            }
        }
        else if (message.getContent() instanceof LTMomentShareMesageTypeIdentifier) {
            LTMomentShareMesageTypeIdentifier  ltMomentShareMesageTypeIdentifier = (LTMomentShareMesageTypeIdentifier) message.getContent();
            final ConversationBean conversationBean = new ConversationBean();
            conversationBean.setConversationContent("分享一条动态");
            conversationBean.setConversationType(message.getConversationType().getValue());
            conversationBean.setLatestMessageId(message.getMessageId());
            conversationBean.setObjectName(message.getObjectName());
            MsUserBean msUserBean=null;
            String extra=message.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                msUserBean = JSON.parseObject(extra, MsUserBean.class);
            }
            if(msUserBean!=null){
                conversationBean.setPortraitUrl(msUserBean.getPortrait());
                conversationBean.setSenderUserName(msUserBean.getUserName());
                conversationBean.setConversationTitle(msUserBean.getUserName());
                conversationBean.setUserType(msUserBean.getUserType());
            }else {
                FriendBean friendBean = GreenDaoUtils.searchFriendById(message.getTargetId());
                if (friendBean != null) {
                    conversationBean.setPortraitUrl(friendBean.getUserPortrait());
                    conversationBean.setSenderUserName(friendBean.getUserName());
                    conversationBean.setConversationTitle(friendBean.getUserName());
                    conversationBean.setUserType(friendBean.getUserType());
                }
            }
            conversationBean.setTargetId(message.getTargetId());
            conversationBean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            conversationBean.setSentTime(message.getSentTime());
            conversationBean.setReceivedTime(message.getReceivedTime());
            conversationBean.setIsAnonymous(false);
            conversationBean.setSenderUserId(Long.parseLong(message.getSenderUserId()));
            conversationBean.setConversationUserId(Long.parseLong(message.getTargetId()));
            String extra1 = ltMomentShareMesageTypeIdentifier.getExtra();
            if (!TextUtils.isEmpty(extra1)) {
                JSONObject jsonObject = JSONObject.parseObject(extra1);
                String anonymous_id = jsonObject.getString("anonymous_id");
                if (!TextUtils.isEmpty(anonymous_id)) {
                    if(anonymous_id.equals(message.getSenderUserId())){
                        conversationBean.setIsAnonymous(false);
                        String id = "0" + anonymous_id.substring(1);
                        conversationBean.setAnonymousUserId(Long.parseLong(id));
                    }else {
                        conversationBean.setIsAnonymous(true);
                        String id = "0" + targetId.substring(1);
                        conversationBean.setConversationUserId(Long.parseLong(id));
                        conversationBean.setAnonymousUserId(Long.parseLong(id));
                        conversationBean.setPortraitUrl("https://im-portrait.example/portrait/niming.png");
                        conversationBean.setSenderUserName("匿名");
                        conversationBean.setConversationTitle("匿名");
                    }
                    infilterAnonymousConversationList(conversationBean);
                } else {
                    updateUnreadCount(conversationBean);
                }
            } else {
                updateUnreadCount(conversationBean);
            }
        }
        else if (message.getContent() instanceof LiveRoomMeaage) {
            LiveRoomMeaage  liveRoomMeaage = (LiveRoomMeaage) message.getContent();
            final ConversationBean conversationBean = new ConversationBean();
            conversationBean.setConversationContent("分享一条直播");
            conversationBean.setConversationType(message.getConversationType().getValue());
            conversationBean.setLatestMessageId(message.getMessageId());
            conversationBean.setObjectName(message.getObjectName());
            MsUserBean msUserBean=null;
            String extra=message.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                msUserBean = JSON.parseObject(extra, MsUserBean.class);
            }
            if(msUserBean!=null){
                conversationBean.setPortraitUrl(msUserBean.getPortrait());
                conversationBean.setSenderUserName(msUserBean.getUserName());
                conversationBean.setConversationTitle(msUserBean.getUserName());
                conversationBean.setUserType(msUserBean.getUserType());
            }else {
                FriendBean friendBean = GreenDaoUtils.searchFriendById(message.getTargetId());
                if (friendBean != null) {
                    conversationBean.setPortraitUrl(friendBean.getUserPortrait());
                    conversationBean.setSenderUserName(friendBean.getUserName());
                    conversationBean.setConversationTitle(friendBean.getUserName());
                    conversationBean.setUserType(friendBean.getUserType());
                }
            }
            conversationBean.setTargetId(message.getTargetId());
            conversationBean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            conversationBean.setSentTime(message.getSentTime());
            conversationBean.setReceivedTime(message.getReceivedTime());
            conversationBean.setIsAnonymous(false);
            conversationBean.setSenderUserId(Long.parseLong(message.getSenderUserId()));
            conversationBean.setConversationUserId(Long.parseLong(message.getTargetId()));
            String extra1 = liveRoomMeaage.getExtra();
            if (!TextUtils.isEmpty(extra1)) {
                JSONObject jsonObject = JSONObject.parseObject(extra1);
                String anonymous_id = jsonObject.getString("anonymous_id");
                if (!TextUtils.isEmpty(anonymous_id)) {
                    if(anonymous_id.equals(message.getSenderUserId())){
                        conversationBean.setIsAnonymous(false);
                        String id = "0" + anonymous_id.substring(1);
                        conversationBean.setAnonymousUserId(Long.parseLong(id));
                    }else {
                        conversationBean.setIsAnonymous(true);
                        String id = "0" + targetId.substring(1);
                        conversationBean.setConversationUserId(Long.parseLong(id));
                        conversationBean.setAnonymousUserId(Long.parseLong(id));
                        conversationBean.setPortraitUrl("https://im-portrait.example/portrait/niming.png");
                        conversationBean.setSenderUserName("匿名");
                        conversationBean.setConversationTitle("匿名");
                    }
                    infilterAnonymousConversationList(conversationBean);
                } else {
                    updateUnreadCount(conversationBean);
                }
            } else {
                updateUnreadCount(conversationBean);
            }
        }
    }


    public void infilterConversationList(ConversationBean conversationBean) {
        if (conversationBeanList != null) {
            for (int i = 0; i < conversationBeanList.size(); i++) {
                if (conversationBean.getConversationUserId().equals(conversationBeanList.get(i).getConversationUserId())) {
                    if (conversationBeanList.get(i).getIsAnonymousMessageUnReaded()) {
                        conversationBean.setIsAnonymousMessageUnReaded(conversationBeanList.get(i).getIsAnonymousMessageUnReaded());
                    }
                    conversationBean.setIsTop(conversationBeanList.get(i).getIsTop());
                    conversationBeanList.remove(i);
                    if (conversationBean.getIsTop()) {
                        conversationBeanList.add(0,conversationBean);
                    } else {
                        conversationBeanList.add(topNum,conversationBean);
                    }
                    break;
                }
            }
        }
    }


    public void infilterAnonymousConversationList(ConversationBean conversationBean) {
        if (conversationBeanList != null) {
            if (conversationBeanList.size() == 0 && !TextUtils.isEmpty(ApplicationData.getInstance().getUserId())) {
                List<ConversationBean> conversationBeans = GreenDaoUtils.searchConversationListByuId(Long.parseLong(ApplicationData.getInstance().getUserId()));
                if (conversationBeanList.size() > 0) {
                    conversationBeanList.clear();
                }
                conversationBeanList.addAll(conversationBeans);
                getTopNum();
            }
            for (int i = 0; i < conversationBeanList.size(); i++) {
                if (conversationBean.getConversationUserId().equals(conversationBeanList.get(i).getConversationUserId())) {
                    int unReadMessageCount = conversationBeanList.get(i).getUnreadMessageCount();
                    ConversationBean conversationBean1 = conversationBeanList.get(i);
                    unReadMessageCount = unReadMessageCount + 1;
                    conversationBean.setUnreadMessageCount(unReadMessageCount);
                    conversationBean.setIsTop(conversationBean1.getIsTop());
                    conversationBeanList.remove(i);
                    if (conversationBean.getIsTop()) {
                        conversationBeanList.add(0,conversationBean);
                    } else {
                        conversationBeanList.add(topNum,conversationBean);

                    }
                    break;
                }
            }
        }
        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                GreenDaoUtils.insertConversation(conversationBean);
            }
        });

    }

    private void updateUnreadCount(final ConversationBean conversationBean) {
        String name = ChatUtils.getUserFinalName(conversationBean.getTargetId());
        if (!TextUtils.isEmpty(name))
            conversationBean.setSenderUserName(name);
        RongIM.getInstance().getUnreadCount(Conversation.ConversationType.setValue(conversationBean.getConversationType()), conversationBean.getTargetId(), new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                conversationBean.setUnreadMessageCount(integer);
                infilterConversationList(conversationBean);
                ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        GreenDaoUtils.insertConversation(conversationBean);
                    }
                });

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                infilterConversationList(conversationBean);
                ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        GreenDaoUtils.insertConversation(conversationBean);
                    }
                });
            }
        });
    }

    private int getTopNum() {
        topNum = 0;
        if (conversationBeanList != null) {
            for (int i = 0, length = conversationBeanList.size(); i < length; i++) {
                if (conversationBeanList.get(i).getIsTop()) {
                    topNum++;
                }
            }
        }
        return topNum;
    }
    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        int flag = msgBean.getFlag();
        switch (flag) {
            case 101:
                loadAllFriendData();
                break;
            case 1002:
                if(viewPager!=null) {
                    for (int i = 0; i < homeTitleBeanList.size(); i++) {
                        if(homeTitleBeanList.get(i).getShowType()==5){
                            setFragmentDisplay(i);
                        }
                    }
                }
                break;
            case 1003:
                if(homeTitleBeanList.get(viewPager.getCurrentItem()).getShowType()==5){
                    MsgBean msgBean1=new MsgBean();
                    msgBean1.setFlag(1004);
                    msgBean1.setObject(msgBean.getObject());
                    getEventBus().post(msgBean1);
                }
                break;
            case 201:
                getNoticeNum();
                break;
            default:
                break;
        }
    }
    @Override
    public void onFail(int requestId, int code, String msg) {
        switch (requestId) {
            case R.id.getActive:
                dismissCommonPregressDialog();
                showToast(msg);
                break;
            default:
        }
    }
    private ActiveBean activeBean;
    @Override
    public void onSuccess(int requestId, int code, String msg, Object object) {
        switch (requestId){
            case R.id.getActive:
                dismissCommonPregressDialog();
                activeBean=(ActiveBean) object;
                if (activeBean != null&&activeBean.isActiveTime()) {
                    //加载活动图片
                    LoadingImageUtils.loadHeaderRoundImg(this, activeBean.getActiveIcon(), ivActive, 0.1f);
                    LinearInterpolator lin = new LinearInterpolator();
                    ObjectAnimator oar1 = ObjectAnimator.ofFloat(ivRotate, "rotation", 0f, 360f);
                    oar1.setInterpolator(lin);
                    //设置循环动画
                    oar1.setRepeatCount(1000000000);
                    mRotateSet.play(oar1);
                    //启动动画
                    mRotateSet.start();
                    judgeEjectActivityPage();
                }
                break;
            case R.id.getActiveIcon:
                dismissCommonPregressDialog();
                activeIcon=(ActiveIcon) object;
                if(activeIcon!=null){
                    rlActivity.setVisibility(View.VISIBLE);
                    //加载活动圆形图片
                    Glide.with(this).load(activeIcon.getIconCircle()).into(ivRotate);
                    //加载活动图片
                    LoadingImageUtils.loadHeaderRoundImg(this, activeIcon.getIconFile(), ivActive, 0.1f);
                    LinearInterpolator lin = new LinearInterpolator();
                    ObjectAnimator oar1 = ObjectAnimator.ofFloat(ivRotate, "rotation", 0f, 360f);
                    oar1.setInterpolator(lin);
                    //设置循环动画
                    oar1.setRepeatCount(1000000000);
                    mRotateSet.play(oar1);
                    //启动动画
                    mRotateSet.start();
                }else {
                  rlActivity.setVisibility(View.GONE);
                }
                if(!isNeedShowGuide) {
                    judgeEjectActivityPage();
                }
                break;
            case R.id.judgeEjectActivityPage:
                dismissCommonPregressDialog();
                judgeEjectActivityPageBean=(JudgeEjectActivityPageBean)object;
                if(code==200) {
                    if(judgeEjectActivityPageBean!=null&&!TextUtils.isEmpty(judgeEjectActivityPageBean.getActiveImg())){
                        Intent intent =new Intent(this,AdvertisementActivity.class);
                        intent.putExtra("userId",ApplicationData.getInstance().getUserId());
                        intent.putExtra("Id",judgeEjectActivityPageBean.getId());
                        intent.putExtra("activeName",judgeEjectActivityPageBean.getActiveName());
                        intent.putExtra("activeStartTime",judgeEjectActivityPageBean.getActiveStartTime());
                        intent.putExtra("activeImg",judgeEjectActivityPageBean.getActiveImg());
                        intent.putExtra("activeUrl",judgeEjectActivityPageBean.getActiveUrl());
                        if (Build.VERSION.SDK_INT >= 21) {
                           ActivityOptions activityOptions =
                                    ActivityOptions.makeSceneTransitionAnimation(HomeActivity.this);
                            startActivityForResult(intent,1111, activityOptions.toBundle());
                        } else {
                            startActivityForResult(intent,1111);
                        }
                        rlActivity.setVisibility(View.GONE);
                    }else {
                        getClockList();
                    }
                }
                break;
            case R.id.getClockList:
                List<PunchCardBean> punchCardBeanList=(List<PunchCardBean>)object;
                if (code == 200&&punchCardBeanList!=null&&punchCardBeanList.size()!=0) {
                    Intent intent = new Intent(this, PunchCardActivity.class);
                    intent.putExtra("punchCardBeanList", (Serializable) punchCardBeanList);
                    startActivity(intent);
                }
                break;
            case R.id.getLiveRoomList:
                List<LivePlayerRoomBean> livePlayerRoomBeanList=(List<LivePlayerRoomBean>)object;
                if(livePlayerRoomBeanList!=null&&livePlayerRoomBeanList.size()>0){
                    startLivePlay(livePlayerRoomBeanList.get(0));
                }
                break;
            case R.id.onlineTime:
                if(code==200){
                    //标记时长已经领取啦
                    ShareLocalUtils.saveShare(getUserId_2() + DateUtil.getToday() + "bl", true);
                }
                break;
        }
    }
    ActiveIcon activeIcon;
    JudgeEjectActivityPageBean judgeEjectActivityPageBean;
    private void getActivIcon() {
        RequestUtils.getInstance().postExecute(R.id.getActiveIcon,
                "http://api.appserver.example:9100/xhs-api/activity/getActiveIcon",
                "", this,
                new CommonCallback<ActiveIcon>(this) {
                    @Override
                    public void onResponse(ActiveIcon response, int id) {
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }
    private void getClockList() {
        RequestUtils.getInstance().postExecute(R.id.getClockList,
                "http://api.appserver.example:9100/xhs-api/imUser/clockList",
                new UserLogic().getClockList(getUserId_2()),
                this, new CommonCallback<List<PunchCardBean>>(this) {
                    @Override
                    public void onResponse(List<PunchCardBean> response, int id) {
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }
    private void getActive() {
        RequestUtils.getInstance().postExecute(R.id.getActive,
                "http://api.appserver.example:9100/xhs-api/moments/getActive",
                "", this, new CommonCallback<ActiveBean>(this) {
                    @Override
                    public void onResponse(ActiveBean response, int id) {
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }

    private void judgeEjectActivityPage() {
        RequestUtils.getInstance().postExecute(R.id.judgeEjectActivityPage,
                "http://api.appserver.example:9100/xhs-api/activity/judgeEjectActivity",
                "", this, new CommonCallback<JudgeEjectActivityPageBean>(this) {
                    @Override
                    public void onResponse(JudgeEjectActivityPageBean response, int id) {
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }
    private void getLiveRoomList() {
        RequestUtils.getInstance().postExecute(R.id.getLiveRoomList,
                "http://api.appserver.example:9100/xhs-api/live/liveroomhistory/view",
                new LiveLogic().getLiveRoomList("1", "10", ""),
                this, new CommonCallback<List<LivePlayerRoomBean>>(this) {
                    @Override
                    public void onResponse(List<LivePlayerRoomBean> response, int id) {
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }
    //统计时长
    private void onlieTime() {
        RequestUtils.getInstance().getExecute(R.id.onlineTime,
                "http://api.appserver.example:9100/xhs-api/imUser/queryEmpiricalByOnlineTime",
                this, new CommonCallback<String>(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }


    private void getNoticeNum() {
        if(!ApplicationData.getInstance().isUserLogin()){
            return;
        }
        CommonApiProvider.getPostCommon("http://api.appserver.example:9100/xhs-api/imUserNotice/getNoticeNum", "", "", new CommonResponse<BaseResultBean<Integer>>() {
            @Override
            public void onSuccess(BaseResultBean<Integer> o) {
                super.onSuccess(o);
                if (o.getCode() == 200) {
                    if(o.getData()==0&&unReadCount==0){
                        bbgTvMessageNum.hiddenBadge();
                    }else {
                        bbgTvMessageNum.showCirclePointBadge();
                    }
                }
            }
            @Override
            public void onFail(int code, String info) {
                super.onFail(code, info);
            }
        }, HomeActivity.this);

    }

    @Override
    public void requestPermissionSuccess(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.requestPermissionSuccess(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.ResultCode1) {
            showGuidePersonalGrowUp();
        }
        else if (requestCode == PermissionUtils.ResultCode2) {
            startActivity(TakePhtotoVedioActivity.class);
        }else if (requestCode == PermissionUtils.ResultCode3) {
            startActivity(TakePhtotoVedioActivity.class);
        }
    }

    @Override
    public void requestPermissionFail(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.requestPermissionFail(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.ResultCode1) {
            showToast(getString(R.string.Permission_Refuse));
        }
        else if (requestCode == PermissionUtils.ResultCode2) {
            showToast(getString(R.string.Permission_Refuse));
        }else if (requestCode == PermissionUtils.ResultCode3) {
            showToast(getString(R.string.Permission_Refuse));
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1111){
            if (resultCode == Activity.RESULT_OK) {
                if(activeIcon==null){
                    rlActivity.setVisibility(View.GONE);
                }else {
                    rlActivity.setVisibility(View.VISIBLE);
                }
            }
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    //新手引导个人成长值
    private void showGuidePersonalGrowUp() {
        isNeedShowGuide=sp.getInt("guide_personal_grow_up_one",0)==0 ?true:false;
        HighlightOptions options=new HighlightOptions.Builder().setOnHighlightDrewListener(new OnHighlightDrewListener() {
            @Override
            public void onHighlightDrew(Canvas canvas, RectF rectF) {
                Paint paint =new Paint();
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(8);
                canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width()/2+8, paint);
            }
        }).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view instanceof GuideLayout){
                    ((GuideLayout)view).remove();
                }
            }
        }).build();
                NewbieGuide.with(this).setLabel("guide_personal_grow_up_one")
                        .setShowCounts(1)//控制显示次数
                        .alwaysShow(false)
                        .addGuidePage(GuidePage.newInstance()
                                .setImmersive(true)//全屏showcase
                                .setLayoutRes(R.layout.home_guilde_personal_grow_up)
                        )
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        mycontroller=controller;
                    }
                    @Override
                    public void onRemoved(Controller controller) {
                    }
                })
            .setOnControllerSlideChangeListener(new Controller.OnControllerSlideChangeListener() {
                @Override
                public void onControllSlideRight() {
                    if(viewPager.getChildCount()>0){
                        if(homeTitleBeanList.size()>0&&viewPager.getCurrentItem()!=homeTitleBeanList.size()-1){
                            viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                        }
                        mycontroller.remove();
                    }
                }
                @Override
                public void onControllSlideLeft() {
                    if(viewPager.getCurrentItem()!=0){
                        viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
                        mycontroller.remove();
                    }
                }
            })
                        .show();
    }
    private void initTitles() {
        if(homeTitleBeanList!=null) {
            initRecycler();
            //初始化首页
            homeTypeAdapter = new HomeTypeAdapter(getSupportFragmentManager(), homeTitleBeanList);
            int defaultIndex=0;
            for (int i = 0; i <homeTitleBeanList.size() ; i++) {
                if(homeTitleBeanList.get(i).getIsDefault()==1){
                    defaultIndex=i;
                }
            }
            viewPager.setOffscreenPageLimit(homeTitleBeanList.size());
            viewPager.setAdapter(homeTypeAdapter);
            viewPager.setCurrentItem(defaultIndex);
            setTabsDisplay(defaultIndex);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
                //直播页签不停留，打开直播页并退回前一页
                @Override
                public void onPageSelected(int position) {
                        if(homeTitleBeanList.get(position).getShowType()==8){
                            startActivity(new Intent(HomeActivity.this, LivePageBroadcastActivity.class));
                            setFragmentDisplay(position-1);
                            setTabsDisplay(position-1);
                        }else {
                            setTabsDisplay(position);
                        }

                    if(homeTitleBeanList.get(position).getShowType()!=5) {
                        GSYVideoManager.releaseAllVideos();
                        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
                    }
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                    if(homeTitleBeanList.get(viewPager.getCurrentItem()).getShowType()!=5) {
                        GSYVideoManager.releaseAllVideos();
                        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
                    }
                }
            });
        }
    }
    /**
     * 设置首页显示
     *
     * @param index
     */
    private void setFragmentDisplay(int index) {
        viewPager.setCurrentItem(index, false);
    }

    /**
     * 设置主页顶部Tabs显示
     *
     * @param index
     */
    private void setTabsDisplay(int index) {
        if (homeTabAdapter != null) {
            homeTabAdapter.setSelected(index);
            homeTabTopRecycler.smoothScrollToPosition(index);
        }
    }

    //顶部titles
    HomeTabAdapter homeTabAdapter;
    //初始化RecyclerView
    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        homeTabTopRecycler.setLayoutManager(linearLayoutManager);
        //设置间隔
        FirstMarginDecoration firstMarginDecoration = new FirstMarginDecoration(
        this, 6, 0);
        homeTabTopRecycler.addItemDecoration(firstMarginDecoration);
        homeTabAdapter = new HomeTabAdapter(this, R.layout.item_tab_layout, homeTitleBeanList);
        homeTabTopRecycler.setAdapter(homeTabAdapter);
        homeTabAdapter.setOnItemClickLitener(new HomeTabAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if(homeTitleBeanList.get(position).getShowType()==8){
                startActivity(new Intent(HomeActivity.this, LivePageBroadcastActivity.class));
                setFragmentDisplay(position-1);
                setTabsDisplay(position-1);
                }else {
                    setFragmentDisplay(position);
                }
            }
        });
    }

    public static boolean isBackground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                /*
                BACKGROUND=400 EMPTY=500 FOREGROUND=100
                GONE=1000 PERCEPTIBLE=130 SERVICE=300 VISIBLE=200
                 */
                if (appProcess.importance != android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    private void startLivePlay(LivePlayerRoomBean livePlayerRoomBean) {
        Intent intent = new Intent(this, TCAudienceActivity.class);
        intent.putExtra("play_url", livePlayerRoomBean.getPullUrl());
        intent.putExtra("pusher_id", livePlayerRoomBean.getUserId());
        intent.putExtra("pusher_name", livePlayerRoomBean.getUserName());
        intent.putExtra("pusher_avatar", livePlayerRoomBean.getPortrait());
        intent.putExtra("heart_count", "" + livePlayerRoomBean.getWatchCount());
        intent.putExtra("member_count", "" + livePlayerRoomBean.getMemberCount());
        intent.putExtra("group_id", livePlayerRoomBean.getRoomNo());
        intent.putExtra("play_type","");
        intent.putExtra("file_id","");
        intent.putExtra("cover_pic",livePlayerRoomBean.getLiveCover());
        intent.putExtra("timestamp",livePlayerRoomBean.getTimeStamp());
        intent.putExtra("room_title",livePlayerRoomBean.getLiveTitle());
        startActivityForResult(intent, 100);
    }
    /**
     * 登录MLVB直播房间
     * @param user 用户信息
     * @param callback 登录回调
     */
    public void loginMLVB(UserInfoBean user, IMLVBLiveRoomListener.LoginCallback callback) {
        MLVBLiveRoom.sharedInstance(AppContext.getInstance()).login(user, callback);
    }
     private void solveFromH5LiveRoom(){
        String type=getIntent().getStringExtra("type");
        if("1".equals(type)){
            String roomNo = getIntent().getStringExtra("roomNo");
            Intent playIntent = new Intent(this, AudienceActivity.class);
            playIntent.putExtra("roomNo",roomNo);
            startActivity(playIntent);
        }

    }

}
