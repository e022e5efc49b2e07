/*
 * Binds each post of a dynamic detail list to one of three layouts, chosen by item type: a
 * two-image A/B card, a horizontally paged multi-file card and a video card. onCreateViewHolder
 * sets up the nested lists once per holder and links related views through view tags, so a click
 * handler can reach the like counter and the three liker avatars from the view that was tapped.
 * convert applies the white or dark palette, fills the author, text, follow button, counts and
 * media, and stores the row position on every clickable view. onClick, onLongClick and onOptClick
 * read that position back, call the server, then update the bean and the tagged views in place
 * rather than rebinding the row.
 */
package com.example.android.xtomatoes.home.recommend.adapter;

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
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.example.android.xtomatoes.customview.InstaDotView;
import com.example.android.xtomatoes.customview.SpannableFoldTextView;
import com.example.android.xtomatoes.customview.showviews.ShowItemView;
import com.example.android.xtomatoes.frame.supportview.SupportViewTwo;
import com.example.android.xtomatoes.frame.view.gsyVedio.MyGSYSampleCallBack;
import com.example.android.xtomatoes.frame.view.gsyVedio.SampleCoverVideo;
import com.example.android.xtomatoes.frame.view.recycleview.MyHorizontalRecycleview;
import com.example.android.xtomatoes.home.follow.FollowDynamicUserItem;
import com.example.android.xtomatoes.home.publish.FabulousActivity;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.DateUtils;
import com.example.android.xtomatoes.utils.MediaFileUtil;
import com.example.android.xtomatoes.utils.MyRongyunUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.ShareLocalUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 查看动态详情的 adapter
 */

public class ViewDynamicDetailAdapter extends BaseMultiItemQuickAdapter<FollowDynamicBean, BaseViewHolder> implements View.OnClickListener, View.OnLongClickListener, OptListener {
    private Context context;
    /**
     * Receives the actions this adapter does not finish itself: more, share, comment, profile
     * taps, the A/B image tap and double taps on a video. It is also passed to each comment
     * adapter.
     */
    private OptListener optListener;
    /**
     * User ids followed during this session. It is checked at bind time together with each
     * item's own flag.
     */
    private List<String> followIdList = new ArrayList<>();
    /**
     * True selects the light palette. It also decides which comment adapter a holder gets, whether
     * liker avatars are drawn and whether the like counter falls back to a views or a plays label.
     * A holder keeps the comment adapter chosen on its first bind, so a later change alters only
     * colours and icons on existing holders.
     */
    private boolean isWhiteUi = true;
    /**
     * One pool for the comment lists of all holders, so comment rows are reused across posts
     * instead of being inflated per list.
     */
    private RecyclerView.RecycledViewPool viewCommentPool;

    private static final int PAGE_RECOMMEND_SIZE = 10;
    /**
     * Values compared with FollowDynamicBean.getItemType(). TYPE_AB, TYPE_IMG and TYPE_VIDEO each
     * have a layout registered in the constructor.
     */
    public static final int TYPE_AB = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_VIDEO_IMG = 2;
    public static final int TYPE_VIDEO = 3;

    //双击判断
    private int count = 0;
    /**
     * Times of the first and second tap on a video cover. A second tap counts as a double tap only
     * when it comes within totalTime milliseconds of the first; the constructor sets that window
     * to 1000.
     */
    private long firstClick = 0;
    private long secondClick = 0;
    private final int totalTime;

    //创建共用的数据池
    private RecyclerView.RecycledViewPool viewMultiPicPool;
    /**
     * Screen width in pixels, read once. Every media container is this wide, and its height is
     * derived from it for each item in convert.
     */
    private int vW;

    /**
     * After clearing, follow buttons depend only on each item's own follow flag and the check for
     * the current user's own posts.
     */
    public void clearFollowIdList() {
        if (this.followIdList != null) {
            this.followIdList.clear();
        }
    }

    public void setWhiteUi(boolean whiteUi) {
        isWhiteUi = whiteUi;
    }

    /**
     * Registers a layout for three of the type constants and reads the screen width once. Both
     * view pools are built here, so every holder of this adapter shares them.
     */
    public ViewDynamicDetailAdapter(Context context, List<FollowDynamicBean> data, OptListener optListener) {
        super(data);
        totalTime = 1000;
        this.context = context;
        this.optListener = optListener;
        viewCommentPool = new RecyclerView.RecycledViewPool();
        viewMultiPicPool = new RecyclerView.RecycledViewPool();
        addItemType(TYPE_AB, R.layout.follow_dynamic_type_one_item);
        addItemType(TYPE_IMG, R.layout.follow_dynamic_type_two_item);
        addItemType(TYPE_VIDEO, R.layout.follow_dynamic_type_three_item);

        vW = ScreenUtil.getScreenWidth(context);
    }

