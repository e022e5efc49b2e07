/*
 * Binds a feed of posts and recommended-user rows into a RecyclerView, picking one of four
 * registered layouts by item type: the AB layout (one or two images), a horizontal multi-picture
 * pager, a single video, or a horizontal strip of recommended users. onCreateViewHolder sets up
 * each holder's nested lists and links sibling views to each other through view tags once. convert
 * then fills the parts every post shares (author, topics, text, likes, comments, media box size)
 * before running the type-specific media branch. Taps come back to this adapter through onClick,
 * onLongClick and onOptClick, which find the data item by layout position minus header count, call
 * the network helpers, update the bean and the row's views in place, and hand most actions on to
 * the OptListener given at construction. The follow id list, the recommend-user paging counters
 * and the double-tap timing fields are adapter fields, so every row shares them.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicRecommendUserBean;
import com.example.android.xtomatoes.bean.showbeans.ImAgreeUserVo;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.customview.FlowViewGroup;
import com.example.android.xtomatoes.customview.InstaDotView;
import com.example.android.xtomatoes.customview.SpannableFoldTextView;
import com.example.android.xtomatoes.frame.supportview.SupportViewTwo;
import com.example.android.xtomatoes.frame.view.gsyVedio.MyGSYSampleCallBack;
import com.example.android.xtomatoes.frame.view.gsyVedio.SampleCoverVideo;
import com.example.android.xtomatoes.frame.view.recycleview.MyHorizontalRecycleview;
import com.example.android.xtomatoes.home.follow.FollowDynamicUserItem;
import com.example.android.xtomatoes.home.publish.FabulousActivity;
import com.example.android.xtomatoes.home.topic.TopicDetailActivity;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.DateUtils;
import com.example.android.xtomatoes.utils.MediaFileUtil;
import com.example.android.xtomatoes.utils.MyRongyunUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.ShareLocalUtils;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click, long-click and OptListener, so row views and child adapters report here
 * first and only some events reach the outer optListener.
 */
public class FollowDynamicNewAdapter extends BaseMultiItemQuickAdapter<FollowDynamicListBean, BaseViewHolder> implements View.OnClickListener, View.OnLongClickListener, OptListener {


    /**
     * Screen width in pixels, read once in the constructor; every media box is this wide and its
     * height is derived from it in convert.
     */
    private int vW;
    private Context context;
    /**
     * Outer receiver for the actions this adapter does not finish itself, such as opening
     * comments, sharing, profiles, cover double taps and AB image taps.
     */
    private OptListener optListener;
    /**
     * One pool shared by every row's comment list, so comment item views can be reused from one
     * post to another.
     */
    private RecyclerView.RecycledViewPool viewCommentPool;
    /**
     * One pool shared by every multi-picture pager, for the same reuse of picture item views
     * across rows.
     */
    private RecyclerView.RecycledViewPool viewMultiPicPool;
    /**
     * Item-type values matched against each FollowDynamicListBean's type; only AB, IMG, VIDEO and
     * RECOMMEND_USER are given a layout in the constructor.
     */
    public static final int TYPE_AB = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_VIDEO_IMG = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_RECOMMEND_USER = 4;
    private final int totalTime = 1000;
    /**
     * Number of recommended users shown per page by changeRecommendUser.
     */
    private static final int PAGE_RECOMMEND_SIZE = 10;
    /**
     * Ids of users followed through a care button while this adapter lives; isFollowed checks it
     * so a rebound row keeps the button hidden even though its bean still says not followed.
     */
    private List<String> followIdList;
    /**
     * Paging counters for changeRecommendUser: currentSize is the next page to show and changeSize
     * the number of full pages. Both are fields, so every recommend row shares one position.
     */
    int currentSize = 0;
    int changeSize = 0;
    /**
     * The page last handed to the recommend-user adapter: either filled from the full list, or the
     * full list object itself when there is no full page.
     */
    List<FollowDynamicRecommendUserBean> currentShowUser = new ArrayList<>();

    /**
     * Drops the session follows and rebinds every row, so care buttons again depend only on each
     * bean's own follow flag.
     */
    public void clearFollowIdList() {
        if (followIdList != null) {
            followIdList.clear();
        }
        notifyDataSetChanged();

    }

    /**
     * Only stores the flag; rows already on screen keep their colors and icons until they are
     * bound again.
     */
    public void setWhiteUi(boolean whiteUi) {
        isWhiteUi = whiteUi;
    }

    /**
     * true uses the white card resources; false switches cards, text, icons and counters to the
     * alternate set, and also turns off the liker-list click and the face updates after a like.
     */
    private boolean isWhiteUi = true;

    /**
     * Registers the four layouts and reads the screen width; both view pools are created here so
     * every row of this adapter shares them.
     */
    public FollowDynamicNewAdapter(Context context, List<FollowDynamicListBean> data, OptListener optListener) {
        super(data);
        this.context = context;
        this.optListener = optListener;
        viewCommentPool = new RecyclerView.RecycledViewPool();
        viewMultiPicPool = new RecyclerView.RecycledViewPool();
        addItemType(TYPE_AB, R.layout.follow_dynamic_type_one_item);
        addItemType(TYPE_IMG, R.layout.follow_dynamic_type_two_item);
        addItemType(TYPE_VIDEO, R.layout.follow_dynamic_type_three_item);
        addItemType(TYPE_RECOMMEND_USER, R.layout.follow_dynamic_item_user);
        vW = ScreenUtil.getScreenWidth(context);
    }

