/*
 * Binds feed posts (FollowDynamicBean) into RecyclerView cards of three registered layouts: a
 * two-image card (TYPE_AB), a horizontally paged strip of pictures and videos (TYPE_IMG), and a
 * single video player (TYPE_VIDEO). onCreateViewHolder runs once per holder and links sibling
 * views through view tags, so a click handler that only receives the tapped view can still reach
 * the like count, liker avatars and like animation of its row. convert then fills each holder for
 * its item, restyles it for the light or dark look, and stamps the row position on every clickable
 * view through blindListener. Taps arrive in onClick, onLongClick or onOptClick, which either
 * forward to the external OptListener or call ApiUtils to like or follow and, on success, change
 * the bean and update the visible views in place. The adapter also holds state across rows:
 * followIdList caches users followed while it lives, isWhiteUi picks the look, and two view pools
 * are shared by all nested lists.
 */
package com.example.android.xtomatoes.home.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.adapter.CommentAdapter;
import com.example.android.xtomatoes.adapter.CommentBlackAdapter;
import com.example.android.xtomatoes.adapter.FollowItemMultiPicAdapter;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.showbeans.ImAgreeUserVo;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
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
 * A single instance serves as click, long-click and OptListener for every bound child view. The
 * handlers know which item was tapped only from the R.id.position tag that blindListener writes on
 * each bind.
 */
public class HotDynamicAdapter extends BaseMultiItemQuickAdapter<FollowDynamicBean, BaseViewHolder> implements View.OnClickListener, View.OnLongClickListener, OptListener {
    /**
     * Values compared with FollowDynamicBean.getItemType(). The constructor registers layouts for
     * TYPE_AB, TYPE_IMG and TYPE_VIDEO, and the neighbour checks in convert test adjacent items
     * against TYPE_VIDEO.
     */
    public static final int TYPE_AB = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_VIDEO_IMG = 2;
    public static final int TYPE_VIDEO = 3;
    private Context context;
    /**
     * Ids of users followed through the care button, stored as decimal strings built with "" +
     * userId. This lets convert keep the follow button hidden even while the bean's isFollow flag
     * is still false. reSetFollowIdList prunes it on setNewData.
     */
    private List<String> followIdList = new ArrayList<>();
    private OptListener optListener;
    /**
     * Both pools are shared by every holder, so nested comment lists and picture strips reuse row
     * views from one another instead of each inner RecyclerView keeping its own cache.
     */
    private RecyclerView.RecycledViewPool viewCommentPool;
    private RecyclerView.RecycledViewPool viewMultiPicPool;
    /**
     * Start of the row range rebound after a successful follow. The care callback steps it back by
     * one when it is above zero.
     */
    private int firstComLoadPosition = 0;
    private int lastComLoadPosition = 0;
    /**
     * Screen width in pixels, read once in the constructor. Every media container, image request
     * and strip page is sized to this width and a height derived from it in convert.
     */
    private int vW;//宽度
    private boolean isWhiteUi = true;
    // 视频封面双击判断
    private int count = 0;
    /**
     * The counter and both timestamps live on the adapter instance, not on a row. The cover click
     * handler in the TYPE_VIDEO case reads and resets them.
     */
    private long firstClick = 0L;
    private long secondClick = 0L;
    /**
     * Longest gap in milliseconds between two cover taps that still counts as a double tap.
     */
    private final int totalTime;

    /**
     * Registers one layout per handled item type, creates the two shared view pools and reads the
     * screen width once. Anything that depends on vW must therefore be constructed after the
     * context can report the screen size.
     */
    public HotDynamicAdapter(Context context, List<FollowDynamicBean> data, OptListener optListener) {
        super(data);
        totalTime = 1000;
        this.context = context;
        this.optListener = optListener;
        viewCommentPool = new RecyclerView.RecycledViewPool();
        viewMultiPicPool = new RecyclerView.RecycledViewPool();
        addItemType(TYPE_AB, R.layout.follow_dynamic_type_one_item);
        addItemType(TYPE_IMG, R.layout.follow_dynamic_type_two_item);
        addItemType(TYPE_VIDEO, R.layout.follow_dynamic_type_three_item);//视频
        vW = ScreenUtil.getScreenWidth(context);
    }

    /**
     * 清空已关注用户列表
     */
    public void clearFollowIdList() {
        if (this.followIdList != null) {
            this.followIdList.clear();
        }
    }