    /**
     * One-time setup for each new holder that convert and the click handlers rely on: it
     * configures the nested lists and stores references between views as tags, so related views
     * are found later without extra lookups.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // All three registered layouts contain the comment list, the liker avatars and the like
        // views, so they get the same wiring.
        if (viewType == TYPE_IMG || viewType == TYPE_AB || viewType == TYPE_VIDEO) {
            RecyclerView recyclerView = holder.getView(R.id.comments);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setRecycledViewPool(viewCommentPool);
            // With no item animator, setNewData on a rebind swaps the comment rows without change
            // animations. With nested scrolling off, drags over the comments scroll the outer
            // list.
            recyclerView.setItemAnimator(null);
            recyclerView.setNestedScrollingEnabled(false);

            ImageView ivBgOne = holder.getView(R.id.iv_bg_one);
            ImageView ivHeadOne = holder.getView(R.id.iv_head_one);
            ImageView ivStarSignOne = holder.getView(R.id.iv_star_sign_one);


            ImageView ivBgTwo = holder.getView(R.id.iv_bg_two);
            ImageView ivHeadTwo = holder.getView(R.id.iv_head_two);
            ImageView ivStarSignTwo = holder.getView(R.id.iv_star_sign_two);



            ImageView ivBgThree = holder.getView(R.id.iv_bg_three);
            ImageView ivHeadThree = holder.getView(R.id.iv_head_three);
            ImageView ivStarSignThree = holder.getView(R.id.iv_star_sign_three);


            // Tag chain read by updateSupportHead: each avatar holds its background ring under
            // target_key, and each ring holds its star-sign badge as its plain tag.
            ivHeadOne.setTag(R.id.target_key, ivBgOne);
            ivBgOne.setTag(ivStarSignOne);

            ivHeadTwo.setTag(R.id.target_key, ivBgTwo);
            ivBgTwo.setTag(ivStarSignTwo);


            ivHeadThree.setTag(R.id.target_key, ivBgThree);
            ivBgThree.setTag(ivStarSignThree);


            TextView care = holder.getView(R.id.care);
            // The follow button keeps the view with id dio, so the follow callback in onClick can
            // hide both together.
            care.setTag(R.id.dio, holder.getView(R.id.dio));

            TextView supportCount = holder.getView(R.id.supportCount);
            ImageView support = holder.getView(R.id.support);
            // Start of the chain used after a like succeeds: support icon, then the supportCount
            // text, then the three avatars. The handler can redraw the counter and avatars
            // starting from the tapped icon alone.
            support.setTag(R.id.supportCount, supportCount);

            supportCount.setTag(R.id.iv_head_one, ivHeadOne);
            supportCount.setTag(R.id.iv_head_two, ivHeadTwo);
            supportCount.setTag(R.id.iv_head_three, ivHeadThree);



            ((SupportViewTwo) holder.getView(R.id.sv_support)).setTag(R.id.support,support);

            // Only the multi-file type has the horizontal pager. PagerSnapHelper makes each swipe
            // settle on exactly one file, which the scroll listener added in convert depends on
            // when it reads the first visible position as the current page.
            if (viewType == TYPE_IMG) {
                RecyclerView recycleView = holder.getView(R.id.recycle_view);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycleView.setLayoutManager(manager);
                recycleView.setRecycledViewPool(viewMultiPicPool);
                recycleView.setItemAnimator(null);
                recycleView.setNestedScrollingEnabled(false);
                PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                pagerSnapHelper.attachToRecyclerView(recycleView);
            }

        }

        return holder;
    }

    /**
     * Fills one row. Header, text, counts and the media container size are set first for every
     * type, then the switch loads the media for that type. Views are reset on every bind because
     * holders are recycled between posts.
     */
    @Override
    protected void convert(BaseViewHolder helper, FollowDynamicBean item) {
        // Square by default: the height equals the width unless the item's stat object supplies a
        // show type below.
        int vH = vW;
        List<MomentsFileBean> list = item.getMomentsFileList();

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
        ImageView iv_star_sign = helper.getView(R.id.iv_star_sign);//专家标签


        TextView gr_tv_comment_num = helper.getView(R.id.gr_tv_comment_num);
        CardView cardView = helper.getView(R.id.card_view);

        SupportViewTwo svSupport = helper.getView(R.id.sv_support);

        RelativeLayout container = helper.getView(R.id.container);

        ImageView ivBgOne = helper.getView(R.id.iv_bg_one);
        ImageView ivBgTwo = helper.getView(R.id.iv_bg_two);
        ImageView ivBgThree = helper.getView(R.id.iv_bg_three);


        ImageView ivHeadOne = helper.getView(R.id.iv_head_one);
        ImageView ivHeadTwo = helper.getView(R.id.iv_head_two);
        ImageView ivHeadThree = helper.getView(R.id.iv_head_three);


        int position = helper.getLayoutPosition();
        // Each bind gives the row's click targets its current layout position under R.id.position.
        // onClick and onLongClick use that position as the index into getData().
        blindListener(care, more, share, comment, support, userface, userName, supportCount, ivHeadOne, ivHeadTwo, ivHeadThree, position);

        //设置一些黑白模式以前的UI
        cardView.setCardBackgroundColor(!isWhiteUi ? Color.parseColor("#303030") : Color.WHITE);

        // Each of these pairs picks the dark resource when isWhiteUi is false. They run on every
        // bind, so a palette change appears as rows are bound again.
        userName.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.black));
        more.setImageResource(!isWhiteUi ? R.mipmap.icon_gray_more1 : R.mipmap.icon_more);
        share.setImageResource(!isWhiteUi ? R.mipmap.share_w : R.mipmap.icon_share_card);
        support.setImageResource(!isWhiteUi ? R.drawable.dynamic_support_video_selector : R.drawable.dynamic_support_selector);


        time.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.color_9A9A9A));
        total_comment.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.color_9A9A9A));
        content.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.black));

        supportCount.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.color_919191));
        gr_tv_comment_num.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.color_919191));


        ivBgOne.setBackgroundResource(!isWhiteUi ? R.drawable.support_user_face_video_shape : R.drawable.support_user_face_shape);
        ivBgTwo.setBackgroundResource(!isWhiteUi ? R.drawable.support_user_face_video_shape : R.drawable.support_user_face_shape);
        ivBgThree.setBackgroundResource(!isWhiteUi ? R.drawable.support_user_face_video_shape : R.drawable.support_user_face_shape);



        // The comment adapter is created once per holder, on its first bind, and later binds only
        // replace its data. CommentAdapter also receives the item from that first bind.
        if (comments.getAdapter() == null) {
            BaseQuickAdapter<LeafCommentVo, BaseViewHolder> commentAdapter = null;
            if (!isWhiteUi) {
                commentAdapter = new CommentBlackAdapter(context, optListener);
            } else {
                commentAdapter = new CommentAdapter(context, optListener, item);

            }
            // Binding attaches the adapter to this holder's comment list, which is how the null
            // check above finds it on later binds.
            commentAdapter.bindToRecyclerView(comments);
        }

        if (item != null) {


            // Anonymous posts (flag 1) show a fixed head image and hide the name. The name text is
            // still set below.
            if (item.getAnonymous() == 1) {
                userface.setImageResource(isWhiteUi ? R.mipmap.ic_anonymous_head : R.mipmap.ic_anonymous_head);
                userName.setVisibility(View.GONE);
            } else {
                // A resize query asking for a width of 360 is appended to the portrait URL, and
                // the user id is passed along with it.
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_360", userface, item.getUserId() + "", 0.1f);
                userName.setVisibility(View.VISIBLE);
            }

            userName.setText(item.getUserName());


            // User type 4 gets an accent colour, 18 sp text and a trailing badge. Type 5, when not
            // anonymous, gets the star-sign badge. All other users return to 16 sp with no
            // drawable. Each branch resets what the others set, because a recycled holder may
            // carry another post's styling.
            if (item.getUserType() == 4) {
                //专家
                userName.setTextColor(ContextCompat.getColor(context, R.color.deep_dominant_color));
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                userName.setCompoundDrawablePadding(10);


                iv_star_sign.setVisibility(View.GONE);


            } else if (item.getUserType() == 5 && item.getAnonymous() != 1) {
                iv_star_sign.setVisibility(View.VISIBLE);
                userName.setTextColor(ContextCompat.getColor(context, !isWhiteUi ? R.color.whiteOnBlack : R.color.black));
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userName.setCompoundDrawablePadding(0);


            } else {
                iv_star_sign.setVisibility(View.GONE);
                userName.setTextColor(ContextCompat.getColor(context, !isWhiteUi ? R.color.whiteOnBlack : R.color.black));
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                userName.setCompoundDrawablePadding(0);


            }
            String momentsInfo = item.getMomentsInfo();
            if (TextUtils.isEmpty(momentsInfo)) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                // The fold text is collapsed on every bind, so a recycled holder does not keep a
                // previous post's expanded state.
                content.setExpand(false);
                content.setText(momentsInfo);
            }
            // The follow button shows only on other users' posts that are not marked followed and
            // whose author has not been followed during this session. Example: isFollow() is
            // false, but a follow tap on another row added this author's id to followIdList, so
            // the button is hidden.
            if (!ApplicationData.getInstance().isMySelf("" + item.getUserId()) && !item.isFollow()) {

                if (isFollowed("" + item.getUserId())) {
                    care.setVisibility(View.GONE);
                } else {
                    care.setVisibility(View.VISIBLE);
                    care.setSelected(false);

                }
            } else {
                care.setVisibility(View.GONE);
            }

            // When the create time is empty the time text is left as it was. The comment total
            // below is hidden when the count is 0.
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                // The create time is parsed with DATE_PATTERN and rendered relative to the current
                // time.
                time.setText(DateUtils.getStringTime(DateUtils.getDate(item.getCreateTime(), DateUtils.DATE_PATTERN), new Date()));
            }
            if (item.getLeafCommentNum() != 0) {
                total_comment.setVisibility(View.VISIBLE);
                total_comment.setText("共有" + item.getLeafCommentNum() + "条评论");
            } else {
                total_comment.setVisibility(View.GONE);
            }


            ((BaseQuickAdapter) comments.getAdapter()).setNewData(item.getCommentList());


            // Draws up to three liker avatars and adjusts the counter's margin to match.
            updateSupportHead(item, supportCount, ivHeadOne, ivHeadTwo, ivHeadThree);


            if (item.isAgree()) {
                support.setSelected(true);
            } else {
                support.setSelected(false);

            }
            // Stops any like animation still running on a recycled holder.
            svSupport.animatorStop();

            // Counter priority: likes when above 0, else reads when above 0, else empty. Example:
            // 0 likes and 25 reads show "25人浏览" in white mode and "25次播放" in dark mode.
            if (item.getStatMomentVo() != null && item.getStatMomentVo().getLeafAgreeNum() > 0) {
                supportCount.setText(item.getStatMomentVo().getLeafAgreeNum() + "人点赞");
            } else if (item.getStatMomentVo() != null && item.getStatMomentVo().getLeafReadNum() > 0) {
                supportCount.setText(item.getStatMomentVo().getLeafReadNum() + (!isWhiteUi ? "次播放" : "人浏览"));
            } else {
                supportCount.setText("");
            }


            // With no comments the count text is cleared. Dark mode also switches to a different
            // comment icon when there are comments.
            if (item.getLeafCommentNum() == 0) {
                comment.setImageResource(!isWhiteUi ? R.mipmap.comment_w : R.mipmap.icon_comment_card);
                gr_tv_comment_num.setText("");
            } else {
                comment.setImageResource(!isWhiteUi ? R.mipmap.comment_w_num : R.mipmap.icon_comment_card);

                gr_tv_comment_num.setText(item.getLeafCommentNum() + "");


            }

            if (item.getStatMomentVo() != null) {

                // Show type -1 takes the ratio stored with the post; 1 and 2 are fixed
                // width:height ratios of 18:14 and 14:18; any other value keeps 1. Example with vW
                // 1080: type 1 gives 1080 / (18/14) = 840, and type 2 gives 1080 / (14/18) ≈ 1388
                // after the int cast.
                long showType = item.getStatMomentVo().getShowType();

                double ratio = 1;
                if (showType == -1) {

                    ratio = item.getStatMomentVo().getShowRatio();

                } else if (showType == 1) {

                    ratio = 18 / 14f;

                } else if (showType == 2) {

                    ratio = 14 / 18f;

                }
                vH = (int) (vW / ratio);
            }


            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            // The params are written back only when the height changes, which avoids a new layout
            // request for rows of the same size. The width is set together with the height.
            if (params.height != vH) {
                params.width = vW;
                params.height = vH;
                container.setLayoutParams(params);
            }

        }

        {
            switch (helper.getItemViewType()) {
                case TYPE_AB: {
                    ImageView imageA = helper.getView(R.id.imageA);
                    ImageView imageB = helper.getView(R.id.imageB);
                    ImageView iv_switch_a = helper.getView(R.id.iv_switch_a);
                    ImageView iv_switch_b = helper.getView(R.id.iv_switch_b);

                    // The AB layout shows up to two files. Thumbnail loading is used only for the
                    // first image. Image B is hidden first and shown again only when a second
                    // file is loaded, and getMomentsFileList must not be null.
                    imageB.setVisibility(View.GONE);
                    if (list.size() > 1) {
                        if (!TextUtils.isEmpty(list.get(0).getFileUrl())) {
                            imageA.setVisibility(View.VISIBLE);
                            if (item.isLoadThumb()) {
                                // With thumb loading on, the file URL plus its thumb suffix is
                                // passed together with a 1080-wide resize request and the stored
                                // thumb size. Otherwise only the 1080-wide request is loaded at vW
                                // by vH.
                                LoadingImageUtils.loadImageThumbnailRequest(context, list.get(0).getFileUrl() + list.get(0).getThumbImageUrl(), list.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080", imageA, list.get(0).getThumbWidth(), list.get(0).getThumbHeight());
                            } else {
                                LoadingImageUtils.loadRectangleImg(context, list.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080", imageA, vW, vH);

                            }
                        }
                        if (!TextUtils.isEmpty(list.get(1).getFileUrl())) {
                            imageB.setVisibility(View.VISIBLE);
                            LoadingImageUtils.loadRectangleImg(context, list.get(1).getFileUrl() + "?x-oss-process=image/resize,w_1080", imageB, vW, vH);
                        }


                    } else if (list.size() > 0) {
                        imageA.setVisibility(View.VISIBLE);

                        if (item.isLoadThumb()) {
                            LoadingImageUtils.loadImageThumbnailRequest(context, list.get(0).getFileUrl() + list.get(0).getThumbImageUrl(), list.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080", imageA, list.get(0).getThumbWidth(), list.get(0).getThumbHeight());
                        } else {
                            LoadingImageUtils.loadRectangleImg(context, list.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080", imageA, vW, vH);

                        }
                    }

                    // The listener is set again on every bind so it captures this holder's switch
                    // icons and image B. It forwards them to optListener along with the tapped
                    // view.
                    imageA.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            optListener.onOptClick(v, iv_switch_a, imageB, iv_switch_b);
                        }
                    });
                    break;
                }
                case TYPE_IMG: {
                    InstaDotView dotView = helper.getView(R.id.dotView);
                    TextView numberText = helper.getView(R.id.numberText);
                    MyHorizontalRecycleview recycleView = helper.getView(R.id.recycle_view);
                    FollowItemMultiPicAdapter adapter;
                    // The inner adapter and its scroll listener are created only on the holder's
                    // first bind. Later binds reuse the adapter, so the listener is added once per
                    // holder. Double-tap likes from the inner adapter come back to this adapter's
                    // onOptClick.
                    if (recycleView.getAdapter() == null) {
                        adapter = new FollowItemMultiPicAdapter(context, R.layout.gsy_video_image_view, isWhiteUi, helper.getView(R.id.sv_support), this::onOptClick);
                        adapter.bindToRecyclerView(recycleView);
                        FollowItemMultiPicAdapter finalAdapter = adapter;
                        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                // On idle or settling, the first visible position is the current
                                // page. The dots and the "n/total" text follow it, and when that
                                // page is not a video file all GSY video playback is released.
                                // Example: 4 files settling on index 2 show "3/4".
                                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                                    int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                                    dotView.onPageChange(firstVisibleItemPosition);
                                    numberText.setText((firstVisibleItemPosition + 1) + "/" + finalAdapter.getData().size());
                                    if (!MediaFileUtil.isVideoFileType(finalAdapter.getData().get(firstVisibleItemPosition).getFileUrl())) {
                                        GSYVideoManager.releaseAllVideos();

                                    }
                                }
                            }
                        });
                    } else {
                        adapter = (FollowItemMultiPicAdapter) recycleView.getAdapter();
                    }

                    //前面的item
                    int lastOneType = 0;

                    //后面的item
                    int nextOneType = 0;

                    // Subtracting header rows turns the layout position into an index in
                    // getData(). Neighbours report only TYPE_VIDEO or 0: every other type becomes
                    // 0, and a missing neighbour at either end stays 0.
                    int mPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
                    if (mPosition - 1 >= 0) {
                        lastOneType = getData().get(mPosition - 1).getItemType() == TYPE_VIDEO ? TYPE_VIDEO : 0;
                    }

                    if (mPosition + 1 < getData().size()) {
                        nextOneType = getData().get(mPosition + 1).getItemType() == TYPE_VIDEO ? TYPE_VIDEO : 0;
                    }

                    // Neighbour types, size, row position and the thumb flag are all set before
                    // setNewData, so they are in place when the new pages bind.
                    adapter.setLastOneType(lastOneType);
                    adapter.setNextOneType(nextOneType);

                    adapter.setvH(vH);
                    adapter.setvW(vW);
                    adapter.setListPosition(helper.getLayoutPosition());
                    adapter.setThumb(item.isLoadThumb());
                    adapter.setNewData(list);


                    // Every bind resets the pager to the first file, so a recycled holder does not
                    // show the page where a previous post was left.
                    dotView.onPageChange(0);
                    dotView.setNoOfPages(adapter.getData().size());
                    recycleView.scrollToPosition(0);
                    numberText.setText("1" + "/" + adapter.getData().size());
                    // Only posts with two or more files show the page counter and pass false to
                    // setIntercept. A null list or a single file takes the else branch.
                    if (list != null && list.size() >= 2) {
                        recycleView.setIntercept(false);
                        numberText.setVisibility(View.VISIBLE);
                    } else {
                        numberText.setVisibility(View.GONE);
                        recycleView.setIntercept(true);
                    }

                }
                break;
                case TYPE_VIDEO: {
                    SampleCoverVideo video = helper.getView(R.id.video);
                    int mPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
                    //前面的item
                    if (mPosition - 1 >= 0) {
                        // Same neighbour rule as the multi-file type, but stored on the player
                        // view as tags under lastOneType and nextOneType.
                        video.setTag(R.id.lastOneType, getData().get(mPosition - 1).getItemType() == TYPE_VIDEO ? TYPE_VIDEO : 0);
                    } else {
                        video.setTag(R.id.lastOneType, 0);

                    }

                    if (mPosition + 1 < getData().size()) {
                        video.setTag(R.id.nextOneType, getData().get(mPosition + 1).getItemType() == TYPE_VIDEO ? TYPE_VIDEO : 0);

                    } else {
                        video.setTag(R.id.nextOneType, 0);

                    }
                    video.setCoverVedioPic(TYPE_VIDEO);
                    // Dark mode swaps the play icon. White mode only sets the colour of the
                    // no-network text.
                    if (!isWhiteUi) {
                        video.setIconPlayer(R.mipmap.btn_plays, isWhiteUi);
                    } else {
                        video.setNoNetWorkTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
                    }
                    video.setShowVolume(true);

                    video.getmCoverImage().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Two cover taps less than totalTime apart count as a double tap:
                            // optListener receives the cover, the row's like animation view and
                            // the position, and the counter resets. A slower second tap becomes
                            // the new first tap. Example: taps at 0 ms and 700 ms form a double
                            // tap; taps at 0 ms and 1500 ms start a new pair at 1500 ms.
                            count++;
                            if (1 == count) {
                                firstClick = System.currentTimeMillis();
                            } else if (2 == count) {
                                secondClick = System.currentTimeMillis();
                                if (secondClick - firstClick < totalTime) {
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


                    // Only the first file in the list is used, both for the cover image and for
                    // the player source.
                    video.loadCoverImage(list.get(0).getFileUrl(), R.drawable.default_img_black, vW, vH, item.isLoadThumb(), list.get(0).getThumbUrlVideoUrl(), list.get(0).getThumbWidth(), list.get(0).getThumbHeight());

                    video.setUpLazy(list.get(0).getFileUrl(), true, null, null, "");
                    //隐藏title
                    video.getTitleTextView().setVisibility(View.GONE);

                    //隐藏返回键
                    video.getBackButton().setVisibility(View.GONE);


                    //隐藏全屏按键
                    video.getFullscreenButton().setVisibility(View.GONE);


                    //是否根据屏幕选择角度播放
                    video.setRotateViewAuto(false);

                    video.setReleaseWhenLossAudio(false);

                    //不需要触摸界面交互，那么将无法横竖屏切换
                    video.setIsTouchWiget(false);

                    //是否需要全屏锁定屏幕功能
                    video.setNeedLockFull(false);

                    video.setPlayPosition(helper.getLayoutPosition());

                    // The saved mute preference (default false) is copied into ApplicationData on
                    // every bind. It is then applied to the shared GSY manager and shown on the
                    // volume icon. onPrepared repeats the same check, so the state also holds when
                    // a video actually starts.
                    boolean isNeedMute = ShareLocalUtils.getShare("is_need_mute", false);
                    ApplicationData.getInstance().setVolumeMute(isNeedMute);
                    if (ApplicationData.getInstance().isVolumeMute()) {
                        GSYVideoManager.instance().setNeedMute(true);
                        video.getVolume().setImageResource(R.mipmap.icon_sound_off);
                    } else {
                        GSYVideoManager.instance().setNeedMute(false);

                        video.getVolume().setImageResource(R.mipmap.icon_sound_on);
                    }
                    // Most callbacks only pass through to the base class. The double tap forwards
                    // to optListener the same way the cover double tap does, and onPrepared
                    // applies mute before the default handling.
                    video.setVideoAllCallBack(new MyGSYSampleCallBack() {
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
                            super.onVideoDoubleClick();
                            optListener.onOptClick(video, helper.getView(R.id.sv_support), helper.getLayoutPosition());
                        }

                        @Override
                        public void onPrepared(String url, Object... objects) {
                            if (ApplicationData.getInstance().isVolumeMute()) {
                                GSYVideoManager.instance().setNeedMute(true);
                                video.getVolume().setImageResource(R.mipmap.icon_sound_off);

                            } else {
                                GSYVideoManager.instance().setNeedMute(false);
                                video.getVolume().setImageResource(R.mipmap.icon_sound_on);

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
                }
                break;
            }
        }


    }


    /**
     * Shows one avatar for each of the first three entries in the liker list and hides the other
     * slots, using the tag chain built in onCreateViewHolder. In dark mode size stays 0, so all
     * slots hide. The counter's gone-left margin is 20 dp when no likers are shown and 26 dp
     * otherwise. Example: five likers in white mode fill all three slots; one liker fills only the
     * first.
     */
    private void updateSupportHead(FollowDynamicBean item, TextView supportCount, ImageView ivHeadOne, ImageView ivHeadTwo, ImageView ivHeadThree) {
        int size = 0;

        if (item.getImAgreeUserList() != null && item.getImAgreeUserList().size() > 0 && isWhiteUi) {
            size = item.getImAgreeUserList().size();
        }

        if (size == 0) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) supportCount.getLayoutParams();
            params.goneLeftMargin = ScreenUtil.dip2px(context,20);
            supportCount.setLayoutParams(params);
        } else {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) supportCount.getLayoutParams();
            params.goneLeftMargin = ScreenUtil.dip2px(context,26);
            supportCount.setLayoutParams(params);
        }


        List<ImageView> ivHeads = new ArrayList<>();
        ivHeads.add(ivHeadOne);
        ivHeads.add(ivHeadTwo);
        ivHeads.add(ivHeadThree);


        for (int i = 0; i < 3; i++) {

            ImageView ivHead = ivHeads.get(i);
            ImageView ivBg = (ImageView) ivHead.getTag(R.id.target_key);
            ImageView iv_star_sign_one = (ImageView) ivBg.getTag();
            if (size > i) {

                ImAgreeUserVo user = item.getImAgreeUserList().get(i);
                ivHead.setVisibility(View.VISIBLE);
                ivBg.setVisibility(View.VISIBLE);


                LoadingImageUtils.loadHeaderRoundImg(context, user.getPortrait() + "?x-oss-process=image/resize,w_360", ivHead, user.getId() + "", 0.1f, R.mipmap.ic_default_support_head);

                // Likers of type 5 get the star badge, the same rule convert uses for the author.
                if (user != null && user.getUserType() == 5) {
                    iv_star_sign_one.setVisibility(View.VISIBLE);
                } else {
                    iv_star_sign_one.setVisibility(View.GONE);

                }


            } else {
                // The bitmap is cleared so a hidden slot does not keep an earlier liker's face for
                // when it is shown again.
                ivHead.setImageBitmap(null);
                ivHead.setVisibility(View.GONE);
                ivBg.setVisibility(View.GONE);
                iv_star_sign_one.setVisibility(View.GONE);


            }


        }


    }


    /**
     * Linear scan with equals over the session list; the first match returns, so a duplicate id
     * does no harm.
     */
    private boolean isFollowed(String userId) {
        if (this.followIdList == null) {
            return false;
        }
        for (String id : followIdList) {
            if (id.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every clickable view in the row gets this adapter as its click listener and the row position
     * under R.id.position. Only the avatar also gets the long-click listener.
     */
    private void blindListener(TextView care, ImageView more, ImageView share
            , ImageView comment, ImageView support
            , ImageView userface, TextView name, TextView supportCount, ImageView ivHeadOne, ImageView ivHeadTwo, ImageView ivHeadThree, int position) {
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
        name.setOnClickListener(this);
        name.setTag(R.id.position, position);
        supportCount.setOnClickListener(this);
        supportCount.setTag(R.id.position, position);


        ivHeadOne.setOnClickListener(this);
        ivHeadOne.setTag(R.id.position, position);

        ivHeadTwo.setOnClickListener(this);
        ivHeadTwo.setTag(R.id.position, position);


        ivHeadThree.setOnClickListener(this);
        ivHeadThree.setTag(R.id.position, position);

    }

    /**
     * Looks up the item through the position tag, then dispatches on the view id. More, share,
     * comment and profile taps go to optListener. Follow, like and the liker-list screen are
     * handled here.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.position);
        FollowDynamicBean item = getData().get(position);
        switch (v.getId()) {
            case R.id.more:
            case R.id.share:
                optListener.onOptClick(v, item, position, isWhiteUi);

                break;
            case R.id.care:
                // Following needs a login. Without one, the splash screen opens and nothing else
                // happens.
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(context);
                    return;
                }
                // On success the local follow flag is flipped. A new follow also hides the button
                // and its dio partner, records the author id so other rows by the same author hide
                // their buttons on their next bind, and notifies mRefreshNoity when it is set. The
                // button's selected state toggles in both cases.
                FollowDynamicUserItem.onUserCareResultCallBack callBack = new FollowDynamicUserItem.onUserCareResultCallBack() {
                    @Override
                    public void onCareSuccess() {
                        if (item.isFollow()) {
                            item.setFollow(false);

                        } else {
                            item.setFollow(true);
                            v.setVisibility(View.GONE);
                            ((View) v.getTag(R.id.dio)).setVisibility(View.GONE);
                            if (followIdList != null) {
                                followIdList.add("" + item.getUserId());
                            }
                            if (mRefreshNoity != null) {
                                mRefreshNoity.noity();
                            }
                        }
                        v.setSelected(!v.isSelected());
                    }
                };
                // The request is chosen from the flag before the call. The callback reads the same
                // flag again after success to tell which way the change went.
                if (item.isFollow()) {
                    //取关
                    ApiUtils.userCancelCare(item.getUserId() + "", callBack);
                } else {
                    //关注
                    ApiUtils.userCare(item.getUserId() + "", callBack);
                }
                break;
            case R.id.userface:
                //匿名用户
                if (item.getAnonymous() == 1) {
                    return;

                }
                optListener.onOptClick(v, item.getUserId() + "");
                break;
            case R.id.userName:

                if (item.getAnonymous() == 1) {
                    return;
                }

                optListener.onOptClick(v, item.getUserId() + "");
                break;
            case R.id.comment:
                optListener.onOptClick(v, item, isWhiteUi);
                break;
            // The counter and every liker avatar id share one action: open the liker list screen
            // with the post id and the author id. This happens only in white mode and only when
            // the post has at least one like.
            case R.id.supportCount:


            case R.id.iv_head_one:

            case R.id.iv_head_two:

            case R.id.iv_head_three:

            case R.id.iv_head_four:

            case R.id.iv_head_five:

            case R.id.iv_head_six:
                if (!isWhiteUi) {
                    return;
                }

                if (item.getStatMomentVo() == null || item.getStatMomentVo().getLeafAgreeNum() < 1) {
                    return;
                }
                Intent intent = new Intent(context, FabulousActivity.class);
                intent.putExtra("dynamicId", item.getAloneMomentsId() + "");
                intent.putExtra("followUserId", item.getUserId() + "");
                context.startActivity(intent);


                break;
            case R.id.support:
                // The request asks for the opposite of the current agree flag. On success, the
                // item flag, the icon state and the counter change together. In white mode the
                // current user is also added to or removed from the liker avatars. A failure
                // leaves everything unchanged.
                ApiUtils.support(item.getAloneMomentsId() + "", item.getUserId() + "", !item.isAgree(), new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                        if (item.isAgree()) {
                            //取消
                            item.setAgree(false);
                            v.setSelected(false);

                            // The counter view comes from the tag set on the support icon in
                            // onCreateViewHolder, and the avatars come from tags on the counter.
                            TextView supportCountView = (TextView) v.getTag(R.id.supportCount);
                            refreshCount(false, item, isWhiteUi, supportCountView);
                            if (isWhiteUi) {

                                ImageView ivHeadOne = (ImageView) supportCountView.getTag(R.id.iv_head_one);
                                ImageView ivHeadTwo = (ImageView) supportCountView.getTag(R.id.iv_head_two);
                                ImageView ivHeadThree = (ImageView) supportCountView.getTag(R.id.iv_head_three);
                                hideSupportUserFaca(item, supportCountView, ivHeadOne, ivHeadTwo, ivHeadThree);
                            }


                        } else {
                            item.setAgree(true);
                            v.setSelected(true);


                            TextView supportCountView = (TextView) v.getTag(R.id.supportCount);
                            refreshCount(true, item, isWhiteUi, supportCountView);
                            if (isWhiteUi) {
                                ImageView ivHeadOne = (ImageView) supportCountView.getTag(R.id.iv_head_one);
                                ImageView ivHeadTwo = (ImageView) supportCountView.getTag(R.id.iv_head_two);
                                ImageView ivHeadThree = (ImageView) supportCountView.getTag(R.id.iv_head_three);
                                showSupportUserFace(item, supportCountView, ivHeadOne, ivHeadTwo, ivHeadThree);

                            }


                        }
                    }

                    @Override
                    public void onSupportFail() {

                    }
                });
                break;
        }
    }

    /**
     * A long press on the avatar opens a private chat with the author only when the post is not
     * anonymous, isFollowing() is true, the user is logged in and the author is not the current
     * user. It always returns true, so the press is consumed and no click follows it.
     */
    @Override
    public boolean onLongClick(View v) {
        int position = (int) v.getTag(R.id.position);
        FollowDynamicBean bean = getData().get(position);
        switch (v.getId()) {
            case R.id.userface:
                if (bean.getAnonymous() == 1) {
                    return true;
                }
                if (!bean.isFollowing()) {
                    return true;
                }

                if (!bean.isFollowing()) {
                    return true;
                }

                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(context);
                    return true;
                }

                if (("" + bean.getUserId()).equals("" + ApiUtils.getUserId(context))) {
                    return true;
                }

                MyRongyunUtils.startPrivate(context, "" + bean.getUserId(), bean.getUserName(), bean.getUserPortrait(), "" + bean.getUserType());
                break;

        }
        return true;
    }

    /**
     * Handles double-tap likes from the multi-file pager, with view ids video and image.
     * objects[0] is the like animation view and objects[1] the row position. The support icon and
     * counter are found through the chain sv_support, support, supportCount. The animation always
     * plays, but a request is sent only when the post is not yet liked, so a double tap never
     * removes a like.
     */
    @Override
    public void onOptClick(View v, Object... objects) {
        int vid = v.getId();
        switch (vid) {
            case R.id.video:

            case R.id.image:
                SupportViewTwo view = (SupportViewTwo) objects[0];
                ImageView iv_support = (ImageView) view.getTag(R.id.support);
                TextView supportCount = (TextView) iv_support.getTag(R.id.supportCount);
                FollowDynamicBean item = getData().get((int) objects[1]);

                view.setVisibility(View.VISIBLE);
                view.bringToFront();
                view.start();
                //刷新服务器
                if (!item.isAgree()) {
                    //点赞
                    ApiUtils.support(item.getAloneMomentsId() + "", item.getUserId() + "", !item.isAgree(), new onSupportCallBack() {
                        @Override
                        public void onSupportSucess() {
                            // The flag is checked again on success, so the count is not raised
                            // twice if the item was already marked liked while the request was
                            // pending.
                            if (!item.isAgree()) {
                                item.setAgree(true);
                                iv_support.setSelected(true);


                                refreshCount(true, item, isWhiteUi, supportCount);
                                if (isWhiteUi) {
                                    ImageView ivHeadOne = (ImageView) supportCount.getTag(R.id.iv_head_one);
                                    ImageView ivHeadTwo = (ImageView) supportCount.getTag(R.id.iv_head_two);
                                    ImageView ivHeadThree = (ImageView) supportCount.getTag(R.id.iv_head_three);
                                    showSupportUserFace(item, supportCount, ivHeadOne, ivHeadTwo, ivHeadThree);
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
     * Appends a liker entry built from the current user's stored name, portrait, id and type, then
     * redraws the avatars. Nothing happens once the list holds six or more entries. A null list is
     * replaced by a new one that is stored back on the item. Example: two likers become three, and
     * the new entry appears in the third slot.
     */
    private void showSupportUserFace(FollowDynamicBean item, TextView supportCountView, ImageView ivHeadOne, ImageView ivHeadTwo, ImageView ivHeadThree) {
        if (item.getImAgreeUserList() == null || item.getImAgreeUserList().size() < 6) {

            List<ImAgreeUserVo> list = item.getImAgreeUserList();
            if (list == null) {
                list = new ArrayList<>();
            }
            ImAgreeUserVo vo = new ImAgreeUserVo();
            vo.setUserName(ApplicationData.getInstance().getUserName());
            vo.setPortrait(ApplicationData.getInstance().getPortrait());
            vo.setId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            vo.setUserType(ApplicationData.getApplication().getUserType());
            list.add(vo);
            item.setImAgreeUserList(list);
            //更新头像
            updateSupportHead(item, supportCountView, ivHeadOne, ivHeadTwo, ivHeadThree);

        }

    }

    /**
     * Removes the first liker whose id matches the current user, then redraws. With no match, or
     * an empty list, nothing changes.
     */
    private void hideSupportUserFaca(FollowDynamicBean item, TextView supportCountView, ImageView ivHeadOne, ImageView ivHeadTwo, ImageView ivHeadThree) {
        if (item.getImAgreeUserList() != null && item.getImAgreeUserList().size() > 0) {

            List<ImAgreeUserVo> list = item.getImAgreeUserList();
            ImAgreeUserVo vo = null;

            for (ImAgreeUserVo u : list) {
                if (ApplicationData.getInstance().isMySelf("" + u.getId())) {
                    vo = u;
                    break;
                }
            }
            if (vo == null) {
                return;
            }

            item.getImAgreeUserList().remove(vo);
            //更新头像
            updateSupportHead(item, supportCountView, ivHeadOne, ivHeadTwo, ivHeadThree);

        }
    }

    /**
     * Adds or subtracts one like on the stat object and rewrites the counter using convert's
     * rules, except that at zero likes the read count is shown even when it is 0. Example: 1 like
     * with isAdd false becomes 0, which shows "N人浏览" in white mode. With no stat object, the
     * counter is cleared and nothing is stored.
     */
    private void refreshCount(boolean isAdd, FollowDynamicBean item, boolean isWhiteUi, TextView supportCount) {
        if (item != null && item.getStatMomentVo() != null) {
            int count = 0;
            if (item.getStatMomentVo() != null) {
                count = item.getStatMomentVo().getLeafAgreeNum();
            }

            if (isAdd) {
                count = count + 1;
            } else {
                count = count - 1;
            }

            item.getStatMomentVo().setLeafAgreeNum(count);

            if (count > 0) {
                supportCount.setText(count + "人点赞");
            } else {
                supportCount.setText(item.getStatMomentVo().getLeafReadNum() + (!isWhiteUi ? "次播放" : "人浏览"));
            }

        } else {
            supportCount.setText("");
        }
    }

    /**
     * Optional. It is notified only after a new follow succeeds.
     */
    private ShowItemView.RefreshNoity mRefreshNoity;

    public void setmRefreshNoity(ShowItemView.RefreshNoity mRefreshNoity) {
        this.mRefreshNoity = mRefreshNoity;
    }
}