    /**
     * Runs once per new holder: configures the nested lists and stores links between views as
     * tags, which convert and the click handlers read later instead of searching the row again.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        // Recommend-user rows skip all of this; their list gets its layout manager in convert the
        // first time it is bound.
        if (viewType == TYPE_VIDEO || viewType == TYPE_IMG || viewType == TYPE_AB) {
            RecyclerView comments = viewHolder.getView(R.id.comments);
            comments.setLayoutManager(new LinearLayoutManager(context));
            comments.setRecycledViewPool(viewCommentPool);
            // Item animations are turned off for the comment list and it does not join nested
            // scrolling with the outer feed.
            comments.setItemAnimator(null);
            comments.setNestedScrollingEnabled(false);

            ImageView iv_bg_one = viewHolder.getView(R.id.iv_bg_one);
            ImageView iv_head_one = viewHolder.getView(R.id.iv_head_one);
            ImageView iv_star_sign_one = viewHolder.getView(R.id.iv_star_sign_one);
            ImageView iv_bg_two = viewHolder.getView(R.id.iv_bg_two);
            ImageView iv_head_two = viewHolder.getView(R.id.iv_head_two);
            ImageView iv_star_sign_two = viewHolder.getView(R.id.iv_star_sign_two);
            ImageView iv_bg_three = viewHolder.getView(R.id.iv_bg_three);
            ImageView iv_head_three = viewHolder.getView(R.id.iv_head_three);
            ImageView iv_star_sign_three = viewHolder.getView(R.id.iv_star_sign_three);


            // Tag chain read by updateSupportHead: each head view points to its ring background
            // under target_key, and the background's plain tag is its star badge. It is built once
            // because these views stay in the holder for its whole life.
            iv_head_one.setTag(R.id.target_key, iv_bg_one);
            iv_bg_one.setTag(iv_star_sign_one);

            iv_head_two.setTag(R.id.target_key, iv_bg_two);
            iv_bg_two.setTag(iv_star_sign_two);

            iv_head_three.setTag(R.id.target_key, iv_bg_three);
            iv_bg_three.setTag(iv_star_sign_three);

            //处理3个头像
            TextView supportCount = viewHolder.getView(R.id.supportCount);

            ImageView support = viewHolder.getView(R.id.support);
            // support -> supportCount -> three heads lets the like handlers, which receive only
            // the clicked icon, reach the counter and the faces of the same row.
            support.setTag(R.id.supportCount, supportCount);

            supportCount.setTag(R.id.iv_head_one, iv_head_one);
            supportCount.setTag(R.id.iv_head_two, iv_head_two);
            supportCount.setTag(R.id.iv_head_three, iv_head_three);

            SupportViewTwo sv_support = viewHolder.getView(R.id.sv_support);
            // sv_support -> support is the entry point onOptClick uses for double-tap likes, where
            // only the SupportViewTwo is passed in.
            sv_support.setTag(R.id.support, support);

            // Multi-picture rows page sideways; PagerSnapHelper settles the list on one picture
            // per swipe.
            if (viewType == TYPE_IMG) {
                RecyclerView recyclerView = viewHolder.getView(R.id.recycle_view);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setRecycledViewPool(viewMultiPicPool);
                recyclerView.setItemAnimator(null);
                recyclerView.setNestedScrollingEnabled(false);
                SnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(recyclerView);

            }
        }
        return viewHolder;
    }

    /**
     * Fills a reused holder for one item. Every view that a branch changes is set again on each
     * bind, because the holder may still show a different post. The shared post parts come first
     * because the media branches below use the vH, fileUrl and thumb values computed there.
     */
    @Override
    protected void convert(BaseViewHolder helper, FollowDynamicListBean item) {
        // Defaults for rows with no files: empty URLs and a zero thumb size.
        List<MomentsFileBean> momentsFile = null;
        FollowDynamicBean followDynamicBean = null;
        int thumbWidth = 0;
        int thumbHeight = 0;
        String thumbVideoUrl = "";
        String fileUrl = "";
        String thumbUrl = "";
        // The media box starts square and is reshaped below from the post's stat data.
        int vH = vW;
        if (helper.getItemViewType() != TYPE_RECOMMEND_USER) {
            followDynamicBean = (FollowDynamicBean) item.getDataItem();
            momentsFile = followDynamicBean.getMomentsFileList();
            // Only the first file feeds these values; the AB branch reads the second file itself
            // and the multi-picture branch hands the whole list to its adapter.
            fileUrl = momentsFile == null || momentsFile.size() == 0 ? "" : momentsFile.get(0).getFileUrl();
            thumbUrl = momentsFile == null || momentsFile.size() == 0 ? "" : momentsFile.get(0).getThumbImageUrl();
            thumbVideoUrl = momentsFile == null || momentsFile.size() == 0 ? "" : momentsFile.get(0).getThumbUrlVideoUrl();
            thumbWidth = momentsFile == null || momentsFile.size() == 0 ? 0 : momentsFile.get(0).getThumbWidth();
            thumbHeight = momentsFile == null || momentsFile.size() == 0 ? 0 : momentsFile.get(0).getThumbHeight();

            ImageView userface = helper.getView(R.id.userface);
            TextView userName = helper.getView(R.id.userName);
            TextView care = helper.getView(R.id.care);
            ImageView more = helper.getView(R.id.more);
            TextView supportCount = helper.getView(R.id.supportCount);
            ImageView share = helper.getView(R.id.share);
            ImageView comment = helper.getView(R.id.comment);
            ImageView support = helper.getView(R.id.support);
            SpannableFoldTextView content = helper.getView(R.id.content);
            TextView time = helper.getView(R.id.time);
            TextView totalComment = helper.getView(R.id.total_comment);
            RecyclerView comments = helper.getView(R.id.comments);
            ImageView iv_star_sign = helper.getView(R.id.iv_star_sign);
            TextView gr_tv_comment_num = helper.getView(R.id.gr_tv_comment_num);
            CardView card_view = helper.getView(R.id.card_view);
            SupportViewTwo sv_support = helper.getView(R.id.sv_support);

            RelativeLayout container = helper.getView(R.id.container);

            ImageView iv_bg_one = helper.getView(R.id.iv_bg_one);
            ImageView iv_bg_two = helper.getView(R.id.iv_bg_two);
            ImageView iv_bg_three = helper.getView(R.id.iv_bg_three);

            ImageView iv_head_one = helper.getView(R.id.iv_head_one);
            ImageView iv_head_two = helper.getView(R.id.iv_head_two);
            ImageView iv_head_three = helper.getView(R.id.iv_head_three);

            FlowViewGroup topic_group = helper.getView(R.id.topic_group);

            content.setParentClick(false);
            content.setTipClickable(false);

            // Bound position, stored in view tags by blindListener; the click handlers look up the
            // current position instead.
            int position = helper.getLayoutPosition();

            blindListener(content, totalComment, care, more, share, comment, support, userface, userName,
                    supportCount, iv_head_one, iv_head_two, iv_head_three, position);

            // Theme colors and icons are set on every bind because the holder may last have been
            // bound under the other isWhiteUi value.
            card_view.setCardBackgroundColor(!isWhiteUi ? Color.parseColor("#303030") : Color.WHITE);
            userName.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.black));
            //更多
            more.setImageResource(!isWhiteUi ? R.mipmap.icon_gray_more1 : R.mipmap.icon_more);
            share.setImageResource(!isWhiteUi ? R.mipmap.share_w : R.mipmap.icon_share_card);
            //点赞图标
            support.setImageResource(!isWhiteUi ? R.drawable.dynamic_support_video_selector : R.drawable.dynamic_support_selector);

