/*
 * Shows the logged-in user's feed of followed moments in a RecyclerView and handles posting,
 * deleting, shielding, following and commenting from that feed. When logged out, initView shows a
 * login overlay and stops, so the adapter, empty view and layout manager stay null; initData and
 * the loaders check login before touching them. A refresh resets page to 1 and replaces
 * aloneMomentListItems, which the adapter also holds as its data, and caches it per user so the
 * next initData can show it at once. Load-more and the recycler's preload both advance page and
 * append, and each rolls page back when a request fails or returns nothing. New posts are uploaded
 * first as files, then as a moment, while a header row shows progress, and handler message 1111
 * removes that row afterwards.
 */
package com.example.android.xtomatoes.home.follow;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.adapter.FollowDynamicNewAdapter;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.baseui.BaseFragment;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.ShowItem;
import com.example.android.xtomatoes.bean.dynamicBean.DynamicRecordBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicRecommendUserBean;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.bean.showbeans.StatMomentVoBean;
import com.example.android.xtomatoes.chat.search.ChatSearchActivity;
import com.example.android.xtomatoes.customview.EmptyView;
import com.example.android.xtomatoes.customview.showviews.ShowItemViewUtils;
import com.example.android.xtomatoes.dialog.ShareBoardDialog;
import com.example.android.xtomatoes.dialog.SuccessTipsDialog;
import com.example.android.xtomatoes.frame.view.SearchImage;
import com.example.android.xtomatoes.frame.view.gsyVedio.SampleCoverVideo;
import com.example.android.xtomatoes.frame.view.recycleview.MyVedioTwoRecycleView;
import com.example.android.xtomatoes.home.DetailActivity;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.followdynamic.FollowCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.thread.ThreadPoolFactory;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.AppPathUtils;
import com.example.android.xtomatoes.utils.AppThreadPool;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.FileUtils;
import com.example.android.xtomatoes.utils.GsonUtil;
import com.example.android.xtomatoes.utils.MediaFileUtil;
import com.example.android.xtomatoes.utils.MessageEvent;
import com.example.android.xtomatoes.utils.NetworkUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.UCropListUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;
import com.example.android.xtomatoes.utils.helper.DynamicRecordHelper;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the feed adapter's OptListener, the user item's follow callback and the
 * RequestCallBack that receives the paged-load and shield results through onSuccess and onFail,
 * keyed by request id.
 */