    /**
     * Affects only rows bound after the call. Rows already on screen keep their colours until they
     * are rebound. A holder's comment adapter is chosen on that holder's first bind and is not
     * swapped later, so the look should be set before items are first bound.
     */
    public void setWhiteUi(boolean whiteUi) {
        isWhiteUi = whiteUi;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * One-time holder setup belongs here rather than in convert: layout managers, shared pools,
     * the snap helper and the tag links. Doing this per bind would attach a new snap helper and
     * new managers each time a holder is reused.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // The comment list, support icon, like count and three liker heads exist in all three
        // registered layouts, so the shared setup applies to each. Any other view type gets the
        // base holder unchanged.
        if (viewType == TYPE_IMG || viewType == TYPE_AB || viewType == TYPE_VIDEO) {
            //评论
            RecyclerView comments = baseViewHolder.getView(R.id.comments);
            LinearLayoutManager commetLayoutManager = new LinearLayoutManager(context);
            comments.setLayoutManager(commetLayoutManager);
            comments.setRecycledViewPool(viewCommentPool);
            // No item animator is set, because each bind replaces the whole comment list through
            // setNewData.
            comments.setItemAnimator(null);
            // With nested scrolling off, vertical drags on the comment list scroll the outer feed.
            comments.setNestedScrollingEnabled(false);
            ImageView bg_one = baseViewHolder.getView(R.id.iv_bg_one);
            ImageView head_one = baseViewHolder.getView(R.id.iv_head_one);
            ImageView star_sign_one = baseViewHolder.getView(R.id.iv_star_sign_one);

            ImageView bg_two = baseViewHolder.getView(R.id.iv_bg_two);
            ImageView head_two = baseViewHolder.getView(R.id.iv_head_two);
            ImageView star_sign_two = baseViewHolder.getView(R.id.iv_star_sign_two);

            ImageView bg_three = baseViewHolder.getView(R.id.iv_bg_three);
            ImageView head_three = baseViewHolder.getView(R.id.iv_head_three);
            ImageView star_sign_three = baseViewHolder.getView(R.id.iv_star_sign_three);

            // Tag chain read by updateSupportHead: head (key target_key) points to its background
            // ring, and the ring's default tag points to its star sign. updateSupportHead follows
            // these links without null checks, so every head needs both links before its first
            // bind.
            head_one.setTag(R.id.target_key, bg_one);
            bg_one.setTag(star_sign_one);

            head_two.setTag(R.id.target_key, bg_two);
            bg_two.setTag(star_sign_two);

            head_three.setTag(R.id.target_key, bg_three);
            bg_three.setTag(star_sign_three);

            TextView supportCount = baseViewHolder.getView(R.id.supportCount);
            ImageView support = baseViewHolder.getView(R.id.support);
            // Second chain, used after a like succeeds: sv_support points to the support icon, the
            // icon points to the like count, and the count points to the three heads. onOptClick
            // can then start from the animation view alone and reach every view it must update.
            support.setTag(R.id.supportCount, supportCount);
            supportCount.setTag(R.id.iv_head_one, head_one);
            supportCount.setTag(R.id.iv_head_two, head_two);
            supportCount.setTag(R.id.iv_head_three, head_three);
            SupportViewTwo sv_support = baseViewHolder.getView(R.id.sv_support);
            sv_support.setTag(R.id.support, support);
            // Only the picture strip gets a horizontal manager, the shared picture pool and a
            // PagerSnapHelper, so each swipe settles on one file. That lets the scroll listener in
            // convert treat the first visible item as the current page.
            if (viewType == TYPE_IMG) {
                RecyclerView recycleView = baseViewHolder.getView(R.id.recycle_view);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycleView.setLayoutManager(layoutManager);
                recycleView.setRecycledViewPool(viewMultiPicPool);
                // Change animations are switched off, so replacing a recycled strip's data with
                // setNewData redraws its pages without a change animation.
                recycleView.getItemAnimator().setChangeDuration(0);
                ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
                recycleView.setNestedScrollingEnabled(false);
                PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                pagerSnapHelper.attachToRecyclerView(recycleView);
            }
        }
        return baseViewHolder;
    }

