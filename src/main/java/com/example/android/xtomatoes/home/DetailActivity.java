/*
 * Shows one moment in full: its media, the author header, topic tags, up to three liker avatars
 * and a paged list of comments with their replies, and lets the user like, follow, comment, reply,
 * delete, report or shield from the same screen. initView reads the moment bean and an optional
 * target comment from the launch intent, fills the header and builds the media view through
 * initContainer. initData then wires every click listener and makes the first getComment call.
 * Like and follow handlers change followDynamicBean in place, and the back paths return it to the
 * caller in the result intent. Delete and report results come back through this activity's own
 * onSuccess, keyed by request id.
 */
package com.example.android.xtomatoes.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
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
import com.example.android.xtomatoes.utils.MessageEvent;
import com.example.android.xtomatoes.utils.PixelTool;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RequestCallBack so that requests sent with `this` as the callback, such as postExcute
 * and the shield calls, report back to onSuccess and onFail here.
 */
public class DetailActivity extends BaseActivity implements RequestCallBack {
    private static final String TAG = "DetailActivity";
    /**
     * Extra key for an optional LeafCommentVo. When it is present, the first comment load asks for
     * that comment and highlights it and scrolls to it.
     */
    public static final String LEAF_COMMENTVO = "LeafCommentVo";
    /**
     * Request code used by every startActivityForResult overload. The caller can use it to
     * recognise the result intent that the back button and onKeyDown set.
     */
    public static final int REQUEST_DETAIL_ACTIVITY = 1212;
    /**
     * ivBack and onKeyDown write the bean back under the literal "Detail_bean", not under this
     * constant. Both must change together with this value.
     */
    public static final String DETAIL_BEAN = "Detail_bean";
    /**
     * When this extra is true, initData scrolls the page down to the comment area once the first
     * layout has finished.
     */
    public static final String IS_FROM_NUM = "isfromnum";
    /**
     * The caller's list position. It is read into hotPosition and only echoed back in MessageEvent
     * objects, so the caller knows which row was deleted, shielded or gone.
     */
    public static final String POSITION = "Position";
    Context context;
    /**
     * Defaults to 0 when the launcher gave no POSITION, as with the two-argument start overloads.
     */
    int hotPosition;
    ImageView ivBack;//返回
    TextView care;//关注
    /**
     * Created in initData, not initView. mHandler and the highlight code in getComment use it, so
     * getComment must not run before initData has set it.
     */
    LinearLayoutManager layoutManager;
    TextView userName;//用户名称
    TextView content, tvComment, time, send_two, total_comment;//内容,评论输入,发布时间,发送,评论条数

    /**
     * ivStateTwo is the page-level anonymity toggle. Its selected state is copied into every
     * CommentDialog opened from the comment bar.
     */
    ImageView userface, share, more,iv_star_sign, ivStateTwo;//用户头像,分享,更多,主播标识,匿名状态
    ImageView comment;//评论
    ImageView support;//点赞
    RecyclerView recyclerView;//评论列表
    RecyclerView replyRecycle;
    /**
     * Three liker-avatar slots, each with a background ring and a star badge. initView links them
     * through view tags so updateSupportHead can walk from the head to its ring and badge.
     */
    private ImageView iv_bg_one, iv_head_one;
    private ImageView iv_bg_two, iv_head_two;
    private ImageView iv_bg_three, iv_head_three;
    private ImageView iv_star_sign_one, iv_star_sign_two, iv_star_sign_three;

