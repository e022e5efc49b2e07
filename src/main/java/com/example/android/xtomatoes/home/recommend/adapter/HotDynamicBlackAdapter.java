/*
 * Shows a feed of posts as list rows, binding each post's author header, topic chips, folding
 * text, a nested comment list, a play count and a video player. The video area is sized from the
 * screen width and a display ratio. The adapter is itself the click, long-click and OptListener
 * handler for every row; each view carries its row position in the R.id.position tag. Taps either
 * go to the outer OptListener or call ApiUtils. Two kinds of state are shared across rows: the
 * list of user ids followed in this session, which setNewData prunes, and the double-tap counters.
 */
package com.example.android.xtomatoes.home.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.customview.FlowViewGroup;
import com.example.android.xtomatoes.customview.SpannableFoldTextView;
import com.example.android.xtomatoes.frame.supportview.SupportViewTwo;
import com.example.android.xtomatoes.frame.view.gsyVedio.MyGSYSampleCallBack;
import com.example.android.xtomatoes.frame.view.gsyVedio.SampleCoverVideo;
import com.example.android.xtomatoes.home.follow.FollowDynamicUserItem;
import com.example.android.xtomatoes.home.publish.FabulousActivity;
import com.example.android.xtomatoes.home.topic.TopicDetailActivity;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.DateUtils;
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
 * One adapter instance serves as the listener for every row, so handlers never capture a holder;
 * they read the row position back from the view's R.id.position tag and look the post up in
 * getData().
 */
public class HotDynamicBlackAdapter extends BaseMultiItemQuickAdapter<FollowDynamicBean, BaseViewHolder> implements View.OnClickListener, View.OnLongClickListener, OptListener {

    private Context context;
    private OptListener optListener;//操作回调
    /**
     * User ids that were followed through the care button while this adapter lived. convert checks
     * it so the care button stays hidden on every row by that author, even when the bean's
     * isFollow is still false.
     */
    private List<String> followIdList = new ArrayList<>();
    /**
     * Start of the range that is re-bound after a follow succeeds; onClick steps one row back from
     * it when it is above zero.
     */
    private int firstComLoadPosition = 0;
    private int lastComLoadPosition = 0;
    /**
     * Decides which nested comment adapter is created, the player icon and text colour, and
     * whether the support count opens the likers screen.
     */
    private boolean isWhiteUi = false;
    /**
     * The double-tap state lives on the adapter, not on a row, so taps on the covers of two
     * different rows within the interval also count as a double tap.
     */
    private int count = 0;//点击次数
    private long firstClick = 0;//第一次点击的时间
    private long secondClick = 0;//第二次点击的时间
    private final int totalTime = 1000;//双击间隔时间
    /**
     * Shared by the comment lists of all rows, so a comment row scrolled off in one post can be
     * reused in another.
     */
    private RecyclerView.RecycledViewPool viewCommentPool;//回收复用池
    private RecyclerView.RecycledViewPool viewMultiPicPool;//回收复用池
    public static final int TYPE_AB = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_VIDEO_IMG = 2;
    public static final int TYPE_VIDEO = 3;
    /**
     * Read once in the constructor; every video container is this wide and its height is derived
     * from it.
     */
    private int vW;//每个视频最大宽度

    /**
     * Registers only the video row layout, so onCreateViewHolder and convert only ever inflate
     * follow_dynamic_type_three_black_item through this constructor.
     */
    public HotDynamicBlackAdapter(Context context, List<FollowDynamicBean> data, OptListener optListener) {
        super(data);
        addItemType(TYPE_VIDEO, R.layout.follow_dynamic_type_three_black_item);
        this.context = context;
        this.optListener = optListener;
        viewCommentPool = new RecyclerView.RecycledViewPool();
        viewMultiPicPool = new RecyclerView.RecycledViewPool();
        vW = ScreenUtil.getScreenWidth(context);
    }

