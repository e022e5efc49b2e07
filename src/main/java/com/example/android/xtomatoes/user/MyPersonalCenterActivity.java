/*
 * Shows the signed-in user's own profile screen: header details first from cached user data and
 * then from the server, and a three-column grid of the user's posts that is paged from the server
 * and cached in the local database. initView wires the views, scroll effects and refresh
 * listeners, and initData then fills the header and either shows cached posts or requests page 1.
 * Every request reports back through onSuccess or onFail, which tell requests apart by the R.id
 * constant passed as the request id. The fields page, isLoadMore, canRelyLoad and releaseBeanList
 * are shared by pull-to-refresh, pull-up load-more, scroll-triggered loading and the response
 * handlers, so each path must set them before calling getAloneMoments. Event-bus messages arriving
 * in handlerMeg can reload the profile, upload a new portrait or reload the first page of posts.
 */
package com.example.android.xtomatoes.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.core.GuideLayout;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseHorizontalActivity;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.active.InvitationCodeBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.camera.AlbumActivity;
import com.example.android.xtomatoes.chat.followfans.FansActivity;
import com.example.android.xtomatoes.chat.followfans.FollowActivity;
import com.example.android.xtomatoes.chat.logic.UserLogic;
import com.example.android.xtomatoes.dialog.ViewPortraitDialog;
import com.example.android.xtomatoes.frame.permission.PermissionUtils;
import com.example.android.xtomatoes.frame.permission.request.RequestPermissions;
import com.example.android.xtomatoes.home.publish.TakePhtotoVedioActivity;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.followdynamic.FollowCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.oss.service.OssService;
import com.example.android.xtomatoes.thread.ThreadPoolFactory;
import com.example.android.xtomatoes.user.adapter.MyDynamicAdapter;
import com.example.android.xtomatoes.user.invitation.InvitationCodeActivity;
import com.example.android.xtomatoes.user.set.SetActivity;
import com.example.android.xtomatoes.utils.CommonUtils;
import com.example.android.xtomatoes.utils.MediaFileUtil;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.example.android.xtomatoes.utils.glide.GlideUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;
import com.example.android.xtomatoes.utils.statebar.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.yalantis.ucrop.UCrop;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements RequestCallBack so that every request started here, whichever callback object wraps
 * it, ends up in onSuccess or onFail with its R.id request id.
 */
