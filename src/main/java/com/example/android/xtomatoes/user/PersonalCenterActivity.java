/*
 * Shows another user's profile: a header with name, account, sex, constellation, city and counts,
 * follow and message buttons, and a three-column grid of that user's posts below. initData reads
 * the target id from the intent and starts two requests, one for the profile and one for the first
 * page of posts. Both results come back through this activity's own RequestCallBack methods, which
 * switch on the R.id request constant. Posts build up in releaseBeanList, the same list the
 * adapter shows, so a refresh clears it and a load-more appends to it; page, isLoadMore and
 * canRelyLoad record which kind of fetch is in flight. Follow, unfollow, shield and remark actions
 * update userInfoBean in place and then redraw the buttons through changeState.
 */
package com.example.android.xtomatoes.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.baseui.BaseHorizontalActivity;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.responsetbeans.AloneMomentListItem;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.ReviseRemarksActivity;
import com.example.android.xtomatoes.chat.followfans.FansActivity;
import com.example.android.xtomatoes.chat.logic.UserLogic;
import com.example.android.xtomatoes.dialog.ConfirmDialog;
import com.example.android.xtomatoes.dialog.ShieldDialog;
import com.example.android.xtomatoes.dialog.SuccessTipsDialog;
import com.example.android.xtomatoes.dialog.ViewPortraitDialog;
import com.example.android.xtomatoes.home.follow.FollowDynamicUserItem;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.user.adapter.MyDynamicAdapter;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.CommonUtils;
import com.example.android.xtomatoes.utils.MyRongyunUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.glide.GlideUtil;
import com.example.android.xtomatoes.utils.statebar.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound by ButterKnife from the layout given by getLayoutId. The activity passes itself
 * as the callback target of every request it sends, so all network outcomes arrive in onSuccess
 * and onFail keyed by request id.
 */
