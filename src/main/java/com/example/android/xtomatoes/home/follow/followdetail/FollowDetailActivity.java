/*
 * Shows one moment in detail: the author header, topic chips, a media item view, the row of liker
 * faces, and a paged list of comments with replies. The moment is loaded one of two ways. When a
 * notice bean arrives in the intent, getData asks for it by notice; otherwise getMomentData asks
 * for it by moment id. Both then call initViewData and start a comment fetch. Likes are applied on
 * screen at once and reversed if the request fails. Comment list, delete and report results come
 * back through this activity's onSuccess and onFail, told apart by request id, while the
 * notice-driven comment list uses its own callback. Sent comments and replies are added to the
 * local list from the server's reply.
 */
package com.example.android.xtomatoes.home.follow.followdetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.adapter.CommentsAdapter;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.chat.NoticeBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.xtomatoes.bean.showbeans.CommentReplyVo;
import com.example.android.xtomatoes.bean.showbeans.ImAgreeUserVo;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.customview.FlowViewGroup;
import com.example.android.xtomatoes.customview.showviews.ShowBaseItemView;
import com.example.android.xtomatoes.customview.showviews.ShowItemViewUtils;
import com.example.android.xtomatoes.customview.showviews.VideoItemView;
import com.example.android.xtomatoes.dialog.CommentDeleteDialog;
import com.example.android.xtomatoes.dialog.ConfirmDialog;
import com.example.android.xtomatoes.dialog.ReportAnswerDialog;
import com.example.android.xtomatoes.dialog.ReportDialog;
import com.example.android.xtomatoes.frame.supportview.SupportViewTwo;
import com.example.android.xtomatoes.home.follow.FollowDynamicUserItem;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.home.topic.TopicDetailActivity;
import com.example.android.xtomatoes.home.view.CommentDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.DateUtils;
import com.example.android.xtomatoes.utils.GsonUtil;
import com.example.android.xtomatoes.utils.MessageEvent;
import com.example.android.xtomatoes.utils.PixelTool;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RequestCallBack so that requests passing this activity as their callback come back to
 * onSuccess and onFail. Those two methods branch on the R.id request id: deleteComment,
 * findCommentsAndReply or insertReportComment.
 */