            time.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.color_9A9A9A));
            //全部评论
            totalComment.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.color_9A9A9A));
            content.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.black));
            //点赞数量
            supportCount.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.color_919191));
            //评论数量
            gr_tv_comment_num.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.color_919191));
            iv_bg_one.setBackgroundResource(!isWhiteUi ? R.drawable.support_user_face_video_shape : R.drawable.support_user_face_shape);
            iv_bg_two.setBackgroundResource(!isWhiteUi ? R.drawable.support_user_face_video_shape : R.drawable.support_user_face_shape);
            iv_bg_three.setBackgroundResource(!isWhiteUi ? R.drawable.support_user_face_video_shape : R.drawable.support_user_face_shape);

            // The comment adapter is created once per holder; later binds reuse it and only swap
            // in this post's bean and comments further down.
            if (comments.getAdapter() == null) {
                FollowDynamicBean fDynamicBean = (FollowDynamicBean) item.getDataItem();
                CommentAdapter mCommentAdapter = new CommentAdapter(context, optListener, fDynamicBean);
                mCommentAdapter.bindToRecyclerView(comments);
            }

            if (null != followDynamicBean) {
                List<String> spans = null;
                // momentSubject holds topics separated by '#'. Example: "#cat # dog" splits into
                // "", "cat ", " dog", and after trim the chips read "#cat  " and "#dog  ". An
                // empty piece still adds an inflated view, just with no text and no click
                // listener.
                String split = followDynamicBean.getMomentSubject();
                if (!TextUtils.isEmpty(split)) {
                    String[] splitStr = split.split("\\#");
                    spans = new ArrayList<>(splitStr.length);
                    Collections.addAll(spans, splitStr);
                }
                // Chips from the holder's previous post are removed before this post's are added.
                topic_group.removeAllViews();
                if (spans != null) {
                    for (int i = 0; i < spans.size(); i++) {
                        View flag = LayoutInflater.from(context).inflate(R.layout.layout_topic_cardview, topic_group, false);
                        TextView flag_text = (TextView) flag;
                        final String text = spans.get(i).trim();
                        if (!TextUtils.isEmpty(text)) {
                            flag_text.setText("#" + text + "  ");
                            flag_text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TopicDetailActivity.start(context, text);
                                }
                            });


                        }
                        topic_group.addView(flag);
                    }
                }
                // Anonymous posts (flag 1) show the placeholder face and a fixed name, and no
                // portrait is loaded.
                if (followDynamicBean.getAnonymous() == 1) {
                    userface.setImageResource(!isWhiteUi ? R.mipmap.ic_anonymous_head : R.mipmap.ic_anonymous_head);
                    userName.setVisibility(View.VISIBLE);
                    userName.setText("匿名用户");
                } else {
                    LoadingImageUtils.loadHeaderRoundImg(context, followDynamicBean.getUserPortrait() + "?x-oss-process=image/resize,w_360", userface, followDynamicBean.getUserId() + "", 0.1f);
                    userName.setVisibility(View.VISIBLE);
                    userName.setText(followDynamicBean.getNickName());
                }

                // Every branch sets color, size, end drawable, padding and star badge again, so
                // the style of another user type does not carry over from a reused row. Type 4
                // gets an 18sp name in deep_dominant_color with an end icon. Type 5 shows the star
                // badge unless the post is anonymous.
                if (followDynamicBean.getUserType() == 4) {

                    userName.setTextColor(ContextCompat.getColor(context, R.color.deep_dominant_color));
                    userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                    userName.setCompoundDrawablePadding(10);
                    iv_star_sign.setVisibility(View.GONE);

                } else if (followDynamicBean.getUserType() == 5 && followDynamicBean.getAnonymous() != 1) {

                    iv_star_sign.setVisibility(View.VISIBLE);
                    userName.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.black));
                    userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    userName.setCompoundDrawablePadding(0);

                } else {
                    iv_star_sign.setVisibility(View.GONE);
                    userName.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.black));
                    userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    userName.setCompoundDrawablePadding(0);

                }
                // Empty text hides the view; otherwise setExpand(false) is applied before the text
                // on every bind.
                String magicInfo = followDynamicBean.getMomentsInfo();
                if (TextUtils.isEmpty(magicInfo)) {
                    content.setVisibility(View.GONE);
                } else {
                    content.setVisibility(View.VISIBLE);
                    content.setExpand(false);
                    content.setText(magicInfo);
                }
                // The care button shows only for another user's post that is neither marked
                // followed on the bean nor listed in followIdList; the selected state is cleared
                // so it does not carry over from a reused row.
                boolean isMySelf = ApplicationData.getInstance().isMySelf(followDynamicBean.getUserId() + "");
                if (!(isMySelf || followDynamicBean.isFollow())) {
                    if (isFollowed(followDynamicBean.getUserId() + "")) {
                        care.setVisibility(View.GONE);
                    } else {
                        care.setVisibility(View.VISIBLE);
                        care.setSelected(false);
                    }
                } else {
                    care.setVisibility(View.GONE);
                }
                // Time is shown relative to now, computed at bind time; when createTime is empty
                // the text view keeps what an earlier bind put there.
                if (!TextUtils.isEmpty(followDynamicBean.getCreateTime())) {
                    time.setText(DateUtils.getStringTime(DateUtils.getDate(followDynamicBean.getCreateTime(), DateUtils.DATE_PATTERN), new Date()));
                }
                // Example: 12 comments shows 共有12条评论; zero hides the line.
                if (followDynamicBean.getLeafCommentNum() != 0) {
                    totalComment.setVisibility(View.VISIBLE);
                    totalComment.setText("共有" + followDynamicBean.getLeafCommentNum() + "条评论");
                } else {
                    totalComment.setVisibility(View.GONE);
                }
                // The bean is set before the new data, so comment items bound by setNewData
                // already belong to this post.
                if (comments.getAdapter() instanceof CommentAdapter) {
                    ((CommentAdapter) comments.getAdapter()).setFollowDynamicBean(followDynamicBean);
                }
                ((BaseQuickAdapter) comments.getAdapter()).setNewData(followDynamicBean.getCommentList());

                //点赞头像
                updateSupportHead(followDynamicBean, supportCount, iv_head_one, iv_head_two, iv_head_three);

                //点赞
                if (followDynamicBean.isAgree()) {
                    support.setSelected(true);
                } else {
                    support.setSelected(false);
                }

                // Stops a like animation that may still be running from the holder's previous
                // post.
                sv_support.animatorStop();

                // Counter text by priority: likes if there are any, else views with a
                // theme-dependent suffix, else empty. Example: 0 likes and 40 reads shows 40人浏览 in
                // the white UI and 40次播放 in the other.
                if (followDynamicBean.getStatMomentVo() != null && followDynamicBean.getStatMomentVo().getLeafAgreeNum() > 0) {
                    supportCount.setText(followDynamicBean.getStatMomentVo().getLeafAgreeNum() + "人点赞");
                } else {
                    if (followDynamicBean.getStatMomentVo() != null && followDynamicBean.getStatMomentVo().getLeafReadNum() > 0) {
                        supportCount.setText(followDynamicBean.getStatMomentVo().getLeafReadNum() + (!isWhiteUi ? "次播放" : "人浏览"));
                    } else {
                        supportCount.setText("");
                    }
                }
                // With zero comments the number is cleared; in the non-white UI the icon also
                // switches between its plain and numbered variants.
                if (followDynamicBean.getLeafCommentNum() == 0) {
                    comment.setImageResource(!isWhiteUi ? R.mipmap.comment_w : R.mipmap.icon_comment_card);
                    gr_tv_comment_num.setText("");
                } else {
                    comment.setImageResource(!isWhiteUi ? R.mipmap.comment_w_num : R.mipmap.icon_comment_card);
                    gr_tv_comment_num.setText(followDynamicBean.getLeafCommentNum() + "");
                }
                // Aspect rule: showType -1 uses the post's own ratio, 1 uses 9/7, 2 uses 7/9, and
                // any other value keeps 1 (square). With vW 1080, type 1 gives 840 and type 2
                // gives 1388 after the int cast. A ratio of 0 makes the division infinite, and the
                // int cast then gives Integer.MAX_VALUE.
                if (followDynamicBean.getStatMomentVo() != null) {
                    long showType = followDynamicBean.getStatMomentVo().getShowType();
                    double rate = 1;
                    if (showType == -1) {
                        rate = followDynamicBean.getStatMomentVo().getShowRatio();
                    } else if (showType == 1) {
                        rate = 9f / 7f;
                    } else if (showType == 2) {
                        rate = 7f / 9f;
                    }
                    vH = (int) (vW / rate);
                }
                // Layout params are written only when the height differs, so an unchanged row
                // skips a new layout request; width is set along with it.
                ConstraintLayout.LayoutParams d = (ConstraintLayout.LayoutParams) container.getLayoutParams();
                if (d.height != vH) {
                    d.width = vW;
                    d.height = vH;
                    container.setLayoutParams(d);
                }
            }
        }
        // Type-specific media; recommend-user rows reach only their own case.
        switch (helper.getItemViewType()) {
            case TYPE_VIDEO: // 视频
                SampleCoverVideo mGsyVideoPlayer = helper.getView(R.id.video);
                // Data index of this row, so the rows above and below can be checked for videos.
                int thisPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
                int i = thisPosition - 1;

                // Each tag holds 3 (the TYPE_VIDEO value) when that neighbor is a video row, else
                // 0; the first row gets 0 for its missing predecessor and the last row 0 for its
                // missing successor.
                if (i >= 0) {
                    FollowDynamicListBean multiItemEntity = getData().get(i);
                    mGsyVideoPlayer.setTag(R.id.lastOneType, multiItemEntity.getItemType() == TYPE_VIDEO ? 3 : 0);
                } else {
                    mGsyVideoPlayer.setTag(R.id.lastOneType, 0);
                }
                int nextPosition = thisPosition + 1;
                if (nextPosition < getData().size()) {
                    FollowDynamicListBean multiItemEntity = getData().get(nextPosition);
                    mGsyVideoPlayer.setTag(R.id.nextOneType, multiItemEntity.getItemType() == TYPE_VIDEO ? 3 : 0);
                } else {
                    mGsyVideoPlayer.setTag(R.id.nextOneType, 0);
                }

                mGsyVideoPlayer.setCoverVedioPic(TYPE_VIDEO);

                if (!isWhiteUi) {
                    mGsyVideoPlayer.setIconPlayer(R.mipmap.btn_plays, isWhiteUi);
                } else {
                    mGsyVideoPlayer.setNoNetWorkTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
                }
                mGsyVideoPlayer.setShowVolume(true);
                // Double tap on the cover, timed with adapter-wide fields, so taps on two
                // different rows within one second also count as a pair. Example: taps at 0 ms and
                // 600 ms forward a like to optListener and reset; taps at 0 and 1500 ms keep the
                // second tap as a new first tap.
                mGsyVideoPlayer.getmCoverImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        count++;
                        if (1 == count) {
                            firstClick = System.currentTimeMillis();
                        } else if (2 == count) {
                            secondClick = System.currentTimeMillis();
                            if (secondClick - firstClick < 1000) {//双击事件
                                FollowDynamicNewAdapter.this.optListener.onOptClick(v, helper.getView(R.id.sv_support), helper.getLayoutPosition());
                                count = 0;
                                firstClick = 0;
                            } else {//不符合双击
                                firstClick = secondClick;
                                count = 1;
                            }
                            secondClick = 0;
                        }

                    }
                });
                // The cover is loaded for the first file and sized to the vW by vH box computed
                // above.
                mGsyVideoPlayer.loadCoverImage(fileUrl, R.drawable.default_img_black, vW, vH, followDynamicBean.isLoadThumb(), thumbVideoUrl, thumbWidth, thumbHeight);
                mGsyVideoPlayer.setUpLazy(fileUrl, true, null, null, "");
                //隐藏title
                mGsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                //设置返回键
                mGsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                //设置全屏按键功能
                mGsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
                mGsyVideoPlayer.setRotateViewAuto(false);
                mGsyVideoPlayer.setReleaseWhenLossAudio(false);
                //不可滑动调整
                mGsyVideoPlayer.setIsTouchWiget(false);
                // 竖屏状态不需要锁屏
                mGsyVideoPlayer.setNeedLockFull(false);
                // The player gets the layout position, not the data index.
                mGsyVideoPlayer.setPlayPosition(helper.getLayoutPosition());
                final SampleCoverVideo finalMGsyVideoPlayer = mGsyVideoPlayer;
                // The mute flag is read from preferences on each bind, copied into ApplicationData
                // and applied to the global GSYVideoManager, which all players share; the volume
                // icon follows it.
                boolean isVolumeMute = ShareLocalUtils.getShare("is_need_mute", false);
                ApplicationData.getInstance().setVolumeMute(isVolumeMute);
                if (ApplicationData.getInstance().isVolumeMute()) {
                    GSYVideoManager.instance().setNeedMute(true);
                    finalMGsyVideoPlayer.getVolume().setImageResource(R.mipmap.icon_sound_off);
                } else {
                    GSYVideoManager.instance().setNeedMute(false);
                    finalMGsyVideoPlayer.getVolume().setImageResource(R.mipmap.icon_sound_on);
                }
                // Mute is applied again when playback is prepared, so the global manager and the
                // icon match the ApplicationData flag as it is at that moment. The other overrides
                // only call the base callback.
                mGsyVideoPlayer.setVideoAllCallBack(new MyGSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        if (ApplicationData.getInstance().isVolumeMute()) {
                            GSYVideoManager.instance().setNeedMute(true);
                            finalMGsyVideoPlayer.getVolume().setImageResource(R.mipmap.icon_sound_off);
                        } else {
                            GSYVideoManager.instance().setNeedMute(false);
                            finalMGsyVideoPlayer.getVolume().setImageResource(R.mipmap.icon_sound_on);
                        }
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                    }

                    @Override
                    public void onClickBlank(String url, Object... objects) {
                        super.onClickBlank(url, objects);

                    }

                    @Override
                    public void onVideoClick() {
                        super.onVideoClick();

                    }

                    @Override
                    public void onVideoDoubleClick() {
                        super.onVideoDoubleClick();
                        // A double tap inside the player goes through this adapter's onOptClick
                        // with the player view, which takes the R.id.video case and may send a
                        // like.
                        onOptClick(finalMGsyVideoPlayer, helper.getView(R.id.sv_support), helper.getLayoutPosition());
                    }
                });
                break;
            case TYPE_IMG: // 多图
                InstaDotView dotView = helper.getView(R.id.dotView);
                TextView numberText = helper.getView(R.id.numberText);
                MyHorizontalRecycleview mMultiRecyclerView = helper.getView(R.id.recycle_view);
                FollowItemMultiPicAdapter multiPicAdapter;
                // Adapter and scroll listener are made once per holder; the listener keeps this
                // holder's dot view and counter, which stay with the holder.
                if (mMultiRecyclerView.getAdapter() == null) {
                    multiPicAdapter = new FollowItemMultiPicAdapter(context,
                            R.layout.gsy_video_image_view, this.isWhiteUi, helper.getView(R.id.sv_support),
                            (optType, objects) -> {
                                onOptClick(optType, objects);
                            });
                    multiPicAdapter.bindToRecyclerView(mMultiRecyclerView);
                    FollowItemMultiPicAdapter finalMultiPicAdapter = multiPicAdapter;
                    mMultiRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // On idle or settling, the first visible page drives the dots and the
                            // counter: index 2 of 5 files shows 3/5. A picture page stops all
                            // videos; a video page starts the first visible child whose video view
                            // is visible.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE ||
                                    newState == RecyclerView.SCROLL_STATE_SETTLING) {

                                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                                int index = lm.findFirstVisibleItemPosition();
                                dotView.onPageChange(index);
                                numberText.setText((index + 1) + "/" + finalMultiPicAdapter.getData().size());
                                boolean isVideo = MediaFileUtil.isVideoFileType(finalMultiPicAdapter.getData().get(index).getFileUrl());
                                if (!isVideo) {
                                    GSYVideoManager.releaseAllVideos();
                                } else {
                                    for (int j = 0; j < lm.getChildCount(); j++) {
                                        if (lm.getChildAt(j) != null) {
                                            SampleCoverVideo mVideoPlayer = lm.getChildAt(j).findViewById(R.id.video);
                                            if (mVideoPlayer.getVisibility() == View.VISIBLE) {
                                                mVideoPlayer.startPlayLogic();
                                                return;
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    });
                } else {
                    multiPicAdapter = (FollowItemMultiPicAdapter) mMultiRecyclerView.getAdapter();
                }
                // Same neighbor check as the video case, passed to the picture adapter instead of
                // stored as tags.
                int positionNew = helper.getLayoutPosition() - getHeaderLayoutCount();
                int lastPosition = positionNew - 1;
                int lastOneType = 0;
                if (lastPosition >= 0) {
                    FollowDynamicListBean multiItemEntity = getData().get(lastPosition);
                    lastOneType = multiItemEntity.getItemType() == TYPE_VIDEO ? 3 : 0;
                }
                int nextOneType = 0;
                int nextIndex = positionNew + 1;
                if (nextIndex < getData().size()) {
                    FollowDynamicListBean multiItemEntity = getData().get(nextIndex);
                    nextOneType = multiItemEntity.getItemType() == TYPE_VIDEO ? 3 : 0;
                }
                // Neighbor types, box size, position and thumb flag are pushed before the new data
                // so items bind with this row's values.
                multiPicAdapter.setLastOneType(lastOneType);
                multiPicAdapter.setNextOneType(nextOneType);
                multiPicAdapter.setvH(vH);
                multiPicAdapter.setvW(vW);
                multiPicAdapter.setListPosition(helper.getLayoutPosition());
                multiPicAdapter.setThumb(followDynamicBean.isLoadThumb());
                multiPicAdapter.setNewData(momentsFile);

                // The pager resets to the first picture on every bind, and the dots and 1/N
                // counter match it.
                dotView.onPageChange(0);
                dotView.setNoOfPages(multiPicAdapter.getData().size());
                mMultiRecyclerView.scrollToPosition(0);
                numberText.setText("1/" + multiPicAdapter.getData().size());
                // setIntercept(false) is used when there are two or more files and
                // setIntercept(true) otherwise, including a null list.
                if (momentsFile != null && momentsFile.size() >= 2) {
                    mMultiRecyclerView.setIntercept(false);
                    //exist more than one image...
                    numberText.setVisibility(View.VISIBLE);
                } else {
                    //exist only one image...
                    numberText.setVisibility(View.GONE);
                    mMultiRecyclerView.setIntercept(true);
                }
                break;
            case TYPE_AB: // AB
                ImageView imageA = helper.getView(R.id.imageA);
                ImageView imageB = helper.getView(R.id.imageB);
                ImageView switchA = helper.getView(R.id.iv_switch_a);
                ImageView switchB = helper.getView(R.id.iv_switch_b);
                // The AB case reads momentsFile.size() directly, so this type expects a non-null
                // file list. With two files, A and B are loaded separately. With one, only A is.
                // Image B is hidden first and shown again only when a second file is loaded.
                imageB.setVisibility(View.GONE);
                if (momentsFile.size() > 1) {
                    if (!(TextUtils.isEmpty(fileUrl))) {
                        imageA.setVisibility(View.VISIBLE);
                        // With isLoadThumb, image A is loaded from fileUrl plus thumbUrl with the
                        // resized full image as the second URL; otherwise the resized image goes
                        // straight into the vW by vH box. Image B is always loaded directly.
                        if (followDynamicBean.isLoadThumb()) {
                            LoadingImageUtils.loadImageThumbnailRequest(context, fileUrl + thumbUrl,
                                    fileUrl + "?x-oss-process=image/resize,w_1080", imageA, thumbWidth, thumbHeight);
                        } else {
                            LoadingImageUtils.loadRectangleImg(context, fileUrl + "?x-oss-process=image/resize,w_1080", imageA, vW, vH);
                        }
                    }
                    if (!TextUtils.isEmpty((momentsFile.get(1).getFileUrl()))) {
                        imageB.setVisibility(View.VISIBLE);
                        LoadingImageUtils.loadRectangleImg(context, momentsFile.get(1).getFileUrl() + "?x-oss-process=image/resize,w_1080", imageB, vW, vH);
                    }
                } else if (momentsFile.size() > 0) {
                    imageA.setVisibility(View.VISIBLE);
                    if (followDynamicBean.isLoadThumb()) {
                        LoadingImageUtils.loadImageThumbnailRequest(context, fileUrl + thumbUrl,
                                fileUrl + "?x-oss-process=image/resize,w_1080", imageA, thumbWidth, thumbHeight);
                    } else {
                        LoadingImageUtils.loadRectangleImg(context, fileUrl + "?x-oss-process=image/resize,w_1080", imageA, vW, vH);
                    }
                }
                // Tapping A hands switch A, image B and switch B to optListener; what happens to
                // them is decided there.
                imageA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FollowDynamicNewAdapter.this.optListener.onOptClick(v, switchA, imageB, switchB);
                    }
                });
                break;
            case TYPE_RECOMMEND_USER: // 推荐用户
                // For this type the data item is the recommended-user list itself, not a post.
                List<FollowDynamicRecommendUserBean> recommendUsers = (List<FollowDynamicRecommendUserBean>) item.getDataItem();
                TextView titleText = helper.getView(R.id.title);
                TextView changeText = helper.getView(R.id.change);
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                // The horizontal layout manager is attached the first time the holder is bound.
                if (recyclerView.getLayoutManager() == null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                }
                changeSize = recommendUsers.size() / PAGE_RECOMMEND_SIZE;
                FollowDynamicRecommendUserAdapter followDynamicRecommendUserAdapter;
                if (recyclerView.getAdapter() == null) {
                    // Created once per holder; setFollowDynamicListBean then points it at this
                    // row's item on every bind.
                    followDynamicRecommendUserAdapter = new FollowDynamicRecommendUserAdapter(context, item, this::onOptClick);
                    followDynamicRecommendUserAdapter.bindToRecyclerView(recyclerView);
                } else {
                    followDynamicRecommendUserAdapter = (FollowDynamicRecommendUserAdapter) recyclerView.getAdapter();
                }
                followDynamicRecommendUserAdapter.setFollowDynamicListBean(item);
                // Every bind advances the shared page counters, just as a tap on change does.
                changeRecommendUser(recommendUsers, recyclerView, (BaseQuickAdapter) recyclerView.getAdapter());

                titleText.setText(item.getRecommendUser());
                // The listener keeps this bind's list and RecyclerView and is replaced on each
                // bind.
                changeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeRecommendUser(recommendUsers, recyclerView, (BaseQuickAdapter) recyclerView.getAdapter());

                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * Shows the next page of up to ten users and moves currentSize on, wrapping to the first page.
     * Example with 25 users (changeSize 2): calls show 0-9, then 10-19, then the tail 20-24 with a
     * reset to 0, then 0-9 again. With exactly 20, the third call resets and recurses to show 0-9.
     * With fewer than 10, changeSize is 0 and the whole list is shown.
     */
    private void changeRecommendUser(List<FollowDynamicRecommendUserBean> recommendUsers, RecyclerView recyclerView, BaseQuickAdapter adapter) {
        changeSize = recommendUsers.size() / PAGE_RECOMMEND_SIZE;
        if (currentSize < changeSize) {
            currentShowUser.clear();
            int currentI = currentSize * PAGE_RECOMMEND_SIZE;
            int endI = currentI + PAGE_RECOMMEND_SIZE;
            for (; currentI < endI; currentI++) {
                if (currentShowUser.size() == PAGE_RECOMMEND_SIZE) {
                    continue;
                }
                if (recommendUsers.size() <= currentI) {
                    break;
                }
                currentShowUser.add(recommendUsers.get(currentI));
            }
            currentSize++;
        } else if (currentSize > 0) {
            // No tail beyond the full pages: restart at page 0 and show it in the same call.
            if (changeSize * PAGE_RECOMMEND_SIZE >= recommendUsers.size()) {
                currentSize = 0;
                changeRecommendUser(recommendUsers, recyclerView, adapter);
                return;
            }
            currentShowUser.clear();
            for (int i = changeSize * PAGE_RECOMMEND_SIZE; i < recommendUsers.size(); i++) {
                currentShowUser.add(recommendUsers.get(i));
            }
            currentSize = 0;

        } else {
            // No full page and no page in progress: the list object itself becomes the shown page.
            currentShowUser = recommendUsers;
        }
        adapter.setNewData(currentShowUser);
        // The strip scrolls back to its start after each page change.
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Shows up to three liker faces in list order, each with its ring and star badge reached
     * through the tags set in onCreateViewHolder; slots past the list size are cleared and hidden.
     * The counter's goneLeftMargin is 12dp with no likers and 38dp otherwise. Example: two likers
     * fill slots one and two and hide the third.
     */
    private void updateSupportHead(FollowDynamicBean followDynamicBean, TextView supportCount, ImageView iv_head_one, ImageView iv_head_two, ImageView iv_head_three) {
        // A null list and an empty list both count as zero likers.
        int supportSize = followDynamicBean.getImAgreeUserList() != null && followDynamicBean.getImAgreeUserList().size() > 0 ? followDynamicBean.getImAgreeUserList().size() : 0;
        if (supportSize == 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) supportCount.getLayoutParams();
            layoutParams.goneLeftMargin = ScreenUtil.dip2px(context, 12);
            supportCount.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) supportCount.getLayoutParams();
            layoutParams.goneLeftMargin = ScreenUtil.dip2px(context, 38);
            supportCount.setLayoutParams(layoutParams);
        }
        List<ImageView> listViews = new ArrayList<>();
        listViews.add(iv_head_one);
        listViews.add(iv_head_two);
        listViews.add(iv_head_three);
        for (int j = 0; j < 3; j++) {
            ImageView iv = listViews.get(j);
            ImageView iv_bg = (ImageView) iv.getTag(R.id.target_key);
            ImageView iv_star_sign = (ImageView) iv_bg.getTag();
            if (supportSize > j) {
                ImAgreeUserVo imAgreeUserVo = followDynamicBean.getImAgreeUserList().get(j);
                iv.setVisibility(View.VISIBLE);
                iv_bg.setVisibility(View.VISIBLE);

                LoadingImageUtils.loadHeaderRoundImg(context, imAgreeUserVo.getPortrait() + "?x-oss-process=image/resize,w_360", iv, imAgreeUserVo.getId() + "", 0.1f, R.mipmap.ic_default_support_head);

                // Only liker type 5 shows the star badge on that face.
                if (imAgreeUserVo != null && imAgreeUserVo.getUserType() == 5) {
                    iv_star_sign.setVisibility(View.VISIBLE);
                } else {
                    iv_star_sign.setVisibility(View.GONE);
                }
            } else {
                // The old bitmap is cleared so a face from another post does not reappear when
                // this slot is shown again.
                iv.setImageBitmap(null);
                iv.setVisibility(View.GONE);
                iv_bg.setVisibility(View.GONE);
                iv_star_sign.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Linear scan of the session follows by string id; a null list means nothing is recorded, so
     * it returns false.
     */
    private boolean isFollowed(String userId) {
        if (followIdList == null) {
            return false;
        }
        for (String uid : followIdList) {
            if (uid.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tags each clickable view with the layout position it is bound at; onClick and onLongClick
     * read the row's position at the click instead. Only the like icon also gets a long-click listener.
     */
    private void blindListener(SpannableFoldTextView content, TextView totalComment, TextView care,
                               ImageView more, ImageView share, ImageView comment, ImageView support,
                               ImageView userface, TextView userName, TextView supportCount,
                               ImageView iv_head_one, ImageView iv_head_two, ImageView iv_head_three, int position) {

        //spanable内容
        content.setOnClickListener(this);
        content.setTag(R.id.position, position);
        //全部评论
        totalComment.setOnClickListener(this);
        totalComment.setTag(R.id.position, position);
        //关注
        care.setOnClickListener(this);
        care.setTag(R.id.position, position);
        //更多
        more.setOnClickListener(this);
        more.setTag(R.id.position, position);
        //分享
        share.setOnClickListener(this);
        share.setTag(R.id.position, position);
        //评论
        comment.setOnClickListener(this);
        comment.setTag(R.id.position, position);
        //点赞
        support.setOnClickListener(this);
        support.setOnLongClickListener(this);
        support.setTag(R.id.position, position);
        //个人信息
        userface.setOnClickListener(this);
        userface.setTag(R.id.position, position);

        userName.setOnClickListener(this);
        userName.setTag(R.id.position, position);

        supportCount.setOnClickListener(this);
        supportCount.setTag(R.id.position, position);
        iv_head_one.setOnClickListener(this);
        iv_head_one.setTag(R.id.position, position);
        iv_head_two.setOnClickListener(this);
        iv_head_two.setTag(R.id.position, position);
        iv_head_three.setOnClickListener(this);
        iv_head_three.setTag(R.id.position, position);
    }

    /**
     * Double-tap state for video covers, shared by all rows of this adapter.
     */
    private int count = 0;
    private long firstClick = 0;
    private long secondClick = 0;

    @Override
    public void onClick(View v) {
        // The row's layout position now, not the one tagged when it was bound: the upload header
        // comes and goes above the rows without rebinding them.
        int position = getRecyclerView().findContainingViewHolder(v).getLayoutPosition();
        // The item is cast to FollowDynamicBean before the view id is checked, so only post rows
        // may call in here.
        FollowDynamicListBean dynamicListBean = getData().get(position - getHeaderLayoutCount());
        FollowDynamicBean followDynamicBean = (FollowDynamicBean) dynamicListBean.getDataItem();
        switch (v.getId()) {
            // A user who is not logged in is sent to the splash screen instead. The same callback
            // serves both follow and unfollow.
            case R.id.care://关注
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(context);
                    return;
                }
                FollowDynamicUserItem.onUserCareResultCallBack callBack = new FollowDynamicUserItem.onUserCareResultCallBack() {
                    @Override
                    public void onCareSuccess() {
                        ToastUtils.showToast("关注成功");
                        if (followDynamicBean.isFollow()) {
                            followDynamicBean.setFollow(false);
                        } else {
                            v.setVisibility(View.GONE);
                            if (followIdList != null) {
                                followIdList.add(followDynamicBean.getUserId() + "");
                            }
                        }
                        v.setSelected(!v.isSelected());
                    }
                };
                if (followDynamicBean.isFollow()) {
                    ApiUtils.userCancelCare(followDynamicBean.getUserId() + "", callBack);
                } else {
                    ApiUtils.userCare(followDynamicBean.getUserId() + "", callBack);
                }
                break;
            case R.id.content://内容
            case R.id.total_comment://全部评论
                this.optListener.onOptClick(v, followDynamicBean, position);
                break;
            case R.id.share://分享
            case R.id.more://更多
                // Share and more also pass isWhiteUi so the outer handler has the current theme.
                this.optListener.onOptClick(v, followDynamicBean, position, isWhiteUi);
                break;
            case R.id.comment://评论
                this.optListener.onOptClick(v, followDynamicBean, position);
                break;
            case R.id.support://喜欢
                // Sends the opposite of the current like state; only on success are the bean, icon
                // and counter flipped, and the faces are updated only in the white UI. A failure
                // leaves everything unchanged.
                ApiUtils.support(followDynamicBean.getAloneMomentsId() + "", followDynamicBean.getUserId() + "", !followDynamicBean.isAgree(), new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                        if (followDynamicBean.isAgree()) {
                            followDynamicBean.setAgree(false);
                            v.setSelected(false);
                            TextView supportCount = (TextView) v.getTag(R.id.supportCount);
                            refreshCount(false, followDynamicBean, isWhiteUi, supportCount);
                            if (isWhiteUi) {
                                ImageView iv_head_one = (ImageView) supportCount.getTag(R.id.iv_head_one);
                                ImageView iv_head_two = (ImageView) supportCount.getTag(R.id.iv_head_two);
                                ImageView iv_head_three = (ImageView) supportCount.getTag(R.id.iv_head_three);
                                hideSupportUserFaca(followDynamicBean, supportCount, iv_head_one, iv_head_two, iv_head_three);
                            }
                        } else {
                            followDynamicBean.setAgree(true);
                            v.setSelected(true);
                            TextView supportCount = (TextView) v.getTag(R.id.supportCount);
                            refreshCount(true, followDynamicBean, isWhiteUi, supportCount);
                            if (isWhiteUi) {
                                ImageView iv_head_one = (ImageView) supportCount.getTag(R.id.iv_head_one);
                                ImageView iv_head_two = (ImageView) supportCount.getTag(R.id.iv_head_two);
                                ImageView iv_head_three = (ImageView) supportCount.getTag(R.id.iv_head_three);
                                showSupportUserFace(followDynamicBean, supportCount, iv_head_one, iv_head_two, iv_head_three);
                            }
                        }
                    }

                    @Override
                    public void onSupportFail() {

                    }
                });

                break;
            case R.id.userName://用户名
            case R.id.userface://用户头像
                // Anonymous authors open no profile.
                if (followDynamicBean.getAnonymous() == 1) {
                    return;
                }
                this.optListener.onOptClick(v, followDynamicBean.getUserId() + "");
                break;
            case R.id.iv_head_five://点赞用户5
            case R.id.iv_head_four://点赞用户4
            case R.id.supportCount://点赞人数
            case R.id.iv_head_one://点赞用户1
            case R.id.iv_head_six://点赞用户6
            case R.id.iv_head_three://点赞用户3
            case R.id.iv_head_two://点赞用户2
                // The likers list opens only in the white UI and only when at least one like is
                // counted; both ids are passed as strings.
                if (!isWhiteUi) {
                    return;
                }
                if (followDynamicBean.getStatMomentVo() != null
                        && followDynamicBean.getStatMomentVo().getLeafAgreeNum() >= 1) {
                    Intent intent = new Intent(context, FabulousActivity.class);
                    intent.putExtra("dynamicId", followDynamicBean.getAloneMomentsId() + "");
                    intent.putExtra("followUserId", followDynamicBean.getUserId() + "");
                    context.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Only a userface view takes the case below; for any other view nothing happens, and true is
     * still returned so the long click is consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        int position = getRecyclerView().findContainingViewHolder(v).getLayoutPosition();
        FollowDynamicListBean dynamicListBean = getData().get(position - getHeaderLayoutCount());
        final FollowDynamicBean followDynamicBean = (FollowDynamicBean) dynamicListBean.getDataItem();
        switch (v.getId()) {
            case R.id.userface:
                if (followDynamicBean.getAnonymous() == 1) {
                    break;
                }
                // Continues only when isFollowing is true, the viewer is logged in (otherwise the
                // splash screen opens) and the author is not the viewer; then a private chat opens
                // with the author's name, portrait and type.
                if (!followDynamicBean.isFollowing() || !followDynamicBean.isFollowing()) {
                    break;
                }
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(context);
                    break;
                }
                if ((followDynamicBean.getUserId() + "").equals(ApiUtils.getUserId(context) + "")) {
                    break;
                }
                MyRongyunUtils.startPrivate(context, followDynamicBean.getUserId() + "",
                        followDynamicBean.getUserName(), followDynamicBean.getUserPortrait(), followDynamicBean.getUserType() + "");
                break;
        }
        return true;
    }

    /**
     * Receives events from the child adapters and the video player. The care case means a
     * recommended user was tapped in the strip; the video, image and thumbImage cases mean a
     * double tap on media, which plays the like animation and may like the post.
     */
    @Override
    public void onOptClick(View view, Object... object) {
        switch (view.getId()) {
            case R.id.care:
                // Argument order for care: the user, its list item, whether to page again, then
                // the RecyclerView and adapter to refresh.
                FollowDynamicRecommendUserBean userBean = (FollowDynamicRecommendUserBean) object[0];
                FollowDynamicListBean dynamicListBean = (FollowDynamicListBean) object[1];
                boolean isChange = (boolean) object[2];
                List<FollowDynamicRecommendUserBean> recommendUsers = (List<FollowDynamicRecommendUserBean>) dynamicListBean.getDataItem();
                // The user is removed first and the remaining list is written back as JSON into
                // the item's moment field, before and regardless of the request below.
                recommendUsers.remove(userBean);
                dynamicListBean.setMoment(JSON.toJSONString(recommendUsers));
                if (isChange) {
                    changeRecommendUser(recommendUsers, (RecyclerView) object[3], (BaseQuickAdapter) object[4]);
                }
                // The request is chosen by the user's own isFollowing flag; either success only
                // shows a toast.
                if (userBean.isFollowing()) {
                    ApiUtils.userCancelCare(userBean.getId() + "", new FollowDynamicUserItem.onUserCareResultCallBack() {
                        @Override
                        public void onCareSuccess() {
                            ToastUtils.showToast("取关成功");
                        }
                    });
                } else {
                    ApiUtils.userCare(userBean.getId() + "", new FollowDynamicUserItem.onUserCareResultCallBack() {
                        @Override
                        public void onCareSuccess() {
                            ToastUtils.showToast("关注成功");
                        }
                    });
                }
                break;
            case R.id.video:
            case R.id.image:
            case R.id.thumbImage:
                // object[0] is the row's SupportViewTwo and object[1] a layout position; the outer
                // listener gets both before anything else runs.
                this.optListener.onOptClick(view, object[0], object[1]);
                SupportViewTwo sv_support = (SupportViewTwo) object[0];
                ImageView support = (ImageView) sv_support.getTag(R.id.support);
                TextView supportCount = (TextView) support.getTag(R.id.supportCount);
                // object[1] is a layout position, so the header count is subtracted before it is
                // used as an index into getData, and out-of-range values stop here.
                // They stop after the outer listener and the tag lookups have already run.
                int dataIndex = (int) object[1] - getHeaderLayoutCount();
                if (getData().size() <= dataIndex || dataIndex < 0) {
                    break;
                }
                FollowDynamicListBean dynamicListBeanAlbum = getData().get(dataIndex);
                FollowDynamicBean followDynamicBean = (FollowDynamicBean) dynamicListBeanAlbum.getDataItem();
                // The animation plays on every double tap, but a request is sent only when the
                // post is not yet liked, so a double tap never unlikes.
                sv_support.setVisibility(View.VISIBLE);
                sv_support.bringToFront();
                sv_support.start();
                if (!followDynamicBean.isAgree()) {
                    ApiUtils.support(followDynamicBean.getAloneMomentsId() + "", followDynamicBean.getUserId() + "", !followDynamicBean.isAgree(), new onSupportCallBack() {
                        @Override
                        public void onSupportSucess() {
                            // Checked again on success, so if the bean was marked liked in the
                            // meantime the count is not raised twice.
                            if (!followDynamicBean.isAgree()) {
                                followDynamicBean.setAgree(true);
                                support.setSelected(true);
                                refreshCount(true, followDynamicBean, isWhiteUi, supportCount);
                                if (isWhiteUi) {
                                    ImageView iv_head_one = (ImageView) supportCount.getTag(R.id.iv_head_one);
                                    ImageView iv_head_two = (ImageView) supportCount.getTag(R.id.iv_head_two);
                                    ImageView iv_head_three = (ImageView) supportCount.getTag(R.id.iv_head_three);
                                    showSupportUserFace(followDynamicBean, supportCount, iv_head_one, iv_head_two, iv_head_three);
                                }
                            }
                        }

                        @Override
                        public void onSupportFail() {

                        }
                    });
                }
                break;
        }
    }

    /**
     * Adds the current user as the last liker when the list has fewer than six entries, creating
     * the list when it is null, then redraws the faces. Only the first three are shown, so with
     * three or more earlier likers the new face stays off screen. Long.parseLong needs getUserId
     * to be a numeric string and throws NumberFormatException otherwise.
     */
    private void showSupportUserFace(FollowDynamicBean followDynamicBean, TextView supportCount, ImageView iv_head_one, ImageView iv_head_two, ImageView iv_head_three) {
        if (followDynamicBean.getImAgreeUserList() == null || followDynamicBean.getImAgreeUserList().size() < 6) {
            List<ImAgreeUserVo> listID = followDynamicBean.getImAgreeUserList();
            if (listID == null) {
                listID = new ArrayList<>();
            }
            ImAgreeUserVo imAgreeUserVo = new ImAgreeUserVo();
            imAgreeUserVo.setUserName(ApplicationData.getInstance().getUserName());
            imAgreeUserVo.setPortrait(ApplicationData.getInstance().getPortrait());
            imAgreeUserVo.setId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            imAgreeUserVo.setUserType(ApplicationData.getApplication().getUserType());
            listID.add(imAgreeUserVo);
            followDynamicBean.setImAgreeUserList(listID);
            updateSupportHead(followDynamicBean, supportCount, iv_head_one, iv_head_two, iv_head_three);
        }
    }

    /**
     * Removes the first liker whose id is the current user's and redraws; with no such entry, or a
     * null or empty list, nothing changes.
     */
    private void hideSupportUserFaca(FollowDynamicBean followDynamicBean, TextView supportCount, ImageView iv_head_one, ImageView iv_head_two, ImageView iv_head_three) {
        if (followDynamicBean.getImAgreeUserList() != null && followDynamicBean.getImAgreeUserList().size() > 0) {
            ImAgreeUserVo removeUser = null;
            for (ImAgreeUserVo imAgreeUserVo : followDynamicBean.getImAgreeUserList()) {
                if (ApplicationData.getInstance().isMySelf(imAgreeUserVo.getId() + "")) {
                    removeUser = imAgreeUserVo;
                    break;
                }
            }
            if (removeUser == null) {
                return;
            }
            followDynamicBean.getImAgreeUserList().remove(removeUser);
            updateSupportHead(followDynamicBean, supportCount, iv_head_one, iv_head_two, iv_head_three);
        }

    }

    /**
     * Moves the stored like count by one and writes the counter text. Example: 4 likes plus one
     * shows 5人点赞; 1 like minus one gives 0, so the text falls back to the read count with 次播放 or
     * 人浏览. Without stat data the text is cleared and nothing is stored.
     */
    private void refreshCount(boolean isAdd, FollowDynamicBean optBean, boolean isWhiteUi, TextView supportCount) {
        if (null != optBean && optBean.getStatMomentVo() != null) {
            int agreeNum = 0;
            if (optBean.getStatMomentVo() != null) {
                agreeNum = optBean.getStatMomentVo().getLeafAgreeNum();//no readnum
            }
            agreeNum = isAdd ? ++agreeNum : --agreeNum;
            optBean.getStatMomentVo().setLeafAgreeNum(agreeNum);
            if (agreeNum > 0) {
                supportCount.setText(agreeNum + "人点赞");
            } else {
                supportCount.setText(optBean.getStatMomentVo().getLeafReadNum() + (!isWhiteUi ? "次播放" : "人浏览"));
            }
        } else {
            supportCount.setText("");
        }
    }

}