public class PersonalCenterActivity extends BaseHorizontalActivity implements RequestCallBack                                    {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_user_account)
    TextView tvUserAccount;
    @BindView(R.id.iv_user_header)
    ImageView ivUserHeader;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_left_num)
    TextView tvLeftNum;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_num)
    TextView tvRightNum;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.rl_middle)
    RelativeLayout rlMiddle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_no_more_data)
    TextView tvNoMoreData;
    @BindView(R.id.iv_star_sign)
    ImageView ivStarSign;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_send_message)
    TextView tvSendMessage;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_renickname)
    LinearLayout llRenickname;
    @BindView(R.id.im_renickname)
    ImageView imRenickname;
    @BindView(R.id.ll_my_news)
    LinearLayout llMyNews;
    @BindView(R.id.count_number_liner)
    LinearLayout countNumberLiner;
    /**
     * True while the pending posts request should append rather than replace. onLoadMore and the
     * near-bottom scroll trigger set it, and pull-to-refresh clears it.
     */
    private boolean isLoadMore = false;
    private int mOffset = 0;
    /**
     * Scroll position clamped to the fade distance h of the scroll listener; it drives the toolbar
     * background alpha.
     */
    private int mScrollY = 0;
    private MyDynamicAdapter adapter;
    private RequestManager glideRequestManger;
    /**
     * The adapter receives this list through setNewData, so it is the list the grid draws. Item
     * clicks index into it, and the whole list goes to the detail screen.
     */
    private ArrayList<FollowDynamicBean> releaseBeanList=new ArrayList<>();
    /**
     * Page number sent with each posts request, starting at 1. It is raised before a load-more and
     * lowered again when that load fails or returns nothing, but only while it is above 1, so it
     * never drops below 1.
     */
    private int page=1;
    private UserLogic userLogic;
    private String userId;
    /**
     * Portrait URL taken from the profile response, used by the portrait viewer, the chat launch
     * and the RongIM cache; null until the profile arrives.
     */
    private String userportrait;
    private String userName;
    /**
     * String form of the profile's numeric user type, passed along when a private chat is opened.
     */
    private String userType;
    /**
     * Null until the first successful profile response, so every click handler that reads it
     * checks for null first.
     */
    private UserInfoBean userInfoBean;
    /**
     * Shimmer placeholders over the grid, hidden by the first posts response whether it succeeds
     * or fails.
     */
    RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * Gate for the scroll-triggered load. It is cleared when that load starts and set again by any
     * posts success or failure. An empty load-more leaves it false, so scrolling stops asking for
     * pages until a later posts response sets it again.
     */
    private boolean canRelyLoad=true;

    /**
     * A non-empty id equal to the signed-in user's own id goes to MyPersonalCenterActivity. Any
     * other id, including null or empty, opens this screen with it as the "userId" extra that
     * initData reads.
     */
    public static void start(Context context, String id) {
        if (!TextUtils.isEmpty(id) && id.equals(ApplicationData.getInstance().getUserId())) {
            MyPersonalCenterActivity.start(context);
        } else {
            Intent starter = new Intent(context, PersonalCenterActivity.class);
            starter.putExtra("userId", id);
            context.startActivity(starter);
        }
    }

    /**
     * Wires up the grid, the scrolling and the refresh behaviour before any data exists. The
     * listeners set here read userId, which only initData fills in.
     */
    @Override
    public void initView() {
        // Lays the page under the status bar, then pads the toolbar background and the detail
        // block so their content clears it.
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, linearBg);
        StatusBarUtil.setPaddingSmart(this, rlDetail);
        ivBack.setImageResource(R.mipmap.back_black);
        glideRequestManger = Glide.with(this);
        adapter = new MyDynamicAdapter(this,glideRequestManger);
        // Three posts per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.bindToRecyclerView(recyclerView);
        // Holds back Glide requests while the grid is moving and resumes them once scrolling comes
        // to rest.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    glideRequestManger.resumeRequests();
                } else {
                    glideRequestManger.pauseRequests();
                }
            }
        });
        // The grid sits inside the NestedScrollView, so the outer view does all the scrolling and
        // the scroll listener below sees the position of the whole page.
        recyclerView.setNestedScrollingEnabled(false);
        refreshLayout.setEnableRefresh(true);//开启刷新
        refreshLayout.setEnableLoadMore(true);//开启加载
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                loadUserInfo(userId);
                page=1;
                getAloneMoments(userId,0);
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (releaseBeanList.size()==0){
                    refreshLayout.finishLoadMore();
                    return;
                }
                isLoadMore=true;
                page++;
                getAloneMoments(userId,releaseBeanList.get(releaseBeanList.size()-1).getAloneMomentsId());
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                //下拉的时候渐变会调用这个方法
                mOffset = offset / 2;
                linearBg.setAlpha(1 - Math.min(percent, 1));
            }
        });
        // Fades the toolbar background in over the first h pixels of scrolling, and starts a
        // load-more when the page nears its bottom.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            // Fade distance in pixels.
            private int h = DensityUtil.dp2px(160);
            // White with its alpha byte masked off, so the computed alpha can be OR-ed into the
            // top byte.
            private int color = ContextCompat.getColor(PersonalCenterActivity.this, R.color.white) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Recomputes the background only while the previous position was under h. Once a
                // position at or past h has been seen, the background stays as it is until a
                // position below h is seen again.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    // Example: if h were 480 px and scrollY 240, then 255*240/480 = 127, giving
                    // white at alpha 127, about half opaque. At scrollY h or more the alpha
                    // reaches 255.
                    linearBg.setBackgroundColor(((255 * mScrollY / h) << 24) | color);
                }
                if (scrollY > 243) {
                    tvTitle.setAlpha(h * 1f / mScrollY);
                }
                // Scrolling back up across the same threshold hides the title again.
                if (oldScrollY > 243 && oldScrollY > scrollY && scrollY < 243) {
                    tvTitle.setAlpha(0f);
                }
                if (scrollY <= 280) {
                    ivBack.setImageResource(R.mipmap.back_black);
                } else {
                    ivBack.setImageResource(R.mipmap.back_black);
                }
                lastScrollY = scrollY;
                // Only downward scrolls can trigger loading. Example: child height 5000, viewport
                // 2000 and scrollY 2100 leave 900 px below the viewport, which is under 1000. If
                // no scroll-triggered load is pending, it then asks for the next page number with
                // id 0.
                if (scrollY > oldScrollY) {
                    // 向下
                    if (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() - scrollY < 1000 && canRelyLoad) {
                        canRelyLoad=false;
                        isLoadMore = true;
                        page++;
                        getAloneMoments(userId,0);
                    }
                }
            }
        });
        // The title and the toolbar background start invisible; the scroll listener brings them
        // in.
        tvTitle.setAlpha(0f);
        linearBg.setBackgroundColor(0);
        // Opens the detail screen with the tapped position, userId and the entire releaseBeanList
        // put into a Bundle as a Serializable.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FollowDynamicBean bean=releaseBeanList.get(position);
                Intent intent=new Intent(PersonalCenterActivity. this,UserDynamicDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("position",position);
                bundle.putString("userId", userId);
                bundle.putSerializable("user_dynamic_bean",releaseBeanList);
                intent.putExtra("user_dynamic",bundle);
                startActivity(intent);
            }
        });
        // setOutlineProvider is an API 21 call, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// Android 5.0以及更高的版本
            setOutlineProvider();
        }
        // Shown before any data arrives; the first posts response hides it.
        skeletonLoading();
        tvLeft.setText("粉丝");
        tvRight.setText("作品");
        tvRelease.setText("TA发布的");
        // The remark editor opens only for a friend, and only once the profile has loaded. Its
        // result comes back to onActivityResult under request code 1111, which updates the name
        // shown.
        llRenickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfoBean!=null&&userInfoBean.getIsFriend()){
                    Intent intent=new Intent(PersonalCenterActivity.this, ReviseRemarksActivity.class);
                    intent.putExtra("targetId",userId);
                    intent.putExtra("name",tvUserName.getText().toString());
                    startActivityForResult(intent,1111);
                }

            }
        });
    }

    /**
     * Shows five shimmering copies of the loading item layout in the grid, standing in for the
     * adapter until hide() is called.
     */
    private void skeletonLoading(){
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

    /**
     * True when the scroll view is at or past its bottom. Example: child height 3000, scrollY 1000
     * and view height 2000 give 3000 <= 3000, so true.
     */
    private boolean canLoad() {
        int scrollY = scrollView.getScrollY();
        if (scrollView.getChildAt(0).getHeight() <= scrollY + scrollView.getHeight()) {
            return true;
        }
        return false;
    }

    /**
     * For a message with flag 45, finds the posts in releaseBeanList with the same aloneMomentsId
     * as the FollowDynamicBean it carries. It copies that bean's agree flag, agree-user list and
     * leaf-agree count onto every match, not just the first. Only the beans change; the adapter is
     * not notified here.
     */
    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        if (msgBean.getFlag() ==45){
            FollowDynamicBean folBean= (FollowDynamicBean) msgBean.getObject();
            for (FollowDynamicBean bean:releaseBeanList){
                if (bean.getAloneMomentsId()==folBean.getAloneMomentsId()){
                    bean.setAgree(folBean.isAgree());
                    bean.setImAgreeUserList(folBean.getImAgreeUserList());
                    bean.getStatMomentVo().setLeafAgreeNum(folBean.getStatMomentVo().getLeafAgreeNum());
                }
            }
        }
    }



    /**
     * Gives the portrait an oval outline as large as the view, taken from its current width and
     * height each time the outline is asked for.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setOutlineProvider() {
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        };
        ivUserHeader.setOutlineProvider(viewOutlineProvider);
    }

    /**
     * userLogic has to exist before either request, since both build their request bodies with it.
     * The two requests report back separately, and the code sets no order between their results.
     */
    @Override
    public void initData() {
        userLogic = new UserLogic();
        userId = getIntent().getStringExtra("userId");
        loadUserInfo(userId);
        page=1;
        getAloneMoments(userId,0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    /**
     * One ButterKnife handler for the header buttons. Several branches need a signed-in user and
     * send the visitor to SplashActivity instead.
     */
    @OnClick({R.id.iv_back, R.id.iv_user_header, R.id.tv_follow, R.id.tv_send_message,R.id.more,R.id.ll_left,R.id.ll_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Passes the current portrait URL, which is still null if the profile has not loaded
            // yet.
            case R.id.iv_user_header:
                new ViewPortraitDialog(PersonalCenterActivity.this,glideRequestManger,userportrait,false).show();
                break;
                // Opens the fans list for this user, passing the id as "visitorId".
                case R.id.ll_left:
                    Bundle bundle = new Bundle();
                    bundle.putString("visitorId", userId);
                    startActivity(FansActivity.class, bundle);
                    break;
                // The shield menu needs both a signed-in user and a loaded profile before it
                // opens.
                case R.id.more:
                if (!ApiUtils.isLogin()){
                    SplashActivity.start(PersonalCenterActivity.this);
                    return;
                }
                if (userInfoBean==null){
                    showToast("信息加载中...");
                    return;
                }
                // The first option blocks the user after a confirmation. The second option opens
                // the remark editor, but only for a friend.
                ShieldDialog dialog=new ShieldDialog(this, new ShieldDialog.OnShieldClick() {
                    @Override
                    public void onShieldDynamic() {
                        if (!ApiUtils.isLogin()){
                            SplashActivity.start(PersonalCenterActivity.this);
                            return;
                        }
                        String message="确定屏蔽"+userInfoBean.getUserName()+"吗？屏蔽后，关注和热门都不会再看到他的动态";
                        ConfirmDialog confirmDialog = new ConfirmDialog(PersonalCenterActivity.this, message);
                        confirmDialog.setBackgroundColor(R.color.color_ccf2f2f2);
                        confirmDialog.setTitleColor(R.color.black);
                        confirmDialog.setSureMessage("确定");
                        confirmDialog.setSureColor(R.color.color_007AFF);
                        confirmDialog.setCancelColor(R.color.color_007AFF);
                        confirmDialog.setViewLineTwoColor(R.color.color_4a3c3c43);
                        confirmDialog.setViewLineOneColor(R.color.color_4a3c3c43);
                        confirmDialog.setCancelMessage("取消");
                        confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                            @Override
                            public void onSureClick() {
                                // The block request is sent only after the user taps the confirm
                                // button.
                                shieldUser(userInfoBean);
                            }

                            @Override
                            public void onCanelClick() {

                            }
                        });
                        confirmDialog.show();
                    }

                    @Override
                    public void onShieldUser() {
                        if (!ApiUtils.isLogin()){
                            SplashActivity.start(PersonalCenterActivity.this);
                            return;
                        }
                        if (userInfoBean!=null&&userInfoBean.getIsFriend()){
                            Intent intent=new Intent(PersonalCenterActivity.this, ReviseRemarksActivity.class);
                            intent.putExtra("targetId",userId);
                            intent.putExtra("name",tvUserName.getText().toString());
                            startActivityForResult(intent,1111);
                        }
                    }
                });
                // Texts are set after show(). The second item is hidden unless the user is a
                // friend, the same condition that guards onShieldUser.
                dialog.show();
                dialog.setFirstText("屏蔽这个用户");
                if (userInfoBean!=null&&userInfoBean.getIsFriend()){
                    dialog.setSecondText("修改备注");
                }else {
                    dialog.hideSecondView();
                }
                break;
            // Opens a private RongIM chat only with a friend. If the local session has no user id
            // or no user info, the splash screen opens instead.
            case R.id.tv_send_message:
                if (userInfoBean!=null&&userInfoBean.getIsFriend()&&RongIM.getInstance()!=null){
                    if (TextUtils.isEmpty(getUserId_2()) || getUserInfo() == null) {
                        startActivity(new Intent(PersonalCenterActivity.this, SplashActivity.class));
                    } else {
                        MyRongyunUtils.startPrivate(PersonalCenterActivity.this, userId,tvUserName.getText().toString() , userportrait,userType);
                    }
                }


                break;
            case R.id.tv_follow:
                if (!ApiUtils.isLogin()){
                    SplashActivity.start(PersonalCenterActivity.this);
                    return;
                }
                // Unfollow needs an existing follow plus a session user id and user info. Every
                // other case with a loaded profile sends a follow request instead.
                if (userInfoBean!=null&&userInfoBean.getIsFollow()&&!TextUtils.isEmpty(getUserId_2()) && getUserInfo() != null){
                    ApiUtils.userCancelCare(userInfoBean.getId().toString(), new FollowDynamicUserItem.onUserCareResultCallBack() {
                        @Override
                        public void onCareSuccess() {
                            // Unfollowing also ends the friendship, and every loaded post's follow
                            // flag is cleared to match.
                            userInfoBean.setIsFollow(false);
                            userInfoBean.setIsFriend(false);
                            retFollow(adapter.getData(),false);
                            changeState(userInfoBean.getIsFriend(),userInfoBean.getIsFollow());

                        }
                    });
                }else {
                    if (userInfoBean!=null){
                        ApiUtils.userCare(userInfoBean.getId().toString(), new FollowDynamicUserItem.onUserCareResultCallBack() {
                            @Override
                            public void onCareSuccess() {
                                // After a follow, the friend flag is taken from getIsFollowing:
                                // true makes the pair friends, false leaves it a plain follow.
                                retFollow(adapter.getData(),true);
                                userInfoBean.setIsFollow(true);
                                if (userInfoBean.getIsFollowing()){
                                    userInfoBean.setIsFriend(true);
                                }else {
                                    userInfoBean.setIsFriend(false);
                                }
                                changeState(userInfoBean.getIsFriend(),userInfoBean.getIsFollow());

                            }
                        });
                    }

                }
                break;
        }
    }

    @Override
    public void onFail(int requestId, int code, String s) {
        switch (requestId) {
            // A failed posts request re-arms the scroll trigger, closes both refresh indicators
            // and shows the empty view if nothing is loaded. It also undoes a load-more's page
            // increment. Example: a load-more that moved page from 3 to 4 fails, page goes back to
            // 3, and the next attempt asks for page 4 again.
            case R.id.getAloneMoments:
                canRelyLoad=true;
                showToast(s);
                finishLoadMore();
                finishRefresh();
                initEmpty();
                if (page>1&&isLoadMore){
                    page--;
                }
                // The placeholders are hidden on failure too, so they never outlive the first
                // response.
                skeletonScreen.hide();
                break;
            case R.id.modifyImUser:
                showToast(s);
                break;
            case R.id.shieldUser:
                dismissCommonPregressDialog();
                showToast(s);
                break;
        }
    }

    /**
     * Uses the same request ids as onFail. Here o is the body parsed by the matching
     * CommonCallback, and each case casts it back to that callback's type.
     */
    @Override
    public void onSuccess(int requestId, int code, String s, Object o) {
        switch (requestId){
            case R.id.getAloneMoments:
                canRelyLoad=true;
                // The element type is fixed by the CommonCallback built in getAloneMoments.
                List<AloneMomentListItem<FollowDynamicBean>> list= (List<AloneMomentListItem<FollowDynamicBean>>) o;
                if (list != null && list.size() > 0) {
                    // A refresh or first load clears the list before adding, so old posts are
                    // replaced; a load-more keeps them.
                    if (!isLoadMore){
                        releaseBeanList.clear();
                        //下啦刷新
                        finishRefresh();
                    }
                    finishLoadMore();
                    for (int i=0;i<list.size();i++){
                        releaseBeanList.add(list.get(i).getMoment());
                    }
                    // A load-more announces only the new tail. Example: 10 posts before and 5
                    // received make the list 15 long, and items 10 to 14 are reported inserted.
                    // Other loads hand the list to setNewData.
                    if (isLoadMore){
                        adapter.notifyItemRangeInserted(releaseBeanList.size()-list.size(),list.size());
                    }else {
                        adapter.setNewData(releaseBeanList);
                    }
                } else {
                    // An empty load-more shows the no-more-data footer and text, takes back the
                    // page increment, and leaves canRelyLoad false. An empty refresh clears the
                    // list.
                    if (isLoadMore){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        tvNoMoreData.setVisibility(View.VISIBLE);
                        if (page > 1) {
                            --page;
                        }
                        canRelyLoad=false;
                    }else {
                        releaseBeanList.clear();
                        adapter.notifyDataSetChanged();
                        //下啦刷新
                        finishRefresh();
                    }
                }
                // Runs after every branch; it only adds the empty view when the list has ended up
                // empty.
                initEmpty();
                skeletonScreen.hide();
                break;
            case R.id.modifyImUser:
                // Only a 200 code fills the header; any other code just shows the message.
                if (code==200){
                    upDateUi((UserInfoBean) o);
                }else {
                    showToast(s);
                }
                break;
            case R.id.shieldUser:
                dismissCommonPregressDialog();
                // o is the Boolean from shieldUser's callback. A false result only closes the
                // progress dialog.
                boolean shielded= (boolean) o;
                if (shielded){
                    SuccessTipsDialog dialog=new SuccessTipsDialog(PersonalCenterActivity.this);
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Sends the posts request for the current page and returns at once when userId is empty.
     * Signed-in users call getAloneMoments with the paging id; visitors call getMomentsByUserId,
     * whose body carries no aloneMomentsId.
     */
    private void getAloneMoments(String userId, long aloneMomentsId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String jsonData;
        String url;
        if (ApiUtils.isLogin()) {
            jsonData = userLogic.getAloneMoments(userId,aloneMomentsId,"18",page);
            url = "http://app.backend.example:9100/xhs-api/moments/getAloneMoments";
        } else {
            jsonData = userLogic.getMomentsByUserId(userId,"18",page);
            url = "http://app.backend.example:9100/xhs-api/moments/getMomentsByUserId";
        }
        // The callback passes the code to doFailByErrorCode, then forwards the result under
        // R.id.getAloneMoments to this activity's onSuccess.
        RequestUtils.getInstance().postExecute(R.id.getAloneMoments, url, jsonData, this,
                new CommonCallback<List<AloneMomentListItem<FollowDynamicBean>>>(PersonalCenterActivity.this) {
                    @Override
                    public void onResponse(List<AloneMomentListItem<FollowDynamicBean>> responseBean, int requestId) {
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), responseBean);
                    }
                }
        });
    }

    /**
     * Signed-in viewers send their own id (getUserId_2) along with the target's; visitors query by
     * the target id alone. Both paths use request id R.id.modifyImUser, so onSuccess handles them
     * the same way.
     */
    private void loadUserInfo(String userId) {
        if (!TextUtils.isEmpty(userId)){
            String jsonData;
            String url;
            if (ApiUtils.isLogin()) {
                jsonData = userLogic.modifyImUser(getUserId_2(), userId);
                url = "http://app.backend.example:9100/xhs-api/imUser/modifyImUser";
            } else {
                jsonData = userLogic.queryImUserById(userId);
                url = "http://app.backend.example:9100/xhs-api/imUser/queryImUserById";
            }
            RequestUtils.getInstance().postExecute(R.id.modifyImUser, url, jsonData,
                    this, new CommonCallback<UserInfoBean>(PersonalCenterActivity.this) {
                        @Override
                        public void onResponse(UserInfoBean responseBean, int requestId) {
                            doFailByErrorCode(getCode());
                            if (getRequestCallBack() != null) {
                                getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), responseBean);
                        }
                    }
                });
        }

    }
    /**
     * Stores the profile as userInfoBean and fills the header from it; a null response leaves
     * everything unchanged.
     */
    private void upDateUi(UserInfoBean responseBean){
        if (responseBean != null) {
            userInfoBean=responseBean;
            // The title always shows the account's user name. The display name below prefers the
            // nickname, and the RongIM cache update at the end uses it too.
            tvTitle.setText(responseBean.getUserName());
            //用户名字
            userName = TextUtils.isEmpty(responseBean.getNickName()) ? responseBean.getUserName() : responseBean.getNickName();
            tvUserName.setText(userName);
            tvUserAccount.setText("账号：" + responseBean.getAccount());
            userType=responseBean.getUserType()+"";
            //性别 ：0保密 1男 2女
            String sex=responseBean.getSex();
            if ("0".equals(sex)){
                ivSex.setImageResource(R.mipmap.sex);
            }else if ("1".equals(sex)){
                ivSex.setImageResource(R.mipmap.boy);
            }else if ("2".equals(sex)){
                ivSex.setImageResource(R.mipmap.girl);
            }
            // Shows the constellation worked out from the birthday, or a placeholder when no
            // birthday is set.
            if (TextUtils.isEmpty(responseBean.getBirthday())){
                tvBirthday.setText("星座");
            }else {
                tvBirthday.setText(""+ CommonUtils.getConstellations(responseBean.getBirthday()));
            }
            // Shows only the first space-separated word of the address; example: "A B C" shows
            // "A". An empty value, the literal text "null" or a single space shows the placeholder
            // instead.
            String add=responseBean.getAddress();
            if (!TextUtils.isEmpty(add)&&!"null".equals(add)&&!" ".equals(add)){
                String adds[]=add.split(" ");
                if (!(adds.length<=0)){
                    tvAddress.setText(adds[0]);
                }
            }else{
                tvAddress.setText("城市");
            }
            // The remark icon is shown only to friends; changeState below sets it again from the
            // same flag.
            if (!responseBean.getIsFriend()){
                imRenickname.setVisibility(View.GONE);
            }else{
                imRenickname.setVisibility(View.VISIBLE);
            }
            //关注数量
            if (TextUtils.isEmpty(responseBean.getFollowings())){
                tvLeftNum.setText("0");
            }else{
                tvLeftNum.setText(responseBean.getFollowings());
            }
            //作品数量
            if (TextUtils.isEmpty(responseBean.getFollowerAgreeNum())){
                tvRightNum.setText("0");
            }else{
                tvRightNum.setText(responseBean.getFollowerAgreeNum());
            }
            //关注状态
            changeState(responseBean.getIsFriend(),responseBean.getIsFollow());
            // User type 4 gets its own layout. More and follow are shown only to signed-out
            // viewers, the counts row is made invisible, the posts header is hidden, the remark
            // row is disabled, and the message button and middle block get new margins.
            if (responseBean.getUserType()==4){
                if (!ApiUtils.isLogin()){
                    more.setVisibility(View.VISIBLE);
                    tvFollow.setVisibility(View.VISIBLE);
                }else{
                    more.setVisibility(View.GONE);
                    tvFollow.setVisibility(View.GONE);
                }
                tvUserName.setTextColor(getmColor(R.color.deep_dominant_color));
                tvUserName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.xback_guan,0);
                tvUserName.setCompoundDrawablePadding(15);
                countNumberLiner.setVisibility(View.INVISIBLE);
                llMyNews.setVisibility(View.GONE);
                imRenickname.setVisibility(View.INVISIBLE);
                llRenickname.setEnabled(false);
                LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) tvSendMessage.getLayoutParams();
                tvParams.setMargins(0,0,0,0);
                RelativeLayout.LayoutParams myParams = (RelativeLayout.LayoutParams) rlMiddle.getLayoutParams();
                myParams.setMargins(0, ScreenUtil.dip2px(PersonalCenterActivity.this,40),0,0);//4个参数按顺序分别是左上右下
            }else if (responseBean.getUserType()==5){
                ivStarSign.setVisibility(View.VISIBLE);
            }
            // The portrait is stored for the viewer and chat, loaded into the header, and written
            // to RongIM's user-info cache together with the display name. A null portrait is
            // passed to that cache as a null Uri.
            userportrait = responseBean.getPortrait();
            GlideUtil.load(this,userportrait,ivUserHeader,R.mipmap.ic_default_head,R.mipmap.ic_default_head,0.1f,true,userId,true);
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(responseBean.getId()+"", userName, userportrait == null ? null : Uri.parse(userportrait)));

        }
    }
    /**
     * 下啦刷新结束
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 上拉加载结束
     */
    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the anonymous listener, which holds a reference to this activity, from the
        // layout before the base class tears down.
        if (refreshLayout != null) {
            refreshLayout.setOnMultiPurposeListener(null);
        }
        super.onDestroy();
    }

    /**
     * For request code 1111, shows the name returned by the remark editor, or the profile's user
     * name when the returned name is empty. Both places that start the editor check userInfoBean
     * for null first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111&&data!=null){
            tvUserName.setText(TextUtils.isEmpty(data.getStringExtra("name"))?userInfoBean.getUserName():data.getStringExtra("name"));
        }
    }

    /**
     * Installs the empty-state view at most once. It returns early when posts exist or an empty
     * view is already set, so calling it after every response does not rebuild the view.
     */
    private void initEmpty() {
        //如果有数据则直接返回
        if (releaseBeanList != null && releaseBeanList.size() > 0) {
            return;
        }
        if (adapter != null && adapter.getEmptyView() != null) {
            return;
        }
        // Inflated with no parent and then handed to the adapter as its empty view.
        View empty1 = LayoutInflater.from(this).inflate(R.layout.conversation_list_empty_layout, null);
        LinearLayout emptyLayout = empty1.findViewById(R.id.ll_empty_layout);
        ImageView empty = empty1.findViewById(R.id.iv_empty);
        TextView text = empty1.findViewById(R.id.tv_empty2);
        empty.setImageResource(R.mipmap.data_empty);
        empty.setVisibility(View.VISIBLE);
        text.setBackground(null);
        text.setVisibility(View.VISIBLE);
        text.setTextSize(16);
        text.setTextColor(ContextCompat.getColor(this, R.color.color_9A9A9A));
        text.setGravity(Gravity.CENTER);
        text.setText(("这里什么也没有，\n\n关注TA,第一时间查看TA的动态"));
        adapter.setEmptyView(empty1);
    }

    /**
     * Sets the follow flag on every given post; only the beans change, the grid is not notified.
     */
    private void retFollow(List<FollowDynamicBean> list,boolean isFollow){
        if (list!=null){
            for (FollowDynamicBean fo:list){
                fo.setFollow(isFollow);
            }
        }
    }
    /**
     * Shows a progress dialog, which the R.id.shieldUser cases of onSuccess and onFail dismiss,
     * and then posts the block request with the user's id.
     */
    private void shieldUser(UserInfoBean userInfoBean){
        showCommonProgressDialog();
        DynamicLogic dynamicLogic = new DynamicLogic();
        String shield=dynamicLogic.sheildUser(""+userInfoBean.getId());
        RequestUtils.getInstance().postExecute(R.id.shieldUser, "http://app.backend.example:9100/xhs-api/imUserShield/shieldUserById", shield, this, new CommonCallback<Boolean>(PersonalCenterActivity.this) {
            @Override
            public void onResponse(Boolean responseBean, int requestId) {
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), responseBean);
                }
            }
        });
    }
    /**
     * Friend: followed icon without text, message button and remark icon shown. Following only:
     * grey followed text with icon, padding 22dp, messaging hidden. Neither: plain follow text, no
     * icon, padding 45dp. setSelected is true in both following states.
     */
    private void changeState(boolean isFriend,boolean isCare){
        if (isFriend){
            tvFollow.setText("已关注");
            tvSendMessage.setVisibility(View.VISIBLE);
            imRenickname.setVisibility(View.VISIBLE);
            tvSendMessage.setText("发消息");
            tvFollow.setText("");
            Drawable drawable1 = getResources().getDrawable(R.mipmap.followed_person);
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            tvFollow.setPadding(ScreenUtil.dip2px(PersonalCenterActivity.this, 20), tvFollow.getPaddingTop(),ScreenUtil.dip2px(PersonalCenterActivity.this,20),tvFollow.getPaddingBottom());
            tvFollow.setSelected(true);
        }else {
            if (isCare){
                tvFollow.setText("已关注");
                imRenickname.setVisibility(View.GONE);
                tvSendMessage.setVisibility(View.GONE);
                Drawable drawable2 = getResources().getDrawable(R.mipmap.followed_person);
                tvFollow.setCompoundDrawablePadding(10);
                tvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                tvFollow.setTextColor(ContextCompat.getColor(PersonalCenterActivity.this, R.color.color_9A9A9A));
                tvFollow.setPadding(ScreenUtil.dip2px(PersonalCenterActivity.this, 22), tvFollow.getPaddingTop(),ScreenUtil.dip2px(PersonalCenterActivity.this,22),tvFollow.getPaddingBottom());
                tvFollow.setSelected(true);

            }else{
                tvFollow.setText("关注");
                tvFollow.setCompoundDrawables(null, null, null, null);
                tvFollow.setCompoundDrawablePadding(0);
                tvFollow.setTextColor(ContextCompat.getColor(PersonalCenterActivity.this, R.color.color_2A2A2A));
                imRenickname.setVisibility(View.GONE);
                tvSendMessage.setVisibility(View.GONE);
                tvFollow.setPadding(ScreenUtil.dip2px(PersonalCenterActivity.this,45), tvFollow.getPaddingTop(),ScreenUtil.dip2px(PersonalCenterActivity.this, 45),tvFollow.getPaddingBottom());
                tvFollow.setSelected(false);
            }
        }
    }
}