    /**
     * Runs on every bind, including rebinds of recycled holders. For that reason each view whose
     * state depends on the item is set on every path, not only when it differs from a default. The
     * shared header, text, comment and like state is set before the type switch, so the early
     * returns inside the TYPE_IMG and TYPE_VIDEO cases skip only media setup.
     */
    @Override
    protected void convert(BaseViewHolder helper, FollowDynamicBean item) {
        // Starts square (height equals width) and is replaced below when the item carries stats
        // with a showType.
        int vH = vW;
        List<MomentsFileBean> momentsFileList = item.getMomentsFileList();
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
        TextView total_comment = helper.getView(R.id.total_comment);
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
        FlowViewGroup floatLayout = helper.getView(R.id.topic_group);

        content.setParentClick(false);
        content.setTipClickable(false);
        // Each bind writes the holder's current layout position on the clickable views, so
        // handlers see the position from the row's most recent bind.
        int layoutPosition = helper.getLayoutPosition();
        blindListener(content, care, more, share, comment, support, userface, userName, supportCount, iv_head_one, iv_head_two, iv_head_three, layoutPosition);
        // The light and dark styling is applied on every bind, because a holder can be reused
        // after setWhiteUi has changed the look.
        card_view.setCardBackgroundColor(isWhiteUi ? Color.WHITE : Color.parseColor("#303030"));
        userName.setTextColor(isWhiteUi ? ContextCompat.getColor(context, R.color.black) : ContextCompat.getColor(context, R.color.whiteOnBlack));
        more.setImageResource(isWhiteUi ? R.mipmap.icon_more : R.mipmap.icon_gray_more1);
        share.setImageResource(isWhiteUi ? R.mipmap.icon_share_card : R.mipmap.share_w);
        support.setImageResource(isWhiteUi ? R.drawable.dynamic_support_selector : R.drawable.dynamic_support_video_selector);
        time.setTextColor(isWhiteUi ? ContextCompat.getColor(context, R.color.color_9A9A9A) : ContextCompat.getColor(context, R.color.whiteOnBlack));
        total_comment.setTextColor(isWhiteUi ? ContextCompat.getColor(context, R.color.color_9A9A9A) : ContextCompat.getColor(context, R.color.whiteOnBlack));
        content.setTextColor(isWhiteUi ? ContextCompat.getColor(context, R.color.black) : ContextCompat.getColor(context, R.color.whiteOnBlack));
        supportCount.setTextColor(isWhiteUi ? ContextCompat.getColor(context, R.color.color_919191) : ContextCompat.getColor(context, R.color.whiteOnBlack));
        gr_tv_comment_num.setTextColor(isWhiteUi ? ContextCompat.getColor(context, R.color.color_919191) : ContextCompat.getColor(context, R.color.whiteOnBlack));
        iv_bg_one.setBackgroundResource(isWhiteUi ? R.drawable.support_user_face_shape : R.drawable.support_user_face_video_shape);
        iv_bg_two.setBackgroundResource(isWhiteUi ? R.drawable.support_user_face_shape : R.drawable.support_user_face_video_shape);
        iv_bg_three.setBackgroundResource(isWhiteUi ? R.drawable.support_user_face_shape : R.drawable.support_user_face_video_shape);
        // The comment adapter is created only on a holder's first bind. The light variant receives
        // the item from that first bind, and later binds only pass new comment data through
        // setNewData further down.
        if (comments.getAdapter() == null) {

            BaseQuickAdapter<LeafCommentVo, BaseViewHolder> adapter;
            if (!isWhiteUi) {
                adapter = new CommentBlackAdapter(context, optListener);
            } else {
                adapter = new CommentAdapter(context, optListener, item);
            }
            adapter.bindToRecyclerView(comments);
        }
        if (item != null) {
            if (item.getAnonymous() == 1) {
                userface.setImageResource(isWhiteUi ? R.mipmap.ic_anonymous_head : R.mipmap.ic_anonymous_head);
                userName.setVisibility(View.VISIBLE);
                userName.setText("匿名用户");
            } else {
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_360", userface, "" + item.getUserId(), 0.1f);
                userName.setVisibility(View.VISIBLE);
                // The nickname is used when it is not empty; otherwise the account user name is
                // shown.
                userName.setText(TextUtils.isEmpty(item.getNickName()) ? item.getUserName() : item.getNickName());
            }
            // 处理话题
            String momentSubject = item.getMomentSubject();
            // momentSubject holds topics separated by '#'. For example, "#a#b" splits into "", "a"
            // and "b", because split keeps leading empty pieces and drops trailing ones. Each
            // piece gets an inflated chip. Blank pieces still add a chip view, but with no text
            // set and no click listener.
            List<String> topics = null;
            if (!TextUtils.isEmpty(momentSubject)) {
                String[] arr = momentSubject.split("\\#");
                topics = new ArrayList<>(arr.length);
                Collections.addAll(topics, arr);
            }
            // The chips are cleared on every bind, so a recycled row never keeps topics from its
            // earlier item.
            floatLayout.removeAllViews();
            if (topics != null) {
                for (int i = 0; i < topics.size(); i++) {
                    TextView tv_topic = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_topic_cardview, floatLayout, false);
                    final String text = topics.get(i).trim();
                    if (!TextUtils.isEmpty(text)) {
                        tv_topic.setText("#" + text + "  ");
                        //添加点击事件
                        tv_topic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TopicDetailActivity.start(context, text);
                            }
                        });
                    }
                    floatLayout.addView(tv_topic);
                }
            }
            // userType 4 gets a larger accent-coloured name with a trailing badge and no star.
            // Type 5 gets the star unless the post is anonymous, and every other case resets to
            // the default look. Each branch sets colour, size, compound drawable and padding, so a
            // recycled row never keeps another type's styling.
            if (item.getUserType() == 4) {
                userName.setTextColor(ContextCompat.getColor(context, R.color.deep_dominant_color));
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                userName.setCompoundDrawablePadding(10);
                iv_star_sign.setVisibility(View.GONE);
            } else if (item.getUserType() == 5 && item.getAnonymous() != 1) {
                iv_star_sign.setVisibility(View.VISIBLE);
                userName.setTextColor(isWhiteUi ? ContextCompat.getColor(context, R.color.black) : ContextCompat.getColor(context, R.color.whiteOnBlack));
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userName.setCompoundDrawablePadding(0);
            } else {
                iv_star_sign.setVisibility(View.GONE);
                userName.setTextColor(isWhiteUi ? ContextCompat.getColor(context, R.color.black) : ContextCompat.getColor(context, R.color.whiteOnBlack));
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userName.setCompoundDrawablePadding(0);
            }
            String momentsInfo = item.getMomentsInfo();
            if (TextUtils.isEmpty(momentsInfo)) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                // The text is collapsed on each bind, so the expanded state of a recycled holder
                // does not carry over to a new item.
                content.setExpand(false);
                content.setText(momentsInfo);
            }

            // The follow button is hidden for the signed-in user's own posts, for posts whose bean
            // already says followed, and for users in followIdList. Otherwise it is shown and
            // reset to unselected, because the care callback toggles its selected state.
            if (ApplicationData.getInstance().isMySelf("" + item.getUserId()) || item.isFollow()) {
                care.setVisibility(View.GONE);
            } else {
                if (isFollowed("" + item.getUserId())) {
                    care.setVisibility(View.GONE);
                } else {
                    care.setVisibility(View.VISIBLE);
                    care.setSelected(false);
                }
            }
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                // Relative time text is computed from createTime, parsed with DATE_PATTERN,
                // against the current time.
                time.setText(DateUtils.getStringTime(DateUtils.getDate(item.getCreateTime(), DateUtils.DATE_PATTERN), new Date()));
            }
            // The total-comment label is shown when there are comments and hidden when the count
            // is zero, so a recycled holder shows no text from an earlier item.
            if (item.getLeafCommentNum() != 0) {
                total_comment.setVisibility(View.VISIBLE);
                total_comment.setText("共有" + item.getLeafCommentNum() + "条评论");
            } else {
                total_comment.setVisibility(View.GONE);
            }
            ((BaseQuickAdapter) comments.getAdapter()).setNewData(item.getCommentList());
            updateSupportHead(item, supportCount, iv_head_one, iv_head_two, iv_head_three);
            if (item.isAgree()) {
                support.setSelected(true);
            } else {
                support.setSelected(false);
            }
            // Stops any like animation still running on a recycled holder before the new item's
            // state is shown.
            sv_support.animatorStop();
            // Label priority: the like count when above zero, otherwise the read count ("浏览" in
            // light UI, "次播放" in dark), otherwise empty. For example, 0 likes and 12 reads in
            // light UI give "12人浏览". refreshCount applies the same rule after a like or unlike.
            if (item.getStatMomentVo() != null && item.getStatMomentVo().getLeafAgreeNum() > 0) {
                supportCount.setText(item.getStatMomentVo().getLeafAgreeNum() + "人点赞");
            } else if (item.getStatMomentVo() != null && item.getStatMomentVo().getLeafReadNum() > 0) {
                supportCount.setText(item.getStatMomentVo().getLeafReadNum() + (isWhiteUi ? "人浏览" : "次播放"));
            } else {
                supportCount.setText("");
            }
            // The dark UI uses a different comment icon when the post has comments. The number
            // beside the icon is cleared when the count is zero.
            if (item.getLeafCommentNum() == 0) {
                comment.setImageResource(isWhiteUi ? R.mipmap.icon_comment_card : R.mipmap.comment_w);
                gr_tv_comment_num.setText("");
            } else {
                comment.setImageResource(isWhiteUi ? R.mipmap.icon_comment_card : R.mipmap.comment_w_num);
                gr_tv_comment_num.setText("" + item.getLeafCommentNum());
            }

            if (item.getStatMomentVo() != null) {
                // showType -1 takes the item's own ratio, 1 and 2 use fixed ratios, and any other
                // value keeps 1.0. Height is width divided by the ratio, cut to an int. For
                // example, vW 1080 with showType -1 and showRatio 1.5 gives vH 720. Without stats,
                // vH stays equal to vW.
                long showType = item.getStatMomentVo().getShowType();
                double rB = 1.0;//类型在显示高宽中没设的话默认是【高=宽】
                //先判断是不是自定义显示比例
                if (showType == -1) {
                    rB = item.getStatMomentVo().getShowRatio();
                } else if (showType == 1) {
                    rB = 1.2857142686843872;
                } else if (showType == 2) {
                    rB = 0.7777777910232544;
                }
                vH = (int) (vW / (1.0 * rB));
            }
            // 设置布局参数
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            // Layout params are written back only when the height differs, which avoids a relayout
            // request when a holder is rebound at the same size. The width is written only in the
            // same step.
            if (layoutParams.height != vH) {
                layoutParams.width = vW;
                layoutParams.height = vH;
                container.setLayoutParams(layoutParams);
            }
        }

        switch (helper.getItemViewType()) {
            case TYPE_AB:
                ImageView imageA = helper.getView(R.id.imageA);
                ImageView imageB = helper.getView(R.id.imageB);
                ImageView ivSwitchA = helper.getView(R.id.iv_switch_a);
                ImageView IvSwitchB = helper.getView(R.id.iv_switch_b);
                // With two or more files, the first goes to imageA (thumbnail first when
                // isLoadThumb) and the second to imageB. With one file, only imageA is loaded.
                // Files after the second are not shown, and with no files neither image is
                // touched.
                if (momentsFileList.size() > 1) {
                    if (!TextUtils.isEmpty(momentsFileList.get(0).getFileUrl())) {
                        if (item.isLoadThumb()) {
                            LoadingImageUtils.loadImageThumbnailRequest(context, momentsFileList.get(0).getFileUrl() + momentsFileList.get(0).getThumbImageUrl(), momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080", imageA, momentsFileList.get(0).getThumbWidth(), momentsFileList.get(0).getThumbHeight(), vW, vH);
                        } else {
                            LoadingImageUtils.loadRectangleImg(context, momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080", imageA, vW, vH, false);
                        }
                    }
                    if (!TextUtils.isEmpty(momentsFileList.get(1).getFileUrl())) {
                        LoadingImageUtils.loadRectangleImg(context, momentsFileList.get(1).getFileUrl() + "?x-oss-process=image/resize,w_1080", imageB, vW, vH);
                    }
                } else {
                    if (momentsFileList.size() > 0) {
                        if (item.isLoadThumb()) {
                            LoadingImageUtils.loadImageThumbnailRequest(context, momentsFileList.get(0).getFileUrl() + momentsFileList.get(0).getThumbImageUrl(), momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080", imageA, momentsFileList.get(0).getThumbWidth(), momentsFileList.get(0).getThumbHeight(), vW, vH);
                        } else {
                            LoadingImageUtils.loadRectangleImg(context, momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080", imageA, vW, vH, false);
                        }
                    }
                }
                // Forwards the tap on imageA to the OptListener together with both switch icons
                // and imageB. A new listener is attached on every bind, so it always captures the
                // current row's views.
                imageA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optListener.onOptClick(v, ivSwitchA, imageB, IvSwitchB);
                    }
                });
                break;
            case TYPE_IMG:
                InstaDotView dotView = helper.getView(R.id.dotView);
                TextView numberText = helper.getView(R.id.numberText);
                MyHorizontalRecycleview recycle_view = helper.getView(R.id.recycle_view);
                FollowItemMultiPicAdapter adapter = null;
                // The strip adapter and its scroll listener are created only on a holder's first
                // bind. Later binds fetch the same adapter, and the listener keeps using the dot
                // view, counter and adapter it captured, which all belong to this holder.
                if (recycle_view.getAdapter() == null) {
                    adapter = new FollowItemMultiPicAdapter(context, R.layout.gsy_video_image_view, isWhiteUi, helper.getView(R.id.sv_support), this::onOptClick);
                    adapter.bindToRecyclerView(recycle_view);
                    //添加数字管理
                    FollowItemMultiPicAdapter finalAdapter = adapter;
                    recycle_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // On idle or settling, the first visible index is taken as the current
                            // page. It moves the dots and sets the counter; for example, index 2
                            // of 5 files shows "3/5". It also controls playback: a non-video page
                            // releases all videos through GSYVideoManager, and a video page starts
                            // the first visible child whose video view is visible, then returns.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                                int currentCenterPosition = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                                dotView.onPageChange(currentCenterPosition);
                                //改变选中page角标
                                numberText.setText((1 + currentCenterPosition) + "/" + finalAdapter.getData().size());
                                //找到当前显示的条目是第几个，从而知道是否滑到了视频上。 如果是获取第一个显示并播放
                                MomentsFileBean momentsFileBean = finalAdapter.getData().get(currentCenterPosition);
                                if (!MediaFileUtil.isVideoFileType(momentsFileBean.getFileUrl())) {
                                    //不是视频则释放所有播放
                                    GSYVideoManager.releaseAllVideos();
                                } else {
                                    for (int i = 0; i < lm.getChildCount(); i++) {
                                        if (lm.getChildAt(i) != null) {
                                            SampleCoverVideo unknownWidget = lm.getChildAt(i).
                                                    findViewById(R.id.video);
                                            if (unknownWidget.getVisibility() == View.VISIBLE) {
                                                unknownWidget.startPlayLogic();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                } else {
                    adapter = (FollowItemMultiPicAdapter) recycle_view.getAdapter();
                }
                int lastOneType = 0;
                // Neighbours are looked up in getData() using the layout position minus the header
                // count. The strip adapter is told TYPE_VIDEO when the item above or below is a
                // video and 0 otherwise, including at either end of the list.
                int currentPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
                if ((currentPosition - 1 >= 0) && (getData().get(currentPosition - 1).getItemType() == TYPE_VIDEO)) {
                    lastOneType = TYPE_VIDEO;
                }
                int nextOneType = 0;
                if ((currentPosition + 1 < getData().size()) && (getData().get(currentPosition + 1).getItemType() == TYPE_VIDEO)) {
                    nextOneType = TYPE_VIDEO;
                }
                adapter.setLastOneType(lastOneType);
                adapter.setNextOneType(nextOneType);
                // Size, row position and thumbnail mode are pushed to the strip adapter on every
                // bind, even when the early return below then skips reloading its files.
                adapter.setvH(vH);
                adapter.setvW(vW);
                adapter.setListPosition(helper.getLayoutPosition());
                adapter.setThumb(item.isLoadThumb());
                // If the strip already shows a list whose first URL equals this item's first file
                // URL, binding stops here. That keeps the current page and skips the page reset
                // below. Otherwise the adapter's list is cleared, refilled, and a fresh copy is
                // passed to setNewData. Only the first file is compared.
                List<MomentsFileBean> datas = adapter.getData();
                if (datas != null) {
                    if (datas.size() > 0) {
                        if (datas.get(0).getFileUrl().equals(momentsFileList.get(0).getFileUrl())) {
                            return;
                        } else {
                            adapter.getData().clear();
                            adapter.getData().addAll(momentsFileList);
                            adapter.setNewData(new ArrayList<>(momentsFileList));
                        }
                    } else {
                        adapter.getData().addAll(momentsFileList);
                        adapter.setNewData(new ArrayList<>(momentsFileList));
                    }
                } else {
                    adapter.setNewData(momentsFileList);
                }
                //适配器已经更新 分页管理 需要手动更新分页数据
                dotView.onPageChange(0);
                // After new data the strip restarts at page one: the dots are reset to index 0,
                // the page count is set, the list scrolls to the start, and the counter reads
                // "1/n". For example, three files show "1/3".
                dotView.setNoOfPages(adapter.getData().size());
                recycle_view.scrollToPosition(0);
                numberText.setText("1" + "/" + adapter.getData().size());
                // With fewer than two files, the counter is hidden and setIntercept(true) is set
                // on the strip. Otherwise setIntercept(false) is set and the counter is shown.
                if (momentsFileList == null || momentsFileList.size() < 2) {
                    numberText.setVisibility(View.GONE);
                    recycle_view.setIntercept(true);
                } else {
                    recycle_view.setIntercept(false);
                    numberText.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_VIDEO:

                // For this layout, only the first file of momentsFileList is used.
                SampleCoverVideo view = helper.getView(R.id.video);

                // If this player is already set up for the same position and URL, the bind stops
                // here, so rebinding a row with a playing video does not reload or reset it. The
                // position it compares against is the one stored by setPlayPosition further down.
                if (view.getPlayPosition() == helper.getLayoutPosition() && view.getmOriginUrl() != null && view.getmOriginUrl().equals(momentsFileList.get(0).getFileUrl())) {
                    return;
                }
                // The neighbour types are stored as view tags on the player: TYPE_VIDEO when the
                // adjacent data item is a video, and TYPE_AB otherwise, including at either end of
                // the list.
                int currentPositionVideo = helper.getLayoutPosition() - getHeaderLayoutCount();
                if ((currentPositionVideo - 1 >= 0)) {
                    if (getData().get(currentPositionVideo - 1).getItemType() == TYPE_VIDEO) {
                        view.setTag(R.id.lastOneType, TYPE_VIDEO);
                    } else {
                        view.setTag(R.id.lastOneType, TYPE_AB);
                    }
                } else {
                    view.setTag(R.id.lastOneType, TYPE_AB);
                }
                if ((currentPositionVideo + 1 < getData().size())) {
                    if (getData().get(currentPositionVideo + 1).getItemType() == TYPE_VIDEO) {
                        view.setTag(R.id.nextOneType, TYPE_VIDEO);
                    } else {
                        view.setTag(R.id.nextOneType, TYPE_AB);
                    }
                } else {
                    view.setTag(R.id.nextOneType, TYPE_AB);
                }
                view.setCoverVedioPic(3);
                if (!isWhiteUi) {
                    view.setIconPlayer(R.mipmap.btn_plays, isWhiteUi);
                } else {
                    view.setNoNetWorkTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
                }
                view.setShowVolume(true);//是否显示改变声音的动画图标
                // Two cover taps within totalTime count as a double tap. The first tap records the
                // time and the second compares. For example, taps at 0 ms and 400 ms call the
                // OptListener with this row's sv_support and position, then reset the counter.
                // Taps at 0 ms and 1500 ms make the second tap the new first tap, with count set
                // to 1.
                view.getmCoverImage().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        count++;
                        if (1 == count) { //第一次点击
                            firstClick = System.currentTimeMillis();//记录时间毫秒
                        } else if (2 == count) { //第二次点击
                            secondClick = System.currentTimeMillis();
                            if (secondClick - firstClick < totalTime) { //判断两次时间间隔
                                //双击事件
                                optListener.onOptClick(v, helper.getView(R.id.sv_support), helper.getLayoutPosition());
                                count = 0;
                                firstClick = 0;
                            } else {
                                firstClick = secondClick;
                                count = 1;
                            }
                            secondClick = 0;
                        }
                    }
                });
                // The cover is loaded at the container size and may use a thumbnail first.
                // setUpLazy then registers the first file's URL with the player.
                view.loadCoverImage(momentsFileList.get(0).getFileUrl(), R.drawable.default_img_black, vW, vH, item.isLoadThumb(), momentsFileList.get(0).getThumbUrlVideoUrl(), momentsFileList.get(0).getThumbWidth(), momentsFileList.get(0).getThumbHeight());
                view.setUpLazy(momentsFileList.get(0).getFileUrl(), true, null, null, "");

                view.getTitleTextView().setVisibility(View.GONE);
                view.getBackButton().setVisibility(View.GONE);
                // 隐藏全屏按键
                view.getFullscreenButton().setVisibility(View.GONE);
                // 设置旋转
                view.setRotateViewAuto(false);
                // 失去音频焦点时不释放
                view.setReleaseWhenLossAudio(false);

                // 是否可以滑动调整
                view.setIsTouchWiget(false);
                // 设置是否需要全屏锁定屏幕功能
                view.setNeedLockFull(false);

                // Records the layout position that the early-return check at the top of this case
                // compares against on later binds.
                view.setPlayPosition(helper.getLayoutPosition());
                // The mute preference is read from local storage on every bind and copied into
                // ApplicationData. It is then applied to the global GSYVideoManager and to this
                // row's volume icon. Because the manager setting is global, the last bound row
                // decides it until onPrepared applies the rule again.
                boolean needMute = ShareLocalUtils.getShare("is_need_mute", false);
                ApplicationData.getInstance().setVolumeMute(needMute);
                if (ApplicationData.getInstance().isVolumeMute()) {
                    GSYVideoManager.instance().setNeedMute(true);
                    view.getVolume().setImageResource(R.mipmap.icon_sound_off);
                } else {
                    GSYVideoManager.instance().setNeedMute(false);
                    view.getVolume().setImageResource(R.mipmap.icon_sound_on);
                }
                view.setVideoAllCallBack(new MyGSYSampleCallBack() {
                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                    }

                    @Override
                    public void onVideoClick() {
                        super.onVideoClick();
                    }

                    @Override
                    public void onVideoDoubleClick() {
                        // A double tap inside the playing video goes to this adapter's onOptClick
                        // rather than straight to the OptListener. That path also plays the like
                        // animation and likes the post if it is not liked yet.
                        super.onVideoDoubleClick();
                        onOptClick(view, helper.getView(R.id.sv_support), helper.getLayoutPosition());
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // The same mute rule is applied again when the video is ready, so the
                        // manager and the icon match the stored preference at the moment playback
                        // starts.
                        if (ApplicationData.getInstance().isVolumeMute()) {
                            GSYVideoManager.instance().setNeedMute(true);
                            view.getVolume().setImageResource(R.mipmap.icon_sound_off);
                        } else {
                            GSYVideoManager.instance().setNeedMute(false);
                            view.getVolume().setImageResource(R.mipmap.icon_sound_on);
                        }
                        super.onPrepared(url, objects);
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
                });
                break;
            default:
                break;
        }

    }

    /**
     * Shows up to three liker avatars, and only in the light UI; in the dark UI supportSize stays
     * 0, so every head is hidden. The count's goneLeftMargin is 20dp with no avatars and 38dp
     * otherwise. ConstraintLayout applies goneLeftMargin only while the view the count is
     * constrained to is GONE.
     */
    private void updateSupportHead(FollowDynamicBean item, TextView supportCount, ImageView iv_head_one, ImageView iv_head_two, ImageView iv_head_three) {
        int supportSize = 0;
        if (item.getImAgreeUserList() != null && item.getImAgreeUserList().size() > 0) {
            if (isWhiteUi) {
                supportSize = item.getImAgreeUserList().size();
            }
        }
        if (supportSize == 0) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) supportCount.getLayoutParams();
            params.goneLeftMargin = ScreenUtil.dip2px(context, 20);
            supportCount.setLayoutParams(params);
        } else {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) supportCount.getLayoutParams();
            params.goneLeftMargin = ScreenUtil.dip2px(context, 38);
            supportCount.setLayoutParams(params);
        }
        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(iv_head_one);
        imageViews.add(iv_head_two);
        imageViews.add(iv_head_three);
        // Slot i shows liker i when supportSize is greater than i. For example, two likers fill
        // heads one and two and hide head three, clearing its bitmap so a recycled row shows no
        // old avatar. Each slot reaches its ring and star through the tags set in
        // onCreateViewHolder.
        for (int i = 0; i < 3; i++) {
            ImageView head = imageViews.get(i);
            ImageView bg = (ImageView) head.getTag(R.id.target_key);
            ImageView star_sign = (ImageView) bg.getTag();
            if (supportSize > i) {
                ImAgreeUserVo imAgreeUserVo = item.getImAgreeUserList().get(i);
                head.setVisibility(View.VISIBLE);
                bg.setVisibility(View.VISIBLE);
                LoadingImageUtils.loadHeaderRoundImg(context, imAgreeUserVo.getPortrait() + "?x-oss-process=image/resize,w_360", head, "" + imAgreeUserVo.getId(), 0.1f, R.mipmap.ic_default_support_head);
                //用户类型为5时显示星标
                if (imAgreeUserVo != null && imAgreeUserVo.getUserType() == 5) {
                    star_sign.setVisibility(View.VISIBLE);
                } else {
                    star_sign.setVisibility(View.GONE);
                }
            } else {
                head.setImageBitmap(null);
                head.setVisibility(View.GONE);
                bg.setVisibility(View.GONE);
                star_sign.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 判断是否已经关注该用户
     */
    private boolean isFollowed(String userId) {
        // followIdList is initialised on construction and only cleared, never replaced, so this
        // branch returns false only if the field is null.
        if (this.followIdList == null) {
            return false;
        }
        // A linear scan with string equality, so callers must pass the id as the same decimal
        // string form that was stored.
        for (String followId : followIdList) {
            if (followId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets this adapter as click listener on every passed view and tags each one with the row
     * position. Only userface also gets the long-click listener.
     */
    private void blindListener(SpannableFoldTextView content, TextView care, ImageView more, ImageView share, ImageView comment, ImageView support, ImageView userface, TextView
            userName, TextView supportCount, ImageView iv_head_one, ImageView iv_head_two, ImageView iv_head_three, int position) {
        content.setOnClickListener(this);
        content.setTag(R.id.position, position);
        care.setOnClickListener(this);
        care.setTag(R.id.position, position);
        more.setOnClickListener(this);
        more.setTag(R.id.position, position);
        share.setOnClickListener(this);
        share.setTag(R.id.position, position);
        comment.setOnClickListener(this);
        comment.setTag(R.id.position, position);
        support.setOnClickListener(this);
        support.setTag(R.id.position, position);
        userface.setOnClickListener(this);
        userface.setOnLongClickListener(this);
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
     * Reads the position tag, takes that index from getData() and dispatches on view id. The heads
     * and the like count open the likers screen only in the light UI and only when the like count
     * is at least 1. Content and comment taps go to the OptListener with the item; share and more
     * taps also pass isWhiteUi.
     */
    @Override
    public void onClick(View v) {
        final int position = (int) v.getTag(R.id.position);
        final FollowDynamicBean followDynamicBean = getData().get(position);
        switch (v.getId()) {
            case R.id.iv_head_one:
            case R.id.iv_head_two:
            case R.id.iv_head_three:
            case R.id.iv_head_four:
            case R.id.iv_head_five:
            case R.id.iv_head_six:
            case R.id.supportCount:
                if (!isWhiteUi) {
                    return;
                }
                if (followDynamicBean.getStatMomentVo() != null && followDynamicBean.getStatMomentVo().getLeafAgreeNum() >= 1) {
                    Intent intent = new Intent(context, FabulousActivity.class);
                    intent.putExtra("dynamicId", "" + followDynamicBean.getAloneMomentsId());
                    intent.putExtra("followUserId", "" + followDynamicBean.getUserId());
                    context.startActivity(intent);
                }
                break;
            case R.id.content:
            case R.id.comment:
                optListener.onOptClick(v, followDynamicBean, position);
                break;
            case R.id.share:
            case R.id.more:
                optListener.onOptClick(v, followDynamicBean, position, isWhiteUi);
                break;
            case R.id.support:
                // Sends the toggled state (!isAgree). The bean and views change only in
                // onSupportSucess: isAgree and the icon flip, refreshCount moves the count by one,
                // and in the light UI the current user's avatar is added or removed through the
                // tag chain. A failed request leaves everything unchanged.
                ApiUtils.support("" + followDynamicBean.getAloneMomentsId(), "" + followDynamicBean.getUserId(), !followDynamicBean.isAgree(), new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                        if (followDynamicBean.isAgree()) {
                            followDynamicBean.setAgree(false);
                            v.setSelected(false);
                            TextView supportCountView = (TextView) v.getTag(R.id.supportCount);
                            refreshCount(false, followDynamicBean, isWhiteUi, supportCountView);
                            if (isWhiteUi) {
                                ImageView iv_head_one = (ImageView) supportCountView.getTag(R.id.iv_head_one);
                                ImageView iv_head_two = (ImageView) supportCountView.getTag(R.id.iv_head_two);
                                ImageView iv_head_three = (ImageView) supportCountView.getTag(R.id.iv_head_three);
                                hideSupportUserFaca(followDynamicBean, supportCountView, iv_head_one, iv_head_two, iv_head_three);
                            }
                        } else {
                            followDynamicBean.setAgree(true);
                            v.setSelected(true);
                            TextView supportCountView = (TextView) v.getTag(R.id.supportCount);
                            refreshCount(true, followDynamicBean, isWhiteUi, supportCountView);
                            if (isWhiteUi) {
                                ImageView iv_head_one = (ImageView) supportCountView.getTag(R.id.iv_head_one);
                                ImageView iv_head_two = (ImageView) supportCountView.getTag(R.id.iv_head_two);
                                ImageView iv_head_three = (ImageView) supportCountView.getTag(R.id.iv_head_three);
                                showSupportUserFace(followDynamicBean, supportCountView, iv_head_one, iv_head_two, iv_head_three);
                            }
                        }
                    }

                    @Override
                    public void onSupportFail() {
                    }
                });
                break;
            // Logged-out users are sent to SplashActivity. Otherwise the request follows or
            // unfollows based on the bean's isFollow flag, and both calls share one success
            // callback.
            case R.id.care:
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(context);
                    return;
                }
                FollowDynamicUserItem.onUserCareResultCallBack callBack = new FollowDynamicUserItem.onUserCareResultCallBack() {
                    // After an unfollow, the bean's flag is cleared. After a follow, the button is
                    // hidden and the id is added to followIdList, so rebinds keep the button
                    // hidden. The OptListener is then notified and the selected state toggled.
                    @Override
                    public void onCareSuccess() {
                        ToastUtils.showToast("关注成功");
                        if (followDynamicBean.isFollow()) {
                            followDynamicBean.setFollow(false);
                        } else {
                            v.setVisibility(View.GONE);
                            if (followIdList != null) {
                                followIdList.add("" + followDynamicBean.getUserId());
                            }
                        }
                        optListener.onOptClick(v, followDynamicBean, position, isWhiteUi);
                        v.setSelected(!v.isSelected());
                        // Rebinds rows from one before firstComLoadPosition (when it is above
                        // zero) through the last visible item. For example, a start of 0 and last
                        // visible item 4 rebind positions 0 to 4, a count of 5.
                        int positionStart = firstComLoadPosition;
                        if (firstComLoadPosition > 0) {
                            positionStart -= 1;
                        }
                        LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
                        HotDynamicAdapter.this.notifyItemRangeChanged(positionStart, layoutManager.findLastVisibleItemPosition() - positionStart + 1);
                    }
                };
                if (followDynamicBean.isFollow()) {
                    ApiUtils.userCancelCare("" + followDynamicBean.getUserId(), callBack);
                } else {
                    ApiUtils.userCare("" + followDynamicBean.getUserId(), callBack);
                }
                break;
            case R.id.userName:
            case R.id.userface:
                // Anonymous authors open nothing. For other authors, the OptListener receives the
                // author's id as a string.
                if (followDynamicBean.getAnonymous() == 1) {
                    return;
                }
                optListener.onOptClick(v, "" + followDynamicBean.getUserId());
                break;
            default:
                break;
        }
    }

    /**
     * A long press on a non-anonymous author's face opens a private chat only when isFollowing()
     * is true. Logged-out users go to SplashActivity instead, and the signed-in user's own posts
     * are ignored. The method returns true on every path, so the long press is always consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        final int position = (int) v.getTag(R.id.position);
        FollowDynamicBean followDynamicBean = getData().get(position);
        switch (v.getId()) {
            case R.id.userface:
                if (followDynamicBean.getAnonymous() != 1)
                    if (followDynamicBean.isFollowing() && followDynamicBean.isFollowing()) {
                        if (!ApiUtils.isLogin()) {
                            SplashActivity.start(context);
                            return true;
                        }
                        if (("" + followDynamicBean.getUserId()).equals("" + ApiUtils.getUserId(context))) {
                            return true;
                        }
                        MyRongyunUtils.startPrivate(context, "" + followDynamicBean.getUserId(), followDynamicBean.getUserName(), followDynamicBean.getUserPortrait(), "" + followDynamicBean.getUserType());
                    }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Receives taps from the picture strip (image and thumbImage ids) and video double taps (video
     * id). obj[0] must be the row's SupportViewTwo and obj[1] its Integer position. Any other view
     * id is ignored.
     */
    @Override
    public void onOptClick(View view, Object... obj) {
        switch (view.getId()) {
            case R.id.image:
            case R.id.thumbImage:
            case R.id.video:
                // The tap is passed on to the OptListener first, with the same animation view and
                // position.
                optListener.onOptClick(view, obj[0], obj[1]);
                SupportViewTwo sv_support = (SupportViewTwo) obj[0];
                final ImageView support = (ImageView) sv_support.getTag(R.id.support);
                final TextView supportCountView = (TextView) support.getTag(R.id.supportCount);
                final FollowDynamicBean followDynamicBean = getData().get((int) obj[1]);

                // The like animation plays on every qualifying tap. A like request is sent only
                // when the post is not liked yet, so a double tap never unlikes.
                sv_support.setVisibility(View.VISIBLE);
                sv_support.bringToFront();
                sv_support.start();
                if (!followDynamicBean.isAgree()) {
                    ApiUtils.support("" + followDynamicBean.getAloneMomentsId(), "" + followDynamicBean.getUserId(), !followDynamicBean.isAgree(), new onSupportCallBack() {
                        @Override
                        public void onSupportSucess() {
                            // Checked again on success, so when two quick double taps both sent a
                            // request, only the first success adds the like, the count and the
                            // avatar.
                            if (!followDynamicBean.isAgree()) {
                                followDynamicBean.setAgree(true);
                                support.setSelected(true);
                                refreshCount(true, followDynamicBean, isWhiteUi, supportCountView);
                                if (isWhiteUi) {
                                    ImageView iv_head_one = (ImageView) supportCountView.getTag(R.id.iv_head_one);
                                    ImageView iv_head_two = (ImageView) supportCountView.getTag(R.id.iv_head_two);
                                    ImageView iv_head_three = (ImageView) supportCountView.getTag(R.id.iv_head_three);
                                    showSupportUserFace(followDynamicBean, supportCountView, iv_head_one, iv_head_two, iv_head_three);
                                }
                            }
                        }

                        @Override
                        public void onSupportFail() {
                        }
                    });
                }
                break;

            default:
                break;
        }
    }

    /**
     * Removes ids from followIdList for users whose bean in the new data says not followed, and
     * stops early once the list is empty. For example, with the list holding "7" and new data
     * where user 7 has isFollow false, "7" is removed and that user's follow button shows again.
     */
    private void reSetFollowIdList(List<FollowDynamicBean> data) {
        if (data == null) {
            return;
        }
        for (FollowDynamicBean item : data) {
            if (followIdList.size() == 0) {
                return;
            }
            if (followIdList.contains("" + item.getUserId()) && !item.isFollow()) {
                followIdList.remove("" + item.getUserId());
            }
        }
    }

    /**
     * Replaces the data through the base adapter, then checks the follow cache against the new
     * items.
     */
    @Override
    public void setNewData(@Nullable List<FollowDynamicBean> data) {
        super.setNewData(data);
        reSetFollowIdList(data);
    }

    /**
     * Appends the signed-in user as a liker, built from ApplicationData, only while the list holds
     * fewer than 6 entries. A null list is replaced by a new list that is stored on the bean.
     * Long.parseLong throws if the stored user id is not numeric. The heads are then redrawn from
     * the updated list.
     */
    private void showSupportUserFace(FollowDynamicBean followDynamicBean, TextView supportCountView, ImageView iv_head_one, ImageView iv_head_two, ImageView iv_head_three) {
        if (followDynamicBean.getImAgreeUserList() == null || followDynamicBean.getImAgreeUserList().size() < 6) {
            List<ImAgreeUserVo> list = followDynamicBean.getImAgreeUserList();
            if (list == null) {
                list = new ArrayList<>();
            }
            ImAgreeUserVo imAgreeUserVo = new ImAgreeUserVo();
            imAgreeUserVo.setUserName(ApplicationData.getInstance().getUserName());
            imAgreeUserVo.setPortrait(ApplicationData.getInstance().getPortrait());
            imAgreeUserVo.setId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            imAgreeUserVo.setUserType(ApplicationData.getApplication().getUserType());
            list.add(imAgreeUserVo);
            followDynamicBean.setImAgreeUserList(list);
            updateSupportHead(followDynamicBean, supportCountView, iv_head_one, iv_head_two, iv_head_three);
        }
    }

    /**
     * Removes the first liker whose id matches the signed-in user, then redraws the heads. It
     * returns without changes when the list is null or empty, or when the user is not in it.
     */
    private void hideSupportUserFaca(FollowDynamicBean followDynamicBean, TextView supportCountView, ImageView iv_head_one, ImageView iv_head_two, ImageView iv_head_three) {
        if (followDynamicBean.getImAgreeUserList() == null || followDynamicBean.getImAgreeUserList().size() <= 0) {
            return;
        }
        ImAgreeUserVo delectone = null;
        for (ImAgreeUserVo imAgreeUserVo : followDynamicBean.getImAgreeUserList()) {
            if (ApplicationData.getInstance().isMySelf(imAgreeUserVo.getId() + "")) {
                delectone = imAgreeUserVo;
                break;
            }
        }
        if (delectone == null) {
            return;
        }
        followDynamicBean.getImAgreeUserList().remove(delectone);
        updateSupportHead(followDynamicBean, supportCountView, iv_head_one, iv_head_two, iv_head_three);

    }

    /**
     * Moves the bean's like count up or down by one, then relabels. A positive count shows likes;
     * otherwise the label shows reads (light UI) or plays (dark UI). For example, unliking a post
     * with 1 like and 5 reads in light UI gives 0 and "5人浏览". A null bean or missing stats clears
     * the label and changes nothing.
     */
    private void refreshCount(boolean isAgree, FollowDynamicBean followDynamicBean, boolean isWhiteUi, TextView supportCountView) {
        if (followDynamicBean == null || followDynamicBean.getStatMomentVo() == null) {
            supportCountView.setText("");
        } else {
            int currentLeafAgreeNum = 0;
            if (followDynamicBean.getStatMomentVo() != null) {
                currentLeafAgreeNum = followDynamicBean.getStatMomentVo().getLeafAgreeNum();
            }
            if (isAgree) {
                followDynamicBean.getStatMomentVo().setLeafAgreeNum(currentLeafAgreeNum + 1);
                currentLeafAgreeNum++;
            } else {
                followDynamicBean.getStatMomentVo().setLeafAgreeNum(currentLeafAgreeNum - 1);
                currentLeafAgreeNum--;
            }
            if (currentLeafAgreeNum > 0) {
                supportCountView.setText(currentLeafAgreeNum + "人点赞");
            } else {
                supportCountView.setText(followDynamicBean.getStatMomentVo().getLeafReadNum() + (isWhiteUi ? "人浏览" : "次播放"));
            }
        }
    }
}