    /**
     * The moment on display. It is read once from the intent and then changed in place by the
     * like, unlike and follow handlers. Its final state is what the back paths return.
     */
    private FollowDynamicBean followDynamicBean;
    /**
     * Clears the pressed highlight of the comment row whose adapter position is in msg.arg1.
     * getComment sends that message 2000 ms after it highlights a target comment, and onDestroy
     * drops any message still pending.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // findViewByPosition returns null once the row has scrolled out of the laid-out range.
            // In that case the view is skipped.
            View pressedView = layoutManager.findViewByPosition(msg.arg1);
            if (pressedView != null) {
                pressedView.setPressed(false);
            }
        }
    };
    RefreshLayout refreshLayout;
    LinearLayout layoutEmpty;//无数据时
    LeafCommentVo myLeafCommentVo;
    CommentsAdapter commentsAdapter;
    private TextView tvNodata;
    CommentDialog dialog;
    private TextView supportCount;//点赞数
    /**
     * Shared helper for the more/share menu, like requests and navigation to users. initView
     * registers its delete and shield listeners, and the media view gets the same instance through
     * getItemViewUtils.
     */
    private ShowItemViewUtils itemViewUtils = new ShowItemViewUtils(this);
    /**
     * Passed to the media view as its double-tap listener. A double-tap only ever likes: it needs
     * a login, plays the like animation every time, and updates state and sends a request only
     * when the moment is not yet liked.
     */
    private ShowItemViewUtils.OnListener onDoubleclick = new ShowItemViewUtils.OnListener() {
        @Override
        public void onClick(Object... objs) {
            if (!ApiUtils.isLogin()) {
                SplashActivity.start(AppContext.getInstance());
                return;
            }
            // The animation runs on every double-tap, even when the moment is already liked.
            // bringToFront keeps it drawn above the media view in the same parent.
            sv_support.setVisibility(View.VISIBLE);
            sv_support.bringToFront();
            sv_support.start();
            // The guard stops a second double-tap from sending another like request. Only the
            // first one changes the count and the avatars.
            if (!followDynamicBean.isAgree()) {
                if (followDynamicBean.isAgree()) {
                    support.setSelected(true);
                } else {
                    followDynamicBean.setAgree(true);
                    support.setSelected(true);
                    refreshCount(true);
                    showSupportUserFace();
                }
                // isAgree() is already true here, so the request carries the new state, not the
                // old one.
                itemViewUtils.onSupportClick("" + followDynamicBean.getAloneMomentsId(), "" + followDynamicBean.getUserId(), followDynamicBean.isAgree(), new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                    }

                    @Override
                    public void onSupportFail() {
                        if (followDynamicBean.isAgree()) {
                            followDynamicBean.setAgree(true);
                            support.setSelected(false);
                        } else {
                            followDynamicBean.setAgree(false);
                            support.setSelected(false);
                            refreshCount(false);
                            showSupportUserFace();
                        }
                    }
                });
            }
        }
    };
    private NestedScrollView nestedScrollView;
    /**
     * Screen width in pixels. initContainer builds the media view as a vW by vW square before the
     * show ratio is applied.
     */
    private int vW;
    private SupportViewTwo sv_support;
    /**
     * The three avatar heads in slot order. updateSupportHead indexes slots 0 to 2 directly, so
     * this list must hold exactly those three views.
     */
    private List<ImageView> imageViewList;

    /**
     * Opens the screen for a result, so the caller gets back the possibly changed bean under
     * DETAIL_BEAN when the user leaves with back.
     */
    public static void startActivityForResult(Activity activity, FollowDynamicBean followDynamicBean, int hotPosition) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra(DETAIL_BEAN, followDynamicBean);
        intent.putExtra(POSITION, hotPosition);
        activity.startActivityForResult(intent, REQUEST_DETAIL_ACTIVITY);
    }

    /**
     * Same as the plain overload, and also asks for the scroll to the comment area on open.
     */
    public static void startActivityForResult(Activity activity, FollowDynamicBean followDynamicBean, int hotPosition, boolean isFromNum) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra(DETAIL_BEAN, followDynamicBean);
        intent.putExtra(POSITION, hotPosition);
        intent.putExtra(IS_FROM_NUM, isFromNum);
        activity.startActivityForResult(intent, REQUEST_DETAIL_ACTIVITY);
    }

    /**
     * Also passes a comment to highlight. The first page request then includes that comment's id.
     */
    public static void startActivityForResult(Activity activity, FollowDynamicBean followDynamicBean, LeafCommentVo leafCommentVo, int hotPosition) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra(DETAIL_BEAN, followDynamicBean);
        intent.putExtra(POSITION, hotPosition);
        intent.putExtra(LEAF_COMMENTVO, leafCommentVo);
        activity.startActivityForResult(intent, REQUEST_DETAIL_ACTIVITY);
    }

    /**
     * Passes no POSITION and no target comment, so hotPosition is 0 and myLeafCommentVo stays
     * null.
     */
    public static void start(Context context, FollowDynamicBean followDynamicBean) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(DETAIL_BEAN, followDynamicBean);
        context.startActivity(intent);
    }

    public static void start(Context context, FollowDynamicBean followDynamicBean, int hotPosition) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(DETAIL_BEAN, followDynamicBean);
        intent.putExtra(POSITION, hotPosition);
        context.startActivity(intent);
    }

    public static void start(Context context, FollowDynamicBean followDynamicBean, int hotPosition, boolean isFromNum) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(DETAIL_BEAN, followDynamicBean);
        intent.putExtra(POSITION, hotPosition);
        intent.putExtra(IS_FROM_NUM, isFromNum);
        context.startActivity(intent);
    }

    /**
     * Opens without a result but with a target comment, so hotPosition keeps its default of 0.
     */
    public static void start(Context context, FollowDynamicBean followDynamicBean, LeafCommentVo leafCommentVo) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(DETAIL_BEAN, followDynamicBean);
        intent.putExtra(LEAF_COMMENTVO, leafCommentVo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    private FlowViewGroup flowViewGroup;//话题


    /**
     * Binds the views, copies the bean's data into the header, tags and like caption, builds the
     * media view, and registers the menu callbacks. Everything here dereferences
     * followDynamicBean, so the DETAIL_BEAN extra is required.
     */
    @Override
    public void initView() {
        context = this;
        if (getIntent() != null) {
            // May be null when the launcher passed no comment. getComment depends on how that case
            // is handled.
            myLeafCommentVo = (LeafCommentVo) getIntent().getSerializableExtra(LEAF_COMMENTVO);
            followDynamicBean = (FollowDynamicBean) getIntent().getSerializableExtra(DETAIL_BEAN);
            hotPosition = getIntent().getIntExtra(POSITION, 0);
            isFromNum = getIntent().getBooleanExtra(IS_FROM_NUM, false);
        } else {
            finish();
        }
        flowViewGroup = findViewById(R.id.topic_group);//话题subject
        nestedScrollView = findViewById(R.id.nestedScrollView);
        more = findViewById(R.id.more);//更多

        ivStateTwo = findViewById(R.id.state_two);//状态
        tvNodata = findViewById(R.id.tv_no_data);//无数据
        comment = findViewById(R.id.comment);//评论
        layoutEmpty = findViewById(R.id.layout_empty);//无评论时布局
        total_comment = findViewById(R.id.total_comment);//评论条数
        content = findViewById(R.id.content);//内容
        time = findViewById(R.id.time);//时间
        ivBack = findViewById(R.id.iv_back);//返回
        userName = findViewById(R.id.userName);//用户名
        userface = findViewById(R.id.userface);//用户头像
        care = findViewById(R.id.care);//关注
        recyclerView = findViewById(R.id.comments);//评论内容
        refreshLayout = findViewById(R.id.refreshLayout);//下拉刷新
        tvComment = findViewById(R.id.tv_content);//评论内容
        container = findViewById(R.id.container);
        sv_support = findViewById(R.id.sv_support);
        support = findViewById(R.id.support);//点赞
        share = findViewById(R.id.share);//分享
        supportCount = findViewById(R.id.supportCount);//点赞数

        iv_star_sign = findViewById(R.id.iv_star_sign);//主播标识
        iv_bg_one = findViewById(R.id.iv_bg_one);
        iv_head_one = findViewById(R.id.iv_head_one);
        iv_star_sign_one = findViewById(R.id.iv_star_sign_one);

        iv_bg_two = findViewById(R.id.iv_bg_two);
        iv_head_two = findViewById(R.id.iv_head_two);
        iv_star_sign_two = findViewById(R.id.iv_star_sign_two);

        iv_bg_three = findViewById(R.id.iv_bg_three);
        iv_head_three = findViewById(R.id.iv_head_three);
        iv_star_sign_three = findViewById(R.id.iv_star_sign_three);
        send_two = findViewById(R.id.send_two);//发送按钮

        // Cleared if it already exists, so a repeated initView still leaves exactly three heads in
        // the list.
        if (imageViewList != null) {
            imageViewList.clear();
        } else {
            imageViewList = new ArrayList<>();
        }
        imageViewList.add(iv_head_one);
        imageViewList.add(iv_head_two);
        imageViewList.add(iv_head_three);

        // Tag chain: the head holds its ring under R.id.target_key, and the ring holds its star
        // badge as the plain tag. updateSupportHead at the end of this method reads the chain, so
        // the tags must be set first.
        iv_head_one.setTag(R.id.target_key, iv_bg_one);
        iv_bg_one.setTag(iv_star_sign_one);
        iv_head_two.setTag(R.id.target_key, iv_bg_two);
        iv_bg_two.setTag(iv_star_sign_two);
        iv_head_three.setTag(R.id.target_key, iv_bg_three);
        iv_bg_three.setTag(iv_star_sign_three);

        // Pull-to-refresh is turned off here. The list grows through load-more, which initData
        // wires to getComment.
        refreshLayout.setEnableRefresh(false);
        String info = followDynamicBean.getMomentsInfo();
        if (TextUtils.isEmpty(info)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(info);
        }
        if (followDynamicBean.isAgree()) {
            support.setSelected(true);
        } else {
            support.setSelected(false);
        }

        send_two.setOnClickListener(new View.OnClickListener() {//发送
            @Override
            public void onClick(View v) {
                String tvText = tvComment.getText().toString();
                if (TextUtils.isEmpty(tvText)) {
                    showToast("评论点什么吧");
                }
            }
        });

        // The more button and the share button open the same menu. Its delete and shield choices
        // come back through the three listeners registered at the end of this method.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemViewUtils.onMoreClick(null, followDynamicBean, position, true);
            }
        });

        // createTime is parsed with DATE_PATTERN and shown relative to the current time. An empty
        // value leaves the layout's default text.
        if (!TextUtils.isEmpty(followDynamicBean.getCreateTime())) {
            time.setText(DateUtils.getStringTime(DateUtils.getDate(followDynamicBean.getCreateTime(), DateUtils.DATE_PATTERN), new Date()));
        }

        // The initial count comes from the bean. Once comments load, getComment replaces it with
        // the loaded size and then with the first comment's leafCommentNum.
        if (followDynamicBean.getLeafCommentNum() != 0) {//评论
            total_comment.setVisibility(View.VISIBLE);
            total_comment.setText("共" + followDynamicBean.getLeafCommentNum() + "条评论");
            layoutEmpty.setVisibility(View.INVISIBLE);
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
        }

        // momentSubject is a '#'-joined string. For example, "#cat#dog" splits into ["", "cat",
        // "dog"], because Java keeps the leading empty piece.
        String topicList = followDynamicBean.getMomentSubject();
        List<String> topicsString = null;
        if (!TextUtils.isEmpty(topicList)) {
            String[] topics = topicList.split("\\#");
            topicsString = new ArrayList<>(topics.length);
            Collections.addAll(topicsString, topics);
        }
        //设置话题
        flowViewGroup.removeAllViews();
        if (topicsString != null) {
            for (int i = 0; i < topicsString.size(); i++) {
                // Each piece inflates a chip, including empty pieces. A blank piece gives a chip
                // with no text and no click listener, while "cat" gives "#cat  " that opens
                // TopicDetailActivity.
                TextView topv = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_topic_cardview, flowViewGroup, false);
                final String text = topicsString.get(i).trim();
                if (!TextUtils.isEmpty(text)) {
                    topv.setText("#" + text + "  ");
                    topv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TopicDetailActivity.start(context, text);
                        }
                    });
                }
                flowViewGroup.addView(topv);
            }
        }

        // For anonymous posts (anonymous == 1) the real avatar and name are replaced and the
        // follow button is hidden. The click handlers in initData also ignore taps on the header
        // in this case.
        if (followDynamicBean.getAnonymous() == 1) {
            userface.setImageResource(R.mipmap.ic_anonymous_head);
            userName.setText("匿名用户");
            care.setVisibility(View.GONE);
        } else {
            // The portrait URL gets a resize query appended before loading. The shown name falls
            // back to userName when nickName is empty.
            LoadingImageUtils.loadHeaderRoundImg(DetailActivity.this, followDynamicBean.getUserPortrait() + "?x-oss-process=image/resize,w_360", userface, "" + followDynamicBean.getUserId(), 0.1f);
            userName.setVisibility(View.VISIBLE);
            userName.setText(TextUtils.isEmpty(followDynamicBean.getNickName()) ? followDynamicBean.getUserName() : followDynamicBean.getNickName());
        }
        // Each branch sets color, size, end drawable and padding, so a bind never keeps the 18sp
        // size or badge from an earlier state. Only userType 5 with a non-anonymous post shows the
        // star.
        if (followDynamicBean.getUserType() == 4) {//官方号情况（userType==4）：改变字体颜色，隐藏星标
            userName.setTextColor(ContextCompat.getColor(DetailActivity.this, R.color.deep_dominant_color));
            userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
            userName.setCompoundDrawablePadding(10);//V标识
            iv_star_sign.setVisibility(View.GONE);
        } else if (followDynamicBean.getUserType() == 5) {//主播情况（userType==5）：非匿名时显示星标
            if (followDynamicBean.getAnonymous() == 1) {
                iv_star_sign.setVisibility(View.GONE);
                userName.setTextColor(getResources().getColor(R.color.black));
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);//原大小
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//去掉V图标
                userName.setCompoundDrawablePadding(0);
            } else {
                iv_star_sign.setVisibility(View.VISIBLE);
                userName.setTextColor(getResources().getColor(R.color.black));
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);//原大小
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//去掉V图标
                userName.setCompoundDrawablePadding(0);
            }
        } else {
            iv_star_sign.setVisibility(View.GONE);
            userName.setTextColor(getResources().getColor(R.color.black));
            userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);//原大小
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//去掉V图标
            userName.setCompoundDrawablePadding(0);
        }
        // The follow button shows only when the author is someone else, is not already followed,
        // and the post is not anonymous. It starts unselected.
        if (!ApplicationData.getInstance().isMySelf("" + followDynamicBean.getUserId()) && !followDynamicBean.isFollow()) {
            if (followDynamicBean.getAnonymous() == 1) {
                care.setVisibility(View.GONE);
            } else {
                care.setVisibility(View.VISIBLE);
                care.setSelected(false);
            }
        } else {
            care.setVisibility(View.GONE);
        }
        updateSupportHead(followDynamicBean);

        // Caption priority: likes, then reads, then nothing. For example, 0 likes and 35 reads
        // gives "35人浏览". A missing stat object gives an empty caption.
        if (followDynamicBean.getStatMomentVo() != null && followDynamicBean.getStatMomentVo().getLeafAgreeNum() > 0) {
            supportCount.setText(followDynamicBean.getStatMomentVo().getLeafAgreeNum() + "人点赞");
        } else if (followDynamicBean.getStatMomentVo() != null && followDynamicBean.getStatMomentVo().getLeafReadNum() > 0) {
            supportCount.setText(followDynamicBean.getStatMomentVo().getLeafReadNum() + "人浏览");
        } else {
            supportCount.setText("");
        }
        // Anonymity can be switched only after login, and only on one's own post or when the
        // author is both followed and following. Otherwise a toast explains the rule and the state
        // stays as it was.
        ivStateTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ApplicationData.getInstance().isUserLogin()) {
                    context.startActivity(new Intent(context, SplashActivity.class));
                    return;
                }
                if (!ApplicationData.getInstance().isMySelf("" + followDynamicBean.getUserId()) && !(followDynamicBean.isFollow() && followDynamicBean.isFollowing())) {
                    Toast.makeText(context, "仅好友间可匿名评论", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ivStateTwo.isSelected()) {
                    ivStateTwo.setSelected(false);
                } else {
                    ivStateTwo.setSelected(true);
                }
            }
        });

        // Runs after the views are bound and the bean is read, because it needs container, context
        // and followDynamicBean.
        initContainer();

        // The menu's delete choice checks that the payload is a Long and an Integer, then always
        // deletes this screen's moment id, not the id in the payload.
        itemViewUtils.setOnDelectMomment(new ShowItemViewUtils.OnListener() {
            @Override
            public void onClick(Object... objs) {
                if (objs[0] instanceof Long && objs[1] instanceof Integer) {
                    delectMyMomment(followDynamicBean.getAloneMomentsId());
                }
            }
        });
        itemViewUtils.setOnShieldDynamic(new ShowItemViewUtils.OnListener() {
            @Override
            public void onClick(Object... objs) {
                shieldDynamic(followDynamicBean);
            }
        });
        itemViewUtils.setOnShieldUser(new ShowItemViewUtils.OnListener() {
            @Override
            public void onClick(Object... objs) {
                shieldUser(followDynamicBean);
            }
        });
    }

    /**
     * Sends the shield-user request with `this` as the callback. When the server returns true it
     * tells other screens through a flag-10001 MsgBean that carries the position and moment id,
     * stops all videos and closes. When it returns false only the progress dialog is dismissed.
     */
    private void shieldUser(FollowDynamicBean followDynamicBean) {
        showCommonProgressDialog();
        DynamicLogic dynamicLogic = new DynamicLogic();
        RequestUtils.getInstance().postExecute(R.id.shieldUser, "http://api.sample-backend.example:9100/api/imUserShield/shieldUserById",
                dynamicLogic.sheildUser("" + followDynamicBean.getUserId()), this, new CommonCallback<Boolean>(this) {
                    @Override
                    public void onResponse(Boolean aBoolean, int mark) {
                        dismissCommonPregressDialog();
                        if (aBoolean) {
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.setPosition(hotPosition);
                            messageEvent.setAloneMomentsId(followDynamicBean.getAloneMomentsId());
                            MsgBean msgBean = new MsgBean();
                            msgBean.setFlag(10001);
                            msgBean.setObject(messageEvent);
                            getEventBus().post(msgBean);
                            GSYVideoManager.releaseAllVideos();//关闭其他视频播放界面的播放
                            DetailActivity.this.finish();
                        }
                    }

                });
    }

    /**
     * Same flow as shieldUser, but shields this moment by its aloneMomentsId instead of the
     * author.
     */
    private void shieldDynamic(FollowDynamicBean followDynamicBean) {
        showCommonProgressDialog();
        DynamicLogic dynamicLogic = new DynamicLogic();
        RequestUtils.getInstance().postExecute(R.id.shieldDynamic, "http://api.sample-backend.example:9100/api/imMomentShield/shieldMomentById",
                dynamicLogic.shieldDynamic("" + followDynamicBean.getAloneMomentsId()), this, new CommonCallback<Boolean>(this) {
                    @Override
                    public void onResponse(Boolean aBoolean, int mark) {
                        dismissCommonPregressDialog();
                        if (aBoolean) {
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.setPosition(hotPosition);
                            messageEvent.setAloneMomentsId(followDynamicBean.getAloneMomentsId());
                            MsgBean msgBean = new MsgBean();
                            msgBean.setFlag(10001);
                            msgBean.setObject(messageEvent);
                            getEventBus().post(msgBean);
                            GSYVideoManager.releaseAllVideos();//关闭其他视频播放界面的播放
                            DetailActivity.this.finish();
                        }
                    }

                });
    }

    /**
     * Deletes the moment with the current user id in the body. On success it posts the same
     * flag-10001 MsgBean as the shield paths and closes. A failure leaves the screen as it is.
     */
    public void delectMyMomment(long aloneMomentsId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("momentsId", aloneMomentsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonApiProvider.getPostCommon("http://api.sample-backend.example:9100/api/moments/deleteAloneMoments", "deleteAloneMoments",
                jsonObject.toString(),
                new CommonResponse<String>() {
                    @Override
                    public void onSuccess(String jsonObject) {
                        super.onSuccess(jsonObject);
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setPosition(hotPosition);
                        messageEvent.setAloneMomentsId(followDynamicBean.getAloneMomentsId());
                        MsgBean msgBean = new MsgBean();
                        msgBean.setFlag(10001);
                        msgBean.setObject(messageEvent);
                        getEventBus().post(msgBean);
                        DetailActivity.this.finish();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);

                    }
                }, this);
    }

    /**
     * Shows the first three entries of imAgreeUserList in the avatar slots and hides the rest. It
     * also sets the caption's gone-left margin to 12dp with no likers or 38dp otherwise, which
     * ConstraintLayout applies only while the view it is anchored to is GONE.
     */
    private void updateSupportHead(FollowDynamicBean followDynamicBean) {
        int supportUserCount = 0;
        if (followDynamicBean.getImAgreeUserList() == null || followDynamicBean.getImAgreeUserList().size() == 0) {
            supportUserCount = 0;
            ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) supportCount.getLayoutParams();
            clp.goneLeftMargin = ScreenUtil.dip2px(this, 12);
            supportCount.setLayoutParams(clp);
        } else {
            supportUserCount = followDynamicBean.getImAgreeUserList().size();
            ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) supportCount.getLayoutParams();
            clp.goneLeftMargin = ScreenUtil.dip2px(this, 38);
            supportCount.setLayoutParams(clp);
        }
        // Example: with 2 likers, slots 0 and 1 load portraits with a default placeholder and slot
        // 2 is cleared and hidden. With 5 likers only the first three appear.
        for (int i = 0; i < 3; i++) {
            ImageView headImageView = imageViewList.get(i);
            ImageView headImageBg = (ImageView) headImageView.getTag(R.id.target_key);
            ImageView starSign = (ImageView) headImageBg.getTag();
            if (supportUserCount > i) {
                ImAgreeUserVo imAgreeUserVo = followDynamicBean.getImAgreeUserList().get(i);
                headImageView.setVisibility(View.VISIBLE);
                headImageBg.setVisibility(View.VISIBLE);
                LoadingImageUtils.loadHeaderRoundImg(DetailActivity.this, imAgreeUserVo.getPortrait() + "?x-oss-process=image/resize,w_360", headImageView, imAgreeUserVo.getId() + "", 0.1f, R.mipmap.ic_default_support_head);
                // The star badge follows the liker's userType. Type 5 shows it and every other
                // type hides it.
                if (imAgreeUserVo != null && imAgreeUserVo.getUserType() == 5) {
                    starSign.setVisibility(View.VISIBLE);
                } else {
                    starSign.setVisibility(View.GONE);
                }
            } else {
                // The old bitmap is dropped so that a slot shown again later does not flash the
                // previous liker's face before its new load finishes.
                headImageView.setImageBitmap(null);
                headImageView.setVisibility(View.GONE);
                headImageBg.setVisibility(View.GONE);
                starSign.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Moves the locally held like count up or down by one and writes it back into the stat object,
     * so the returned bean carries it. For example, 1 like and an unlike gives 0, and the caption
     * falls back to the read count, such as "12人浏览".
     */
    private void refreshCount(boolean isPot) {
        // Without a stat object there is no count to adjust, so the caption is cleared and the
        // bean is left unchanged.
        if (followDynamicBean == null || followDynamicBean.getStatMomentVo() == null) {
            supportCount.setText("");
            return;
        }
        int leafAgreeNum = 0;
        if (followDynamicBean.getStatMomentVo() != null) {
            leafAgreeNum = followDynamicBean.getStatMomentVo().getLeafAgreeNum();
        }
        if (isPot) {
            leafAgreeNum = leafAgreeNum + 1;
        } else {
            leafAgreeNum = leafAgreeNum - 1;
        }
        followDynamicBean.getStatMomentVo().setLeafAgreeNum(leafAgreeNum);
        if (leafAgreeNum > 0) {
            supportCount.setText(leafAgreeNum + "人点赞");
        } else {
            supportCount.setText(followDynamicBean.getStatMomentVo().getLeafReadNum() + "人浏览");
        }
    }

    /**
     * Returns position, the value handed to the media view factory, to initDate and to the
     * more/share menu.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Computes three horizontal lines from the screen height and the top bar, then shows the
     * moment's media in container through a cached or newly built ShowBaseItemView. It hides the
     * container when there are no files.
     */
    private void initContainer() {

        int screenHeightPx = ScreenUtil.getScreenHeightPx(AppContext.getInstance());
        int toolBarHeight = ScreenUtil.dip2px(AppContext.getInstance(), 44.0f);
        int stateBarHeight = ScreenUtil.getStateBar(AppContext.getInstance());
        int topBarHeight = stateBarHeight + toolBarHeight;
        int baseHeight = screenHeightPx - topBarHeight;
        // Worked example: screen height 2000px, status bar 60px, 44dp toolbar at density 3
        // (132px). topBarHeight = 192, baseHeight = 1808, and 192 / 5 = 38 in integer math, so
        // topTagLine = 1846, middleTagLine = 1904 and bottomTagLine = 1960.
        int quarterHeight = topBarHeight / 5;
        topTagLine = baseHeight + quarterHeight;

        int halfHeight = topBarHeight / 2;
        middleTagLine = baseHeight + halfHeight;

        bottomTagLine = baseHeight + quarterHeight * 4;
        cornerDistance = ScreenUtil.dip2px(this, 6f);
        // The previous item view, if any, leaves the container before a view for the current type
        // is chosen. setDataNull then clears its data.
        container.removeView(itemView);
        vW = ScreenUtil.getScreenWidth(context);
        int vH = vW;
        List<MomentsFileBean> momentsFileList = followDynamicBean.getMomentsFileList();
        if (itemView != null) {
            itemView.setDataNull();
        }
        // viewMap caches item views by momentsType. A lookup hit skips creation and goes to the
        // reuse branch below.
        itemView = (ShowBaseItemView) viewMap.get(followDynamicBean.getMomentsType());
        if (itemView == null) {
            itemView = ShowBaseItemView.getView(followDynamicBean.getMomentsType(), this, onDoubleclick, topTagLine, middleTagLine, bottomTagLine, getPosition(), lastOneType, nextOneType, true, vW, vH);
            // A new view is added only when the stat object exists and there is at least one file.
            // Otherwise the container is hidden and the new view is not cached.
            if (itemView != null && followDynamicBean.getStatMomentVo() != null && momentsFileList != null && momentsFileList.size() > 0) {
                itemView.setThumb(followDynamicBean.isLoadThumb());
                // showType picks the ratio passed to initDate. -1 uses the server's showRatio, 1
                // uses 1.2857143, 2 uses 0.7777778, and any other value uses 1.
                long showType = followDynamicBean.getStatMomentVo().getShowType();
                double itemViewRatio = 1;
                if (showType == -1) {
                    itemViewRatio = followDynamicBean.getStatMomentVo().getShowRatio();
                } else if (showType == 1) {
                    itemViewRatio = 1.2857143f;
                } else if (showType == 2) {
                    itemViewRatio = 0.7777778f;
                } else {
                    itemViewRatio = 1.f;
                }
                container.setVisibility(View.VISIBLE);
                container.addView(itemView);
                itemView.initDate(momentsFileList, getItemViewUtils(), getPosition(), itemViewRatio);
                // The logo is loaded asynchronously and added on top of the media as a 40x18dp
                // image, inset by cornerDistance (6dp) from the top-left, only once the drawable
                // is ready.
                Glide.with(this).load(followDynamicBean.getMomentLogo()).into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable res, @Nullable Transition<? super Drawable> transition) {
                        ImageView ivLogo = new ImageView(DetailActivity.this);
                        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(PixelTool.dpToPx(DetailActivity.this, 40), PixelTool.dpToPx(DetailActivity.this, 18));
                        flp.setMargins(cornerDistance, cornerDistance, 0, 0);
                        container.addView(ivLogo, flp);
                        ivLogo.setImageDrawable(res);
                    }
                });
                // Types 1 and 2 share one view: the view is stored under the other type as well as
                // its own, so a later lookup for either type reuses it.
                if (followDynamicBean.getMomentsType() == 2) {
                    viewMap.put(1, itemView);
                } else if (followDynamicBean.getMomentsType() == 1) {
                    viewMap.put(2, itemView);
                }
                viewMap.put(followDynamicBean.getMomentsType(), itemView);
            } else {
                container.setVisibility(View.GONE);
            }
            // Type 3 is treated as video, and the view is cast to VideoItemView so playback
            // starts.
            if (followDynamicBean.getMomentsType() == 3) {
                ((VideoItemView) itemView).setPlay(true);
            }
        } else {
            // Reuse path: the cached view gets the current width, height and thumb flag before
            // initDate, then the same ratio rules and logo overlay as a new view.
            if (momentsFileList != null && momentsFileList.size() > 0) {
                itemView.setvH(vH);
                itemView.setvW(vW);
                itemView.setThumb(followDynamicBean.isLoadThumb());
                long showType = followDynamicBean.getStatMomentVo().getShowType();
                double itemViewRatio = 1;
                if (showType == -1) {
                    itemViewRatio = followDynamicBean.getStatMomentVo().getShowRatio();
                } else if (showType == 1) {
                    itemViewRatio = 1.2857143f;
                } else if (showType == 2) {
                    itemViewRatio = 0.7777778f;
                } else {
                    itemViewRatio = 1.f;
                }
                container.setVisibility(View.VISIBLE);
                container.addView(itemView);
                itemView.initDate(momentsFileList, getItemViewUtils(), getPosition(), itemViewRatio);

                Glide.with(this).load(followDynamicBean.getMomentLogo()).into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable res, @Nullable Transition<? super Drawable> transition) {
                        ImageView ivLogo = new ImageView(DetailActivity.this);
                        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(PixelTool.dpToPx(DetailActivity.this, 40), PixelTool.dpToPx(DetailActivity.this, 18));
                        flp.setMargins(cornerDistance, cornerDistance, 0, 0);
                        container.addView(ivLogo, flp);
                        ivLogo.setImageDrawable(res);
                    }
                });
                if (followDynamicBean.getMomentsType() == 3) {
                    ((VideoItemView) itemView).setPlay(true);
                }
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Current media view. setItemViewUtils and the next initContainer call work on it.
     */
    ShowBaseItemView itemView;
    private FrameLayout container;
    /**
     * Inset of the logo overlay from the container's top-left corner, 6dp in pixels.
     */
    private int cornerDistance;
    /**
     * Cache from momentsType to item view, filled by initContainer. Types 1 and 2 end up pointing
     * to the same view.
     */
    private Map<Integer, View> viewMap = new HashMap<>();
    /**
     * Computed in initContainer from the screen and top-bar heights and passed to
     * ShowBaseItemView.getView.
     */
    private int topTagLine = 0;
    private int middleTagLine = 0;
    private int bottomTagLine = 0;
    /**
     * Passed as the item position to the media view and the more/share menu.
     */
    private int position;
    private int lastOneType;
    private int nextOneType;

    public ShowItemViewUtils getItemViewUtils() {
        return itemViewUtils;
    }

    /**
     * Also pushes the helper into the current media view, so itemView must already exist, meaning
     * initContainer has built one.
     */
    public void setItemViewUtils(ShowItemViewUtils itemViewUtils) {
        this.itemViewUtils = itemViewUtils;
        itemView.setItemViewUtils(itemViewUtils);
    }

    /**
     * Appends the current user to the liker list and redraws the avatars, but only while the list
     * is null or holds fewer than 6 entries. For example, with 2 likers the user becomes the third
     * avatar, and with 3 the user is added but not shown because there are only three slots.
     */
    private void showSupportUserFace() {
        if (followDynamicBean.getImAgreeUserList() == null || followDynamicBean.getImAgreeUserList().size() < 6) {
            List<ImAgreeUserVo> supportUserList = followDynamicBean.getImAgreeUserList();
            if (supportUserList == null) {
                supportUserList = new ArrayList<ImAgreeUserVo>();
            }
            ImAgreeUserVo newSupportUserVo = new ImAgreeUserVo();
            newSupportUserVo.setUserName(ApplicationData.getInstance().getUserName());
            newSupportUserVo.setPortrait(ApplicationData.getInstance().getPortrait());
            // The stored user id is parsed as a long, so this is reached only by logged-in
            // callers. Both like paths check login first.
            newSupportUserVo.setId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            newSupportUserVo.setUserType(ApplicationData.getApplication().getUserType());
            supportUserList.add(newSupportUserVo);
            followDynamicBean.setImAgreeUserList(supportUserList);
            //更新布局
            updateSupportHead(followDynamicBean);
        }
    }

    /**
     * Removes the first liker entry that isMySelf matches and redraws the avatars. It does nothing
     * when the list is empty or the user is not in it.
     */
    private void hideSupportUserFaca() {
        if (followDynamicBean.getImAgreeUserList() == null || followDynamicBean.getImAgreeUserList().size() <= 0) {
            return;
        }
        ImAgreeUserVo selectImAgreeUserVo = null;
        for (ImAgreeUserVo imAgreeUserVo : followDynamicBean.getImAgreeUserList()) {
            if (ApplicationData.getInstance().isMySelf("" + imAgreeUserVo.getId())) {
                selectImAgreeUserVo = imAgreeUserVo;
                break;
            }
        }
        if (selectImAgreeUserVo == null) {
            return;
        }
        followDynamicBean.getImAgreeUserList().remove(selectImAgreeUserVo);
        //更新布局
        updateSupportHead(followDynamicBean);
    }

    /**
     * Wires all click, refresh and load-more listeners, creates the layout manager, and ends with
     * the first comment load. It relies on initView having bound every view and read the bean.
     */
    @Override
    public void initData() {
        if (isFromNum) {
            // post() defers the scroll until after layout, when layoutEmpty has a real screen y.
            // The page is then flung and smooth-scrolled by that y.
            nestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    layoutEmpty.getLocationOnScreen(location);//获取当前位置坐标
                    nestedScrollView.fling(location[1]);
                    nestedScrollView.smoothScrollBy(0, location[1]);
                }
            });
        }

        // Opens the comment dialog after a login check. The dialog's own anonymity icon is hidden
        // and preset from ivStateTwo, so the page toggle is the only place the user chooses
        // anonymity. Send goes to sendComment.
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(AppContext.getInstance());
                    return;
                }

                dialog = new CommentDialog(DetailActivity.this, followDynamicBean);
                dialog.show();
                if (ivStateTwo.isSelected()) {
                    dialog.getIvState().setVisibility(View.GONE);
                    dialog.getIvState().setSelected(true);
                } else {
                    dialog.getIvState().setVisibility(View.GONE);
                    dialog.getIvState().setSelected(false);
                }
                dialog.setOnItemListener(new CommentDialog.OnClickSendListener() {
                    @Override
                    public void onItemClick(EditText comment, ImageView state) {
                        sendComment(comment, state);
                    }
                });
            }
        });

        // Returns the bean, with any like or follow changes, in the launching intent as RESULT_OK,
        // then closes. It is the same result onKeyDown sets for the hardware back key.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailActivity.this.getIntent().putExtra("Detail_bean", followDynamicBean);
                DetailActivity.this.setResult(Activity.RESULT_OK, DetailActivity.this.getIntent());
                DetailActivity.this.finish();
            }
        });

        // Same flow as the comment bar: login check, dialog with anonymity preset from ivStateTwo,
        // send through sendComment.
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ApiUtils.isLogin()) {//登陆状态判断
                    SplashActivity.start(AppContext.getInstance());
                    return;
                }
                dialog = new CommentDialog(DetailActivity.this, followDynamicBean);
                dialog.show();
                if (ivStateTwo.isSelected()) {
                    dialog.getIvState().setVisibility(View.GONE);
                    dialog.getIvState().setSelected(true);
                } else {
                    dialog.getIvState().setVisibility(View.GONE);
                    dialog.getIvState().setSelected(false);
                }
                dialog.setOnItemListener(new CommentDialog.OnClickSendListener() {
                    @Override
                    public void onItemClick(EditText comment, ImageView state) {
                        sendComment(comment, state);
                    }
                });
            }
        });

        // Avatar and name open the author's profile. Anonymous posts ignore the tap, so the author
        // is never shown.
        userface.setOnClickListener(new View.OnClickListener() {  //用户头像
            @Override
            public void onClick(View view) {
                if (followDynamicBean.getAnonymous() != 1) {
                    itemViewUtils.onUserFaceClick(DetailActivity.this, "" + followDynamicBean.getUserId());
                }
            }
        });

        userName.setOnClickListener(new View.OnClickListener() {  //用户名
            @Override
            public void onClick(View view) {
                if (followDynamicBean.getAnonymous() != 1) {
                    itemViewUtils.onUserFaceClick(DetailActivity.this, "" + followDynamicBean.getUserId());
                }
            }
        });


        // Opens the same menu as the more button, so the delete and shield callbacks from initView
        // apply here too.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemViewUtils.onMoreClick(null, followDynamicBean, position, true);
            }
        });

        iv_head_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three avatar slots and the caption open the liker list only when the count
                // is at least 1. A caption that shows reads ignores taps.
                if (followDynamicBean.getStatMomentVo() == null || followDynamicBean.getStatMomentVo().getLeafAgreeNum() < 1) {
                    return;
                }
                itemViewUtils.onSupporUserClick(DetailActivity.this, "" + followDynamicBean.getAloneMomentsId(), "" + followDynamicBean.getUserId());
            }
        });

        iv_head_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (followDynamicBean.getStatMomentVo() == null || followDynamicBean.getStatMomentVo().getLeafAgreeNum() < 1) {
                    return;
                }
                itemViewUtils.onSupporUserClick(DetailActivity.this, "" + followDynamicBean.getAloneMomentsId(), "" + followDynamicBean.getUserId());
            }
        });

        iv_head_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (followDynamicBean.getStatMomentVo() == null || followDynamicBean.getStatMomentVo().getLeafAgreeNum() < 1) {
                    return;
                }
                itemViewUtils.onSupporUserClick(DetailActivity.this, "" + followDynamicBean.getAloneMomentsId(), "" + followDynamicBean.getUserId());
            }
        });

        supportCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (followDynamicBean.getStatMomentVo() == null || followDynamicBean.getStatMomentVo().getLeafAgreeNum() < 1) {
                    return;
                }
                itemViewUtils.onSupporUserClick(DetailActivity.this, "" + followDynamicBean.getAloneMomentsId(), "" + followDynamicBean.getUserId());
            }
        });

        // Toggles the like right away, before the server answers: selection, count and own avatar
        // change first, then the new state is sent. DoubleUtils drops taps that come too quickly
        // one after another.
        support.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(AppContext.getInstance());
                    return;
                }
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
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
                itemViewUtils.onSupportClick("" + followDynamicBean.getAloneMomentsId(), "" + followDynamicBean.getUserId(), followDynamicBean.isAgree(), new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                    }

                    // The failure handler reverses whatever the current state is. For example:
                    // unliked, tap, the state becomes liked with count +1 and avatar added, the
                    // request fails, and it goes back to unliked with count -1 and avatar removed.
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
            }
        });

        // Resets to page 0 and reloads without the first-load scroll. isLoadMore = false makes the
        // response replace the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                dataBeanList.clear();
                page = 0;
                getComment(false);
            }
        });

        // Records the last loaded comment's id and asks for the next page. The response is
        // appended after duplicates are filtered out.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                if (dataBeanList.size() > 0) {
                    commentId = dataBeanList.get(dataBeanList.size() - 1).getCommentId();
                }
                page = page + 1;
                getComment(false);
            }
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Follows or unfollows depending on isFollow. On success the same toast is shown either
        // way: an unfollow clears the flag, a follow hides the button, and the button's selection
        // is flipped in both cases.
        care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(AppContext.getInstance());
                    return;
                }
                FollowDynamicUserItem.onUserCareResultCallBack subCallBack = new FollowDynamicUserItem.onUserCareResultCallBack() {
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
                if (followDynamicBean.isFollow()) {
                    ApiUtils.userCancelCare("" + followDynamicBean.getUserId(), subCallBack);
                } else {
                    ApiUtils.userCare("" + followDynamicBean.getUserId(), subCallBack);
                }
            }
        });
        // First load, with isFirstLoad true, so a target comment also scrolls the outer
        // NestedScrollView to it.
        getComment(true);
    }

    /**
     * The adapter calls this to like or unlike a single comment. The result goes straight to the
     * callback the adapter supplied.
     */
    CommentsAdapter.onDynamicDetailCallBack onDDTBCallBack = new CommentsAdapter.onDynamicDetailCallBack() {//评论点赞
        @Override
        public void onUserSupport(long aloneMomentsId, long leafCommentId, long userId, boolean isSupport, onSupportCallBack callBack) {
            //更新评论点赞
            ApiUtils.updateCommentAgreeNum(DetailActivity.this, leafCommentId, userId, aloneMomentsId, isSupport, callBack);
        }
    };
    /**
     * Zero-based page index sent with pageSize 20. It is advanced by load-more and rolled back on
     * empty or failed pages.
     */
    private int page = 0;
    /**
     * The loaded comments in display order. The same list is passed to CommentsAdapter, so inserts
     * and replacements made by sendComment and sendReply show up once the adapter is notified.
     */
    List<LeafCommentVo> dataBeanList = new ArrayList<>();
    private long commentId;
    /**
     * Chooses whether a response replaces the list (refresh or first load) or is appended to it
     * (load more).
     */
    private boolean isLoadMore = false;

    /**
     * Requests one page of comments with their replies. The response goes through a CommonCallback
     * subclass that forwards the code, message and list to an inner RequestCallBack, which
     * rebuilds the adapter, handles highlighting and scrolling, and attaches the item listeners.
     */
    private void getComment(boolean isFirstLoad) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("momentsId", followDynamicBean.getAloneMomentsId());
            jsonObject.put("pageSize", 20);
            jsonObject.put("page", page);
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("userPortrait", ApplicationData.getApplication().getPortrait());
            if (page == 0) {
                // Only page 0 carries the target comment id. When no comment was passed,
                // myLeafCommentVo is null, the resulting exception is caught below, and the
                // request goes out without commentId.
                jsonObject.put("commentId", myLeafCommentVo.getCommentId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestUtils.getInstance().postExecute(R.id.findCommentsAndReply, "http://api.sample-backend.example:9100/api/leafComments/findCommentsAndReply",
                jsonObject.toString(), this, new CommonCallback<List<LeafCommentVo>>(new RequestCallBack() {
                    @Override
                    public void onSuccess(int requestId, int code, String message, Object object) {
                        List<LeafCommentVo> subdataBeanList = (List<LeafCommentVo>) object;
                        List<LeafCommentVo> tempList = new ArrayList<>();
                        // Both 200 and 503 are treated as data. 503 also shows the server message
                        // as a toast.
                        if (code == 200 || code == 503) {
                            if (code == 503) {
                                showToast("" + message);
                            }
                            if (!isLoadMore) {
                                dataBeanList.clear();
                                refreshLayout.finishRefresh();
                            }
                            refreshLayout.finishLoadMore();
                            // Drops incoming comments whose id is already loaded. For example,
                            // with loaded ids [5, 7] and incoming [7, 9], only 9 is appended.
                            for (LeafCommentVo leafCommentVo : dataBeanList) {
                                for (int i = 0; i < subdataBeanList.size(); i++) {
                                    if (leafCommentVo.getCommentId() == subdataBeanList.get(i).getCommentId()) {
                                        tempList.add(subdataBeanList.get(i));
                                    }
                                }
                            }
                            subdataBeanList.removeAll(tempList);
                            dataBeanList.addAll(subdataBeanList);
                            // This label uses the loaded list size first. Further down it is
                            // replaced by refreshCount with the first comment's leafCommentNum.
                            if (dataBeanList.size() != 0) {//评论
                                total_comment.setVisibility(View.VISIBLE);
                                total_comment.setText("共" + dataBeanList.size() + "条评论");
                                layoutEmpty.setVisibility(View.INVISIBLE);
                            } else {
                                tvNodata.setText("就等你成为第一个评论的人~");
                                layoutEmpty.setVisibility(View.VISIBLE);
                            }
                            // A fresh adapter is built on every response, so the long-click and
                            // click listeners below are attached again each time.
                            commentsAdapter = new CommentsAdapter(dataBeanList, DetailActivity.this, followDynamicBean, onDDTBCallBack);
                            recyclerView.setAdapter(commentsAdapter);
                            ViewTreeObserver vto;
                            int targetPosition = -1;
                            if (dataBeanList != null) {
                                LeafCommentVo subTargetSearch = null;
                                // Finds the target comment, marks it pressed and scrolls the
                                // RecyclerView to it. If several entries match, the last one sets
                                // targetPosition.
                                if (myLeafCommentVo != null) {
                                    for (int i = 0; i < dataBeanList.size(); i++) {
                                        if (dataBeanList.get(i).getCommentId() == myLeafCommentVo.getCommentId()) {
                                            subTargetSearch = dataBeanList.get(i);
                                            subTargetSearch.setPressed(true);
                                            targetPosition = i;
                                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                                            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                                            // A target at or above the first visible row, or below
                                            // the last one, is reached with scrollToPosition. A
                                            // target inside the visible range is brought to the
                                            // top with scrollBy, using its child view's top.
                                            if (i <= firstVisibleItemPosition) {
                                                //如果要滑动的Item <= 第一个可见的Item，就调用scrollToPosition跳转至该Item
                                                recyclerView.scrollToPosition(i);
                                            } else if (i <= lastVisibleItemPosition) {
                                                //如果要滑动的Item在第一个可见的Item和最后一个可见的Item之间，则计算计算出要滑动的距离，然后调用RecycleView.scrollBy进行滑动
                                                int top = recyclerView.getChildAt(i - firstVisibleItemPosition).getTop();
                                                recyclerView.scrollBy(0, top);
                                            } else {
                                                //如果要滑动的Item>最后一个可见的Item，则调用scrollToPosition跳转至该Item
                                                recyclerView.scrollToPosition(i);
                                            }
                                        }
                                    }
                                }
                                // Runs once after the next layout, because the listener removes
                                // itself. It estimates row height as the list height divided by
                                // the item count: 3000px over 10 items gives 300, so target 4
                                // scrolls to time's y plus 1200 on first load.
                                vto = recyclerView.getViewTreeObserver();
                                if (commentsAdapter.getItemCount() != 0) {
                                    int finalTargetPosition = targetPosition;
                                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            int totalItemCount = commentsAdapter.getItemCount();
                                            int[] location = new int[2];
                                            time.getLocationOnScreen(location);//获取当前位置坐标
                                            Integer valueOf = Integer.valueOf(recyclerView.getHeight() / commentsAdapter.getItemCount());//计算每个item高度
                                            if (finalTargetPosition != -1) {
                                                if (isFirstLoad) {
                                                    nestedScrollView.fling(location[1]);
                                                    nestedScrollView.smoothScrollBy(0, location[1] + (valueOf * finalTargetPosition));
                                                }
                                                // Shows the target row as pressed, and the delayed
                                                // message clears it after 2000 ms through mHandler.
                                                layoutManager.findViewByPosition(finalTargetPosition).setPressed(true);
                                                Message message = Message.obtain();
                                                message.arg1 = finalTargetPosition;
                                                mHandler.sendMessageDelayed(message, 2000);
                                            }
                                        }
                                    });
                                }
                            }
                            // A long press first hides the keyboard of an open comment dialog,
                            // then offers delete or report. Delete is enabled when the user owns
                            // the moment or the comment, and "-1" stands in as the reply owner.
                            commentsAdapter.setOnItemLongClickListener(new CommentsAdapter.OnItemLongClickListener() {
                                @Override
                                public void onItemLongClick(View view, LeafCommentVo bean) {
                                    if (dialog != null && dialog.isShowing()) {
                                        hideKeyboard(dialog.getEditText().getWindowToken());
                                    }
                                    CommentDeleteDialog deleteDialog = new CommentDeleteDialog(DetailActivity.this, canDelete("" + bean.getAloneMomentsUserId(), "" + bean.getUserId(), "-1"));
                                    deleteDialog.setCommentDeleteClick(new CommentDeleteDialog.CommentDeleteClick() {
                                        @Override
                                        public void onDeleteClick() {
                                            // Deletion needs this confirmation. The bean goes
                                            // through postExcute so onSuccess can remove that same
                                            // object from the adapter.
                                            ConfirmDialog confirmDialog = new ConfirmDialog(DetailActivity.this, "删除评论/回复会将关联的回复一并删除，确定要删除吗？");
                                            confirmDialog.setTitleColor(R.color.color_2A2A2A);
                                            confirmDialog.setBackgroundColor(R.color.color_ccf2f2f2);
                                            confirmDialog.setCancelColor(R.color.color_007AFF);
                                            confirmDialog.setSureColor(R.color.color_007AFF);
                                            confirmDialog.setCancelMessage("取消");
                                            confirmDialog.setSureMessage("确定");
                                            confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                                                @Override
                                                public void onSureClick() {
                                                    DynamicLogic dynamicLogic = new DynamicLogic();
                                                    String body = dynamicLogic.deleteComment("" + bean.getAloneMomentsId(), "" + bean.getCommentId());
                                                    postExcute(R.id.deleteComment, "http://api.sample-backend.example:9100/api/leafComments/deleteComment", body, bean);
                                                }

                                                @Override
                                                public void onCanelClick() {

                                                }
                                            });
                                            confirmDialog.show();
                                        }

                                        @Override
                                        public void onReportClick() {//举报
                                            insertReportComment(bean);
                                        }
                                    });
                                    deleteDialog.show();
                                }

                                @Override
                                public void onItemChildLongClick(View view, LeafCommentVo bean, CommentReplyVo commitBean) {

                                }
                            });

                            // Tapping a comment body opens a reply dialog with replyType 1 and
                            // replyId equal to the comment id, so the reply is inserted at index 0
                            // of its replies. Tapping the name or avatar opens the profile unless
                            // the comment is anonymous.
                            commentsAdapter.setOnItemClickListener(new CommentsAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, LeafCommentVo bean, int position) {
                                    int id;
                                    id = view.getId();
                                    if (id == R.id.evaluate_body) {
                                        dialog = new CommentDialog(DetailActivity.this, followDynamicBean);
                                        dialog.show();
                                        dialog.getIvState().setVisibility(View.GONE);
                                        if (bean.getAnonymous() == 1) {
                                            dialog.getEditText().setHint("回复匿名用户");
                                        } else {
                                            dialog.getEditText().setHint("回复" + bean.getUserName());
                                        }
                                        dialog.setOnItemListener(new CommentDialog.OnClickSendListener() {
                                            @Override
                                            public void onItemClick(EditText comment, ImageView state) {
                                                replyType = 1;
                                                commentReplyVoList = bean.getCommentReplyVoList();
                                                sendReply("" + bean.getCommentId(), "" + bean.getUserId(), "" + bean.getCommentId(), bean.getUserPortrait(), bean, comment, state, position, 0);
                                            }
                                        });
                                    } else if (id == R.id.userName || id == R.id.userface) {
                                        if (bean.getAnonymous() == 1) {
                                            return;
                                        }
                                        PersonalCenterActivity.start(DetailActivity.this, "" + bean.getUserId());
                                    }
                                }

                                // Tapping a reply answers that reply: replyType 2, replyId set to
                                // the reply's id, and the new reply inserted right after it at
                                // position + 1. parentPosition is used only for the scroll after
                                // sending.
                                @Override
                                public void onItemChildClick(View view, LeafCommentVo commentDataBean, CommentReplyVo bean, int position, int parentPosition) {
                                    dialog = new CommentDialog(DetailActivity.this, followDynamicBean);
                                    dialog.show();
                                    dialog.getIvState().setVisibility(View.GONE);
                                    dialog.getEditText().setHint("回复" + bean.getUserName());
                                    dialog.setOnItemListener(new CommentDialog.OnClickSendListener() {
                                        @Override
                                        public void onItemClick(EditText comment, ImageView state) {
                                            commentReplyVoList = commentDataBean.getCommentReplyVoList();
                                            replyType = 2;
                                            sendReply("" + commentDataBean.getCommentId(), "" + bean.getUserId(), "" + bean.getCommentReplyId(), bean.getUserPortrait(), commentDataBean, comment, state, parentPosition, position + 1);
                                        }
                                    });
                                }
                            });
                            // An empty result rolls page back, so the next load-more asks for the
                            // same page again. For example, an empty page 2 returns to 1, and the
                            // next load-more requests 2 again.
                            if (dataBeanList.size() > 0) {
                                refreshCount(dataBeanList.get(0).getLeafCommentNum());
                            } else {
                                page--;
                            }
                        } else {
                            // Any other code shows its message as a toast. Code 210 also posts a
                            // bare MessageEvent with the position and moment id, then closes the
                            // screen.
                            showToast("" + message);
                            if (code == 210) {
                                MessageEvent messageEvent = new MessageEvent();
                                messageEvent.setPosition(hotPosition);
                                messageEvent.setAloneMomentsId(followDynamicBean.getAloneMomentsId());
                                EventBus.getDefault().post(messageEvent);
                                DetailActivity.this.finish();
                            }
                        }
                    }

                    @Override
                    public void onFail(int requestId, int code, String message) {
                        // On failure, 210 closes the screen. Otherwise the empty layout turns into
                        // a retry button that reloads with isFirstLoad true. Only pages above 1
                        // are rolled back, so at page 0 or 1 the counter stays as it is.
                        if (code == 210) {
                            showToast(message);
                            DetailActivity.this.finish();
                        }
                        tvNodata.setText("评论没跟上来，请点击重试");
                        tvNodata.setTextColor(getResources().getColor(R.color.deep_dominant_color));
                        layoutEmpty.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {//重试
                                getComment(true);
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
                    // onResponse forwards every code it receives to the inner onSuccess after
                    // doFailByErrorCode, which is why the inner handler checks the code itself.
                    @Override
                    public void onResponse(List<LeafCommentVo> leafCommentVoList, int requestId) {
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), leafCommentVoList);
                        }
                    }
                });
    }

    /**
     * Lets the user pick a report reason, then sends it with type "2", the reporter's id and the
     * comment's id and author. On success, onSuccess shows the acknowledgement dialog.
     */
    private void insertReportComment(final LeafCommentVo leafCommentVo) {
        ReportDialog reportDialog = new ReportDialog(context, new ReportDialog.onReportCallBack() {
            @Override
            public void onReportItemClick(String reason) {
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(context);
                    return;
                }
                DynamicLogic dynamicLogic = new DynamicLogic();
                String body = dynamicLogic.insertReport(reason, "" + 2, ApplicationData.getInstance().getUserId(), "" + leafCommentVo.getCommentId(), "" + leafCommentVo.getUserId());
                postExcute(R.id.insertReportComment, "http://api.sample-backend.example:9100/api/imReport/insertReport", body, leafCommentVo);
            }
        });
        reportDialog.show();

    }

    /**
     * Updates the comment-count label, not the like count. Zero hides the label and shows the
     * empty prompt, and any other value such as 7 shows "共7条评论".
     */
    private void refreshCount(int count) {
        if (count == 0) {
            total_comment.setVisibility(View.GONE);
            tvNodata.setText("就等你成为第一个评论的人~");
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            total_comment.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.INVISIBLE);
            total_comment.setText("共" + count + "条评论");
        }

    }

    /**
     * Posts a request and, on response, calls this activity's onSuccess with the object given here
     * instead of the parsed reply. The delete handler therefore gets the exact LeafCommentVo to
     * remove.
     */
    private void postExcute(int requestId, String url, final String json, final Object object) {
        RequestUtils.getInstance().postExecute(requestId, url, json, this, new CommonCallback<String>(this) {
            @Override
            public void onResponse(String response, int requestId) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), object);
                }
            }
        });
    }

    /**
     * Returns true when the logged-in user owns the moment, the comment or the reply, and false
     * when no user id is stored. The ids are compared as strings.
     */
    private boolean canDelete(String momentUserId, String commentUserId, String commentTwoUserId) {
        String userId = ApplicationData.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        if (userId.equals(momentUserId)) {//动态拥有者
            return true;
        }
        if (userId.equals(commentUserId)) {//评论拥有者
            return true;
        }
        if (userId.equals(commentTwoUserId)) {//二级评论拥有者
            return true;
        }
        return false;
    }

    /**
     * 评论
     *
     * @param comment
     * @param state
     */
    private void sendComment(final EditText comment, final ImageView state) {
        // Sends a new top-level comment with anonymity taken from the dialog's icon. It clears the
        // input before the request, so the text is gone even if sending fails. On code 200 the
        // returned comment is inserted at the top, highlighted, and the outer page scrolls to the
        // header time view.
        if (!ApplicationData.getInstance().isUserLogin()) {
            context.startActivity(new Intent(context, SplashActivity.class));
            return;
        }
        //判断评论内容是否为空
        if (TextUtils.isEmpty(comment.getText().toString().trim())) {
            showToast("发送内容不能空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aloneMomentsId", followDynamicBean.getAloneMomentsId());
            jsonObject.put("aloneMomentsUserId", followDynamicBean.getUserId());
            jsonObject.put("aloneMomentsUserName", followDynamicBean.getUserName());
            jsonObject.put("aloneMomentsUserPortrait", followDynamicBean.getUserPortrait());
            // The dialog icon was preset from ivStateTwo when the dialog opened, so this reflects
            // the page toggle.
            jsonObject.put("anonymous", state.isSelected() ? 1 : 0);
            jsonObject.put("commentInfo", comment.getText().toString());
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("userName", ApplicationData.getInstance().getUserName());
            jsonObject.put("userPortrait", ApplicationData.getInstance().getPortrait());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //输入框内容清空
        comment.setText("");
        CommonApiProvider.getPostCommon("http://api.sample-backend.example:9100/api/leafComments/sendComments", "sendComments",
                jsonObject.toString(), new CommonResponse<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        hideKeyboard(comment.getWindowToken());
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                LeafCommentVo vo = JSON.parseObject(jsonObject.optString("data"), LeafCommentVo.class);
                                // Marked pressed so the new row is highlighted. This path relies
                                // on getComment having already created commentsAdapter.
                                vo.setPressed(true);
                                //把数据添加到集合中
                                dataBeanList.add(0, vo);
                                //更新评论条数
                                total_comment.setText("共" + dataBeanList.size() + "条评论");
                                total_comment.setVisibility(View.VISIBLE);
                                layoutEmpty.setVisibility(View.INVISIBLE);
                                commentsAdapter.notifyItemInserted(0);
                                comment.setText("");
                                // The new comment is now at index 0, so its leafCommentNum is
                                // increased by one and then used for the count label.
                                if (dataBeanList.size() > 0) {
                                    dataBeanList.get(0).setLeafCommentNum(dataBeanList.get(0).getLeafCommentNum() + 1);
                                }
                                refreshCount(dataBeanList.get(0).getLeafCommentNum());
                                recyclerView.smoothScrollToPosition(0);
                                state.setSelected(false);
                                // After the next layout, the outer page scrolls by the header time
                                // view's screen y. The average row height is computed but only
                                // logged.
                                ViewTreeObserver vto = recyclerView.getViewTreeObserver();
                                if (commentsAdapter.getItemCount() != 0) {
                                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            Log.e(TAG, "onGlobalLayout: " + recyclerView.getHeight() + "\n" + commentsAdapter.getItemCount());
                                            int totalItemCount = commentsAdapter.getItemCount();
                                            int[] location = new int[2];
                                            time.getLocationOnScreen(location);
                                            Log.e(TAG, "run: " + location[0] + "-----" + location[1]);
                                            Integer valueOf = Integer.valueOf(recyclerView.getHeight() / commentsAdapter.getItemCount());
                                            Log.e(TAG, "onGlobalLayout: " + valueOf);
                                            nestedScrollView.fling(location[1]);
                                            nestedScrollView.smoothScrollBy(0, location[1]);
                                        }
                                    });
                                }
                            } else {
                                // A non-200 body shows its message. Code 210 also posts a
                                // MessageEvent and closes the screen, as the onFail path below
                                // does.
                                ToastUtils.showToast("" + jsonObject.optString("message"));
                                if (jsonObject.optInt("code") == 210) {
                                    MessageEvent messageEvent = new MessageEvent();
                                    messageEvent.setPosition(hotPosition);
                                    messageEvent.setAloneMomentsId(followDynamicBean.getAloneMomentsId());
                                    EventBus.getDefault().post(messageEvent);
                                    DetailActivity.this.finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        if (errorCode == 210) {
                            showToast(errorMsg);
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.setPosition(hotPosition);
                            messageEvent.setAloneMomentsId(followDynamicBean.getAloneMomentsId());
                            EventBus.getDefault().post(messageEvent);
                            DetailActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * Hides the soft keyboard for the given window token. A null token, from a view not attached
     * to a window, is ignored.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 1 for a reply to a comment, 2 for a reply to a reply. The click listeners set it just before
     * sendReply, and sendReply resets it to 1.
     */
    private int replyType;
    /**
     * Set to the parent comment's reply list just before sendReply. sendReply inserts the new
     * reply into it and stores it back on the comment.
     */
    List<CommentReplyVo> commentReplyVoList = new ArrayList<>();

    /**
     * Sends a reply under leafCommentId, pointing at replyId and replyUserId. On success the reply
     * is inserted into commentReplyVoList at CommitPosition, the parent comment is shown expanded,
     * and the page scrolls near the parent row given by position.
     */
    private void sendReply(String leafCommentId, String replyUserId, String replyId, String
            portrait, final LeafCommentVo commentDataBean, final EditText comment, final ImageView state, final int position, final int CommitPosition) {
        if (!ApplicationData.getInstance().isUserLogin()) {
            context.startActivity(new Intent(context, SplashActivity.class));
            return;
        }
        if (TextUtils.isEmpty(comment.getText().toString().trim())) {
            showToast("发送内容不能空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("momentId", followDynamicBean.getAloneMomentsId());
            jsonObject.put("leafCommentId", leafCommentId);
            jsonObject.put("replyType", replyType);
            jsonObject.put("replyId", replyId);
            jsonObject.put("replyUserId", replyUserId);
            jsonObject.put("commentInfo", comment.getText().toString());
            jsonObject.put("anonymous", state.isSelected() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // tvComment is the page's comment bar, not the dialog field. The dialog's EditText is
        // cleared only after a successful send.
        tvComment.setText("");
        AppUtils.hide_keyboard_from(context, comment);
        replyType = 1;
        comment.setHint("增加回复");
        CommonApiProvider.getPostCommon("http://api.sample-backend.example:9100/api/leafComments/sendCommentReply", "sendCommentReply",
                jsonObject.toString(), new CommonResponse<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        hideKeyboard(comment.getWindowToken());
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
                        int code = jsonObject.getInteger("code");
                        if (code == 200) {
                            CommentReplyVo vo = JSON.parseObject(jsonObject.getString("data"), CommentReplyVo.class);
                            vo.setPressed(true);
                            // CommitPosition must be within 0 to the list size. It is 0 for a
                            // comment reply, or one past the tapped reply, for example 3 after the
                            // reply at index 2.
                            commentReplyVoList.add(CommitPosition, vo);
                            commentDataBean.setCommentReplyVoList(commentReplyVoList);
                            commentDataBean.setShownReply(true);
                            // Replaces every loaded entry with the same comment id by the updated
                            // parent, so the adapter's list holds the new reply list.
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                if (dataBeanList.get(i).getCommentId() == (commentDataBean.getCommentId())) {
                                    dataBeanList.set(i, commentDataBean);
                                }
                            }

                            commentsAdapter.notifyItemRangeChanged(0, dataBeanList.size());

                            Log.e(TAG, "commentsAdapter  onSuccess: " + (commentsAdapter.getItemCount() != 0));
                            comment.setText("");
                            AppUtils.hide_keyboard_from(context, comment);
                            replyType = 1;
                            comment.setHint("增加回复");
                            // The reply count is raised after the adapter is notified, so the new
                            // count shows on the next bind of that row.
                            commentDataBean.setReplyNum(commentDataBean.getReplyNum() + 1);
                            ViewTreeObserver vto = recyclerView.getViewTreeObserver();
                            if (commentsAdapter.getItemCount() != 0) {
                                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        Log.e(TAG, "sendReply  onGlobalLayout: " + recyclerView.getHeight() + "\n" + commentsAdapter.getItemCount());
                                        int[] location = new int[2];
                                        time.getLocationOnScreen(location);
                                        Log.e(TAG, "run: " + location[0] + "-----" + location[1]);
                                        Integer valueOf = Integer.valueOf(recyclerView.getHeight() / commentsAdapter.getItemCount());
                                        Log.e(TAG, "sendReply  onGlobalLayout: " + valueOf);
                                        nestedScrollView.fling(location[1]);
                                        // Worked example: time's y of 800, a list of 2000px with
                                        // 10 items (200px average), and parent position 3 scroll
                                        // by 800 + 600 - 300 = 1100px.
                                        nestedScrollView.smoothScrollBy(0, location[1] + valueOf * position - 300);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Failures of requests routed to this activity are not handled here.
     */
    @Override
    public void onFail(int requestId, int code, String message) {

    }

    /**
     * Dispatches results from postExcute by request id. A deleted comment is removed from the
     * adapter's data and the count is redrawn from what remains. A filed report shows the
     * acknowledgement dialog.
     */
    @Override
    public void onSuccess(int requestId, int code, String message, Object object) {
        switch (requestId) {
            case R.id.deleteComment:
                //删除成功刷新评论列表
                LeafCommentVo dataBean = (LeafCommentVo) object;
                if (commentsAdapter != null && commentsAdapter.getData() != null) {
                    commentsAdapter.getData().remove(dataBean);
                    commentsAdapter.notifyDataSetChanged();
                    refreshCount(commentsAdapter.getData().size());
                }
                break;
            case R.id.insertReportComment:
                ReportAnswerDialog reportAnswerDialog = new ReportAnswerDialog(context);
                reportAnswerDialog.show();
                break;
        }
    }

    /**
     * The hardware back key sets the same RESULT_OK intent with the bean as ivBack. The call then
     * falls through to super, which performs the normal back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                getIntent().putExtra("Detail_bean", followDynamicBean);
                DetailActivity.this.setResult(Activity.RESULT_OK, DetailActivity.this.getIntent());
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drops the pending un-highlight message so mHandler does not touch layoutManager after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Read from IS_FROM_NUM in initView and checked once in initData to decide whether to scroll
     * to the comments.
     */
    private boolean isFromNum;
}