public class FollowDynamicFragment extends BaseFragment implements OptListener,
        FollowDynamicUserItem.onDynamicUserCareCallBack, RequestCallBack {

    /**
     * Custom recycler that reports preload needs through getMoreData and top state through isTop,
     * and takes onResume/onPause from this fragment.
     */
    @BindView(R.id.recyclerView)
    MyVedioTwoRecycleView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    //未登录状态ui
    @BindView(R.id.fl_login)
    FrameLayout flLogin;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Read from the arguments in initView; nothing else in this class reads it.
     */
    private int parentShowType;
    /**
     * The fragment's own show type from its arguments, not the per-moment show type used for image
     * ratios in onSuccess.
     */
    private int showType;
    /**
     * Number of visible rows at the last autoPlayVideo or onScrolledStopVideos call, which
     * autoShowEdit reuses as its loop bound.
     */
    private int visibleCount;
    /**
     * Set by sendComment to the tapped adapter position minus the header count, i.e. the index
     * into aloneMomentListItems.
     */
    private int position;
    private long dynamicUserId;
    private long dynamicId;
    /**
     * True while the pull-up load-more request is in flight, so onSuccess appends instead of
     * replacing the list.
     */
    private boolean isLoadMore = false;
    /**
     * True while a preload from the recycler's getMoreData is in flight; onSuccess only appends
     * preload results while it is set.
     */
    private boolean isPreloadLoadMore = false;
    /**
     * The single backing list shared with the adapter; removals here must be followed by a notify
     * call, and any adapter position must have the header count subtracted before indexing it.
     */
    private List<FollowDynamicListBean> aloneMomentListItems = new ArrayList<>();
    private FollowDynamicNewAdapter adapter;
    private LinearLayoutManager layoutManager;
    private EmptyView emptyView;
    /**
     * Page number of the last request; starts at 1, is incremented before load-more and preload,
     * and is decremented when a request fails or returns no items.
     */
    private int page = 1;
    private boolean isFirstIn = true;
    /**
     * Mirrors the recycler's isTop callback so the host can query whether the feed is scrolled to
     * the top.
     */
    private boolean isTop = false;
    /**
     * Tracks setUserVisibleHint so the host can tell whether this tab is currently shown.
     */
    private boolean isShowVisible = false;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * The comment box found by autoShowEdit; sendComment clears its text after a successful post.
     */
    private EditText editText;
    /**
     * Guard so only one preload request runs at a time; cleared when getMoreData starts and set
     * again on preload success or failure.
     */
    private boolean canRelyLoad = true;

    public boolean isTop() {
        return isTop;
    }

    public boolean isShowVisible() {
        return isShowVisible;
    }

    /**
     * Stores both show types in the arguments so they survive fragment re-creation; initView reads
     * them back by the same keys.
     */
    public static FollowDynamicFragment newInstance(int parentShowType, int showType) {
        FollowDynamicFragment fragment = new FollowDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("parentShowType", parentShowType);
        bundle.putInt("showType", showType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow;
    }

    /**
     * Main-thread handler whose only message, what 1111, carries an upload header view to remove;
     * sendMoments posts it 3 s after a successful post.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1111) {
                // Both branches remove the header; when the fragment is not resumed the whole list
                // is also notified so it is redrawn on return.
                if (isResumed()) {
                    adapter.removeHeaderView((View) msg.obj);
                } else {
                    adapter.removeHeaderView((View) msg.obj);
                    adapter.notifyDataSetChanged();
                }
                // Once the last upload header is gone no upload is pending, so the publish working
                // directory from AppPathUtils is cleared.
                if (adapter.getHeaderLayoutCount() == 0) {
                    FileUtils.deleteDirectoryFile(AppPathUtils.getXbacksFilesPublish(getContext()));
                }
            }
        }
    };

    @Override
    public void initView() {
        parentShowType = getArguments().getInt("parentShowType");
        showType = getArguments().getInt("showType");

        // Logged out: only the login overlay is wired, and the early return leaves adapter,
        // emptyView and layoutManager null.
        if (!ApiUtils.isLogin()) {
            //未登录状态
            flLogin.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity.start(getContext());
                }
            });
            return;
        }

        // The empty view doubles as the retry screen; reload shows the loading state and repeats
        // the current page request as a replace rather than an append.
        emptyView = new EmptyView(getActivity());
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                isLoadMore = false;
                emptyView.setStatus(EmptyView.STATUS_LOADING);
                getFollowDynamicData();
            }
        });

        // Asks the layout manager to lay out 500 px beyond the screen, so rows just off screen are
        // built before they scroll in.
        layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 500;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // No item animator, so the many notifyDataSetChanged calls below redraw rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Delete callback from the moment item views: objects[0] is the moment id as a Long and
        // objects[1] the adapter position including headers; the row is removed locally before the
        // server delete is sent.
        new ShowItemViewUtils((BaseActivity) getActivity()).setOnDelectMomment(new ShowItemViewUtils.OnListener() {
            @Override
            public void onClick(Object... objects) {
                if (objects[0] instanceof Long && objects[1] instanceof Integer) {
                    // Adapter positions count header rows such as upload progress views, so the
                    // header count is subtracted to index aloneMomentListItems; with one upload
                    // header, position 3 maps to index 2.
                    int position = (Integer) objects[1] - adapter.getHeaderLayoutCount();
                    aloneMomentListItems.remove(position);
                    adapter.notifyDataSetChanged();
                    GSYVideoManager.releaseAllVideos();
                    delectMyMomment((Long) objects[0], (Integer) objects[1]);
                }
            }
        });

        // Preload triggered by the recycler itself, separate from the refresh layout's load-more;
        // canRelyLoad keeps it to one request at a time.
        recyclerView.setMyRecycleViewListener(new MyVedioTwoRecycleView.MyRecycleViewListener() {
            @Override
            public void getMoreData() {
                if (canRelyLoad) {
                    canRelyLoad = false;
                    isPreloadLoadMore = true;
                    page++;
                    getFollowDynamicPreloadData();
                }

            }

            @Override
            public void isTop(boolean isTop) {
                FollowDynamicFragment.this.isTop = isTop;
            }
        });

        // The adapter receives this fragment as its OptListener, so item clicks arrive in
        // onOptClick.
        adapter = new FollowDynamicNewAdapter(getContext(), aloneMomentListItems, this);
        // Stable ids depend on the adapter's getItemId returning the same id for the same moment
        // across updates.
        adapter.setHasStableIds(true);
        adapter.setEmptyView(emptyView);
        adapter.bindToRecyclerView(recyclerView);

        // Pull-to-refresh restarts at page 1; onSuccess then replaces the list and rewrites the
        // cache.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                FollowDynamicFragment.this.isLoadMore = false;
                page = 1;
                getFollowDynamicData();
            }
        });
        // Videos are released before paging so playback does not continue on rows the append may
        // rebind.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                GSYVideoManager.releaseAllVideos();
                page++;
                getFollowDynamicData();
            }
        });

        // A placeholder row is shown over the recycler until the first data arrives; onSuccess and
        // onFail hide it.
        skeletonLoading();

    }

    //加载图片骨骼
    RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * Binds one shimmering placeholder item (angle 20, not frozen) over the recycler using the
     * loading layout; hide() restores the real adapter.
     */
    private void skeletonLoading() {
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(0)
                .count(1)
                .load(R.layout.fragment_follow_dynamic_layout_loading_item)
                .show();
    }

    /**
     * Called after every non-empty result, and after any load-more result, so load-more is
     * switched back on even if it was disabled while logged out.
     */
    private void checkCanLoadMore() {
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * Restores the feed from the per-user cache when one exists, otherwise requests page 1;
     * returns early when logged out because initView did not build the adapter.
     */
    @Override
    public void initData() {

        if (!ApiUtils.isLogin()) {
            return;
        }

        if (!TextUtils.isEmpty(getUserId())) {
            // getUserId is parsed as a long, so a non-numeric user id would throw here; an empty
            // id skips the cache and goes straight to the network.
            DynamicRecordBean dynamicData = DynamicRecordHelper.getDynamicData(Long.parseLong(getUserId()));
            if (null != dynamicData && dynamicData.getJson() != null) {
                // The cache holds the JSON that onSuccess wrote from aloneMomentListItems, so it
                // parses back into the same list type.
                List<FollowDynamicListBean> lists = JSON.parseObject(dynamicData.getJson(), new TypeReference<List<FollowDynamicListBean>>() {
                }.getType());
                aloneMomentListItems.addAll(lists);
                adapter.setNewData(aloneMomentListItems);
                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                }
            } else {
                page = 1;
                getFollowDynamicData();
            }
        } else {
            page = 1;
            getFollowDynamicData();
        }
    }

    /**
     * Makes only the very first request of this fragment instance ask for 20 items; every later
     * request, refresh included, asks for 10, since nothing sets it back to true.
     */
    boolean isFirstLoading = true;

    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        int flag = msgBean.getFlag();
        // Flag 1001 reloads page 1 with the loading status shown; delectMyMomment posts this flag.
        if (flag == 1001) {
            isLoadMore = false;
            emptyView.setStatus(EmptyView.STATUS_LOADING);
            page = 1;
            getFollowDynamicData();

        } else if (flag == 41) { //刷新
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }

        } else if (flag == 1011) {
            ShowItem showItem = (ShowItem) msgBean.getObject();
            upLoadDynamicFile(showItem);

        } else if (flag == 10001) {
            MessageEvent messageEvent = (MessageEvent) msgBean.getObject();
            int position = messageEvent.getPosition() - adapter.getHeaderLayoutCount();
            aloneMomentListItems.remove(position);
            adapter.notifyDataSetChanged();
            GSYVideoManager.releaseAllVideos();
        } else if (flag == 1002) {
            recyclerView.scrollToPosition(0);
            GSYVideoManager.onPause();
            com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
        } else if (flag == 1006) {
            aloneMomentListItems.clear();
            adapter.notifyDataSetChanged();
            adapter.clearFollowIdList();
            if (!ApiUtils.isLogin()) {
                //未登录状态
                flLogin.setVisibility(View.VISIBLE);
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                btnLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SplashActivity.start(getContext());
                    }
                });
                return;
            }
        }
    }

    @Override
    public void onFail(int id, int code, String e) {
        switch (id) {
            // A failed main load also frees the preload guard, shows the error status with its
            // retry, and ends both refresh and load-more animations.
            case R.id.getFollowDynamicData:
                canRelyLoad = true;
                if (page > 1) {
                    page--;
                }
                emptyView.setStatus(EmptyView.STATUS_ERROR);
                refreshFinish();
                skeletonScreen.hide();
                break;

            // A failed preload only restores the page and guards; the list and empty view are left
            // as they were.
            case R.id.getFollowDynamicPreloadData:
                canRelyLoad = true;
                isPreloadLoadMore = false;
                if (page > 1) {
                    page--;
                }
                break;

            // Both shield requests show a progress dialog first, so it is dismissed here before
            // the error text is shown.
            case R.id.shieldDynamic:
            case R.id.shieldUser:
                dismissCommonPregressDialog();
                showToast(e);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, int code, String msg, Object data) {
        switch (id) {
            case R.id.getFollowDynamicData:
                List<FollowDynamicListBean> listItems = (List<FollowDynamicListBean>) data;
                // A null list is treated as empty; this branch also hides the login overlay and
                // enables both gestures.
                if (listItems == null) {
                    listItems = new ArrayList<>();
                    //登录成功后状态
                    flLogin.setVisibility(View.GONE);
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                }
                // An empty first page shows the net-error status rather than the empty status,
                // while an empty load-more page falls through to the append branch.
                if (isLoadMore == false && listItems.size() == 0) {
                    emptyView.setStatus(EmptyView.STATUS_NET_ERROR);
                    finishRefresh();
                } else {
                    emptyView.setStatus(EmptyView.STATUS_EMPTY);
                    if (isLoadMore == true) {
                        adapter.addData(listItems);
                        finishLoadMore();
                        // An empty load-more page undoes the page increment, so the next pull-up
                        // asks for the same page again.
                        if (listItems.size() == 0) {
                            page--;
                        }
                    } else {
                        // A refresh replaces the shared list in place and resets the adapter's
                        // follow id list with it.
                        aloneMomentListItems.clear();
                        aloneMomentListItems.addAll(listItems);
                        adapter.setNewData(aloneMomentListItems);
                        adapter.clearFollowIdList();

                        finishRefresh();
                        // Caching and image preloading run on a pool thread so the JSON encoding
                        // and the preload loop stay off the main thread.
                        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                DynamicRecordBean dynamicRecordBean = new DynamicRecordBean();
                                dynamicRecordBean.setChannelCode("");
                                // The list is encoded before the loop below changes dyNamicType,
                                // so the cached JSON keeps the values as received.
                                dynamicRecordBean.setJson(JSON.toJSONString(aloneMomentListItems));
                                dynamicRecordBean.setTime(System.currentTimeMillis());
                                DynamicRecordHelper.saveDynamicData(Long.parseLong(getUserId()), dynamicRecordBean);


                                int screenWidth = ScreenUtil.getScreenWidth(getContext());
                                for (int i = 0; i < aloneMomentListItems.size(); i++) {
                                    FollowDynamicListBean dynamicListBean = aloneMomentListItems.get(i);
                                    // Only rows of type 0 or 2 carry a FollowDynamicBean; other
                                    // rows are skipped after dyNamicType is set.
                                    dynamicListBean.setDyNamicType(1);
                                    FollowDynamicBean followDynamicBean = null;
                                    if (dynamicListBean.getType() == 0 || dynamicListBean.getType() == 2) {
                                        followDynamicBean = (FollowDynamicBean) dynamicListBean.getDataItem();
                                    }
                                    if (followDynamicBean == null) {
                                        continue;
                                    }
                                    StatMomentVoBean statMomentVo = followDynamicBean.getStatMomentVo();

                                    // Preload height is screen width divided by this ratio: show
                                    // type -1 takes the server's ratio, 1 uses 18/14 and 2 uses
                                    // 7/9, anything else keeps 1. With a 1080 px width, type 1
                                    // gives 1080 / 1.2857 = 840 px and type 2 gives 1080 / 0.7778
                                    // = 1388 px.
                                    double showRatio = 1;
                                    if (statMomentVo != null) {
                                        // This local is the moment's show type and hides the
                                        // fragment's showType field inside the loop.
                                        long showType = followDynamicBean.getStatMomentVo().getShowType();
                                        if (showType == -1) {
                                            showRatio = followDynamicBean.getStatMomentVo().getShowRatio();
                                        } else if (showType == 1) {
                                            showRatio = (float) 18 / 14;
                                        } else if (showType == 2) {
                                            showRatio = (float) 7 / 9;
                                        }
                                    }
                                    int screenHeight = (int) (screenWidth / showRatio);
                                    List<MomentsFileBean> momentsFileList = followDynamicBean.getMomentsFileList();
                                    if (momentsFileList == null || momentsFileList.size() == 0) {
                                        continue;
                                    }
                                    // The moment type codes match those upLoadDynamicFile sends: 0
                                    // for the A/B share type, 1 for all images, 2 for mixed and 3
                                    // for all videos. Only the first file, or the first two for
                                    // type 0, is preloaded.
                                    switch (followDynamicBean.getMomentsType()) {
                                        case 2:
                                            // In a mixed moment the first file may be a video, so
                                            // its URL is checked to choose a video snapshot query
                                            // or an image resize query.
                                            if (MediaFileUtil.isVideoFileType(momentsFileList.get(0).getFileUrl())) {
                                                LoadingImageUtils.preloadRectangleImg(getActivity(), momentsFileList.get(0).getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_1080,m_fast", screenWidth, screenHeight);
                                            } else {
                                                LoadingImageUtils.preloadRectangleImg(getActivity(), momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080", screenWidth, screenHeight);
                                            }
                                            break;
                                        case 3:
                                            LoadingImageUtils.preloadRectangleImg(getActivity(), momentsFileList.get(0).getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_1080,m_fast", screenWidth, screenHeight);
                                            break;

                                        case 0:
                                            if (momentsFileList == null) {
                                                continue;
                                            }
                                            if (momentsFileList.size() > 1) {
                                                if (!TextUtils.isEmpty(momentsFileList.get(0).getFileUrl())) {
                                                    LoadingImageUtils.preloadRectangleImg(getActivity(), momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080", screenWidth, screenHeight);
                                                }
                                                if (!TextUtils.isEmpty(momentsFileList.get(1).getFileUrl())) {
                                                    LoadingImageUtils.preloadRectangleImg(getActivity(), momentsFileList.get(1).getFileUrl() + "?x-oss-process=image/resize,w_1080", screenWidth, screenHeight);
                                                }
                                            } else {
                                                if (momentsFileList.size() > 0) {
                                                    LoadingImageUtils.preloadRectangleImg(getActivity(), momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080", screenWidth, screenHeight);
                                                }
                                            }
                                            break;
                                        case 1:
                                            LoadingImageUtils.preloadRectangleImg(getActivity(), momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080", screenWidth, screenHeight);
                                            break;
                                    }
                                }

                            }
                        });
                    }
                    // Load-more is re-enabled after any result that did not hit the empty
                    // first-page branch.
                    checkCanLoadMore();
                }
                // The skeleton is hidden in both branches, so an empty first page also replaces
                // the placeholder with the empty view.
                skeletonScreen.hide();
                break;

            case R.id.getFollowDynamicPreloadData:
                List<FollowDynamicListBean> listBeans = (List<FollowDynamicListBean>) data;
                // Results are appended only while the preload flag is still set; an empty result
                // undoes the page increment as in load-more.
                if (isPreloadLoadMore) {
                    adapter.addData(listBeans);
                    if (listBeans.size() == 0) {
                        page--;
                    }
                }
                isPreloadLoadMore = false;
                canRelyLoad = true;
                break;

            case R.id.shieldDynamic:
            case R.id.shieldUser:
                dismissCommonPregressDialog();
                // The shield callbacks report a Boolean; the success dialog appears only when the
                // server answered true.
                if ((boolean) data) {
                    new SuccessTipsDialog(getContext()).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Publishes a post in two requests: the files are uploaded first, then sendMoments sends the
     * moment with the upload response. Progress is shown in a header row added at the top of the
     * list. The selection must hold at least one media, since its first entry supplies the
     * thumbnail.
     */
    public void upLoadDynamicFile(ShowItem showItem) {
        String momentsType;
        // Moment type: "0" for the A/B share type, otherwise "1" when every file is an image, "3"
        // when every file is a video and "2" for a mix.
        if (showItem.getShareType() == ShowItem.ABTYPE) {
            momentsType = "0";
        } else {
            if (isAllImage(showItem.getSelectionMedias())) {
                momentsType = "1";
            } else if (isAllVideo(showItem.getSelectionMedias())) {
                momentsType = "3";
            } else {
                momentsType = "2";
            }
        }
        Map<String, String> momentsJson = new HashMap<>();
        momentsJson.put("momentsHeat", "" + showItem.getThemeS());

        List<File> fileList = new ArrayList<>();
        List<LocalMedia> selectionMedias = showItem.getSelectionMedias();
        for (LocalMedia localMedia : selectionMedias) {
            // The cropped file is uploaded when one exists, otherwise the original path.
            fileList.add(new File(TextUtils.isEmpty(localMedia.getCropPath()) ? localMedia.getPath() : localMedia.getCropPath()));
        }

        // Inflated without a parent because the adapter owns it as a header; the error view starts
        // hidden and the loading view visible.
        View view = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.item_upload, null);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setProgress(0);

        view.findViewById(R.id.loadError_view).setVisibility(View.GONE);
        view.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        ImageView loadImageView = view.findViewById(R.id.loadImg);
        // The thumbnail always reads the first media's crop path, a video frame for video files
        // and a decoded bitmap otherwise.
        if (MediaFileUtil.isVideoFileType(selectionMedias.get(0).getCropPath())) {
            loadImageView.setImageBitmap(getVideoThumb(selectionMedias.get(0).getCropPath()));
        } else {
            loadImageView.setImageBitmap(BitmapFactory.decodeFile(selectionMedias.get(0).getCropPath()));
        }

        adapter.addHeaderView(view, 0);

        // The request's result is handled inside this callback, while getRequestCallBack still
        // forwards it to onSuccess, which has no case for this id.
        RequestUtils.getInstance().postFile(R.id.upLoadDynamicFile, "http://app.host.example:9100/xhs-api/leafMomentsFile/uploadImFileTest", momentsJson, fileList, getActivity(), new CommonCallback<String>(this) {
            @Override
            public void onResponse(String response, int id) {
                int code = getCode();
                String msg = getMessage();
                doFailByErrorCode(code);
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, code, msg, response);
                }
                // Only code 200 moves on to sendMoments; any other code turns the header into an
                // error row with dismiss and retry actions.
                if (code == 200) {
                    sendMoments(response, showItem, momentsType, view);
                } else {
                    view.findViewById(R.id.loading_view).setVisibility(View.GONE);
                    view.findViewById(R.id.loadError_view).setVisibility(View.VISIBLE);

                    view.findViewById(R.id.disLoad).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adapter.removeHeaderView(view);
                        }
                    });
                    view.findViewById(R.id.reLoad).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry removes the failed header before upLoadDynamicFile adds a
                            // fresh one, so only one row shows per attempt.
                            adapter.removeHeaderView(view);
                            upLoadDynamicFile(showItem);
                        }
                    });
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.findViewById(R.id.loading_view).setVisibility(View.GONE);
                view.findViewById(R.id.loadError_view).setVisibility(View.VISIBLE);

                view.findViewById(R.id.disLoad).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.removeHeaderView(view);
                    }
                });
                view.findViewById(R.id.reLoad).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.removeHeaderView(view);
                        upLoadDynamicFile(showItem);
                    }
                });
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // Upload progress is scaled to 95 so the bar stops short of full until sendMoments
                // succeeds and sets 100; a progress of 0.5 shows 47.
                progressBar.setProgress((int) (progress * 95));
            }
        });

    }

    /**
     * Second step of publishing: sends the moment using the uploaded file response, then animates
     * and schedules removal of the header view.
     */
    private void sendMoments(String response, ShowItem showItem, String momentsType, View view) {
        if (TextUtils.isEmpty(response)) {
            showToast("文件错误");
            return;
        }
        int themeS = showItem.getThemeS();
        // A theme value of 1 is sent as 6; every other value is sent unchanged.
        if (themeS == 1) {
            themeS = 6;
        }
        DynamicLogic dynamicLogic = new DynamicLogic();
        // Sends "1" for a hidden post and "0" otherwise, the upload response, the theme, text,
        // moment type, a fixed "-1", the crop aspect ratio and the ShowItem's upload bean list.
        String json = dynamicLogic.sendMoments(showItem.isHide() ? "1" : "0", response,
                "" + themeS, showItem.getTextInfo(), "" + momentsType, "-1", "" + UCropListUtils.instance().getTargetAspectRatio(), showItem.getMomentsUpBeanList());

        RequestUtils.getInstance().postExecute(R.id.sendMoments, "http://app.host.example:9100/xhs-api//moments/sendMoments", json, getActivity(), new CommonCallback<String>(this) {
            @Override
            public void onResponse(String response, int id) {
                int code = getCode();
                String msg = getMessage();

                doFailByErrorCode(code);
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, code, msg, response);
                }
                if (code == 200) {
                    if (showItem.isHide()) {
                        // A hidden post stores its send time under anonymousSecond in the isChat
                        // preferences.
                        SharedPreferences sp = AppContext.getInstance().getSharedPreferences("isChat", 0);
                        sp.edit().putLong("anonymousSecond", System.currentTimeMillis()).apply();
                    }
                    ProgressBar progressBar = view.findViewById(R.id.progress_bar);
                    progressBar.setProgress(100);

                    // The timer thread cannot touch views, so after 1 s it posts to the app
                    // handler to switch the header to its finished state.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            AppContext.getInstance().getHandler().post(new Runnable() {
                                public void run() {
                                    view.findViewById(R.id.loading_view).setVisibility(View.GONE);
                                    view.findViewById(R.id.loadError_view).setVisibility(View.GONE);
                                    view.findViewById(R.id.loading_end).setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }, 1000);
                    // Three seconds after success the header is removed by the handler's message
                    // 1111, which also clears the publish directory once no header remains.
                    Message msg1 = new Message();
                    msg1.what = 1111;
                    msg1.obj = view;
                    handler.sendMessageDelayed(msg1, 3000);

                    // Flag 1003 is posted with the first media's original path when a selection
                    // exists.
                    MsgBean msgBean = new MsgBean();
                    msgBean.setFlag(1003);
                    if (showItem != null && showItem.getSelectionMedias().size() > 0) {
                        msgBean.setObject(showItem.getSelectionMedias().get(0).getPath());
                    }
                    getEventBus().post(msgBean);
                } else {
                    view.findViewById(R.id.loading_view).setVisibility(View.GONE);
                    view.findViewById(R.id.loadError_view).setVisibility(View.VISIBLE);

                    view.findViewById(R.id.disLoad).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adapter.removeHeaderView(view);
                        }
                    });
                    view.findViewById(R.id.reLoad).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adapter.removeHeaderView(view);
                            upLoadDynamicFile(showItem);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns true for an empty list; each entry is judged by its crop path when present,
     * otherwise its original path.
     */
    private boolean isAllImage(List<LocalMedia> selectionMedias) {
        for (LocalMedia localMedia : selectionMedias) {
            if (!MediaFileUtil.isImageFileType(TextUtils.isEmpty(localMedia.getCropPath()) ? localMedia.getPath() : localMedia.getCropPath())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike isAllImage, this checks only the original path and ignores any crop path; an empty
     * list also yields true.
     */
    private boolean isAllVideo(List<LocalMedia> selectionMedias) {
        for (LocalMedia localMedia : selectionMedias) {
            if (!MediaFileUtil.isVideoFileType(localMedia.getPath())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Cancels the timer and its task and clears both fields, so calling it twice is harmless.
     */
    private void stopTimer() {
        if (timer != null) {
            //停止timer  
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            //将原任务从队列中移除  
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Rejects empty comment text with a toast before any request is made.
     */
    public void onDynamicComment(int position, String aloneMomentsId, String aloneMomentsUserId, String aloneMomentsUserName,
                                 String aloneMomentsUserPortrait, boolean anonymous, String commentInfo) {
        if (TextUtils.isEmpty(commentInfo)) {
            showToast("评论内容不能为空");
            return;
        }
        sendComment(position, aloneMomentsId, aloneMomentsUserId, aloneMomentsUserName, aloneMomentsUserPortrait,
                anonymous, commentInfo);
    }

    @Override
    public void onUserCare(String userId, FollowDynamicUserItem.onUserCareResultCallBack onUserCareResultCallBack) {
        userCare(userId, onUserCareResultCallBack);
    }

    @Override
    public void onCancelCare(String userId, FollowDynamicUserItem.onUserCareResultCallBack onUserCareResultCallBack) {
        showCommonProgressDialog();
        userCancelCare(userId, onUserCareResultCallBack);
    }

    @Override
    public void onPersonalDetail(String userId) {
        PersonalCenterActivity.start(getActivity(), userId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            GSYVideoManager.onPause();
            stopTimer();
            isShowVisible = false;
        } else {
            isShowVisible = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        recyclerView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is only created when initView ran logged in, so the player is released only
        // in that case.
        if (adapter != null) {
            GSYVideoManager.instance().releasePlayer();
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts a comment on a moment with the current user's id, name and portrait; anonymous is sent
     * as 1 or 0. Logged-out users are sent to the splash screen instead.
     */
    private void sendComment(int position, String aloneMomentsId, String aloneMomentsUserId, String aloneMomentsUserName,
                             String aloneMomentsUserPortrait, boolean anonymous, String commentInfo) {
        if (!isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("aloneMomentsId", aloneMomentsId);
            jo.put("aloneMomentsUserId", aloneMomentsUserId);
            jo.put("aloneMomentsUserName", aloneMomentsUserName);
            jo.put("aloneMomentsUserPortrait", aloneMomentsUserPortrait);
            jo.put("anonymous", anonymous ? 1 : 0);
            jo.put("commentInfo", commentInfo);

            jo.put("userId", ApplicationData.getInstance().getUserId());
            jo.put("userName", ApplicationData.getInstance().getUserName());
            jo.put("userPortrait", ApplicationData.getInstance().getPortrait());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.host.example:9100/xhs-api/leafComments/sendComments", "sendComments", jo.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        showToast("评论成功");
                        AppUtils.hideKeyboard(getActivity());

                        // The new comment from the response is appended to the moment's
                        // commentList at the header-adjusted index, so it shows without reloading
                        // the feed.
                        LeafCommentVo leafCommentVo = GsonUtil.GsonToBean(jsonObject.optString("data"), LeafCommentVo.class);
                        FollowDynamicFragment.this.position = position - adapter.getHeaderLayoutCount();

                        if (position < aloneMomentListItems.size()) {
                            FollowDynamicBean dataItem = (FollowDynamicBean) aloneMomentListItems.get(FollowDynamicFragment.this.position).getDataItem();
                            dataItem.getCommentList().add(leafCommentVo);
                            adapter.notifyDataSetChanged();
                        }

                        if (FollowDynamicFragment.this.editText != null) {
                            FollowDynamicFragment.this.editText.setText("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String e) {
                super.onFail(code, e);
                showToast(e);
                AppUtils.hideKeyboard(getActivity());
            }
        }, getActivity());
    }

    /**
     * Follows a user; on code 200 the caller's callback runs, if given, and the server message is
     * shown.
     */
    private void userCare(String userId, FollowDynamicUserItem.onUserCareResultCallBack onUserCareResultCallBack) {
        if (!isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", ApplicationData.getInstance().getUserId());
            jo.put("followUserId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.host.example:9100/xhs-api/imUserFollower/addFollower", "imUserFollower/addFollower", jo.toString(), new CommonResponse<BaseResultBean<String>>() {
            @Override
            public void onSuccess(BaseResultBean<String> data) {
                super.onSuccess(data);
                if (data.getCode() == 200) {
                    if (onUserCareResultCallBack != null) {
                        onUserCareResultCallBack.onCareSuccess();
                    }
                    showToast(data.getMsg());
                }
            }

            @Override
            public void onFail(int code, String e) {
                super.onFail(code, e);
                showToast(e);
            }
        }, getActivity());
    }

    /**
     * Unfollows a user; the callback runs only on code 200, and the dialog from onCancelCare is
     * closed either way.
     */
    private void userCancelCare(String userId, FollowDynamicUserItem.onUserCareResultCallBack onUserCareResultCallBack) {
        if (!isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", ApplicationData.getInstance().getUserId());
            jo.put("followUserId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.host.example:9100/xhs-api/imUserFollower/cancelFollower", "imUserFollower/cancelFollower", jo.toString(), new CommonResponse<BaseResultBean<String>>() {
            @Override
            public void onSuccess(BaseResultBean<String> data) {
                super.onSuccess(data);
                if (data.getCode() == 200) {
                    onUserCareResultCallBack.onCareSuccess();
                }
                dismissCommonPregressDialog();
            }

            @Override
            public void onFail(int code, String e) {
                super.onFail(code, e);
                dismissCommonPregressDialog();
            }
        }, getActivity());
    }

    /**
     * Requests the feed page in page for refresh or load-more; the result reaches onSuccess or
     * onFail under the getFollowDynamicData id. When logged out it only ends any running refresh.
     */
    private void getFollowDynamicData() {
        if (!ApiUtils.isLogin()) {
            refreshFinish();
            return;
        }
        DynamicLogic dynamicLogic = new DynamicLogic();
        // Page 2 is never requested: the first request after page 1 asks for page 3.
        if (page == 2) {
            page = 3;
        }
        String content = "";
        // Beyond page 1, the last loaded moment's id is sent as content; a last row of type 1
        // sends an empty string.
        if (adapter.getData() != null && adapter.getData().size() > 0 && page != 1) {
            FollowDynamicListBean dynamicListBean = adapter.getData().get(adapter.getData().size() - 1);
            if (dynamicListBean != null && dynamicListBean.getType() != 1) {
                content = "" + ((FollowDynamicBean) dynamicListBean.getDataItem()).getAloneMomentsId();
            }
        }

        String json = dynamicLogic.getFollowDynamicData(isFirstLoading ? "20" : "10", getUserId(), "" + page, content);
        isFirstLoading = false;
        RequestUtils.getInstance().postExecute(R.id.getFollowDynamicData, "http://app.host.example:9100/xhs-api/moments/getAllMoments", json, this, new FollowCallback(this, 1));
    }

    /**
     * Same request as getFollowDynamicData with the same page, cursor and size rules, but under
     * the preload id, so onSuccess appends only while isPreloadLoadMore is set.
     */
    private void getFollowDynamicPreloadData() {
        if (!ApiUtils.isLogin()) {
            refreshFinish();
            return;
        }
        DynamicLogic dynamicLogic = new DynamicLogic();
        if (page == 2) {
            page = 3;
        }
        String content = "";
        if (adapter.getData() != null && adapter.getData().size() > 0 && page != 1) {
            FollowDynamicListBean dynamicListBean = adapter.getData().get(adapter.getData().size() - 1);
            if (dynamicListBean != null && dynamicListBean.getType() != 1) {
                content = "" + ((FollowDynamicBean) dynamicListBean.getDataItem()).getAloneMomentsId();
            }
        }

        String json = dynamicLogic.getFollowDynamicData(isFirstLoading ? "20" : "10", getUserId(), "" + page, content);
        isFirstLoading = false;
        RequestUtils.getInstance().postExecute(R.id.getFollowDynamicPreloadData, "http://app.host.example:9100/xhs-api/moments/getAllMoments", json, this, new FollowCallback(this, 1));
    }


    /**
     * Deletes a moment on the server; the caller has already removed its row locally. When
     * otherValue equals the header count, flag 1001 is posted, the flag handlerMeg answers by
     * reloading page 1.
     */
    public void delectMyMomment(long momentId, int otherValue) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", ApplicationData.getInstance().getUserId());
            jo.put("momentsId", momentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.host.example:9100/xhs-api/moments/deleteAloneMoments", "deleteAloneMoments", jo.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (otherValue == adapter.getHeaderLayoutCount()) {
                    MsgBean msgBean = new MsgBean();
                    msgBean.setFlag(1001);
                    getEventBus().post(msgBean);
                }
            }

            @Override
            public void onFail(int code, String e) {
                super.onFail(code, e);
            }
        }, getActivity());
    }


    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Ends both the refresh and the load-more animations; used when no request is sent or the main
     * load fails.
     */
    private void refreshFinish() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Walks the visible child views by child index, not adapter position, looking for a video
     * view; the first one fully on screen is started when its state is 0 or 7 and the network type
     * is 3. If no video is fully visible, all playback is released.
     */
    public void autoPlayVideo() {
        if (layoutManager == null) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // With rows 4 to 6 visible, visibleCount is 3 and children 0 to 2 are checked.
        visibleCount = last - first + 1;
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager == null) {
                continue;
            }
            if (layoutManager.getChildAt(i) == null) {
                continue;
            }
            if (layoutManager.getChildAt(i).findViewById(R.id.video) == null) {
                continue;
            }
            SampleCoverVideo core = layoutManager.getChildAt(i).findViewById(R.id.video);
            Rect rect = new Rect();
            core.getLocalVisibleRect(rect);
            int videoHeight = core.getHeight();

            // the first fully visible video starts playing and stops the search
            if (rect.top == 0 && rect.bottom == videoHeight) {
                if (core.getCurrentState() == 0 || core.getCurrentState() == 7) {
                    if (core.getCurrentState() != 2) {
                        if (NetworkUtils.getNetworkType(AppContext.getInstance()) == 3) {
                            core.getStartButton().performClick();
                        }
                    }
                }
                // Returns whether or not playback started, so the release below runs only when no
                // video was fully visible.
                return;
            }
        }
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Finds the first visible child with a comment box, keeps its EditText for sendComment to
     * clear, and if the box is hidden makes it visible after 2 s from a pool thread. Only that
     * first match is handled.
     */
    private void autoShowEdit(RecyclerView recyclerView) {
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager == null) {
                continue;
            }
            if (layoutManager.getChildAt(i) == null) {
                continue;
            }
            if (layoutManager.getChildAt(i).findViewById(R.id.editMain) == null) {
                continue;
            }
            final LinearLayout editMain = layoutManager.getChildAt(i).findViewById(R.id.editMain);
            editText = layoutManager.getChildAt(i).findViewById(R.id.edit);
            Rect rmMain = new Rect();
            editMain.getLocalVisibleRect(rmMain);
            int editMainHeight = editMain.getHeight();

            if (editMain.getVisibility() == View.GONE) {

                AppThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The fragment may have detached during the sleep, so the UI update is
                        // skipped when there is no activity.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    editMain.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                });
            }

            break;
        }
    }

    /**
     * Releases playback when the playing position has scrolled outside the visible range, unless
     * the activity is requested in landscape orientation. Any exception, such as a missing
     * activity, is printed and ignored.
     */
    public void onScrolledStopVideos() {
        try {
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            visibleCount = last - first + 1;
            if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                //当前播放的位置
                int position = GSYVideoManager.instance().getPlayPosition();
                if (position < first || position > last) {
                    if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        GSYVideoManager.releaseAllVideos();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the chat search screen with the image's on-screen bounds as source bounds and its
     * image id, and turns off the activity transition animation.
     */
    private void showShareAnimation(View iv) {
        Intent intent = new Intent(getContext(), ChatSearchActivity.class);
        Rect rect = new Rect();
        iv.getGlobalVisibleRect(rect);
        intent.setSourceBounds(rect);
        intent.putExtra("imageId", ((SearchImage) iv).getImageId());
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    @Override
    public void onOptClick(View v, Object... args) {
        switch (v.getId()) {
            case R.id.care:   //关注
                // args[0] is the recommended user and args[1] the feed row holding the recommended
                // user list.
                final FollowDynamicRecommendUserBean bean = (FollowDynamicRecommendUserBean) args[0];
                final FollowDynamicListBean followDynamicListBean = (FollowDynamicListBean) args[1];
                // An already followed user is only removed from the recommendation list; no
                // request is sent here.
                if (bean.isFollow()) {//已关注，取消关注
                    final List<FollowDynamicRecommendUserBean> followDynamicRecommendUserBeans = (List<FollowDynamicRecommendUserBean>) followDynamicListBean.getDataItem();
                    followDynamicRecommendUserBeans.remove(bean);
                    ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The row's moment JSON is rewritten from the changed list so the
                            // stored form stays in step with the displayed list.
                            followDynamicListBean.setMoment(JSON.toJSONString(followDynamicRecommendUserBeans));
                        }
                    });
                } else {
                    // An unfollowed user is followed first, and removed from the recommendations
                    // only after the follow succeeds.
                    ApiUtils.userCare(bean.getId() + "", new FollowDynamicUserItem.onUserCareResultCallBack() {
                        @Override
                        public void onCareSuccess() {
                            List<FollowDynamicRecommendUserBean> followDynamicRecommendUserBeans1 = (List<FollowDynamicRecommendUserBean>) followDynamicListBean.getDataItem();
                            followDynamicRecommendUserBeans1.remove(bean);
                            ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    followDynamicListBean.setMoment(JSON.toJSONString(followDynamicRecommendUserBeans1));
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.userName:
            case R.id.userface:
                PersonalCenterActivity.start(getActivity(), (String) args[0]);
                break;

            case R.id.more:
                // args are the moment, its adapter position including headers, and a flag passed
                // through to the share dialog.
                openShareBoardDialog((FollowDynamicBean) args[0], (Integer) args[1], (Boolean) args[2]);
                break;

            case R.id.share:
                openShareBoardDialog((FollowDynamicBean) args[0], (Integer) args[1], (Boolean) args[2]);
                break;
            case R.id.imageA:
                // Shows image B over image A, then after 1.5 s brings A and its switch icon back
                // to the front on the UI thread.
                final ImageView iv_switch_a = (ImageView) args[0];
                final ImageView imageB = (ImageView) args[1];
                final ImageView iv_switch_b = (ImageView) args[2];
                imageB.bringToFront();
                iv_switch_b.bringToFront();
                AppThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                v.bringToFront();
                                iv_switch_a.bringToFront();
                            }
                        });
                    }
                });
                break;
            // Only commenting needs login; opening the content needs none, and the total-comment
            // entry passes true as an extra flag to DetailActivity.
            case R.id.comment:
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(getContext());
                    return;
                }
                FollowDynamicBean followDynamicBeanC = (FollowDynamicBean) args[0];
                int positionC = (Integer) args[1];
                DetailActivity.start(getActivity(), followDynamicBeanC, positionC);
                break;
            case R.id.content:
                FollowDynamicBean followDynamicBean = (FollowDynamicBean) args[0];
                int position = (Integer) args[1];
                DetailActivity.start(getActivity(), followDynamicBean, position);
                break;
            case R.id.total_comment:
                FollowDynamicBean followDynamicTotalBean = (FollowDynamicBean) args[0];
                int positionT = (Integer) args[1];
                DetailActivity.start(getActivity(), followDynamicTotalBean, positionT, true);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the share dialog for a moment; position includes header rows and is converted to a
     * list index for the dialog and the delete action.
     */
    private void openShareBoardDialog(FollowDynamicBean followDynamicBean, int position, boolean d) {
        if (!ApiUtils.isLogin()) {
            SplashActivity.start(getActivity());
            return;
        }

        final ShareBoardDialog dialog = new ShareBoardDialog((BaseActivity) getActivity(), followDynamicBean, d, position - adapter.getHeaderLayoutCount());
        dialog.setDoSomething(new ShareBoardDialog.DoSomething() {
            @Override
            public void deleteDynamic() {
                //删除
                int position1 = position - adapter.getHeaderLayoutCount();
                aloneMomentListItems.remove(position1);
                adapter.notifyDataSetChanged();
                GSYVideoManager.releaseAllVideos();
                delectMyMomment(followDynamicBean.getAloneMomentsId(), position1);
                dialog.dismiss();
            }

            @Override
            public void shieldDynamic() {
                dialog.dismiss();
                FollowDynamicFragment.this.shieldDynamic(followDynamicBean, position);
            }

            @Override
            public void shieldUser() {
                dialog.dismiss();
                FollowDynamicFragment.this.shieldUser(followDynamicBean);
            }
        });
        dialog.show();
    }

    //屏蔽用户
    private void shieldUser(final FollowDynamicBean followDynamicBean) {
        showCommonProgressDialog();
        DynamicLogic dynamicLogic = new DynamicLogic();
        String json = dynamicLogic.sheildUser("" + followDynamicBean.getUserId());
        RequestUtils.getInstance().postExecute(R.id.shieldUser, "http://app.host.example:9100/xhs-api/imUserShield/shieldUserById", json, getContext(), new CommonCallback<Boolean>(this) {
            @Override
            public void onResponse(Boolean response, int id) {
                List<FollowDynamicListBean> shieldShowItemList = new ArrayList<>();
                List<FollowDynamicListBean> data = adapter.getData();
                FollowDynamicListBean dynamicRecommendList = null;
                for (int i = 0; i < data.size(); i++) {
                    // Rows not of type 1 are parsed from their moment JSON and kept only when
                    // their author differs from the shielded user; a type 1 row is the
                    // recommendation row, and if several exist the last one is kept.
                    if (data.get(i).getType() != 1) {
                        FollowDynamicBean dynamicBean = JSON.parseObject(data.get(i).getMoment(), FollowDynamicBean.class);
                        if (dynamicBean.getUserId() != followDynamicBean.getUserId()) {
                            shieldShowItemList.add(data.get(i));
                        }
                    } else {
                        dynamicRecommendList = data.get(i);
                    }
                }
                // The recommendation row is put back at index 1 only when at least two moments
                // remain: from [A, R, B, C] with B's author shielded the result is [A, R, C],
                // while a single remaining moment drops R.
                if (dynamicRecommendList != null && shieldShowItemList.size() >= 2) {
                    //要把推荐关注放到第二位
                    shieldShowItemList.add(1, dynamicRecommendList);
                }
                // The shared list is replaced in place so the adapter, which holds the same list,
                // sees the new contents.
                aloneMomentListItems.clear();
                aloneMomentListItems.addAll(shieldShowItemList);
                adapter.notifyDataSetChanged();
                dismissCommonPregressDialog();
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }

    //屏蔽动态
    private void shieldDynamic(FollowDynamicBean followDynamicBean, final int position) {
        showCommonProgressDialog();
        DynamicLogic dynamicLogic = new DynamicLogic();
        String json = dynamicLogic.shieldDynamic("" + followDynamicBean.getAloneMomentsId());
        RequestUtils.getInstance().postExecute(R.id.shieldDynamic, "http://app.host.example:9100/xhs-api/imMomentShield/shieldMomentById", json, getContext(), new CommonCallback<Boolean>(this) {
            @Override
            public void onResponse(Boolean response, int id) {
                if (response) {
                    int index = position - adapter.getHeaderLayoutCount();
                    final FollowDynamicListBean followDynamicListBean = adapter.getData().get(index);
                    adapter.remove(index);
                    GSYVideoManager.releaseAllVideos();
                    ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            GreenDaoUtils.deleteFollowDynamicListBean(followDynamicListBean.getId());
                        }
                    });
                }
                // The result is forwarded to onSuccess, which dismisses the progress dialog and
                // shows the success dialog when true.
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }

    /**
     * Reads a frame from the video at path to use as the upload thumbnail; getFrameAtTime() with
     * no argument lets the retriever choose the frame.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        return media.getFrameAtTime();
    }
}