public class MyPersonalCenterActivity extends BaseHorizontalActivity implements RequestCallBack {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_user_header_above)
    TextView tvUserHeaderAbove;
    @BindView(R.id.iv_user_header)
    ImageView ivUserHeader;
    /**
     * Tells the response handlers whether the pending getAloneMoments call fetches an extra page
     * to append (true) or a first page that replaces the list (false).
     */
    private boolean isLoadMore = false;
    /**
     * Selects the target of an image change: true means the portrait and false means the
     * background. refreshHeaderOrBg reloads only when it is true; the header click, flag 30
     * messages and the background dialog change it.
     */
    private boolean isHeadImage = true;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;
    @BindView(R.id.collapsingtoolbarlayout)
    CollapsingToolbarLayout collapsingtoolbarlayout;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_account)
    TextView tvUserAccount;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;

    @BindView(R.id.iv_punch_clock)
    ImageView ivPunchClock;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_left_num)
    TextView tvLeftNum;
    @BindView(R.id.line_view)
    View lineView;

    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_num)
    TextView tvRightNum;
    @BindView(R.id.tv_personal_data)
    TextView tvPersonalData;

    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_star_sign)
    ImageView ivStarSign;
    @BindView(R.id.ll_my_news)
    LinearLayout llMyNews;
    @BindView(R.id.layout_info)
    LinearLayout layoutInfo;
    @BindView(R.id.rl_middle)
    RelativeLayout rlMiddle;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.count_number_liner)
    LinearLayout countNumberLiner;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_more_data)
    TextView tvNoMoreData;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Grid adapter. After setNewData it displays releaseBeanList.
     */
    private MyDynamicAdapter adapter;

    private UserLogic userLogic;
    /**
     * Portrait URL with a width-360 resize suffix appended in upDateUi. The portrait dialog and
     * refreshHeaderOrBg read it.
     */
    private String userportrait;
    private String userBg;
    /**
     * Half of the current pull-to-refresh header offset, updated while the header moves.
     */
    private int mOffset = 0;
    /**
     * Last scroll position clamped to the 160dp fade distance. It drives the header background
     * opacity and the title alpha.
     */
    private int mScrollY = 0;
    /**
     * Posts currently shown, in server order. Load-more appends to it and reports the change with
     * notifyItemRangeInserted instead of calling setNewData again, so the adapter is expected to
     * read this same list.
     */
    private ArrayList<FollowDynamicBean> releaseBeanList = new ArrayList<>();
    /**
     * 1-based page number sent with each post request. It is raised before a load-more and lowered
     * again when that page fails or comes back empty, so the next attempt asks for the same page.
     */
    private int page = 1;

    /**
     * Gate for scroll-triggered loading. It is cleared when a scroll starts a request and set
     * again when any post response or failure arrives. It stays false after an empty load-more
     * page, which stops further scroll requests until another response comes in.
     */
    private boolean canRelyLoad = true;
    private RequestManager glideRequestManger;
    /**
     * Placeholder grid that stays shown until the first post data or failure arrives.
     */
    RecyclerViewSkeletonScreen skeletonScreen;//骨架

    /**
     * Opens this screen from any context. It needs no extras because the user id comes from the
     * base class.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyPersonalCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * A one-element array lets the anonymous pre-draw listener write the collapsing toolbar's
     * latest measured height.
     */
    private final int[] height = {0};

    @SuppressLint("Range")
    @Override
    public void initView() {
        // Runs before every frame is drawn, so the stored height follows layout changes. Returning
        // true lets the frame draw.
        collapsingtoolbarlayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                height[0] = collapsingtoolbarlayout.getMeasuredHeight();
                return true;
            }
        });
        // Draws content under the status bar, then pads the background and detail views so they
        // sit below it.
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, linearBg);
        StatusBarUtil.setPaddingSmart(this, rlDetail);
        ivBack.setImageResource(R.mipmap.back_black);
        // One RequestManager is shared with the adapter, so pausing it during a fling also pauses
        // the grid items' image loads.
        glideRequestManger = Glide.with(this);
        adapter = new MyDynamicAdapter(this, glideRequestManger);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Binding through the adapter, not only setAdapter, gives the adapter its RecyclerView,
        // which setEmptyView in initEmpty relies on.
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Requests resume only once scrolling has fully stopped. Dragging and settling
                // both keep them paused.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    glideRequestManger.resumeRequests();
                } else {
                    // 滚动时暂停加载图片
                    glideRequestManger.pauseRequests();
                }
            }
        });
        // The grid sits inside the NestedScrollView and does not scroll itself, so paging comes
        // from the scroll view's listener below as well as from the refresh layout.
        recyclerView.setNestedScrollingEnabled(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down reloads the header too and starts again from page 1 in replace mode.
                isLoadMore = false;
                loadUserInfo();
                page = 1;
                getAloneMoments(0);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no posts loaded there is nothing to page after, so the footer spinner is
                // stopped at once and no request is made.
                if (releaseBeanList.size() == 0) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                isLoadMore = true;
                page = page + 1;
                getAloneMoments(0);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // The background fades as the header is pulled. For example, percent 0.4 gives
                // alpha 0.6, and any percent of 1 or more gives 0.
                mOffset = offset / 2;
                linearBg.setAlpha(1 - Math.min(percent, 1));
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Keeps only the RGB bits of white. Each scroll event ORs a new alpha byte on top.
            private int color = ContextCompat.getColor(MyPersonalCenterActivity.this, R.color.white) & 0xffffff;

            private int lastScrollY = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The fade distance is 160dp in pixels, for example 480px at a density of 3.
                int height = DensityUtil.dp2px(160);
                // Once the previous position passed the fade distance, the background is already
                // opaque and is left alone. Example with height 480 and scrollY 240: 255*240/480 =
                // 127, then 127 << 24 | color gives a half-transparent white. Integer division
                // runs before the shift, and the shift before the OR.
                if (lastScrollY < height) {
                    scrollY = Math.min(height, scrollY);
                    mScrollY = scrollY > height ? height : scrollY;
                    linearBg.setBackgroundColor(255 * mScrollY / height << 24 | color);
                }
                // Past 243px the title is given alpha height/mScrollY. mScrollY is at most height,
                // so the value is 1 or more.
                if (scrollY > 243) {
                    tvTitle.setAlpha(height * 1f / mScrollY);
                }
                // Hides the title again only when scrolling up crosses back below 243px.
                if (oldScrollY > 243 && oldScrollY > scrollY && scrollY < 243) {
                    tvTitle.setAlpha(0f);
                }
                // Both branches set the same icon. Only the background's clickability changes,
                // staying clickable within the first 280px.
                if (scrollY <= 280) {
                    ivBack.setImageResource(R.mipmap.back_black);
                    linearBg.setClickable(true);
                } else {
                    ivBack.setImageResource(R.mipmap.back_black);
                    linearBg.setClickable(false);
                }
                // Stored for the next event's opacity check.
                lastScrollY = scrollY;
                //无更多数据布局可见范围
                boolean isSignificantDelta = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() - scrollY < 1000;
                // Loads only while scrolling down and only when no scroll-started request is
                // pending. canRelyLoad is cleared first so the following scroll events cannot
                // stack duplicate page requests.
                if (isSignificantDelta && (scrollY > oldScrollY) && canRelyLoad) {
                    //加载更多
                    canRelyLoad = false;
                    isLoadMore = true;
                    page = page + 1;
                    getAloneMoments(0);
                }
            }

        });
        // Starts in the state that matches scroll position 0: title hidden and background fully
        // transparent.
        tvTitle.setAlpha(0f);
        linearBg.setBackgroundColor(0x00000000);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes releaseBeanList directly. The whole list and the position
                // are passed so the detail screen can open at the tapped post.
                FollowDynamicBean followDynamicBean = releaseBeanList.get(position);
                Intent intent = new Intent(MyPersonalCenterActivity.this, UserDynamicDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("userId", getUserId_2());
                bundle.putSerializable("user_dynamic_bean", releaseBeanList);
                intent.putExtra("user_dynamic", bundle);
                startActivity(intent);
            }
        });
        //将背景上的触摸事件转发给刷新布局
        linearBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns whatever the refresh layout reports, so the background consumes only the
                // gestures the refresh layout handles.
                return findViewById(R.id.refreshLayout).dispatchTouchEvent(event);
            }
        });
        // The skeleton is shown before initData runs, so a cache hit there can hide it straight
        // away.
        skeletonLoading();
        // Runs last in initView, after the views it highlights are bound and laid out in the
        // layout tree.
        showGuidePersonalGrowUp();
    }

    private void skeletonLoading() {
        // Shows five shimmering loading rows in the grid in place of the real adapter until hide()
        // is called from initData, onSuccess or onFail.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(0)
                .count(5)
                .load(R.layout.fragment_released_item_loading)
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_personal_center;
    }

    @Override
    public void initData() {
        // Must be created before any request, because loadUserInfo and getAloneMoments build their
        // parameters with it.
        userLogic = new UserLogic();
        initMySelf();
        // The header shows the locally known user info at once, then loadUserInfo replaces it when
        // the server answers.
        upDateUi(getUserInfo());
        loadUserInfo();
        // Reads cached posts stored under type 2, the same type onSuccess writes back.
        // Long.parseLong needs a numeric user id and throws otherwise.
        List<FollowDynamicListBean> followDynamicListBeanList = GreenDaoUtils.searchFollowDynamicListBeanById(Long.parseLong(getUserId_2()), 2);
        // On a cache hit, the cached posts are shown and no request is made here. Fresh data then
        // comes from a pull-down, a flag 1001 message or a scroll-triggered next page.
        if (followDynamicListBeanList != null && followDynamicListBeanList.size() > 0) {
            for (FollowDynamicListBean followDynamicListBean : followDynamicListBeanList) {
                releaseBeanList.add((FollowDynamicBean) followDynamicListBean.getDataItem());
            }
            adapter.setNewData(releaseBeanList);
            if (skeletonScreen != null) {
                skeletonScreen.hide();
            }
        } else {
            // With no cache, page is still 1 and isLoadMore still false, so the response replaces
            // the empty list.
            getAloneMoments(0);
        }
    }

    /**
     * One handler serves all the listed views and dispatches on the clicked view's id. Ids without
     * a case in the switch do nothing.
     */
    @OnClick({2131296907, 2131296989, 2131297004, 2131297833, 2131296883, 2131297465, 2131296964, 2131297475,
            2131297841, 2131296816, 2131296876, 2131296888})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_set:
                startActivity(SetActivity.class);
                break;
            case R.id.iv_share_invitation:
                InvitationCodeActivity.start(this, false);
                break;
            // Opens the web page with the user's id added to its query string.
            case R.id.iv_punch_clock: {
                //打卡中心
                Intent intent = new Intent(MyPersonalCenterActivity.this, PunckClockWebActivity.class);
                intent.putExtra("title", "打卡中心");
                intent.putExtra("load_url", "http://tool.service.example/daka3/chengzhang.php?userid=" + getUserId_2());
                startActivity(intent);
                break;
            }
            case R.id.iv_user_header:
                // Marks the portrait as the image target before showing the dialog, so a later
                // upload result refreshes the portrait.
                isHeadImage = true;
                new ViewPortraitDialog(MyPersonalCenterActivity.this, glideRequestManger, userportrait, true).show();
                break;
            case R.id.tv_personal_data:
                startActivity(EditPersonalDetailActivity.class);
                break;
            case R.id.ll_left:
                startActivity(FollowActivity.class);
                break;
            case R.id.ll_right:
                // Passes the user's own id as the visitor, so the fans list shown is the user's
                // own.
                Intent intent = new Intent(MyPersonalCenterActivity.this, FansActivity.class);
                intent.putExtra("visitorId", getUserId_2());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void requestPermissionSuccess(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.requestPermissionSuccess(requestCode, permissions, grantResults);
        // A grant for ResultCode1 retries the guide. ResultCode2 and ResultCode3 both continue to
        // the capture screen that the empty view's buttons asked for.
        if (requestCode == PermissionUtils.ResultCode1) {
            showGuidePersonalGrowUp();
        } else if (requestCode == PermissionUtils.ResultCode2) {
            startActivity(TakePhtotoVedioActivity.class);
        } else if (requestCode == PermissionUtils.ResultCode3) {
            startActivity(TakePhtotoVedioActivity.class);
        }
    }

    @Override
    public void requestPermissionFail(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.requestPermissionFail(requestCode, permissions, grantResults);
        // Refusal of any of the three request codes only shows the same toast. Nothing is retried.
        if (requestCode == PermissionUtils.ResultCode1) {
            showToast(getString(R.string.Permission_Refuse));
        } else if (requestCode == PermissionUtils.ResultCode2) {
            showToast(getString(R.string.Permission_Refuse));
        } else if (requestCode == PermissionUtils.ResultCode3) {
            showToast(getString(R.string.Permission_Refuse));
        }
    }

    /**
     * Returns true when the permissions are already held. Callers treat false as "wait for
     * requestPermissionSuccess", which then opens the capture screen for ResultCode3.
     */
    public boolean requestPermission(String[] permissions, int requestCode) {
        return RequestPermissions.getInstance().requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void handlerMeg(MsgBean meg) {
        super.handlerMeg(meg);
        // Flags 101 and 27 reload the profile. Flag 29 carries a local file path to upload as the
        // portrait and shows the pending marker. Flag 30 carries the Boolean image target. Flag
        // 1001 reloads page 1 in replace mode.
        int flag = meg.getFlag();
        if (flag == 101) {
            loadUserInfo();
        } else if (flag == 27) {
            loadUserInfo();
        } else if (flag == 29) {
            tvUserHeaderAbove.setVisibility(View.VISIBLE);
            String url = (String) meg.getObject();
            upDateHead(url);
        } else if (flag == 30) {
            // The payload is unboxed into a boolean field, so a null object here throws.
            Boolean isHeader = (Boolean) meg.getObject();
            isHeadImage = isHeader;
        } else if (flag == 1001) {
            isLoadMore = false;
            page = 1;
            getAloneMoments(0);
        }
    }

    /**
     * Fixed labels for the signed-in user's own view.
     */
    private void initMySelf() {
        tvRight.setText("粉丝");
        tvPersonalData.setText("编辑资料");
        tvRelease.setText("我的发布");
    }

    /**
     * A null bean changes nothing. Otherwise the name and id are also written to ApplicationData
     * so other screens see the latest values.
     */
    private void upDateUi(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            ApplicationData.getInstance().setUserName(userInfoBean.getUserName());
            ApplicationData.getInstance().setUserId(userInfoBean.getId() + "");
            tvTitle.setText(userInfoBean.getUserName());
            tvUserName.setText(userInfoBean.getUserName());
            tvUserAccount.setText("账号：" + userInfoBean.getAccount());
            // User type 4 gets a coloured name with a trailing badge, hidden counters and news
            // row, and a 40dp top margin on the middle block. Type 5 only shows the star-sign
            // icon. Other types keep the default layout.
            if (userInfoBean.getUserType() == 4) {
                tvUserName.setTextColor(getmColor(R.color.deep_dominant_color));
                tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                tvUserName.setCompoundDrawablePadding(15);
                countNumberLiner.setVisibility(View.INVISIBLE);
                llMyNews.setVisibility(View.GONE);
                // The margin is changed on the existing params object without calling
                // setLayoutParams.
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) rlMiddle.getLayoutParams();
                relativeParams.setMargins(0, ScreenUtil.dip2px(this, 40), 0, 0);
            } else if (userInfoBean.getUserType() == 5) {
                ivStarSign.setVisibility(View.VISIBLE);
            }
            // Sex codes "0", "1" and "2" each select an icon. Any other value, or null, leaves the
            // current icon unchanged.
            String sex = userInfoBean.getSex();
            if ("0".equals(sex)) {
                ivSex.setImageResource(R.mipmap.sex);
            } else if ("1".equals(sex)) {
                ivSex.setImageResource(R.mipmap.boy);
            } else if ("2".equals(sex)) {
                ivSex.setImageResource(R.mipmap.girl);
            }
            // An empty or null birthday shows the placeholder label. Otherwise CommonUtils turns
            // the birthday into the constellation text.
            String birthday = userInfoBean.getBirthday();
            if (TextUtils.isEmpty(birthday)) {
                tvBirthday.setText("星座");
            } else {
                tvBirthday.setText("" + CommonUtils.getConstellations(birthday));
            }
            // The literal text "null" counts as missing, like an empty value. A space-separated
            // address shows its second part, so "A B" gives "B"; a single part is shown whole. An
            // address made only of spaces splits into nothing and leaves the text unchanged.
            String address = userInfoBean.getAddress();
            if (TextUtils.isEmpty(address) || "null".equals(address)) {
                tvAddress.setText("城市");
            } else {
                String[] split = address.split(" ");
                if (split.length > 1) {
                    tvAddress.setText("" + split[1]);
                } else if (split.length > 0) {
                    tvAddress.setText("" + split[0]);
                }
            }
            // A null count shows as "0". Followers go to the left number and followings to the
            // right number.
            if (userInfoBean.getFollowers() == null) {
                tvLeftNum.setText("0");
            } else {
                tvLeftNum.setText(userInfoBean.getFollowers());
            }
            if (userInfoBean.getFollowings() == null) {
                tvRightNum.setText("0");
            } else {
                tvRightNum.setText(userInfoBean.getFollowings());
            }
            // The same resized URL is used for display here, for the portrait dialog, and for the
            // chat user info in refreshHeaderOrBg.
            userportrait = userInfoBean.getPortrait() + "?x-oss-process=image/resize,w_360";
            LoadingImageUtils.loadHeaderRoundImg(this, userportrait, ivUserHeader, "" + userInfoBean.getId(), 0.5f);
            GlideUtil.load(this, userportrait, ivUserHeader,
                    R.mipmap.ic_default_head, R.mipmap.ic_default_head, 0.1f, true, getUserId_2(), true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful crop is uploaded, as the path of the cropped file. The crop-error
        // toast is checked separately and does not look at the request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                Uri output = UCrop.getOutput(data);
                upDateHead(output.getPath());
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(MyPersonalCenterActivity.this, "裁切图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing when the background was the target. For the portrait, it reloads the image and
     * pushes the current id, cached user name and portrait URL to RongIM as the current user.
     */
    private void refreshHeaderOrBg() {
        if (isHeadImage) {
            GlideUtil.load(this, userportrait, ivUserHeader,
                    R.mipmap.ic_default_head, R.mipmap.ic_default_head, 0.1f, true, getUserId_2(), true);
            RongIM.getInstance().setCurrentUserInfo(new UserInfo("" + getUserId_2(),
                    ApplicationData.getInstance().getUserName(), Uri.parse(userportrait)));
        }
    }

    @Override
    public void onFail(int requestId, int code, String msg) {
        // Failures are told apart by request id. Ids without a case are ignored.
        switch (requestId) {
            case R.id.modifyImUser:
                showToast(msg);
                break;
            case R.id.upLoadPortrait:
                ToastUtils.showToast("头像审核失败");
                // Hides the pending-upload marker that a flag 29 message showed.
                tvUserHeaderAbove.setVisibility(View.GONE);
                break;
            case R.id.getAloneMoments:
                // The post-list failure re-enables scroll loading and stops both spinners. It
                // shows the empty view only when no posts are loaded. A failed load-more rolls the
                // page back, for example from 3 to 2, so the next attempt asks for page 3 again.
                canRelyLoad = true;
                showToast(msg);
                finishLoadMore();
                finishRefresh();
                initEmpty();
                if (page > 1 && isLoadMore) {
                    --page;
                }
                skeletonScreen.hide();
                break;
            case R.id.invitationCode:
                showToast(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, int code, String msg, Object data) {
        // Success responses are told apart by request id. A response can arrive here with any
        // code, so each case checks the code itself where that matters.
        switch (requestId) {
            case R.id.modifyImUser:
                // Only code 200 updates the screen. The cached bean in ApplicationData is replaced
                // and the new one is stored in the local database; any other code shows the server
                // message.
                if (code == 200) {
                    UserInfoBean userInfoBean = (UserInfoBean) data;
                    upDateUi(userInfoBean);
                    ApplicationData.getInstance().setUserInfoBean(null);
                    ApplicationData.getInstance().setUserInfoBean(userInfoBean);
                    GreenDaoUtils.insertUserInfo(userInfoBean);
                } else {
                    showToast(msg);
                }
                break;
            case R.id.upLoadPortrait:
                // Reached for every upload response code, including 1101, for which upDateHead's
                // callback also shows the rejection toast.
                tvUserHeaderAbove.setVisibility(View.GONE);
                refreshHeaderOrBg();
                break;
            case R.id.getAloneMoments:
                canRelyLoad = true;
                // The callback built with type 2 in getAloneMoments delivers a list of wrapper
                // beans. Each wrapper's data item is the post shown in the grid.
                List<FollowDynamicListBean> dataBeans = (List<FollowDynamicListBean>) data;
                if (dataBeans != null && dataBeans.size() > 0) {
                    //列表数据
                    if (!isLoadMore) {
                        // In replace mode the old posts are cleared before the new page is
                        // appended, and the pull-down spinner is stopped.
                        releaseBeanList.clear();
                        //下拉刷新
                        finishRefresh();
                    }
                    finishLoadMore();
                    for (int i = 0; i < dataBeans.size(); i++) {
                        releaseBeanList.add((FollowDynamicBean) dataBeans.get(i).getDataItem());
                    }
                    if (isLoadMore) {
                        // The new rows start right after the old ones. For example, 10 old posts
                        // plus 5 new gives a list of 15 and an insertion of 5 rows at index 10.
                        adapter.notifyItemRangeInserted(releaseBeanList.size() - dataBeans.size(), dataBeans.size());
                    } else {
                        adapter.setNewData(releaseBeanList);
                        // After a first page, the cache is rewritten off the main thread: the
                        // user's old type-2 rows are deleted, each new post is stored as type 2,
                        // and cover images are preloaded so the grid shows them without waiting.
                        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(getUserId_2())) {
                                    List<FollowDynamicListBean> followDynamicListBeanList = GreenDaoUtils.searchFollowDynamicListBeanById(Long.parseLong(getUserId_2()), 2);
                                    GreenDaoUtils.deleteMyDynamic(followDynamicListBeanList);
                                }
                                for (FollowDynamicListBean followDynamicListBean : dataBeans) {
                                    followDynamicListBean.setDyNamicType(2);
                                    GreenDaoUtils.insertDynamicData(followDynamicListBean);
                                    FollowDynamicBean followDynamicBean = (FollowDynamicBean) followDynamicListBean.getDataItem();
                                    // Posts with no data item or no files are still cached but
                                    // have nothing to preload.
                                    if (followDynamicBean == null) {
                                        continue;
                                    }
                                    List<MomentsFileBean> momentsFileList = followDynamicBean.getMomentsFileList();
                                    if (momentsFileList == null || momentsFileList.size() == 0) {
                                        continue;
                                    }
                                    // 预加载每条动态的封面图
                                    switch (followDynamicBean.getMomentsType()) {
                                        case 0:
                                            if (momentsFileList == null) {
                                                continue;
                                            }
                                            if (momentsFileList.size() > 1) {
                                                if (!TextUtils.isEmpty(momentsFileList.get(0).getFileUrl())) {
                                                    LoadingImageUtils.preloadRectangleImg(MyPersonalCenterActivity.this,
                                                            momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_360", 360, 360);
                                                }
                                                if (!TextUtils.isEmpty(momentsFileList.get(1).getFileUrl())) {
                                                    LoadingImageUtils.preloadRectangleImg(MyPersonalCenterActivity.this,
                                                            momentsFileList.get(1).getFileUrl() + "?x-oss-process=image/resize,w_360", 360, 360);
                                                }
                                            } else if (momentsFileList.size() > 0) {
                                                LoadingImageUtils.preloadRectangleImg(MyPersonalCenterActivity.this,
                                                        momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_360", 360, 360);
                                            }
                                            break;
                                        case 1:
                                            LoadingImageUtils.preloadRectangleImg(MyPersonalCenterActivity.this,
                                                    momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_360", 360, 360);
                                            break;
                                        case 2:
                                            if (MediaFileUtil.isVideoFileType(momentsFileList.get(0).getFileUrl())) {
                                                LoadingImageUtils.preloadRectangleImg(MyPersonalCenterActivity.this,
                                                        momentsFileList.get(0).getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", 360, 360);
                                            } else {
                                                LoadingImageUtils.preloadRectangleImg(MyPersonalCenterActivity.this,
                                                        momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_360", 360, 360);
                                            }
                                            break;
                                        case 3:
                                            LoadingImageUtils.preloadRectangleImg(MyPersonalCenterActivity.this,
                                                    momentsFileList.get(0).getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", 360, 360);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // An empty load-more page shows the end-of-list footer and marker, rolls the
                    // page back, and keeps scroll loading off. An empty first page clears the list
                    // so the empty view can appear.
                    if (isLoadMore) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        tvNoMoreData.setVisibility(View.VISIBLE);
                        if (page > 1) {
                            --page;
                        }
                        canRelyLoad = false;
                    } else {
                        releaseBeanList.clear();
                        adapter.notifyDataSetChanged();
                        finishRefresh();
                    }
                }
                // Runs for both the filled and the empty outcome. The skeleton was created in
                // initView, so it is not null here.
                initEmpty();
                skeletonScreen.hide();
                break;
            default:
                break;
        }
    }

    private void loadUserInfo() {
        // The request carries the user's own id and an empty second argument.
        String params = userLogic.modifyImUser(getUserId_2(), "");
        RequestUtils.getInstance().postExecute(R.id.modifyImUser, "http://app.server.example:9100/xhs-api/imUser/modifyImUser", params, this, new CommonCallback<UserInfoBean>(this) {
            @Override
            public void onResponse(UserInfoBean data, int requestId) {
                // Any response is forwarded to onSuccess after the base error-code handling.
                // onSuccess then checks for code 200.
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), data);
                }
            }
        });
    }

    private void getAloneMoments(long id) {
        // The id argument is always 0 from this class. page is read at call time, so callers must
        // set page and isLoadMore before calling.
        String params = userLogic.getAloneMoments(getUserId_2(), id, "18", page);
        RequestUtils.getInstance().postExecute(R.id.getAloneMoments, "http://app.server.example:9100/xhs-api/moments/getAloneMoments",
                params, this, new FollowCallback(this, 2));
    }

    /**
     * Uploads the file at the given local path as multipart data with no extra parameters. The
     * result arrives under the upLoadPortrait request id.
     */
    private void upDateHead(String url) {
        List<File> fileList = new ArrayList<>();
        File file = new File(url);
        fileList.add(file);
        RequestUtils.getInstance().postFile(R.id.upLoadPortrait,
                "http://app.server.example:9100/xhs-api/leafMomentsFile/uploadPortrait", null, fileList, this, new CommonCallback<String>(this) {
            @Override
            public void onResponse(String data, int requestId) {
                // The response goes to onSuccess first, then code 1101 also shows the rejection
                // toast.
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), data);
                }
                //审核失败
                if (getCode() == 1101) {
                    ToastUtils.showToast("头像审核失败");
                }
            }

            @Override
            public void inProgress(float progress, long total, int requestId) {
                // Upload progress is passed to the base callback only. No progress is shown on
                // this screen.
                super.inProgress(progress, total, requestId);
            }
        });
    }

    /**
     * Posts with empty parameters. onSuccess has no case for the invitationCode id, so only a
     * failure shows anything, as a toast.
     */
    private void InvitationCode() {
        String params = "";
        RequestUtils.getInstance().postExecute(R.id.invitationCode, "http://app.server.example:9100/xhs-api/imUser/share", params, this, new CommonCallback<InvitationCodeBean>(this) {
            @Override
            public void onResponse(InvitationCodeBean data, int requestId) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), data);
                }
            }
        });
    }

    /**
     * The object name depends on the current image target: "<id>.png" for the portrait or
     * "<id>background.png" for the background, under the "portrait/" prefix. On success a flag 22
     * message is posted and the portrait is refreshed; on failure the returned text is shown. The
     * progress dialog closes in both cases.
     */
    private void upLoadPic(String fileUrl) {
        showCommonProgressDialog();
        String fileName;
        if (isHeadImage) {
            fileName = getUserId_2() + ".png";
        } else {
            fileName = getUserId_2() + "background.png";
        }
        OssService ossService = new OssService(this, "sample-im-portrait");
        ossService.setOnUploadFile(new OssService.OnUploadFile() {
            @Override
            public void onUploadFileSuccess(String url) {
                dismissCommonPregressDialog();
                MsgBean msgBean = new MsgBean();
                msgBean.setFlag(22);
                getEventBus().post(msgBean);
                refreshHeaderOrBg();
            }

            @Override
            public void onUploadFileFailed(String commitTime) {
                dismissCommonPregressDialog();
                showToast(commitTime);
            }
        });
        ossService.asyncPutImage("portrait/" + fileName, fileUrl);
    }

    /**
     * Does nothing when refreshLayout is null.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Does nothing when refreshLayout is null, like finishRefresh.
     */
    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the refresh listener before the base teardown, so the anonymous listener no
        // longer reaches this activity's fields.
        if (refreshLayout != null) {
            refreshLayout.setOnMultiPurposeListener(null);
        }
        super.onDestroy();
    }

    /**
     * Nested scrolling on the outer scroll view is turned off on every call. The empty view is
     * built at most once, and only while no posts are loaded. Its three clickable parts all
     * request the same permissions with ResultCode3 and open the capture screen directly when the
     * permissions are already held.
     */
    private void initEmpty() {
        if (scrollView != null) {
            scrollView.setNestedScrollingEnabled(false);
        }
        if (releaseBeanList != null && releaseBeanList.size() > 0) {
            return;
        }
        if (adapter != null && adapter.getEmptyView() != null) {
            return;
        }
        View emptyView = LayoutInflater.from(this).inflate(R.layout.conversation_list_empty_layout, null);
        LinearLayout conversationListLayout = emptyView.findViewById(R.id.ll_empty_layout);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ImageView ivPublish = emptyView.findViewById(R.id.iv_publish);
        TextView tvEmpty1 = emptyView.findViewById(R.id.tv_empty1);
        TextView tvEmpty2 = emptyView.findViewById(R.id.tv_empty2);
        ivEmpty.setVisibility(View.GONE);
        tvEmpty1.setVisibility(View.VISIBLE);
        tvEmpty2.setVisibility(View.VISIBLE);
        ivPublish.setVisibility(View.VISIBLE);
        ivPublish.setBackgroundResource(R.mipmap.icon_camera);
        ivPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NOTIFICATION_POLICY},
                        PermissionUtils.ResultCode3)) {
                    return;
                }
                startActivity(TakePhtotoVedioActivity.class);
            }
        });
        tvEmpty1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NOTIFICATION_POLICY},
                        PermissionUtils.ResultCode3)) {
                    return;
                }
                startActivity(TakePhtotoVedioActivity.class);
            }
        });
        tvEmpty2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NOTIFICATION_POLICY},
                        PermissionUtils.ResultCode3)) {
                    return;
                }
                startActivity(TakePhtotoVedioActivity.class);
            }
        });
        adapter.setEmptyView(emptyView);
    }

    /**
     * The dialog's single action sets the target to the background before opening the album picker
     * with type 2, then closes the dialog.
     */
    private void showBgDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_change_pic
                , null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        TextView textView = dialogView.findViewById(R.id.tv_change);
        textView.setText("更 换 背 景");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHeadImage = false;
                Intent intent2 = new Intent(MyPersonalCenterActivity.this, AlbumActivity.class);
                intent2.putExtra("title", "更换背景");
                intent2.putExtra("type", 2);
                startActivity(intent2);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * The guide controller saved in onShowed, so that a tap anywhere on the guide can remove it.
     */
    Controller controllers;

    private void showGuidePersonalGrowUp() {
        // Places the hint text below the highlighted view with an offset of 10, and shifts its
        // left margin 400 pixels to the left.
        RelativeGuide mRelativeGuide = new RelativeGuide(R.layout.home_guilde_personal_grow_up_two, Gravity.BOTTOM, 10) {
            @Override
            protected void onLayoutInflated(View view, Controller controller) {
                super.onLayoutInflated(view, controller);
                TextView textView = view.findViewById(R.id.tv_content);
                textView.setText("点击 “日历”图标 \n即可进入任务中心！");
            }

            @Override
            protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View relyView) {
                super.offsetMargin(marginInfo, parent, relyView);
                marginInfo.leftMargin = marginInfo.leftMargin - 400;
            }
        };
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the highlight removes the guide only when the clicked view is
                        // the guide layout itself.
                        if (v instanceof GuideLayout) {
                            ((GuideLayout) v).remove();
                        }
                    }
                })
                .setRelativeGuide(mRelativeGuide)
                .build();
        // The label and a show count of 1 make the guide appear once for this label; later calls
        // do nothing once it has been shown.
        NewbieGuide.with(MyPersonalCenterActivity.this)
                .setLabel("guide_personal_grow_up_two")
                .setShowCounts(1)
                .alwaysShow(false)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(ivPunchClock, HighLight.Shape.CIRCLE, options))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        controllers = controller;
                    }

                    // Any removal of the guide, by tapping the highlight or the guide itself,
                    // opens the same web page as the punch-clock button.
                    @Override
                    public void onRemoved(Controller controller) {
                        //打卡中心
                        Intent intent = new Intent(MyPersonalCenterActivity.this, PunckClockWebActivity.class);
                        intent.putExtra("title", "打卡中心");
                        intent.putExtra("load_url", "http://tool.service.example/daka3/chengzhang.php?userid=" + getUserId_2());
                        startActivity(intent);
                    }
                }).setOnGuideClickListener(new Controller.OnGuideClickListener() {
                    @Override
                    public void onGuideClickListener() {
                        // Relies on onShowed having already stored the controller, which happens
                        // before the guide can be clicked.
                        controllers.remove();
                    }
                })
                .show();
    }

}