public class FollowDetailActivity extends BaseActivity implements RequestCallBack {
    private static final String TAG = "FollowDetailActivity";
    /**
     * The views below are bound by ButterKnife.bind in onCreate and stay null before that, so any
     * method that touches them needs the binding to have run first.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.edit_liner_two)
    LinearLayout editLinerTwo;
    @BindView(R.id.comment)
    ImageView comment;
    @BindView(R.id.support)
    ImageView support;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.flip_scrollview)
    RelativeLayout flipScrollview;
    @BindView(R.id.face_two)
    ImageView faceTwo;
    @BindView(R.id.state_two)
    ImageView stateTwo;
    @BindView(R.id.send_two)
    TextView sendTwo;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.userface)
    ImageView userface;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.care)
    TextView care;
    @BindView(R.id.container)
    FrameLayout container;
    /**
     * Holds one inflated chip per topic taken from the moment subject. initViewData empties it and
     * rebuilds it each time it runs.
     */
    @BindView(R.id.topic_group)
    FlowViewGroup flowViewGroup;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.total_comment)
    TextView totalComment;
    @BindView(R.id.gr_tv_comment_num)
    TextView grTvCommentNum;
    @BindView(R.id.comments)
    RecyclerView comments;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_star_sign)
    ImageView ivStarSign;
    @BindView(R.id.constraint_layout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.supportCount)
    TextView supportCount;
    @BindView(R.id.iv_star_sign_one)
    ImageView ivStarSignOne;
    @BindView(R.id.iv_head_one)
    ImageView ivHeadOne;
    @BindView(R.id.iv_star_sign_two)
    ImageView ivStarSignTwo;
    @BindView(R.id.iv_head_two)
    ImageView ivHeadTwo;
    @BindView(R.id.iv_star_sign_three)
    ImageView ivStarSignThree;
    @BindView(R.id.iv_head_three)
    ImageView ivHeadThree;
    @BindView(R.id.iv_star_sign_four)
    ImageView ivStarSignFour;
    @BindView(R.id.iv_head_four)
    ImageView ivHeadFour;
    @BindView(R.id.iv_star_sign_five)
    ImageView ivStarSignFive;
    @BindView(R.id.iv_head_five)
    ImageView ivHeadFive;
    @BindView(R.id.iv_bg_one)
    ImageView ivBgOne;
    @BindView(R.id.iv_bg_two)
    ImageView ivBgTwo;
    @BindView(R.id.iv_bg_three)
    ImageView ivBgThree;
    @BindView(R.id.iv_bg_four)
    ImageView ivBgFour;
    @BindView(R.id.iv_bg_five)
    ImageView ivBgFive;
    /**
     * Animated overlay shown by the media double-tap handler. It is made visible and brought to
     * front before start() so it draws above sibling views.
     */
    @BindView(R.id.sv_support)
    SupportViewTwo svSupport;
    /**
     * Empty-state block. It is switched between VISIBLE and INVISIBLE (not GONE), so it keeps its
     * layout space even while hidden behind a populated comment list.
     */
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * The three liker head views in display order: slot i shows the i-th entry of the agree-user
     * list. initView rebuilds the list and tags each head with its background view, and each
     * background with its star view, so updateSupportHead can reach all three views from the head
     * alone.
     */
    private List<ImageView> imageViewList;
    @BindView(R.id.iv_star_sign_six)
    ImageView ivStarSignSix;
    @BindView(R.id.iv_head_six)
    ImageView ivHeadSix;
    @BindView(R.id.iv_bg_six)
    ImageView ivBgSix;

    /**
     * The moment shown on this screen and the state that most handlers read and change (like flag,
     * counts, agree-user list). It is null until getData or getMomentData has parsed a response,
     * and the click handlers read it directly, so they assume a load has finished.
     */
    private FollowDynamicBean followDynamicBean;

    /**
     * The media view currently attached to container. initContainer either takes it from viewMap
     * or creates it through ShowBaseItemView.getView.
     */
    private ShowBaseItemView itemView;

    /**
     * Shared helper built with this activity when the field is initialised. It handles like
     * requests, the more menu, the liker list and profile taps. initViewData registers listeners
     * on it so its delete and shield choices call back into this activity.
     */
    private ShowItemViewUtils itemViewUtils = new ShowItemViewUtils(this);

    /**
     * Cache of item views keyed by moments type. initContainer stores a type 1 or type 2 view
     * under both keys, so those two types share one view instance.
     */
    private Map<Integer, View> viewMap = new HashMap<>();

    private int cornerDistance;//角标到左上顶点距离

    /**
     * Screen width in pixels. initContainer uses it as both the width and the height of the item
     * view, so the media box starts out square before the ratio is applied.
     */
    private int vW;
    /**
     * The three tag lines are screen y positions computed in initContainer and handed to
     * ShowBaseItemView.getView.
     */
    private int topTagLine = 0;//视频版块的坐标
    private int middleTagLine = 0;
    private int bottomTagLine = 0;

    /**
     * Passed as they stand to the item view factory, to initDate and to onMoreClick; no shown code
     * assigns them.
     */
    private int position;
    private int lastOneType;
    private int nextOneType;

    /**
     * Double-tap handler on the media. A logged-out user is sent to SplashActivity. Otherwise the
     * like animation always plays, and a moment that is not yet liked is switched to liked on
     * screen before the request returns. A double tap never removes an existing like.
     */
    private ShowItemViewUtils.OnListener onDoubleclick = new ShowItemViewUtils.OnListener() {
        @Override
        public void onClick(Object... obj) {
            if (!ApiUtils.isLogin()) {
                SplashActivity.start(AppContext.getInstance());
                return;
            }
            svSupport.setVisibility(View.VISIBLE);
            svSupport.bringToFront();
            svSupport.start();
            // Only the not-yet-liked case changes anything. The flag, the icon, the count (+1) and
            // the liker faces are updated here, so the screen reacts without waiting for the
            // network.
            if (!followDynamicBean.isAgree()) {
                if (followDynamicBean.isAgree()) {
                    //已经点赞，不管它
                    Log.e(TAG, "onSupportSucess: 点赞了");
                    support.setSelected(true);
                } else {
                    followDynamicBean.setAgree(true);
                    support.setSelected(true);
                    refreshCount(true);
                    showSupportUserFace();
                }
            }
            // isAgree() is read after the update above, so the request sent from a double tap
            // always carries true.
            itemViewUtils.onSupportClick(followDynamicBean.getAloneMomentsId() + "",
                    followDynamicBean.getUserId() + "", followDynamicBean.isAgree(), new onSupportCallBack() {
                        @Override
                        public void onSupportSucess() {
                        }

                        @Override
                        public void onSupportFail() {
                            if (followDynamicBean.isAgree()) {
                                //已经点赞，不管它
                                Log.e(TAG, "onSupportSucess: 点赞了");
                                support.setSelected(true);
                            } else {
                                followDynamicBean.setAgree(false);
                                support.setSelected(false);
                                refreshCount(false);
                                showSupportUserFace();
                            }
                        }
                    });
        }
    };

    /**
     * The comment dialog opened most recently. Every open replaces it. The long-click handlers
     * read it to hide the keyboard of a dialog that is still showing before they open another
     * dialog.
     */
    CommentDialog dialog;
    /**
     * Moment id from the intent. It is used only by getMomentData, which runs when no notice bean
     * was passed.
     */
    private String momentId;
    private int contentType;
    /**
     * Notice that opened this screen, when there is one. Its presence selects the getData path,
     * and its content string later decides which comment request runs and which comment or reply
     * is highlighted.
     */
    private NoticeBean noticeBean;
    /**
     * Set only from the notice response in getData. When it equals UNREAD_COMMENT, pull-to-refresh
     * and load-more are enabled. On the moment-id path it stays 0, so both stay disabled there.
     */
    private int commentType = 0;
    public static final int FOLLOW_COMMENT = 0;
    public static final int UNREAD_COMMENT = 1;
    /**
     * Kept as a field so mHandler can look up the row view at a given adapter position.
     */
    LinearLayoutManager layoutManager;
    private long commentId;
    /**
     * Tells the comment result handlers whether a response extends the current list (true) or
     * replaces it (false), and whether finishRefresh must be called.
     */
    private boolean isLoadMore = false;
    /**
     * Zero-based page index sent by getComment. Refresh resets it to 0, load-more adds one, and a
     * failure or an empty result steps it back.
     */
    private int page = 0;
    /**
     * List given to each new CommentsAdapter. sendComment, sendReply and the result handlers
     * change it before notifying the adapter.
     */
    private List<LeafCommentVo> dataBeanList = new ArrayList<>();
    CommentsAdapter commentsAdapter;
    /**
     * Reply list of the comment being answered. The click handler sets it just before calling
     * sendReply, and sendReply inserts the new reply into it.
     */
    private List<CommentReplyVo> commentReplyVoList = new ArrayList<>();
    /**
     * Clears the pressed highlight of the row whose adapter position is in msg.arg1.
     * getCommentList posts to it with a two-second delay, and onDestroy removes pending messages
     * so none runs after the activity is gone.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // findViewByPosition returns null when that row is not laid out, for example after
            // scrolling away, so the reset is skipped in that case.
            View pressedView = layoutManager.findViewByPosition(msg.arg1);
            if (pressedView != null) {
                pressedView.setPressed(false);
            }
        }
    };
    /**
     * Copied into the MessageEvent posted when a request comes back with code 210, together with
     * the moment id.
     */
    int hotPosition;
    /**
     * Reply kind sent to the reply endpoint: 1 when answering a top-level comment, 2 when
     * answering a reply. sendReply sets it back to 1 once the request body is built.
     */
    private int replyType;


    @Override
    public void initView() {
        // Reads the notice bean, moment id and content flag from the launching intent. contentType
        // falls back to -1 when the extra is absent.
        if (getIntent() != null) {
            noticeBean = (NoticeBean) getIntent().getSerializableExtra("notify_bean");
            momentId = getIntent().getStringExtra("momentId");
            contentType = getIntent().getIntExtra("notify_content", -1);
        } else {
            // finish() only schedules the close. Execution continues below, so the remaining setup
            // still runs.
            finish();
        }
        // Clearing or creating the list keeps a repeated initView from appending the three heads a
        // second time, which would break updateSupportHead's index-to-slot mapping.
        if (imageViewList != null) {
            imageViewList.clear();
        } else {
            imageViewList = new ArrayList<>();
        }
        imageViewList.add(ivHeadOne);
        imageViewList.add(ivHeadTwo);
        imageViewList.add(ivHeadThree);
        // The two-level tag chain: the head carries its background under R.id.target_key, and the
        // background carries its star sign as its plain tag. updateSupportHead casts both tags
        // back to ImageView, so all three pairs must be set before it runs.
        ivHeadOne.setTag(R.id.target_key, ivBgOne);
        ivBgOne.setTag(ivStarSignOne);

        ivHeadTwo.setTag(R.id.target_key, ivBgTwo);
        ivBgTwo.setTag(ivStarSignTwo);

        ivHeadThree.setTag(R.id.target_key, ivBgThree);
        ivBgThree.setTag(ivStarSignThree);

        // Refresh is off until the moment arrives. getData and getMomentData then enable or
        // disable refresh and load-more based on commentType.
        refreshLayout.setEnableRefresh(false);
        layoutManager = new LinearLayoutManager(this);
        comments.setLayoutManager(layoutManager);
        // A notice bean takes precedence. Only without one is the moment fetched by the plain
        // moment id.
        if (noticeBean != null) {
            getData();
        } else {
            getMomentData();

        }

    }

    @Override
    public void initData() {
        // Pull-to-refresh restarts paging: isLoadMore false, the list emptied and page 0, so
        // onSuccess replaces the contents instead of appending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isLoadMore = false;
                dataBeanList.clear();
                page = 0;
                getComment();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more records the last comment's id and moves to the next page, so page 0
                // becomes 1 and getComment asks for the second block of 20.
                isLoadMore = true;
                if (dataBeanList.size() > 0) {
                    commentId = dataBeanList.get(dataBeanList.size() - 1).getCommentId();
                }
                page++;
                getComment();

            }
        });
    }

    private void initViewData() {
        // Fills the header from followDynamicBean. Both load paths call it once per successful
        // parse, before any comment request starts. An empty text hides the content view entirely
        // instead of leaving a blank line.
        String momentsInfo = followDynamicBean.getMomentsInfo();
        if (TextUtils.isEmpty(momentsInfo)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(momentsInfo);
        }
        if (followDynamicBean.isAgree()) {
            support.setSelected(true);
        } else {
            support.setSelected(false);
        }

        sendTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tvContent.getText().toString())) {
                    showToast("评论点什么吧");
                    return;
                }

            }
        });
        // Opens the same more menu that the share button opens, passing this moment and position
        // to the helper.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemViewUtils.onMoreClick(null, followDynamicBean, position, true);
            }
        });
        // Shows the creation time as a string relative to now, parsed with DATE_PATTERN. When
        // createTime is empty the time view keeps whatever text it already has.
        if (!TextUtils.isEmpty(followDynamicBean.getCreateTime())) {
            time.setText(DateUtils.getStringTime(DateUtils.getDate(followDynamicBean.getCreateTime(), DateUtils.DATE_PATTERN), new Date()));
        }

        // A non-zero count shows the total header and hides the empty block. Zero shows the empty
        // block and leaves the header as it is.
        if (followDynamicBean.getLeafCommentNum() != 0) {
            totalComment.setVisibility(View.VISIBLE);
            totalComment.setText("共" + followDynamicBean.getLeafCommentNum() + "条评论");
            layoutEmpty.setVisibility(View.INVISIBLE);
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
        List<String> list = null;
        // Topics are split on '#'. Example: "#a#b" gives ["", "a", "b"]. The leading empty piece
        // still inflates a chip, but with no text and no click listener. "a #b" gives "a " and
        // "b", and both are trimmed before display.
        final String momentSubject = followDynamicBean.getMomentSubject();
        if (!TextUtils.isEmpty(momentSubject)) {
            String[] split = momentSubject.split("\\#");
            list = new ArrayList<>(split.length);
            for (String string :
                    split) {
                list.add(string);
            }
        }
        // Removing the old chips first keeps chips from piling up when initViewData runs again for
        // a reloaded moment.
        flowViewGroup.removeAllViews();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_topic_cardview, flowViewGroup, false);
                final String text = list.get(i).trim();
                if (!TextUtils.isEmpty(text)) {
                    textView.setText("#" + text + "  ");
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TopicDetailActivity.start(FollowDetailActivity.this, text);
                        }
                    });
                }
                flowViewGroup.addView(textView);
            }
        }
        // An anonymous author gets the fixed anonymous head and label, and the follow button is
        // hidden. Otherwise the portrait URL gets a resize query parameter asking for width 360
        // before it is loaded as a round image.
        if (followDynamicBean.getAnonymous() == 1) {
            userface.setImageResource(R.mipmap.ic_anonymous_head);
            userName.setText("匿名用户");
            care.setVisibility(View.GONE);
        } else {
            LoadingImageUtils.loadHeaderRoundImg(this, followDynamicBean.getUserPortrait() + "?x-oss-process=image/resize,w_360", userface, "" + followDynamicBean.getUserId(), 0.1f);
            userName.setVisibility(View.VISIBLE);
            // The nickname is shown when set; otherwise the account user name is used.
            if (TextUtils.isEmpty(followDynamicBean.getNickName())) {
                userName.setText(followDynamicBean.getUserName());
            } else {
                userName.setText(followDynamicBean.getNickName());
            }
        }
        // Type 4 gets the dominant colour, 18sp text and a trailing badge drawable, and the star
        // is hidden. Type 5, when not anonymous, shows the star with plain styling. Each branch
        // sets colour, size, drawable and padding explicitly, so the result never depends on
        // earlier styling.
        if (followDynamicBean.getUserType() == 4) {
            userName.setTextColor(ContextCompat.getColor(this, R.color.deep_dominant_color));
            userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
            userName.setCompoundDrawablePadding(10);
            ivStarSign.setVisibility(View.GONE);
        } else if (followDynamicBean.getUserType() == 5 && followDynamicBean.getAnonymous() != 1) {
            ivStarSign.setVisibility(View.VISIBLE);
            userName.setTextColor(getResources().getColor(R.color.black));
            userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            userName.setCompoundDrawablePadding(0);
        } else {
            ivStarSign.setVisibility(View.GONE);
            userName.setTextColor(getResources().getColor(R.color.black));
            userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            userName.setCompoundDrawablePadding(0);
        }
        // The follow button is hidden for the user's own moment, an author already followed, or an
        // anonymous post. In every other case it is shown in the unselected state.
        if (ApplicationData.getInstance().isMySelf(followDynamicBean.getUserId() + "") || followDynamicBean.isFollow()) {
            care.setVisibility(View.GONE);
        } else {
            if (followDynamicBean.getAnonymous() == 1) {
                care.setVisibility(View.GONE);
            } else {
                care.setVisibility(View.VISIBLE);
                care.setSelected(false);
            }

        }
        updateSupportHead(followDynamicBean);
        // The count line prefers likes, then reads. Example: leafAgreeNum 0 and leafReadNum 12
        // give "12人浏览". When both are 0, or stats are missing, the line is emptied.
        if (followDynamicBean.getStatMomentVo() != null && followDynamicBean.getStatMomentVo().getLeafAgreeNum() > 0) {
            supportCount.setText(followDynamicBean.getStatMomentVo().getLeafAgreeNum() + "人点赞");

        } else if (followDynamicBean.getStatMomentVo() != null && followDynamicBean.getStatMomentVo().getLeafReadNum() > 0) {
            supportCount.setText(followDynamicBean.getStatMomentVo().getLeafReadNum() + "人浏览");

        } else {
            supportCount.setText("");
        }
        // Anonymous-comment toggle. Login is required. Because && binds tighter than ||, toggling
        // is allowed for the user's own moment or when isFollow and isFollowing are both true.
        // Otherwise a toast explains the restriction and the selected state is left alone.
        stateTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!ApplicationData.getInstance().isUserLogin()) {
                    startActivity(new Intent(FollowDetailActivity.this, SplashActivity.class));
                    return;
                }
                if (ApplicationData.getInstance().isMySelf(followDynamicBean.getUserId() + "") || followDynamicBean.isFollow() && followDynamicBean.isFollowing()) {
                    if (stateTwo.isSelected()) {
                        stateTwo.setSelected(false);
                    } else {
                        stateTwo.setSelected(true);
                    }
                } else {
                    showToast("仅好友间可匿名评论");
                    return;
                }

            }
        });

        // Builds the media container only after the header, using the same followDynamicBean.
        initContainer();
        // The delete listener acts only when the helper passes a Long and then an Integer. It then
        // deletes this screen's moment by its own id, not by the values passed in.
        itemViewUtils.setOnDelectMomment(new ShowItemViewUtils.OnListener() {
            @Override
            public void onClick(Object... obj) {
                if (obj[0] instanceof Long && obj[1] instanceof Integer) {
                    delectMyMomment(followDynamicBean.getAloneMomentsId());
                }
            }
        });
        itemViewUtils.setOnShieldDynamic(new ShowItemViewUtils.OnListener() {
            @Override
            public void onClick(Object... obj) {
                shieldDynamic(followDynamicBean);
            }
        });
        itemViewUtils.setOnShieldUser(new ShowItemViewUtils.OnListener() {
            @Override
            public void onClick(Object... obj) {
                shieldUser(followDynamicBean);
            }
        });
    }

    /**
     * 删除我发布的动态
     */
    public void delectMyMomment(long id) {
        // Request body: the logged-in user id and the moment id. On success the activity closes.
        // On failure only the base CommonResponse handling runs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("momentsId", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://api.service.example:9100/xhs-api/moments/deleteAloneMoments", "deleteAloneMoments",
                jsonObject.toString(), new CommonResponse<String>() {
                    @Override
                    public void onSuccess(String bean) {
                        super.onSuccess(bean);
                        FollowDetailActivity.this.finish();


                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                    }
                }, FollowDetailActivity.this);
    }

    /**
     * 屏蔽用户
     */
    private void shieldUser(FollowDynamicBean followDynamicBean) {
        // The progress dialog is shown before the request and dismissed in onResponse whatever the
        // result. On true, all players are released through GSYVideoManager before finish(), so
        // playback stops before the screen closes.
        showCommonProgressDialog();
        DynamicLogic dynamicLogic = new DynamicLogic();
        RequestUtils.getInstance().postExecute(
                R.id.shieldUser,
                "http://api.service.example:9100/xhs-api/imUserShield/shieldUserById",
                dynamicLogic.sheildUser(followDynamicBean.getUserId() + ""),
                this, new CommonCallback<Boolean>(this) {
                    @Override
                    public void onResponse(Boolean isSuccess, int requestId) {
                        dismissCommonPregressDialog();
                        if (isSuccess) {
                            GSYVideoManager.releaseAllVideos();
                            finish();
                        }
                    }
                });
    }

    /**
     * 屏蔽动态
     */
    private void shieldDynamic(FollowDynamicBean followDynamicBean) {
        // Same flow as shieldUser, but the moment id is sent instead of the author id. Success
        // stops all video playback and closes the screen.
        showCommonProgressDialog();
        DynamicLogic dynamicLogic = new DynamicLogic();
        RequestUtils.getInstance().postExecute(
                R.id.shieldDynamic,
                "http://api.service.example:9100/xhs-api/imMomentShield/shieldMomentById",
                dynamicLogic.shieldDynamic(followDynamicBean.getAloneMomentsId() + ""),
                this, new CommonCallback<Boolean>(this) {
                    @Override
                    public void onResponse(Boolean isSuccess, int requestId) {
                        dismissCommonPregressDialog();
                        if (isSuccess) {
                            GSYVideoManager.releaseAllVideos();
                            finish();
                        }
                    }
                });
    }

    /**
     * Redraws the liker row from the agree-user list: the count text margin first, then the three
     * head slots. showSupportUserFace and hideSupportUserFaca call it after changing the list.
     */
    private void updateSupportHead(FollowDynamicBean followDynamicBean) {
        int dataCount = 0;

        if (followDynamicBean.getImAgreeUserList() == null || followDynamicBean.getImAgreeUserList().size() <= 0) {
            dataCount = 0;
        } else {
            dataCount = followDynamicBean.getImAgreeUserList().size();
        }
        // goneLeftMargin only applies when the view that supportCount is constrained to is GONE.
        // It is 12dp when nobody has liked and 38dp otherwise.
        if (dataCount == 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) supportCount.getLayoutParams();
            layoutParams.goneLeftMargin = ScreenUtil.dip2px(this, 12);
            supportCount.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) supportCount.getLayoutParams();
            layoutParams.goneLeftMargin = ScreenUtil.dip2px(this, 38);
            supportCount.setLayoutParams(layoutParams);
        }
        // Only the first three likers are drawn here. The fourth to sixth head, background and
        // star views are never changed by this loop.
        for (int i = 0; i < 3; i++) {

            ImageView imageView = imageViewList.get(i);
            ImageView parent = (ImageView) imageView.getTag(R.id.target_key);
            ImageView starGone = (ImageView) parent.getTag();
            // A filled slot shows the head and background, loads the portrait with a width-50
            // resize parameter and a default head as placeholder, and shows the star only for
            // userType 5.
            if (dataCount > i) {
                ImAgreeUserVo imAgreeUserVo = followDynamicBean.getImAgreeUserList().get(i);
                imageView.setVisibility(View.VISIBLE);
                parent.setVisibility(View.VISIBLE);
                LoadingImageUtils.loadHeaderRoundImg(this, imAgreeUserVo.getPortrait() + "?x-oss-process=image/resize,w_50", imageView, 0.1f, R.mipmap.ic_default_support_head);
                if (imAgreeUserVo != null && imAgreeUserVo.getUserType() == 5) {
                    starGone.setVisibility(View.VISIBLE);
                } else {
                    starGone.setVisibility(View.GONE);
                }
            } else {
                // An empty slot drops its bitmap and hides all three views, so a face removed from
                // the list does not linger after an unlike.
                imageView.setImageBitmap(null);
                imageView.setVisibility(View.GONE);
                parent.setVisibility(View.GONE);
                starGone.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Example with screen height 1920, a 44dp tag at density 3 (132px) and a 72px status bar: topH
     * = 1716, allHeight = 204, interval = 40, so the top, middle and bottom lines are 1756, 1818
     * and 1876.
     */
    private void initContainer() {
        int dm_height = ScreenUtil.getScreenHeightPx(AppContext.getInstance());
        int tvTagHeight = ScreenUtil.dip2px(AppContext.getInstance(), 44);
        int sbHeight = ScreenUtil.getStateBar(AppContext.getInstance());
        int topH = dm_height - tvTagHeight - sbHeight;
        // allHeight works out to tvTagHeight + sbHeight, the strip at the bottom of the screen
        // that the three lines divide.
        int allHeight = dm_height - topH;
        int interval = allHeight / 5;
        topTagLine = topH + interval;
        middleTagLine = topH + allHeight / 2;
        bottomTagLine = topH + 4 * interval;
        cornerDistance = ScreenUtil.dip2px(this, 6);

        // Detaches the previously shown item view before a view is chosen again. Both branches
        // below call addView, and a view can only have one parent.
        container.removeView(itemView);

        int w = ScreenUtil.getScreenWidth(this);
        vW = w;
        int h = vW;
        List<MomentsFileBean> imageVos = followDynamicBean.getMomentsFileList();

        // The outgoing view's data is reset before itemView is replaced or reused.
        if (itemView != null) {
            itemView.setDataNull();
        }

        //要复用的ItemView
        itemView = (ShowBaseItemView) viewMap.get(followDynamicBean.getMomentsType());
        if (itemView == null) {
            itemView = ShowBaseItemView.getView
                    (followDynamicBean.getMomentsType(), this, onDoubleclick, topTagLine, middleTagLine, bottomTagLine, this.position, lastOneType, nextOneType, true, vW, h);
            // The container is hidden when the factory returns no view, stats are missing, or the
            // moment has no files. In that case nothing is added or cached.
            if (itemView == null || followDynamicBean.getStatMomentVo() == null || imageVos == null || imageVos.size() <= 0) {
                container.setVisibility(View.GONE);
            } else {
                itemView.setThumb(followDynamicBean.isLoadThumb());
                // showType -1 takes the server-given ratio. 1 and 2 use fixed ratios. Any other
                // value keeps 1, the square box.
                long showType = followDynamicBean.getStatMomentVo().getShowType();
                double showRatio = 1;
                if (showType == -1) {
                    showRatio = followDynamicBean.getStatMomentVo().getShowRatio();
                } else {
                    if (showType == 1) {
                        showRatio = 1.2857142686843872;
                    } else if (showType == 2) {
                        showRatio = 0.7777777910232544;
                    }
                }
                container.setVisibility(View.VISIBLE);
                container.addView(itemView);
                itemView.initDate(imageVos, itemViewUtils, position, showRatio);
                // When the moment logo loads, Glide adds a new 40×18dp ImageView to the container,
                // offset cornerDistance from the top-left. It is not part of the item view.
                Glide.with(this)
                        .load(followDynamicBean.getMomentLogo())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                FrameLayout.LayoutParams layoutParams;
                                ImageView cornerIv = new ImageView(FollowDetailActivity.this);
                                layoutParams = new FrameLayout.LayoutParams(PixelTool.dpToPx(FollowDetailActivity.this, 40), PixelTool.dpToPx(FollowDetailActivity.this, 18));
                                layoutParams.setMargins(cornerDistance, cornerDistance, 0, 0);
                                container.addView(cornerIv, layoutParams);
                                cornerIv.setImageDrawable(resource);
                            }
                        });
                // A type 2 view is also cached under key 1 and a type 1 view under key 2, so later
                // loads of either type reuse the same instance. The line after stores it under its
                // own type as well.
                if (followDynamicBean.getMomentsType() == 2) {
                    viewMap.put(1, itemView);

                } else if (followDynamicBean.getMomentsType() == 1) {
                    viewMap.put(2, itemView);

                }
                viewMap.put(followDynamicBean.getMomentsType(), itemView);

            }
            int momentsTypeV = followDynamicBean.getMomentsType();
            // Type 3 is cast to VideoItemView and set to play. The cast relies on the factory
            // returning a VideoItemView for that type.
            if (momentsTypeV == 3) {
                VideoItemView videoView = (VideoItemView) itemView;
                videoView.setPlay(true);
            }
        } else {
            if (imageVos == null || imageVos.size() <= 0) {
                container.setVisibility(View.GONE);
            } else {
                // h equals vW, so both setters get the same width and the order of the two calls
                // does not matter.
                itemView.setvH(vW);
                itemView.setvW(h);
                itemView.setThumb(followDynamicBean.isLoadThumb());
                long showType = followDynamicBean.getStatMomentVo().getShowType();
                double showRatio = 1;
                if (showType == -1) {
                    showRatio = followDynamicBean.getStatMomentVo().getShowRatio();
                } else {
                    if (showType == 1) {
                        showRatio = 1.2857142686843872;
                    } else if (showType == 2) {
                        showRatio = 0.7777777910232544;
                    }
                }
                container.setVisibility(View.VISIBLE);
                container.addView(itemView);
                itemView.initDate(imageVos, itemViewUtils, position, showRatio);
                Glide.with(this)
                        .load(followDynamicBean.getMomentLogo())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                FrameLayout.LayoutParams layoutParams;
                                ImageView cornerIv = new ImageView(FollowDetailActivity.this);
                                layoutParams = new FrameLayout.LayoutParams(PixelTool.dpToPx(FollowDetailActivity.this, 40), PixelTool.dpToPx(FollowDetailActivity.this, 18));
                                layoutParams.setMargins(cornerDistance, cornerDistance, 0, 0);
                                container.addView(cornerIv, layoutParams);
                                cornerIv.setImageDrawable(resource);
                            }
                        });
                int momentsTypeV = followDynamicBean.getMomentsType();
                if (momentsTypeV == 3) {
                    VideoItemView videoView = (VideoItemView) itemView;
                    videoView.setPlay(true);
                }
            }
        }

    }

    /**
     * Adds the current user as a liker when the list is missing or has fewer than 6 entries,
     * creating the list if needed. Example: 2 likers become 3, and the third slot shows the user's
     * own face. At 6 or more nothing is added.
     */
    private void showSupportUserFace() {
        if (followDynamicBean.getImAgreeUserList() == null || followDynamicBean.getImAgreeUserList().size() < 6) {
            List<ImAgreeUserVo> pleaseList = followDynamicBean.getImAgreeUserList();
            if (pleaseList == null) {
                pleaseList = new ArrayList<>();
            }
            //给自己加上一个点赞朋友
            ImAgreeUserVo pleaseBean = new ImAgreeUserVo();
            pleaseBean.setUserName(ApplicationData.getInstance().getUserName());
            pleaseBean.setPortrait(ApplicationData.getInstance().getPortrait());
            // Long.parseLong needs a numeric user id. The like paths that call this method check
            // login first.
            pleaseBean.setId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            pleaseBean.setUserType(ApplicationData.getApplication().getUserType());
            pleaseList.add(pleaseBean);
            followDynamicBean.setImAgreeUserList(pleaseList);
            updateSupportHead(followDynamicBean);
        }
    }

    /**
     * Moves the like count by ±1 and writes it back into the stats. Example: 3 plus one gives
     * "4人点赞". 1 minus one gives 0, so the read count is shown instead. Missing stats just empty
     * the text.
     */
    private void refreshCount(boolean isAdd) {
        if (followDynamicBean == null || followDynamicBean.getStatMomentVo() == null) {
            supportCount.setText("");
            return;
        }
        int count = 0;
        if (followDynamicBean.getStatMomentVo() != null) {
            count = followDynamicBean.getStatMomentVo().getLeafAgreeNum();
        }
        if (isAdd) {
            count++;
        } else {
            count--;
        }
        followDynamicBean.getStatMomentVo().setLeafAgreeNum(count);
        if (count > 0) {
            supportCount.setText(count + "人点赞");
        } else {
            supportCount.setText(followDynamicBean.getStatMomentVo().getLeafReadNum() + "人浏览");
        }
    }

    /**
     * Sets the comment header from a total. 0 shows the invitation text in the empty block and
     * hides the header. Any other value shows "共N条评论".
     */
    private void refreshCount(int commentNum) {
        if (commentNum == 0) {
            totalComment.setVisibility(View.GONE);
            tvNoData.setText("就等你成为第一个评论的人~");
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            totalComment.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.INVISIBLE);
            totalComment.setText("共" + commentNum + "条评论");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_back, R.id.tv_content, R.id.comment, R.id.support, R.id.share, R.id.userface, R.id.care, R.id.more, R.id.iv_head_one, R.id.iv_head_two, R.id.iv_head_three, R.id.userName, R.id.supportCount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_content:
            case R.id.comment:
                // A fresh dialog is made on each tap. Its anonymous icon is hidden but copies
                // stateTwo's selection, because sendComment reads the anonymous flag from that
                // icon.
                dialog = new CommentDialog(this, followDynamicBean);
                dialog.show();
                if (stateTwo.isSelected()) {
                    dialog.getIvState().setVisibility(View.GONE);
                    dialog.getIvState().setSelected(true);
                } else {
                    dialog.getIvState().setVisibility(View.GONE);
                    dialog.getIvState().setSelected(false);
                }
                dialog.setOnItemListener(new CommentDialog.OnClickSendListener() {
                    @Override
                    public void onItemClick(EditText editText, ImageView stateTwo) {
                        Log.e(TAG, "onItemClick: " + editText.getText().toString());
                        sendComment(editText, stateTwo);
                    }
                });
                break;
            case R.id.iv_head_one:
            case R.id.iv_head_two:
            case R.id.iv_head_three:
            // The liker list opens only when there is at least one like. Taps on a zero count or
            // on hidden heads do nothing.
            case R.id.supportCount:
                if (followDynamicBean.getStatMomentVo() != null && followDynamicBean.getStatMomentVo().getLeafAgreeNum() >= 1)
                    itemViewUtils.onSupporUserClick(this, followDynamicBean.getAloneMomentsId() + "", followDynamicBean.getUserId() + "");
                break;
            case R.id.care:
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(AppContext.getInstance());
                    return;
                }
                // Success callback for both follow and unfollow. It clears isFollow when set,
                // otherwise hides the tapped view, and flips the view's selected state either way.
                // view is the clicked button, captured from the method parameter.
                FollowDynamicUserItem.onUserCareResultCallBack onUserCareResultCallBack = new FollowDynamicUserItem.onUserCareResultCallBack() {
                    @Override
                    public void onCareSuccess() {
                        ToastUtils.showToast("关注成功");
                        if (followDynamicBean.isFollow()) {
                            followDynamicBean.setFollow(false);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                        view.setSelected(!view.isSelected());
                    }
                };
                // The current isFollow flag chooses between the unfollow and follow request. Both
                // use the same callback.
                if (followDynamicBean.isFollow()) {
                    ApiUtils.userCancelCare(followDynamicBean.getUserId() + "", onUserCareResultCallBack);
                } else {
                    ApiUtils.userCare(followDynamicBean.getUserId() + "", onUserCareResultCallBack);
                }
                break;
            case R.id.userName:
            case R.id.userface:
                // Taps on an anonymous author's name or face are ignored so that no profile opens.
                if (followDynamicBean.getAnonymous() == 1) {
                    return;
                }
                itemViewUtils.onUserFaceClick(this, followDynamicBean.getUserId() + "");
                break;
            case R.id.share:
                itemViewUtils.onMoreClick(null, followDynamicBean, position, true);
                break;
            case R.id.support:
                // Repeated taps inside the DoubleUtils window are dropped, which keeps one
                // like/unlike toggle from being sent twice.
                if (DoubleUtils.isFastDoubleClick()) {

                    return;
                }
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(AppContext.getInstance());
                    return;
                }
                // Optimistic toggle: flag, icon, count and faces change before the request, and
                // the request then carries the new flag.
                if (followDynamicBean.isAgree()) {
                    followDynamicBean.setAgree(false);
                    support.setSelected(false);
                    refreshCount(false);
                    hideSupportUserFaca();
                } else {
                    followDynamicBean.setAgree(true);
                    support.setSelected(true);
                    refreshCount(true);
                    showSupportUserFace();
                }
                // The failure callback reverses whatever state is current. Example: liked, tapped
                // to unlike, request fails; isAgree is false, so the like, the +1 and the user's
                // face come back.
                itemViewUtils.onSupportClick(followDynamicBean.getAloneMomentsId() + "",
                        followDynamicBean.getUserId() + "", followDynamicBean.isAgree(), new onSupportCallBack() {
                            @Override
                            public void onSupportSucess() {
                            }

                            @Override
                            public void onSupportFail() {
                                if (!followDynamicBean.isAgree()) {
                                    followDynamicBean.setAgree(true);
                                    support.setSelected(true);
                                    refreshCount(true);
                                    showSupportUserFace();

                                } else {
                                    followDynamicBean.setAgree(false);
                                    support.setSelected(false);
                                    refreshCount(false);
                                    hideSupportUserFaca();
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Removes the first liker whose id matches the logged-in user, then redraws. Nothing happens
     * when the list is empty or the user is not in it.
     */
    private void hideSupportUserFaca() {
        if (followDynamicBean.getImAgreeUserList() == null || followDynamicBean.getImAgreeUserList().size() <= 0) {
            return;
        }
        ImAgreeUserVo cancelBean = null;
        for (ImAgreeUserVo item : followDynamicBean.getImAgreeUserList()) {
            if (ApplicationData.getInstance().isMySelf(item.getId() + "")) {
                cancelBean = item;
                break;
            }
        }
        if (cancelBean == null) {
            return;
        }
        followDynamicBean.getImAgreeUserList().remove(cancelBean);
        updateSupportHead(followDynamicBean);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_detail;
    }

    private void sendComment(final EditText editText, final ImageView stateTwo) {

        // Login is checked first, then text that is only whitespace is rejected. Text that passes
        // is sent as typed, untrimmed.
        if (!ApplicationData.getInstance().isUserLogin()) {
            startActivity(new Intent(FollowDetailActivity.this, SplashActivity.class));
            return;
        }
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            showToast("发送内容不能空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aloneMomentsId", followDynamicBean.getAloneMomentsId());
            jsonObject.put("aloneMomentsUserId", followDynamicBean.getUserId());
            jsonObject.put("aloneMomentsUserName", followDynamicBean.getUserName());
            jsonObject.put("aloneMomentsUserPortrait", followDynamicBean.getUserPortrait());
            // The anonymous flag comes from the dialog's state icon, which onViewClicked set from
            // stateTwo.
            jsonObject.put("anonymous", stateTwo.isSelected() ? 1 : 0);
            jsonObject.put("commentInfo", editText.getText().toString());
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("userName", ApplicationData.getInstance().getUserName());
            jsonObject.put("userPortrait", ApplicationData.getInstance().getPortrait());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The input is cleared before the request goes out, so a second tap during the request
        // meets the empty-text check instead of sending again.
        editText.setText("");
        CommonApiProvider.getPostCommon("http://api.service.example:9100/xhs-api/leafComments/sendComments", "sendComments",
                jsonObject.toString(), new CommonResponse<String>() {
                    @Override
                    public void onSuccess(String bean) {
                        super.onSuccess(bean);
                        hideKeyboard(editText.getWindowToken());
                        try {
                            JSONObject jsonObject1 = new JSONObject(bean);
                            int code = jsonObject1.optInt("code");
                            // On code 200 the returned comment is parsed with fastjson, marked
                            // pressed and put at the top of the list. notifyItemInserted relies on
                            // commentsAdapter having been created by an earlier comment load.
                            if (code == 200) {
                                LeafCommentVo commentBean = JSON.parseObject(jsonObject1.optString("data"), LeafCommentVo.class);
                                commentBean.setPressed(true);
                                dataBeanList.add(0, commentBean);
                                totalComment.setText("共" + dataBeanList.size() + "条评论");
                                totalComment.setVisibility(View.VISIBLE);
                                layoutEmpty.setVisibility(View.INVISIBLE);

                                commentsAdapter.notifyItemInserted(0);
                                editText.setText("");
                                // The header first shows the list size, then refreshCount replaces
                                // it with the new top comment's leafCommentNum plus one. Example:
                                // the server returns 4, it becomes 5 and the header reads "共5条评论".
                                if (dataBeanList.size() > 0) {
                                    dataBeanList.get(0).setLeafCommentNum(dataBeanList.get(0).getLeafCommentNum() + 1);
                                }

                                refreshCount(dataBeanList.get(0).getLeafCommentNum());
                                comments.smoothScrollToPosition(0);
                                stateTwo.setSelected(false);
                                // A one-shot layout listener that removes itself on the first
                                // pass, then scrolls the page by the time view's y on screen once
                                // the new row is laid out. The itemCount check before it keeps the
                                // later height/itemCount from dividing by zero.
                                ViewTreeObserver vto = comments.getViewTreeObserver();
                                if (commentsAdapter.getItemCount() != 0) {
                                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {

                                            comments.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            Log.e(TAG, "onGlobalLayout: " + comments.getHeight() + "\n"
                                                    + commentsAdapter.getItemCount());

                                            int height = comments.getHeight();
                                            int itemCount = commentsAdapter.getItemCount();
                                            int[] location = new int[2];
                                            time.getLocationOnScreen(location);
                                            //time 在屏幕上的坐标，location[0]为x，location[1]为y
                                            Log.e(TAG, "run: " + location[0] + "-----" + location[1]);
                                            Integer integer = Integer.valueOf(height / itemCount);
                                            Log.e(TAG, "onGlobalLayout: " + integer);
                                            nestedScrollView.fling(location[1]);
                                            nestedScrollView.smoothScrollBy(0, location[1]);
                                        }
                                    });
                                }
                            } else {
                                // Any other code is shown as a toast. Code 210 also posts a
                                // MessageEvent with hotPosition and the moment id, then closes the
                                // screen. onFail handles 210 the same way.
                                ToastUtils.showToast(jsonObject1.optString("message") + "");
                                if (jsonObject1.optInt("code") == 210) {
                                    MessageEvent messageEvent = new MessageEvent();
                                    messageEvent.setPosition(hotPosition);
                                    messageEvent.setAloneMomentsId(followDynamicBean.getAloneMomentsId());
                                    EventBus.getDefault().post(messageEvent);
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        ToastUtils.showToast(message + "");
                        if (code == 210) {
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.setPosition(hotPosition);
                            messageEvent.setAloneMomentsId(followDynamicBean.getAloneMomentsId());
                            EventBus.getDefault().post(messageEvent);
                            finish();
                        }
                    }
                });
    }

    /**
     * Fetches the moment by id for the current user, then builds the header and starts the first
     * comment page. Since commentType is still 0 on this path, refresh and load-more end up
     * disabled.
     */
    private void getMomentData() {
        CommonApiProvider.getPostCommon("http://api.service.example:9100/xhs-api/moments/getMomentBySharing", "moments/getMomentBySharing",
                new DynamicLogic().getMomentBySharing(momentId, getUserId_2()), new CommonResponse<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optInt("code") == 200) {
                                JSONObject payload = jsonObject.optJSONObject("data");

                                // The moment sits in data.moment and is parsed with Gson. A
                                // missing data object leaves the screen unfilled with no toast.
                                if (payload != null) {
                                    String optString = payload.optString("moment");
                                    followDynamicBean = GsonUtil.GsonToBean(optString, FollowDynamicBean.class);
                                    initViewData();
                                    getComment();
                                    if (commentType == 1) {
                                        refreshLayout.setEnableRefresh(true);
                                        refreshLayout.setEnableLoadMore(true);
                                    } else {
                                        refreshLayout.setEnableRefresh(false);
                                        refreshLayout.setEnableLoadMore(false);
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        // Only code 307 is handled beyond the base class: its message is shown and
                        // the screen closes.
                        if (code == 307) {
                            showToast(message);
                            finish();
                        }
                    }
                }, this);
    }

    private void getData() {
        if (noticeBean == null) {
            return;
        }
        // The user id is sent as an empty string when nobody is logged in, so the request can
        // still go out.
        String id;
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("content", noticeBean.getContent());
            jsonObject.put("fromUserId", noticeBean.getFromUserId());
            jsonObject.put("momentId", noticeBean.getMomentId());
            jsonObject.put("noticeId", noticeBean.getNoticeId());
            jsonObject.put("toUserId", noticeBean.getToUserId());
            if (!TextUtils.isEmpty(ApplicationData.getInstance().getUserId())) {
                id = ApplicationData.getInstance().getUserId();
            } else {
                id = "";
            }
            jsonObject.put("userId", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonApiProvider.getPostCommon("http://api.service.example:9100/xhs-api/imUserNotice/unreadNoticeInfo", "imUserNotice/unreadNoticeInfo",
                jsonObject.toString(), new CommonResponse<BaseResultBean<FollowDynamicListBean>>() {
                    @Override
                    public void onSuccess(BaseResultBean<FollowDynamicListBean> bean) {
                        super.onSuccess(bean);
                        if (bean.getCode() == 200) {
                            if (bean.getData() != null) {
                                // The response's type decides commentType, and its data item is
                                // cast to FollowDynamicBean before initViewData runs.
                                commentType = bean.getData().getType();

                                followDynamicBean = (FollowDynamicBean) bean.getData().getDataItem();
                                initViewData();


                                // A notice whose content equals the moment-like label loads the
                                // ordinary paged comments. Every other notice loads the comment
                                // thread tied to the notice id.
                                if (noticeBean.getContent().equals("动态点赞")) {
                                    getComment();
                                } else {
                                    getCommentList();

                                }
                                if (commentType == UNREAD_COMMENT) {
                                    refreshLayout.setEnableRefresh(true);
                                    refreshLayout.setEnableLoadMore(true);
                                } else {
                                    refreshLayout.setEnableRefresh(false);
                                    refreshLayout.setEnableLoadMore(false);

                                }
                            }
                        } else if (bean.getCode() == 307) {
                            showToast(bean.getMsg());
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);

                        if (code == 307) {
                            showToast(message);
                            finish();
                        }
                    }
                }, this);
    }

    /**
     * Loads the comments a notice points to. This request has its own RequestCallBack, so its
     * results never reach the activity's onSuccess; it builds its adapter and listeners itself.
     */
    private void getCommentList() {
        String json = new DynamicLogic().queryCommentListByNoticeId(noticeBean.getNoticeId());
        RequestUtils.getInstance().postExecute(
                R.id.queryCommentListByNoticeId,
                "http://api.service.example:9100/xhs-api/imUserNotice/queryCommentListByNoticeId",
                json, FollowDetailActivity.this, new CommonCallback<List<LeafCommentVo>>(new RequestCallBack() {
                    @Override
                    public void onSuccess(int requestId, int code, String msg, Object object) {
                        Log.e(TAG, "onSuccess: ");
                        // Any non-200 code is toasted. 210 also calls finish(), but execution
                        // continues, so a list that came with it is still processed below.
                        if (code != 200) {
                            showToast(msg + "");
                        }
                        if (code == 210) {

                            showToast(msg + "");
                            finish();

                        }
                        // The notice response replaces dataBeanList outright instead of merging
                        // into it. An empty list returns at once, with no header or adapter
                        // update.
                        if (object != null) {
                            dataBeanList.clear();
                            dataBeanList = (List<LeafCommentVo>) object;
                            if (dataBeanList.size() == 0) {
                                return;
                            }
                            // On 200 the first comment is highlighted according to the notice
                            // label. Comment-like and comment labels press the comment itself.
                            // Reply-like and reply labels expand its replies, press the first
                            // reply and check the later replies against the first reply's id,
                            // removing matches.
                            switch (code) {
                                case 200:
                                    if (noticeBean.getContent().equals("评论点赞")) {
                                        dataBeanList.get(0).setPressed(true);
                                    }
                                    if (noticeBean.getContent().equals("回复点赞")) {

                                        dataBeanList.get(0).setShownReply(true);
                                        if (dataBeanList.get(0).getCommentReplyVoList().get(0) != null) {
                                            dataBeanList.get(0).getCommentReplyVoList().get(0).setPressed(true);
                                            if (dataBeanList.get(0).getCommentReplyVoList().size() > 1) {

                                                for (int i = 1; i < dataBeanList.get(0).getCommentReplyVoList().size(); i++) {
                                                    if (dataBeanList.get(0).getCommentReplyVoList().get(i).getCommentReplyId() == dataBeanList.get(0).getCommentReplyVoList().get(0).getCommentReplyId()) {
                                                        dataBeanList.get(0).getCommentReplyVoList().remove(i);
                                                    }

                                                }
                                            }
                                        }
                                    }
                                    if (noticeBean.getContent().equals("评论")) {
                                        dataBeanList.get(0).setPressed(true);
                                    }
                                    if (noticeBean.getContent().equals("回复")) {

                                        dataBeanList.get(0).setShownReply(true);
                                        if (dataBeanList.get(0).getCommentReplyVoList().get(0) != null) {
                                            dataBeanList.get(0).getCommentReplyVoList().get(0).setPressed(true);
                                            if (dataBeanList.get(0).getCommentReplyVoList().size() > 1) {

                                                for (int i = 1; i < dataBeanList.get(0).getCommentReplyVoList().size(); i++) {
                                                    if (dataBeanList.get(0).getCommentReplyVoList().get(i).getCommentReplyId() == dataBeanList.get(0).getCommentReplyVoList().get(0).getCommentReplyId()) {
                                                        dataBeanList.get(0).getCommentReplyVoList().remove(i);
                                                    }

                                                }
                                            }
                                        }
                                    }
                            }
                            // Entries after the first that share its commentId are removed.
                            // Example: [c7, c9, c7] gives [c7, c9], so the highlighted comment
                            // appears once.
                            if (code == 200) {

                                for (int i = 1; i < dataBeanList.size(); i++) {
                                    if (dataBeanList.get(0).getCommentId() == dataBeanList.get(i).getCommentId()) {
                                        dataBeanList.remove(i);
                                    }

                                }
                            }

                            // The pressed highlight on row 0 is cleared after 2000 ms through
                            // mHandler.
                            Message message = Message.obtain();
                            message.arg1 = 0; // 要取消按下状态的条目位置
                            mHandler.sendMessageDelayed(message, 2000);
                            Log.e(TAG, "getCommentListByNoticeId   onSuccess: " + dataBeanList + "\n" + dataBeanList.size());
                            // finishRefresh runs only for a non-load-more fetch. finishLoadMore
                            // runs every time, so the load-more spinner always stops.
                            if (!isLoadMore) {
                                refreshLayout.finishRefresh();

                            }
                            refreshLayout.finishLoadMore();
                            if (dataBeanList.size() != 0) {
                                totalComment.setVisibility(View.VISIBLE);
                                totalComment.setText("共" + dataBeanList.size() + "条评论");
                                layoutEmpty.setVisibility(View.INVISIBLE);
                            } else {
                                tvNoData.setText("就等你成为第一个评论的人~");
                                layoutEmpty.setVisibility(View.VISIBLE);
                            }
                            // A new adapter is built and set for every response, with the same
                            // support callback used by the paged path.
                            commentsAdapter = new CommentsAdapter(dataBeanList, FollowDetailActivity.this, followDynamicBean,
                                    new CommentsAdapter.onDynamicDetailCallBack() {
                                        @Override
                                        public void onUserSupport(long userId, long dynamicId, long aloneMomentsId, boolean isSupport, final onSupportCallBack callBack) {
                                            //userId 用户id  dynamicId 评论id  aloneMomentsId 动态id
                                            ApiUtils.updateCommentAgreeNum(FollowDetailActivity.this, dynamicId, aloneMomentsId, userId, isSupport, callBack);
                                        }
                                    });
                            comments.setAdapter(commentsAdapter);
                            if (dataBeanList != null) {
                                ViewTreeObserver vto = comments.getViewTreeObserver();
                                if (commentsAdapter.getItemCount() != 0) {
                                    // Scrolls to the time view's y plus one average row height.
                                    // Example: comment list 1200px tall with 4 rows gives 300, and
                                    // time at y 800 gives a scroll of 1100.
                                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {

                                            comments.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            Log.e(TAG, "getCommentList onGlobalLayout: " + comments.getHeight() + "\n"
                                                    + commentsAdapter.getItemCount());
                                            int height = comments.getHeight();
                                            int itemCount = commentsAdapter.getItemCount();
                                            int[] location = new int[2];
                                            time.getLocationOnScreen(location);
                                            //time 在屏幕上的坐标，location[0]为x，location[1]为y
                                            Log.e(TAG, "run: " + location[0] + "-----" + location[1]);
                                            Integer integer = Integer.valueOf(height / itemCount);
                                            Log.e(TAG, "getCommentList onGlobalLayout: " + integer);
                                            nestedScrollView.fling(location[1]);
                                            nestedScrollView.smoothScrollBy(0, location[1] + integer);
                                        }
                                    });
                                }
                            }
                            // Long press hides the open dialog's keyboard, then offers delete (for
                            // the moment owner or the commenter, checked by canDelete) or report.
                            // Delete asks for confirmation, then goes through postExcute, so its
                            // result lands in the activity's onSuccess.
                            commentsAdapter.setOnItemLongClickListener(new CommentsAdapter.OnItemLongClickListener() {
                                @Override
                                public void onItemLongClick(View view, final LeafCommentVo bean) {
                                    if (dialog != null && dialog.isShowing()) {
                                        hideKeyboard(dialog.getEditText().getWindowToken());
                                    }
                                    CommentDeleteDialog deleteDialog = new CommentDeleteDialog(FollowDetailActivity.this, canDelete(bean.getAloneMomentsUserId() + "", bean.getUserId() + "", "-1"));
                                    deleteDialog.setCommentDeleteClick(new CommentDeleteDialog.CommentDeleteClick() {
                                        @Override
                                        public void onDeleteClick() {
                                            ConfirmDialog confirmDialog = new ConfirmDialog(FollowDetailActivity.this, "删除评论/回复会将关联的回复一并删除，确定要删除吗？");
                                            confirmDialog.setTitleColor(R.color.color_2A2A2A);
                                            confirmDialog.setBackgroundColor(R.color.color_ccf2f2f2);

                                            confirmDialog.setCancelColor(R.color.color_007AFF);
                                            confirmDialog.setSureColor(R.color.color_007AFF);
                                            confirmDialog.setCancelMessage("取消");
                                            confirmDialog.setSureMessage("确定");
                                            confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                                                @Override
                                                public void onSureClick() {
                                                    String json = new DynamicLogic().deleteComment(bean.getAloneMomentsId() + "", bean.getCommentId() + "");
                                                    postExcute(R.id.deleteComment, "http://api.service.example:9100/xhs-api/leafComments/deleteComment", json, bean);

                                                }

                                                @Override
                                                public void onCanelClick() {

                                                }
                                            });
                                            confirmDialog.show();
                                        }

                                        @Override
                                        public void onReportClick() {
                                            insertReportComment(bean);
                                        }
                                    });
                                    deleteDialog.show();
                                }

                                @Override
                                public void onItemChildLongClick(View view, LeafCommentVo bean, CommentReplyVo commentReplyVo) {
                                    Log.e(TAG, "onItemChildLongClick: ");
                                }
                            });
                            // Tapping a comment's name or face opens the profile unless the
                            // comment is anonymous. Tapping the body opens a reply dialog with
                            // replyType 1, the comment id as reply id, and insertion at index 0 of
                            // its reply list.
                            commentsAdapter.setOnItemClickListener(new CommentsAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, final LeafCommentVo bean, final int resultPosition) {
                                    switch (view.getId()) {
                                        case R.id.userName:
                                        case R.id.userface:
                                            //点击头像或昵称
                                            if (bean.getAnonymous() == 1) {
                                                return;
                                            }
                                            PersonalCenterActivity.start(FollowDetailActivity.this, bean.getUserId() + "");
                                            break;
                                        case R.id.evaluate_body:
                                            dialog = new CommentDialog(FollowDetailActivity.this, followDynamicBean);
                                            dialog.show();
                                            dialog.getIvState().setVisibility(View.GONE);
                                            if (bean.getAnonymous() == 1) {
                                                dialog.getEditText().setHint("回复匿名用户");

                                            } else {
                                                dialog.getEditText().setHint("回复" + bean.getUserName());

                                            }
                                            dialog.setOnItemListener(new CommentDialog.OnClickSendListener() {
                                                @Override
                                                public void onItemClick(EditText editText, ImageView stateTwo) {
                                                    Log.e(TAG, "onItemClick: " + editText.getText().toString());

                                                    replyType = 1;
                                                    commentReplyVoList = bean.getCommentReplyVoList();
                                                    sendReply(bean.getCommentId() + "", bean.getUserId() + "", bean.getCommentId() + "", bean.getUserPortrait(), bean, editText, stateTwo, resultPosition, 0);
                                                }
                                            });
                                            break;
                                    }
                                }


                                // Replying to a reply uses replyType 2 and the reply's own id. The
                                // new reply goes right after the one answered: myPosition 2
                                // inserts at index 3.
                                @Override
                                public void onItemChildClick(View view, final LeafCommentVo bean, CommentReplyVo commentReplyVo, final int myPosition, final int resultPosition) {
                                    dialog = new CommentDialog(FollowDetailActivity.this, followDynamicBean);
                                    dialog.show();
                                    dialog.getIvState().setVisibility(View.GONE);
                                    dialog.getEditText().setHint("回复" + commentReplyVo.getUserName());
                                    dialog.setOnItemListener(new CommentDialog.OnClickSendListener() {
                                        @Override
                                        public void onItemClick(EditText editText, ImageView stateTwo) {
                                            Log.e(TAG, "onItemClick: " + editText.getText().toString());

                                            commentReplyVoList = bean.getCommentReplyVoList();
                                            replyType = 2;
                                            sendReply(bean.getCommentId() + "", commentReplyVo.getUserId() + "", commentReplyVo.getCommentReplyId() + "", commentReplyVo.getUserPortrait(), bean, editText, stateTwo, resultPosition, myPosition + 1);
                                        }
                                    });
                                }
                            });

                        } else {
                            ToastUtils.showToast("" + msg);

                        }
                    }

                    // On failure the empty block turns into a retry prompt that calls
                    // getCommentList again when tapped. Both spinners stop, and page steps back
                    // only when above 1.
                    @Override
                    public void onFail(int requestId, int code, String message) {
                        Log.e(TAG, "onFail: ");
                        tvNoData.setText("评论没跟上来，请点击重试");
                        tvNoData.setTextColor(getResources().getColor(R.color.deep_dominant_color));
                        layoutEmpty.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCommentList();
                            }
                        });
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        if (page > 1) {
                            page--;
                        }
                    }
                }) {
                    // onResponse first applies the shared error-code handling, then forwards code,
                    // message and list to the RequestCallBack given to the constructor.
                    @Override
                    public void onResponse(List<LeafCommentVo> response, int id) {
                        doFailByErrorCode(getCode());

                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);

                        }
                    }

                });

    }

    /**
     * Requests one page of 20 comments with replies for this moment. The callback is the activity,
     * so the result arrives in onSuccess under findCommentsAndReply.
     */
    private void getComment() {
        JSONObject params = new JSONObject();
        try {
            params.put("momentsId", followDynamicBean.getAloneMomentsId());
            params.put("pageSize", 20);
            params.put("page", page);
            params.put("userId", ApplicationData.getInstance().getUserId());
            params.put("userPortrait", ApplicationData.getApplication().getPortrait());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestUtils.getInstance().postExecute(
                R.id.findCommentsAndReply,
                "http://api.service.example:9100/xhs-api/leafComments/findCommentsAndReply",
                params.toString(), FollowDetailActivity.this, new CommonCallback<List<LeafCommentVo>>(FollowDetailActivity.this) {
                    @Override
                    public void onResponse(List<LeafCommentVo> response, int id) {
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });


    }

    /**
     * Sends a request and passes the caller's resultObject to onSuccess instead of the response
     * body. This lets the delete and report handlers know which comment the request was about.
     */
    private void postExcute(int requestId, String url, String json, final Object resultObject) {
        RequestUtils.getInstance().postExecute(
                requestId,
                url,
                json,
                this, new CommonCallback<String>(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        doFailByErrorCode(getCode());

                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), resultObject);
                        }
                    }
                });
    }

    /**
     * Only comment-page failures are handled: a retry prompt that calls getComment, stopped
     * spinners, and page stepped back when above 1. Example: page 3 becomes 2, page 1 stays 1.
     * Failures of delete and report requests change nothing here.
     */
    @Override
    public void onFail(int requestId, int code, String message) {
        if (requestId == R.id.findCommentsAndReply) {
            tvNoData.setText("评论没跟上来，请点击重试");
            tvNoData.setTextColor(getResources().getColor(R.color.deep_dominant_color));
            layoutEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getComment();
                }
            });
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            if (page > 1) {
                page--;
            }
        }

    }


    private void insertReportComment(final LeafCommentVo leafCommentVo) {
        ReportDialog reportDialog = new ReportDialog(FollowDetailActivity.this, new ReportDialog.onReportCallBack() {
            @Override
            public void onReportItemClick(String content) {
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(FollowDetailActivity.this);
                    return;
                }
                String json = new DynamicLogic().insertReport(content, "2", ApplicationData.getInstance().getUserId(), leafCommentVo.getCommentId() + "", leafCommentVo.getUserId() + "");
                postExcute(R.id.insertReportComment, "http://api.service.example:9100/xhs-api/imReport/insertReport", json, leafCommentVo);
            }
        });
        reportDialog.show();
    }

    /**
     * No logged-in id means false. Otherwise true when the user is the moment owner, the comment
     * author or the given id. Example: user "42" and owner "42" give true. Callers pass "-1" as
     * the third id.
     */
    private boolean canDelete(String aloneUserId, String userId, String idString) {
        String myId = ApplicationData.getInstance().getUserId();
        if (TextUtils.isEmpty(myId)) {
            return false;
        }
        if (myId.equals(aloneUserId)) {
            return true;
        }
        if (myId.equals(userId)) {
            return true;
        }
        if (myId.equals(idString)) {
            return true;
        }
        return false;
    }

    @Override
    public void onSuccess(int requestId, int code, String message, Object object) {
        // Removes the comment object that was passed through postExcute, redraws, and resets the
        // header to the remaining count. Example: 5 becomes 4, "共4条评论". 0 brings back the empty
        // block.
        if (requestId == R.id.deleteComment) {
            LeafCommentVo vo = (LeafCommentVo) object;
            if (commentsAdapter != null && commentsAdapter.getData() != null) {
                commentsAdapter.getData().remove(vo);
                commentsAdapter.notifyDataSetChanged();
                refreshCount(commentsAdapter.getData().size());
            }
        } else if (requestId == R.id.findCommentsAndReply) {
            // Merges a page into the list. Example: list ids [5, 4], page [4, 3] — 4 is removed
            // from the page and 3 appended, giving [5, 4, 3]. On refresh the list is cleared
            // first, so the page replaces it.
            List<LeafCommentVo> yList = (List<LeafCommentVo>) object;

            if (yList != null) {

                if (!isLoadMore) {
                    dataBeanList.clear();
                    refreshLayout.finishRefresh();

                }
                refreshLayout.finishLoadMore();
                List<LeafCommentVo> listRemove = new ArrayList<>();
                for (LeafCommentVo xList : dataBeanList) {
                    for (int i = 0; i < yList.size(); i++) {
                        if (xList.getCommentId() == yList.get(i).getCommentId()) {
                            listRemove.add(yList.get(i));
                        }
                    }
                }
                yList.removeAll(listRemove);
                dataBeanList.addAll(yList);
                if (dataBeanList.size() != 0) {
                    totalComment.setVisibility(View.VISIBLE);
                    totalComment.setText("共" + dataBeanList.size() + "条评论");
                    layoutEmpty.setVisibility(View.INVISIBLE);
                } else {
                    tvNoData.setText("就等你成为第一个评论的人~");
                    layoutEmpty.setVisibility(View.VISIBLE);
                }
                // Same adapter setup and listeners as in getCommentList, rebuilt from the merged
                // list after every page.
                commentsAdapter = new CommentsAdapter(dataBeanList, FollowDetailActivity.this, followDynamicBean,
                        new CommentsAdapter.onDynamicDetailCallBack() {
                            @Override
                            public void onUserSupport(long userId, long dynamicId, long aloneMomentsId, boolean isSupport, final onSupportCallBack callBack) {
                                //userId 用户id  dynamicId 评论id  aloneMomentsId 动态id
                                ApiUtils.updateCommentAgreeNum(FollowDetailActivity.this, dynamicId, aloneMomentsId, userId, isSupport, callBack);
                            }
                        });
                comments.setAdapter(commentsAdapter);
                commentsAdapter.setOnItemLongClickListener(new CommentsAdapter.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(View view, final LeafCommentVo bean) {
                        if (dialog != null && dialog.isShowing()) {
                            hideKeyboard(dialog.getEditText().getWindowToken());
                        }
                        CommentDeleteDialog deleteDialog = new CommentDeleteDialog(FollowDetailActivity.this, canDelete(bean.getAloneMomentsUserId() + "", bean.getUserId() + "", "-1"));
                        deleteDialog.setCommentDeleteClick(new CommentDeleteDialog.CommentDeleteClick() {
                            @Override
                            public void onDeleteClick() {
                                ConfirmDialog confirmDialog = new ConfirmDialog(FollowDetailActivity.this, "删除评论/回复会将关联的回复一并删除，确定要删除吗？");
                                confirmDialog.setTitleColor(R.color.color_2A2A2A);
                                confirmDialog.setCancelColor(R.color.color_007AFF);
                                confirmDialog.setBackgroundColor(R.color.color_ccf2f2f2);
                                confirmDialog.setSureColor(R.color.color_007AFF);
                                confirmDialog.setCancelMessage("取消");
                                confirmDialog.setSureMessage("确定");

                                confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                                    @Override
                                    public void onSureClick() {
                                        String json = new DynamicLogic().deleteComment(bean.getAloneMomentsId() + "", bean.getCommentId() + "");
                                        postExcute(R.id.deleteComment, "http://api.service.example:9100/xhs-api/leafComments/deleteComment", json, bean);

                                    }

                                    @Override
                                    public void onCanelClick() {

                                    }
                                });
                                confirmDialog.show();
                            }

                            @Override
                            public void onReportClick() {
                                insertReportComment(bean);
                            }
                        });
                        deleteDialog.show();
                    }

                    @Override
                    public void onItemChildLongClick(View view, LeafCommentVo bean, CommentReplyVo commentReplyVo) {
                        Log.e(TAG, "onItemChildLongClick: ");
                    }
                });
                commentsAdapter.setOnItemClickListener(new CommentsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final LeafCommentVo bean, final int resultPosition) {
                        switch (view.getId()) {
                            case R.id.userName:
                            case R.id.userface:
                                //点击头像或昵称
                                if (bean.getAnonymous() == 1) {
                                    return;
                                }
                                PersonalCenterActivity.start(FollowDetailActivity.this, bean.getUserId() + "");
                                break;
                            case R.id.evaluate_body:
                                dialog = new CommentDialog(FollowDetailActivity.this, followDynamicBean);
                                dialog.show();
                                dialog.getIvState().setVisibility(View.GONE);
                                if (bean.getAnonymous() == 1) {
                                    dialog.getEditText().setHint("回复匿名用户");

                                } else {
                                    dialog.getEditText().setHint("回复" + bean.getUserName());

                                }
                                dialog.setOnItemListener(new CommentDialog.OnClickSendListener() {
                                    @Override
                                    public void onItemClick(EditText editText, ImageView stateTwo) {
                                        Log.e(TAG, "onItemClick: " + editText.getText().toString());

                                        replyType = 1;
                                        commentReplyVoList = bean.getCommentReplyVoList();
                                        sendReply(bean.getCommentId() + "", bean.getUserId() + "", bean.getCommentId() + "", bean.getUserPortrait(), bean, editText, stateTwo, resultPosition, 0);
                                    }
                                });
                                break;
                        }
                    }


                    @Override
                    public void onItemChildClick(View view, final LeafCommentVo bean, CommentReplyVo commentReplyVo, final int myPosition, final int resultPosition) {
                        dialog = new CommentDialog(FollowDetailActivity.this, followDynamicBean);
                        dialog.show();
                        dialog.getIvState().setVisibility(View.GONE);
                        dialog.getEditText().setHint("回复" + commentReplyVo.getUserName());
                        dialog.setOnItemListener(new CommentDialog.OnClickSendListener() {
                            @Override
                            public void onItemClick(EditText editText, ImageView stateTwo) {
                                Log.e(TAG, "onItemClick: " + editText.getText().toString());

                                commentReplyVoList = bean.getCommentReplyVoList();
                                replyType = 2;
                                sendReply(bean.getCommentId() + "", commentReplyVo.getUserId() + "", commentReplyVo.getCommentReplyId() + "", commentReplyVo.getUserPortrait(), bean, editText, stateTwo, resultPosition, myPosition + 1);
                            }
                        });
                    }
                });
                // The header comes from the first comment's leafCommentNum. An empty merged list
                // steps page back by one, so the next load-more asks for the same page again.
                if (dataBeanList.size() > 0) {
                    refreshCount(dataBeanList.get(0).getLeafCommentNum());
                } else {
                    page--;
                }
            } else {
                // A null list shows the message. Code 210 posts the MessageEvent and closes, as in
                // sendComment.
                ToastUtils.showToast("" + message);
                if (code == 210) {
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setPosition(hotPosition);
                    messageEvent.setAloneMomentsId(followDynamicBean.getAloneMomentsId());
                    EventBus.getDefault().post(messageEvent);
                    finish();
                }
            }
        } else if (requestId == R.id.insertReportComment) {
            // A successful report only shows the acknowledgement dialog; the comment list is left
            // as is.
            new ReportAnswerDialog(this).show();
        }
    }

    /**
     * A null token, from a view not attached to a window, is skipped instead of being passed to
     * the input method manager.
     */
    private void hideKeyboard(IBinder binder) {
        if (binder != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void sendReply(final String leafCommentId, String replyUserId, final String replyId, final String portrait, LeafCommentVo commentDataBean, final EditText editText, final ImageView stateTwo, int resultPosition, final int myPosition) {
        if (!ApplicationData.getInstance().isUserLogin()) {
            startActivity(new Intent(FollowDetailActivity.this, SplashActivity.class));
            return;
        }
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            showToast("发送内容不能空");
            return;
        }
        // The body records replyType before it is reset below. The anonymous flag again comes from
        // the dialog's state icon.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("momentId", followDynamicBean.getAloneMomentsId());
            jsonObject.put("leafCommentId", leafCommentId);
            jsonObject.put("replyType", replyType);
            jsonObject.put("replyId", replyId);
            jsonObject.put("replyUserId", replyUserId);
            jsonObject.put("commentInfo", editText.getText().toString());
            jsonObject.put("anonymous", stateTwo.isSelected() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page input, keyboard, replyType and hint are reset before the request. The dialog's
        // own text is cleared only after a successful reply.
        tvContent.setText("");
        AppUtils.hide_keyboard_from(FollowDetailActivity.this, editText);
        replyType = 1;
        editText.setHint("增加回复");
        CommonApiProvider.getPostCommon("http://api.service.example:9100/xhs-api/leafComments/sendCommentReply", "sendCommentReply",
                jsonObject.toString(), new CommonResponse<String>() {
                    @Override
                    public void onSuccess(String bean) {
                        super.onSuccess(bean);
                        hideKeyboard(editText.getWindowToken());
                        com.alibaba.fastjson.JSONObject jsonObject1 = JSON.parseObject(bean);
                        // On 200 the new reply is pressed and inserted at myPosition in the
                        // captured reply list. That list is stored back on the comment, and the
                        // matching commentId entry in dataBeanList is replaced before every row is
                        // redrawn.
                        if (jsonObject1.getInteger("code") == 200) {
                            CommentReplyVo commentReplyVo = JSON.parseObject(jsonObject1.getString("data"), CommentReplyVo.class);
                            commentReplyVo.setPressed(true);
                            commentReplyVoList.add(myPosition, commentReplyVo);
                            commentDataBean.setCommentReplyVoList(commentReplyVoList);
                            commentDataBean.setShownReply(true);
                            //更新数据集里的数据
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                if (dataBeanList.get(i).getCommentId() == commentDataBean.getCommentId()) {
                                    dataBeanList.set(i, commentDataBean);
                                }
                            }
                            commentsAdapter.notifyItemRangeChanged(0, dataBeanList.size());
                            editText.setText("");
                            AppUtils.hide_keyboard_from(FollowDetailActivity.this, editText);
                            replyType = 1;
                            editText.setHint("增加回复");
                            // replyNum is raised locally by one so the count matches the inserted
                            // reply without a reload.
                            commentDataBean.setReplyNum(commentDataBean.getReplyNum() + 1);
                            ViewTreeObserver vto = comments.getViewTreeObserver();
                            if (commentsAdapter.getItemCount() != 0) {
                                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {

                                        comments.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        Log.e(TAG, "sendReply  onGlobalLayout: " + comments.getHeight() + "\n"
                                                + commentsAdapter.getItemCount());
                                        int height = comments.getHeight();
                                        int itemCount = commentsAdapter.getItemCount();
                                        int[] location = new int[2];
                                        time.getLocationOnScreen(location);
                                        //time 在屏幕上的坐标，location[0]为x，location[1]为y
                                        Log.e(TAG, "run: " + location[0] + "-----" + location[1]);
                                        Integer integer = Integer.valueOf(height / itemCount);
                                        Log.e(TAG, "sendReply  onGlobalLayout: " + integer);
                                        nestedScrollView.fling(location[1]);
                                        // The scroll target is the time view's y, plus one average
                                        // row height per row before the one answered, minus 300px.
                                        // Example: y 600, average 250, resultPosition 2 gives 800.
                                        nestedScrollView.smoothScrollBy(0, location[1] + integer * resultPosition - 300);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                    }
                });
    }

    /**
     * Removing all pending messages before destruction keeps the delayed pressed-state reset from
     * running on a dead activity.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