    /**
     * After clearing, a care button reappears on the next bind for any author whose bean does not
     * itself say followed.
     */
    public void clearFollowIdList() {
        if (followIdList != null) {
            followIdList.clear();
        }
    }

    /**
     * Only nested comment adapters created after this call pick up the new mode, because convert
     * builds one only when the row's list has none yet.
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
     * Setup that happens once per holder, not once per bind. The comment list gets the shared pool
     * and no animator, and nested scrolling is turned off so the outer list does the scrolling.
     * The support views are chained through tags (sv_support → support → supportCount), so
     * onOptClick can reach the icon and the count from the SupportViewTwo alone.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (viewType == TYPE_IMG || viewType == TYPE_AB || viewType == TYPE_VIDEO) {
            RecyclerView recyclerView = holder.getView(R.id.comments);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setRecycledViewPool(viewCommentPool);
            recyclerView.setItemAnimator(null);
            recyclerView.setNestedScrollingEnabled(false);
            TextView supportCount = holder.getView(R.id.supportCount);
            ImageView support = holder.getView(R.id.support);
            support.setTag(R.id.supportCount, supportCount);
            SupportViewTwo sv_support = holder.getView(R.id.sv_support);
            sv_support.setTag(R.id.support, support);
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowDynamicBean item) {
        int realImageWidth = vW;
        int realImageHeight = realImageWidth;
        double ratio;
        long showType;
        List<MomentsFileBean> filePaths = item.getMomentsFileList();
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
        RecyclerView recyclerView = helper.getView(R.id.comments);
        ImageView star_sign = helper.getView(R.id.iv_star_sign);
        TextView gr_tv_comment_num = helper.getView(R.id.gr_tv_comment_num);
        CardView card_view = helper.getView(R.id.card_view);
        SupportViewTwo supportViewTwo = helper.getView(R.id.sv_support);
        RelativeLayout container = helper.getView(R.id.container);
        FlowViewGroup flowViewGroup = helper.getView(R.id.topic_group);
        //默认折叠使用的是textview的点击事件，不是使用的自带点击事件，下面一句
        content.setParentClick(false);
        content.setTipClickable(false);
        // Listeners and position tags are rewritten on every bind because a recycled holder still
        // carries the previous row's position.
        blindListener(content, care, more, share, comment, support, userface, userName, supportCount, helper.getLayoutPosition());
        // The nested comment adapter is created only on the first bind of a holder; later binds
        // just swap its data further down.
        if (recyclerView.getAdapter() == null) {
            BaseQuickAdapter adapter;
            switch (helper.getItemViewType()) {
                case TYPE_VIDEO_IMG:
                case TYPE_VIDEO:
                    adapter = isWhiteUi ? new CommentAdapter(context, optListener, item) : new CommentBlackAdapter(context, optListener);
                    break;
                default:
                    adapter = isWhiteUi ? new CommentAdapter(context, optListener, item) : new CommentBlackAdapter(context, optListener);
                    break;
            }
            adapter.bindToRecyclerView(recyclerView);
        }
        if (item != null) {
            // A value of 1 marks an anonymous post: a fixed head image and name are shown, and
            // onClick and onLongClick ignore taps on the avatar and name.
            boolean isAnonymous = item.getAnonymous() == 1;//true匿名用户，false显示的用户信息
            if (isAnonymous) {
                userface.setImageResource(isWhiteUi ? R.mipmap.ic_anonymous_head : R.mipmap.ic_anonymous_head);
                userName.setVisibility(View.VISIBLE);
                userName.setText("匿名用户");
            } else {
                // The query suffix asks the image host for a resized, 360-pixel-wide version of
                // the portrait.
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_360", userface, "" + item.getUserId(), 0.1f);
                userName.setVisibility(View.VISIBLE);
                // Falls back to the user name when the nickname is empty.
                userName.setText(TextUtils.isEmpty(item.getNickName()) ? item.getUserName() : item.getNickName());
            }
            String momentSubject = item.getMomentSubject();
            List<String> topics = null;
            if (!TextUtils.isEmpty(momentSubject)) {
                // Splitting on '#' keeps a leading empty piece but drops trailing ones; for
                // example, "#cats#dogs#" yields "", "cats" and "dogs".
                String[] topicArray = momentSubject.split("\\#");
                topics = new ArrayList<>(topicArray.length);
                Collections.addAll(topics, topicArray);
            }
            // Chips from whatever post this holder showed before are removed before the new ones
            // are added.
            flowViewGroup.removeAllViews();
            if (topics != null) {
                for (int i = 0; i < topics.size(); i++) {
                    TextView topicView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_topic_cardview, flowViewGroup, false);
                    String text = topics.get(i).trim();
                    // A piece that trims to empty gets neither text nor a click handler, but its
                    // view is still added below.
                    if (!TextUtils.isEmpty(text)) {
                        topicView.setText("#" + text + "  ");

                        topicView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The trimmed topic without the '#' is what gets passed to the
                                // topic detail screen.
                                TopicDetailActivity.start(context, text);
                            }
                        });
                    }
                    flowViewGroup.addView(topicView);
                }
            }
            // Type 4 gets an 18sp name with a trailing badge; type 5 shows the star sign unless
            // the post is anonymous. Each branch sets the size, drawables and star visibility so a
            // recycled row does not keep the previous author's styling.
            if (item.getUserType() == 4) {
                userName.setTextColor(ContextCompat.getColor(context, R.color.deep_dominant_color));
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                userName.setCompoundDrawablePadding(10);
                star_sign.setVisibility(View.GONE);
            } else if (item.getUserType() == 5 && item.getAnonymous() != 1) {
                star_sign.setVisibility(View.VISIBLE);
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userName.setCompoundDrawablePadding(0);
            } else {
                star_sign.setVisibility(View.GONE);
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userName.setCompoundDrawablePadding(0);
            }
            String momentsInfo = item.getMomentsInfo();
            if (TextUtils.isEmpty(momentsInfo)) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                // Collapses the text so a row that was expanded for an earlier post starts folded.
                content.setExpand(false);
                content.setText(momentsInfo);
            }
            // The care button is hidden for the viewer's own posts, for authors the bean marks as
            // followed, and for authors followed earlier in this session. Otherwise it is shown
            // unselected.
            if (ApplicationData.getInstance().isMySelf("" + item.getUserId()) || item.isFollow()) {
                care.setVisibility(View.GONE);
            } else if (isFollowed("" + item.getUserId())) {
                care.setVisibility(View.GONE);
            } else {
                care.setVisibility(View.VISIBLE);
                care.setSelected(false);
            }
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                // The creation time is parsed with DATE_PATTERN and turned into a string relative
                // to the current moment.
                String stringTime = DateUtils.getStringTime(DateUtils.getDate(item.getCreateTime(), DateUtils.DATE_PATTERN), new Date());
                time.setText(stringTime);
            }
            // When the count is 0, totalComment is hidden so the text left by the previous item
            // does not show.
            if (item.getLeafCommentNum() != 0) {
                totalComment.setVisibility(View.VISIBLE);
                totalComment.setText("共有" + item.getLeafCommentNum() + "条评论");
            } else {
                totalComment.setVisibility(View.GONE);
            }
            BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            // Reuses the adapter attached when the holder was first bound and only replaces its
            // rows.
            adapter.setNewData(item.getCommentList());
            // This sets the play count from the post itself. The next lines overwrite it with the
            // statistics value when that value is above zero; for example, a post value of 10 and
            // a stat value of 25 show "25次播放".
            helper.setText(R.id.supportCount, item.getLeafReadNum() + "次播放");
            if (item.isAgree()) {
                support.setSelected(true);
            } else {
                support.setSelected(false);
            }
            // Stops any like animation still running from the post this holder showed before.
            supportViewTwo.animatorStop();
            if (item.getStatMomentVo() != null && item.getStatMomentVo().getLeafReadNum() > 0) {
                supportCount.setText(item.getStatMomentVo().getLeafReadNum() + "次播放");
            }
            // The ratio is width over height. Show type -1 uses the server's ratio, types 1 and 2
            // use fixed ratios, and any other type keeps 1. With a width of 1080, type 1 gives
            // (int)(1080 / 1.2857…) = 840, type 2 gives 1388, and other types give a 1080 square.
            // Without statistics the container stays square.
            if (item.getStatMomentVo() != null) {
                showType = item.getStatMomentVo().getShowType();
                ratio = 1;
                if (showType == -1) {
                    ratio = item.getStatMomentVo().getShowRatio();
                } else if (showType == 1) {
                    ratio = 1.2857142686843872;
                } else if (showType == 2) {
                    ratio = 0.7777777910232544;
                }
                double d = realImageWidth;
                realImageHeight = (int) (d / ratio);
            }
            ConstraintLayout.LayoutParams containerP = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            // Layout params are written only when the height changes, which avoids a layout
            // request on every bind of an unchanged size.
            if (containerP.height != realImageHeight) {
                containerP.width = realImageWidth;
                containerP.height = realImageHeight;
                container.setLayoutParams(containerP);
            }
        }
        if (helper.getItemViewType() == TYPE_VIDEO) {
            SampleCoverVideo video = helper.getView(R.id.video);
            // When the player already holds this position and the first file's URL, setup is
            // skipped, so a re-bind (for example, after a follow refresh) does not reset a playing
            // video. The row is expected to have at least one file, with the video first.
            if (video.getPlayPosition() == helper.getLayoutPosition() && video.getmOriginUrl() != null && video.getmOriginUrl().equals(filePaths.get(0).getFileUrl())) {
            } else {
                // Converts the layout position to a data index and tags whether the neighbouring
                // posts are videos (TYPE_VIDEO) or not (0), with 0 at either end. For data [video,
                // image, video], binding index 2 stores 0 for the previous post and 0 for the
                // next.
                int position = helper.getLayoutPosition() - getHeaderLayoutCount();
                if (position - 1 >= 0) {
                    int lastOneType = getData().get(position - 1).getItemType() == TYPE_VIDEO ? TYPE_VIDEO : 0;
                    video.setTag(R.id.lastOneType, lastOneType);
                } else {
                    video.setTag(R.id.lastOneType, 0);
                }
                if (position + 1 < getData().size()) {
                    int nextOneType = getData().get(position + 1).getItemType() == TYPE_VIDEO ? TYPE_VIDEO : 0;
                    video.setTag(R.id.nextOneType, nextOneType);
                } else {
                    video.setTag(R.id.nextOneType, 0);
                }
                video.setCoverVedioPic(3);
                if (!isWhiteUi) {
                    video.setIconPlayer(R.mipmap.btn_plays, isWhiteUi);
                } else {
                    video.setNoNetWorkTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
                }
                video.setShowVolume(true);
                // Hand-rolled double tap on the cover. A tap at 0 ms followed by one at 600 ms is
                // under 1000 ms, so the outer listener gets the like view and position and the
                // counter resets. If the second tap comes at 1500 ms, it becomes the new first tap
                // with the count set to 1.
                video.getmCoverImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        count++;
                        if (1 == count) {
                            firstClick = System.currentTimeMillis();
                        } else if (2 == count) {
                            secondClick = System.currentTimeMillis();
                            if (secondClick - firstClick < totalTime) {
                                // This goes straight to the outer listener, unlike the player's
                                // own double click, which passes through this adapter's onOptClick
                                // and its like request.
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

                // The cover is loaded at the container's computed size; when isLoadThumb is set,
                // the thumbnail URL and its size are passed as well.
                video.loadCoverImage(filePaths.get(0).getFileUrl(), R.drawable.default_img_black, realImageWidth, realImageHeight,
                        item.isLoadThumb(), filePaths.get(0).getThumbUrlVideoUrl(), filePaths.get(0).getThumbWidth(), filePaths.get(0).getThumbHeight());
                // The URL is given lazily, so the player is prepared only when playback starts,
                // not on every bind.
                video.setUpLazy(filePaths.get(0).getFileUrl(), true, null, null, "");
                //隐藏title
                video.getTitleTextView().setVisibility(View.GONE);
                //设置返回键
                video.getBackButton().setVisibility(View.GONE);
                //设置全屏按键功能
                video.getFullscreenButton().setVisibility(View.GONE);
                //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
                video.setRotateViewAuto(false);
                //音频焦点冲突时是否释放
                video.setReleaseWhenLossAudio(false);
                //是否可以滑动调整
                video.setIsTouchWiget(false);
                //是否需要全屏锁定屏幕功能
                video.setNeedLockFull(false);
                // Recorded so that a later bind of the same position can skip this setup.
                video.setPlayPosition(helper.getLayoutPosition());
                // The stored mute choice is copied into ApplicationData and into the single shared
                // GSYVideoManager on each bind, so every player follows one setting, and the
                // volume icon mirrors it.
                boolean aBoolean = ShareLocalUtils.getShare("is_need_mute", false);
                ApplicationData.getInstance().setVolumeMute(aBoolean);
                if (ApplicationData.getInstance().isVolumeMute()) {
                    GSYVideoManager.instance().setNeedMute(true);
                    video.getVolume().setImageResource(R.mipmap.icon_sound_off);
                } else {
                    GSYVideoManager.instance().setNeedMute(false);
                    video.getVolume().setImageResource(R.mipmap.icon_sound_on);
                }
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
                        // Passes the player view itself, whose R.id.video id matches a case in
                        // onOptClick, so the like animation and request run.
                        onOptClick(video, helper.getView(R.id.sv_support), helper.getLayoutPosition());
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Mute is applied again when playback is prepared because the manager is
                        // shared, and the setting may have changed since this row was bound.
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
        }
    }

    /**
     * Linear scan comparing string ids; a null list counts as not followed.
     */
    private boolean isFollowed(String userId) {
        if (followIdList == null) return false;
        for (String _userId : followIdList) {
            if (_userId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every clickable view in the row routes to this adapter and carries the row position; only
     * the avatar also gets a long-click handler.
     */
    private void blindListener(TextView content, TextView care, ImageView more, ImageView share, ImageView comment, ImageView support, ImageView userface, TextView userName, TextView supportCount, int position) {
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
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.position);
        FollowDynamicBean followDynamicBean = getData().get(position);
        switch (v.getId()) {
            case R.id.content://展开或折叠
                optListener.onOptClick(v, followDynamicBean, position);
                break;
            case R.id.userface://用户头像
            case R.id.userName://用户昵称
                if (followDynamicBean.getAnonymous() == 1) {
                    return;
                }
                optListener.onOptClick(v, "" + followDynamicBean.getUserId());
                break;
            case R.id.care://关注
                // Following requires a login; otherwise the splash screen is opened and nothing is
                // sent.
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(context);
                    return;
                }
                // One callback serves both follow and unfollow. For a bean already followed it
                // only clears the flag. Otherwise it hides the button and remembers the id, then
                // notifies the outer listener, toggles the selection and re-binds from
                // firstComLoadPosition (minus one when above zero) to the last visible row. With a
                // start of 3 and a last visible row of 7, rows 2 through 7 are re-bound, so other
                // posts by the same author hide their button.
                FollowDynamicUserItem.onUserCareResultCallBack callBack = new FollowDynamicUserItem.onUserCareResultCallBack() {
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
                        int i = firstComLoadPosition;
                        if (firstComLoadPosition > 0) {
                            i--;
                        }

                        LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
                        int count = layoutManager.findLastVisibleItemPosition() - i + 1;
                        notifyItemRangeChanged(i, count);
                    }
                };
                // The current bean flag decides whether to send unfollow or follow.
                if (followDynamicBean.isFollow()) {
                    ApiUtils.userCancelCare("" + followDynamicBean.getUserId(), callBack);
                } else {
                    ApiUtils.userCare("" + followDynamicBean.getUserId(), callBack);
                }
                break;
            case R.id.more://用户更多
            case R.id.share://分享
                optListener.onOptClick(v, followDynamicBean, position, isWhiteUi);
                break;
            case R.id.comment://评论
                optListener.onOptClick(v, followDynamicBean, position);
                break;
            // The like count and head images open the likers screen, but only in the white UI and
            // only when the post has at least one like.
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
            case R.id.support://点赞
                // Requests the opposite of the current like state. Only on success are the bean
                // and icon flipped; on failure both stay as they were.
                ApiUtils.support("" + followDynamicBean.getAloneMomentsId(), "" + followDynamicBean.getUserId(), !followDynamicBean.isAgree(), new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                        if (followDynamicBean.isAgree()) {
                            followDynamicBean.setAgree(false);
                            v.setSelected(false);
                        } else {
                            followDynamicBean.setAgree(true);
                            v.setSelected(true);
                        }
                    }

                    @Override
                    public void onSupportFail() {

                    }
                });
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int position = (int) v.getTag(R.id.position);
        FollowDynamicBean followDynamicBean = getData().get(position);
        switch (v.getId()) {
            case R.id.userface://长按用户头像发起私聊
                if (followDynamicBean.getAnonymous() == 1) {
                    return true;
                }
                if (followDynamicBean.isFollowing()) {
                    if (followDynamicBean.isFollowing()) {
                        if (!ApiUtils.isLogin()) {
                            SplashActivity.start(context);
                            return true;
                        }
                        // Ids are compared as strings, so the numeric ids on both sides are turned
                        // into text first.
                        if (("" + followDynamicBean.getUserId()).equals("" + ApiUtils.getUserId(context))) {
                            //不可与自己私聊
                            return true;
                        }
                        MyRongyunUtils.startPrivate(context,
                                "" + followDynamicBean.getUserId(),
                                followDynamicBean.getUserName(),
                                followDynamicBean.getUserPortrait(),
                                "" + followDynamicBean.getUserType());
                    }

                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onOptClick(View view, Object... objs) {
        switch (view.getId()) {
            case R.id.image://点赞
            case R.id.thumbImage://点赞
            case R.id.video://点赞
                optListener.onOptClick(view, objs[0], objs[1]);
                SupportViewTwo sv_support = (SupportViewTwo) objs[0];
                ImageView iv_support = (ImageView) sv_support.getTag(R.id.support);
                TextView tv_count = (TextView) iv_support.getTag(R.id.supportCount);
                FollowDynamicBean followDynamicBean = getData().get((Integer) objs[1]);
                sv_support.setVisibility(View.VISIBLE);
                sv_support.bringToFront();
                sv_support.start();
                if (followDynamicBean.isAgree()) return;
                ApiUtils.support("" + followDynamicBean.getAloneMomentsId(), "" + followDynamicBean.getUserId(), !followDynamicBean.isAgree(), new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                        if (!followDynamicBean.isAgree()) {
                            followDynamicBean.setAgree(true);
                            iv_support.setSelected(true);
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
     * Drops ids that the new data reports as not followed, so those authors' care buttons can show
     * again. Only ids of authors in this data are checked, the loop stops as soon as the list is
     * empty, and each remove takes out one matching entry.
     */
    private void reSetFollowIdList(List<FollowDynamicBean> data) {
        if (data == null) return;
        for (FollowDynamicBean db : data) {
            if (followIdList.size() == 0) return;
            if (followIdList.contains("" + db.getUserId())) {
                if (!db.isFollow()) {
                    followIdList.remove("" + db.getUserId());
                }
            }
        }
    }

    @Override
    public void setNewData(@Nullable List<FollowDynamicBean> data) {
        super.setNewData(data);
        reSetFollowIdList(data);
    }
}
