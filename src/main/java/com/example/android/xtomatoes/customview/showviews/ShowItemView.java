/*
 * Builds one card of a moments feed from the follow_dynamic_item layout: the poster's avatar and
 * name, follow controls, topic tags, folding text, a media area with a logo overlay, like and
 * comment counts, up to three liker avatars and a comment list. Every constructor inflates the
 * layout and caches its children once. blindDate then restyles each child for the white or black
 * look chosen by type and fills it from a FollowDynamicBean, so type, position and the neighbour
 * types must be set before binding. Media views come from ShowBaseItemView.getView and are cached
 * per moment type in viewMap. Clicks run through one onClick switch to the caller's
 * ShowItemViewUtils, and like toggles edit the bean in place so the card and its data stay in
 * step.
 */
package com.example.android.xtomatoes.customview.showviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.adapter.CommentItemAdapter;
import com.example.android.xtomatoes.adapter.CommentItemBlackAdapter;
import com.example.android.xtomatoes.adapter.FollowDynamicAdapter;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.showbeans.ImAgreeUserVo;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.customview.FlowViewGroup;
import com.example.android.xtomatoes.customview.SpannableFoldTextView;
import com.example.android.xtomatoes.frame.supportview.SupportViewTwo;
import com.example.android.xtomatoes.home.DetailActivity;
import com.example.android.xtomatoes.home.follow.FollowDynamicUserItem;
import com.example.android.xtomatoes.home.topic.TopicDetailActivity;
import com.example.android.xtomatoes.user.MyPersonalCenterActivity;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.DateUtils;
import com.example.android.xtomatoes.utils.GradientUtils;
import com.example.android.xtomatoes.utils.PixelTool;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态儿子容器
 */
public class ShowItemView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, FollowDynamicAdapter.onCommentSupportClick {
    /**
     * Root inflated from follow_dynamic_item by setDate; every cached child view below is looked
     * up inside it.
     */
    private View showView;
    private TextView userName, care, dio, supportCount, time, total_comment, gradientColorTextView;
    private ImageView userface, more, support, share, comment, iv_star_sign;
    private ImageView iv_bg_one, iv_head_one, iv_star_sign_one;
    private ImageView iv_bg_two, iv_head_two, iv_star_sign_two;
    private ImageView iv_bg_three, iv_head_three, iv_star_sign_three;

    private SpannableFoldTextView content;
    private FrameLayout container;
    /**
     * Held by reference from the caller: isFollowed reads it and a successful follow in onClick
     * appends to it, so changes are shared with whoever else holds the list.
     */
    private List<String> followIdList; //已关注的用户id

    private ShowBaseItemView itemView;
    private SupportCallBack supportCallBack;

    private RecyclerView recyclerView;
    private CardView card_view;

    FlowViewGroup flowViewGroup;

    /**
     * Notified only after a successful follow has added an id to followIdList.
     */
    private RefreshNoity mRefreshNoity;
    private FollowDynamicBean data;
    private SupportViewTwo sv_support;

    /**
     * Rebuilt on each bind as the white or black adapter and attached to the comments list; it
     * gets this card as its comment-like and navigation callback.
     */
    private BaseQuickAdapter commentItemAdapter;

    private ImageView logoView;
    /**
     * Latest logo load request; onResourceReady compares itself with this field and drops the
     * image when a later bind has replaced or cleared it.
     */
    private SimpleTarget<Drawable> logoTarget;

    /**
     * Feed index handed to the media view and to itemViewUtils callbacks; get sets it before the
     * first bind.
     */
    private int position;
    private ShowItemViewUtils itemViewUtils;

    public int getLastOneType() {
        return lastOneType;
    }

    public int getNextOneType() {
        return nextOneType;
    }

    /**
     * Types of the neighbouring feed items; read only when blindDate creates a new media view, so
     * they must be set before that bind.
     */
    private int lastOneType;
    private int nextOneType;
    /**
     * WHITE_SHOW_TYPE or BLACK_SHOW_TYPE; blindDate reads it for every colour, icon and adapter
     * choice, so setType alone does not restyle a card that is already bound.
     */
    private byte type;
    /**
     * Three vertical screen positions handed to the media view when it is created; computed once
     * in the constructor from the screen height, a 44 dp bar and the status bar.
     */
    private int topTagLine = 0;
    private int middleTagLine = 0;
    private int bottomTagLine = 0;
    /**
     * Name label limits: the follow width leaves room only for the more icon, the recommend width
     * also for dio and care. Zero means not measured yet.
     */
    private int maxTvNameRecommendWidth = 0;
    private int maxTvNameFollowWidth = 0;
    /**
     * Media views keyed by moment type. Types 1 and 2 are stored under both keys, so they share
     * one view; other types keep their own.
     */
    private Map<Integer, View> viewMap = new HashMap<>();
    public static final byte WHITE_SHOW_TYPE = 0;
    public static final byte BLACK_SHOW_TYPE = 1;

    /**
     * Top and left margin of the logo overlay, 6 dp.
     */
    private int cornerDistance;

    /**
     * Screen width in pixels; used as the media width, with the height derived from it per moment.
     */
    private int vW;

    /**
     * Double tap on the media: the like animation always plays, but a request goes out only when
     * the item is not yet liked. State changes only after the server confirms, unlike a tap on the
     * like icon, which updates first.
     */
    private ShowItemViewUtils.OnListener onDoubleclick = new ShowItemViewUtils.OnListener() {

        @Override
        public void onClick(Object... objects) {
            // Shown and raised above the media so the animation draws on top of it.
            sv_support.setVisibility(VISIBLE);
            sv_support.bringToFront();
            sv_support.start();
            if (!data.isAgree())
                itemViewUtils.onSupportClick(data.getAloneMomentsId() + "", data.getUserId() + "", !data.isAgree(), new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                        // Checked again because the like icon may have been tapped while the
                        // request was in flight; without it the count would be raised twice.
                        if (!data.isAgree()) {
                            data.setAgree(true);
                            support.setSelected(true);
                            refreshCount(true);
                            // Liker avatars exist only in the white look.
                            if (type != BLACK_SHOW_TYPE)
                                showSupportUserFace();
                        }
                    }

                    @Override
                    public void onSupportFail() {

                    }
                });
        }
    };

    public TextView getGradientColorTextView() {
        return gradientColorTextView
                ;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public ShowItemViewUtils getItemViewUtils() {
        return itemViewUtils;
    }

    /**
     * The same instance is also given to every media view created later, through getItemViewUtils
     * in blindDate.
     */
    public void setItemViewUtils(ShowItemViewUtils itemViewUtils) {
        this.itemViewUtils = itemViewUtils;
        //作品view在绑定数据前尚未创建
        if (this.itemView != null)
            this.itemView.setItemViewUtils(itemViewUtils);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Set before blindDate, which passes it to getView and initDate.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public ShowItemView(Context context) {
        super(context);
        int screenHeight = ScreenUtil.getScreenHeightPx(AppContext.getInstance());
        int height = screenHeight - ScreenUtil.dip2px(AppContext.getInstance(), 44) - ScreenUtil.getStateBar(AppContext.getInstance());
        int statusBarHeight = screenHeight - height;
        topTagLine = height + statusBarHeight / 5;
        middleTagLine = height + statusBarHeight / 2;
        bottomTagLine = height + statusBarHeight / 5 * 4;
        this.cornerDistance = ScreenUtil.dip2px(getContext(), 6);
        vW = ScreenUtil.getScreenWidth(context);
        this.mContext=context;
        setDate();
    }

    public ShowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Here statusBarHeight holds the 44 dp bar plus the status bar, and height the rest of the
        // screen.
        int statusBarHeight = ScreenUtil.dip2px(AppContext.getInstance(), 44) + ScreenUtil.getStateBar(AppContext.getInstance());
        int height = ScreenUtil.getScreenHeightPx(AppContext.getInstance()) - statusBarHeight;
        // Example with a 2000 px screen and a 200 px combined bar: height is 1800, so the lines
        // fall at 200+360=560, 200+900=1100 and 200+1440=1640.
        topTagLine = statusBarHeight + height / 5;
        middleTagLine = statusBarHeight + height / 2;
        bottomTagLine = statusBarHeight + height / 5 * 4;
        this.cornerDistance = ScreenUtil.dip2px(getContext(), 6);
        vW = ScreenUtil.getScreenWidth(context);
        this.mContext=context;
        setDate();
    }

    public ShowItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int screenHeight = ScreenUtil.getScreenHeightPx(AppContext.getInstance());
        int height = screenHeight - ScreenUtil.dip2px(AppContext.getInstance(), 44) - ScreenUtil.getStateBar(AppContext.getInstance());
        int statusBarHeight = screenHeight - height;
        topTagLine = height + statusBarHeight / 5;
        middleTagLine = height + statusBarHeight / 2;
        bottomTagLine = height + statusBarHeight / 5 * 4;
        this.cornerDistance = ScreenUtil.dip2px(getContext(), 6);
        vW = ScreenUtil.getScreenWidth(context);
        this.mContext=context;
        setDate();
    }

    /**
     * Needs API 21 because the four-argument RelativeLayout constructor exists only from that
     * level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShowItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        int screenHeight = ScreenUtil.getScreenHeightPx(AppContext.getInstance());
        int height = screenHeight - ScreenUtil.dip2px(AppContext.getInstance(), 44) - ScreenUtil.getStateBar(AppContext.getInstance());
        int statusBarHeight = screenHeight - height;
        topTagLine = height + statusBarHeight / 5;
        middleTagLine = height + statusBarHeight / 2;
        bottomTagLine = height + statusBarHeight / 5 * 4;
        this.cornerDistance = ScreenUtil.dip2px(getContext(), 6);
        vW = ScreenUtil.getScreenWidth(context);
        setDate();
    }

    /**
     * Factory used by feed code: builds a card, then sets position and helper before any bind.
     */
    public static ShowItemView get(Context mContext, int position, ShowItemViewUtils itemViewUtils) {
        ShowItemView showItemView = new ShowItemView(mContext);
        showItemView.setPosition(position);
        showItemView.setItemViewUtils(itemViewUtils);
        return showItemView;
    }

    /**
     * Despite the name, only builds the view tree: inflates the layout with no parent, caches its
     * children and adds it full width, wrapping its height. Every constructor calls it, so data
     * can be bound right after construction.
     */
    public void setDate() {
        showView = LayoutInflater.from(getContext()).inflate(R.layout.follow_dynamic_item, null);
        initView();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(showView, params);
    }

    /**
     * Stores the list by reference; later isFollowed checks see changes made by the caller or by a
     * follow in onClick.
     */
    public void setFollowIdList(List<String> followIdList) {
        this.followIdList = followIdList;
    }

    /**
     * Linear scan by string equality; a null list means nobody is followed.
     */
    private boolean isFollowed(String userId) {
        if (followIdList == null) {
            return false;
        }
        for (String followid : followIdList) {
            if (followid.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 为view绑定数据
     *
     * @param data         每一项的数据
     * @param isBindingAdp 是否为绑定Adapter执行的绑定
     */
    public void blindDate(FollowDynamicBean data, boolean isBindingAdp) {
        // Stored first because the click handlers and like callbacks read this field when clicked
        // rather than capturing the bean.
        this.data = data;
        //根据关注按钮和热门按钮宽度计算用户名最大宽度
        int ww = AppUtils.getWindowWidth(AppContext.getInstance());
        // Measured once per card with unspecified specs, which gives natural sizes. Example:
        // window 1080 px, 55 dp = 165 px at density 3, more 60 px, dio 100 px and care 150 px give
        // 855 px when followed and 605 px when not.
        if (maxTvNameFollowWidth == 0) {
            int dexW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int dexH = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            dio.measure(dexW, dexH);
            care.measure(dexW, dexH);
            more.measure(dexW, dexH);
            int dpDemadin = ScreenUtil.dip2px(getContext(), 55);
            maxTvNameFollowWidth = ww - dpDemadin - more.getMeasuredWidth();
            maxTvNameRecommendWidth = ww - dpDemadin - more.getMeasuredWidth() - dio.getMeasuredWidth() - care.getMeasuredWidth();
        }
        // Styling runs before the null check, so even a null bean leaves the card in the current
        // type's colours.
        card_view.setCardBackgroundColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.vedio_bg_color) : Color.WHITE);
        userName.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.color_C5C5C5) : getResources().getColor(R.color.black));
        more.setImageResource(type == BLACK_SHOW_TYPE ? R.mipmap.icon_more_cl : R.mipmap.icon_more);
        share.setImageResource(type == BLACK_SHOW_TYPE ? R.mipmap.icon_zhuanfa : R.mipmap.icon_share_card);
        support.setImageResource(type == BLACK_SHOW_TYPE ? R.drawable.dynamic_support_video_selector : R.drawable.dynamic_support_selector);
        time.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.color_989898) : getResources().getColor(R.color.color_9399a7));
        total_comment.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.color_989898) : getResources().getColor(R.color.color_9399a7));
        content.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.color_C5C5C5) : getResources().getColor(R.color.color_2d3444));
        supportCount.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.color_989898) : getResources().getColor(R.color.color_9399a7));
        gradientColorTextView.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.color_989898) : getResources().getColor(R.color.color_919191));
        // A new adapter on each bind picks up the current type and bean; the comment list itself
        // is set further down.
        commentItemAdapter = type == BLACK_SHOW_TYPE ? new CommentItemBlackAdapter(getContext(), data, this) : new CommentItemAdapter(getContext(), data, this);
        // BaseQuickAdapter installs itself as the list's adapter here, replacing the previous
        // bind's adapter.
        commentItemAdapter.bindToRecyclerView(recyclerView);
        //渐变色部分重设属性
        if (type == BLACK_SHOW_TYPE)
            GradientUtils.setTextViewStyles(dio, "#FFFFFF");
        else
            GradientUtils.setTextViewStyles(dio, "#8A95FE");
        //点赞人头像背景修改
        iv_bg_one.setBackgroundResource(type == BLACK_SHOW_TYPE ? R.drawable.support_user_face_video_shape : R.drawable.support_user_face_shape);
        iv_bg_two.setBackgroundResource(type == BLACK_SHOW_TYPE ? R.drawable.support_user_face_video_shape : R.drawable.support_user_face_shape);
        iv_bg_three.setBackgroundResource(type == BLACK_SHOW_TYPE ? R.drawable.support_user_face_video_shape : R.drawable.support_user_face_shape);
        if (null != data) {
            List<String> topicList = null;
            // Subjects are split on '#': 'a#b' gives two tags, and a leading '#' yields an empty
            // first piece.
            if (!TextUtils.isEmpty(data.getMomentSubject())) {
                String[] subjects = data.getMomentSubject().split("\\#");
                topicList = new ArrayList<>(subjects.length);
                Collections.addAll(topicList, subjects);
            }
            // Cleared so a reused card does not keep the previous item's tags.
            flowViewGroup.removeAllViews();
            if (topicList != null) {
                for (int i = 0; i < topicList.size(); i++) {
                    final TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_topic_cardview, flowViewGroup, false);
                    final String text = topicList.get(i).trim();
                    // Blank pieces still add the inflated view, but with no text set and no click
                    // listener.
                    if (!TextUtils.isEmpty(text)) {
                        textView.setText("#" + text + "  ");
                        textView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TopicDetailActivity.start(mContext, text);
                            }
                        });
                    }
                    flowViewGroup.addView(textView);
                }
            }
            //头像
            if (data.getAnonymous() == 1) {
                // Both looks use the same anonymous avatar; the name is replaced, and onClick
                // ignores profile clicks for these posts.
                userface.setImageResource(type == BLACK_SHOW_TYPE ? R.mipmap.ic_anonymous_head : R.mipmap.ic_anonymous_head);
                userName.setText("匿名用户");
            } else {
                // The avatar URL gets an image resize query for a 360 px width before loading.
                LoadingImageUtils.loadHeaderRoundImg(getContext(), data.getUserPortrait() + "?x-oss-process=image/resize,w_360", userface, data.getUserId() + "", 0.1f);
                userName.setVisibility(VISIBLE);
                if (TextUtils.isEmpty(data.getNickName()))
                    userName.setText(data.getUserName());
                else
                    userName.setText(data.getNickName());
            }
            // Type 4 gets a larger coloured name with a badge drawable on its right; type 5, when
            // not anonymous, shows the star sign. Each branch resets what the others set, since a
            // reused card keeps the previous item's text style.
            if (data.getUserType() == 4) {
                userName.setTextColor(ContextCompat.getColor(getContext(), R.color.deep_dominant_color));
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                //设置图文之间的距离
                userName.setCompoundDrawablePadding(10);
                iv_star_sign.setVisibility(GONE);
            } else if (data.getUserType() == 5&&data.getAnonymous()!=1) {
                iv_star_sign.setVisibility(VISIBLE);
                userName.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.color_C5C5C5) : getResources().getColor(R.color.black));
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userName.setCompoundDrawablePadding(0);
            } else {
                iv_star_sign.setVisibility(GONE);
                userName.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.color_C5C5C5) : getResources().getColor(R.color.black));
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userName.setCompoundDrawablePadding(0);
            }
            //文字
            String momentsInfo = data.getMomentsInfo();
            if (TextUtils.isEmpty(momentsInfo)) {
                content.setVisibility(GONE);
            } else {
                content.setVisibility(VISIBLE);
                // Collapsed before the text is set so a reused card does not stay expanded.
                content.setExpand(false);
                content.setText(momentsInfo);
            }
            //是否关注
            if (ApplicationData.getInstance().isMySelf(data.getUserId() + "") || data.isFollow()) {
                // Own posts and posts already followed hide both follow controls and give the name
                // the wider limit.
                care.setVisibility(GONE);
                dio.setVisibility(GONE);
                userName.setMaxWidth(maxTvNameFollowWidth);
            } else {
                // The shared followIdList also counts, covering follows recorded there after this
                // bean was loaded.
                if (isFollowed(data.getUserId() + "")) {
                    care.setVisibility(GONE);
                    dio.setVisibility(GONE);
                    userName.setMaxWidth(maxTvNameFollowWidth);
                } else {
                    // Shows the follow button and narrows the name so it fits beside dio and care.
                    care.setVisibility(VISIBLE);
                    dio.setSelected(true);
                    care.setSelected(false);
                    userName.setMaxWidth(maxTvNameRecommendWidth);
                }
            }
            //时间格式化
            if (!TextUtils.isEmpty(data.getCreateTime()))
                time.setText(DateUtils.getStringTime(DateUtils.getDate(data.getCreateTime(), DateUtils.DATE_PATTERN), new Date()));
            // A zero count hides total_comment so that a reused row does not keep the previous
            // item's total.
            if (data.getLeafCommentNum() != 0) {
                total_comment.setVisibility(VISIBLE);
                total_comment.setText("共" + data.getLeafCommentNum() + "条评论");
            } else {
                total_comment.setVisibility(GONE);
            }
            //评论列表
            commentItemAdapter.setNewData(data.getCommentList());
            //点赞人头像展示
            updateSupportHead(data);
            //点赞状态
            if (data.isAgree()) {
                support.setSelected(true);
            } else {
                support.setSelected(false);
            }
            //填充作品
            container.removeView(itemView);
            // Removes the old logo; clearing the target makes a logo still loading for the
            // previous item get dropped.
            container.removeView(logoView);
            logoTarget = null;
            // Stops a like animation left running from the previous item.
            sv_support.animatorStop();
            //根据数据加载数据
            List<MomentsFileBean> fileList = data.getMomentsFileList();
            // Media height is width divided by the ratio: showType -1 uses the server ratio, 1
            // gives 45/35, 2 gives 7/9, anything else 1. With vW 1080, type 1 gives 840, type 2
            // gives 1388 and others 1080.
            int finalH = vW;
            if (null != data.getStatMomentVo()) {
                long showType = data.getStatMomentVo().getShowType();
                double height = 1;
                if (showType == -1) {
                    height = data.getStatMomentVo().getShowRatio();
                } else if (showType == 1) {//横图
                    height = 45f / 35;
                } else if (showType == 2) {
                    height = 7f / 9f;
                }
                // Without stats finalH stays equal to the width, a square.
                finalH = (int) (vW / height);
            }
            // Only adapter binds clear the old media view's data; other rebinds leave its content
            // in place.
            if (null != itemView && isBindingAdp) {
                itemView.setDataNull();
            }
            // Reuses the cached view for this moment type; a miss creates one below.
            itemView = (ShowBaseItemView) viewMap.get(data.getMomentsType());
            if (null == itemView) {
                // The neighbour types, tag lines, position and look are fixed into the view here
                // and are not updated when it is reused.
                itemView = ShowBaseItemView.getView(data.getMomentsType(), getContext(), onDoubleclick, topTagLine, middleTagLine, bottomTagLine, getPosition(), lastOneType, nextOneType, type != BLACK_SHOW_TYPE, vW, finalH);
                // A new view is shown and cached only when there are stats and at least one file;
                // otherwise it is not kept, so the next bind of that type creates it again.
                if (null != itemView && null != data.getStatMomentVo() && null != fileList && fileList.size() > 0) {
                    itemView.setThumb(data.isLoadThumb());
                    long showType = data.getStatMomentVo().getShowType();
                    double height = 1;
                    if (showType == -1) {
                        height = data.getStatMomentVo().getShowRatio();
                    } else if (showType == 1) {//横图
                        height = 45f / 35;
                    } else if (showType == 2) {
                        height = 7f / 9f;
                    }
                    // The previous media view was removed above, so the container holds one media
                    // view at a time.
                    container.setVisibility(VISIBLE);
                    container.addView(itemView);
                    // initDate gets the raw ratio, while the computed height was already given to
                    // getView.
                    itemView.initDate(fileList, getItemViewUtils(), getPosition(), height);
                    // The logo is added as an extra 40x18 dp child offset by cornerDistance. Each
                    // bind removes the previous logo before a new one is loaded.
                    Glide.with(this).load(data.getMomentLogo()).into(logoTarget = new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // A different or null target means a later bind took over; adding this
                            // logo would put it on the new item.
                            if (logoTarget != this)
                                return;
                            ImageView imageView = new ImageView(getContext());
                            FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(PixelTool.dpToPx(mContext, 40), PixelTool.dpToPx(mContext, 18));
                            mLayoutParams.setMargins(cornerDistance, cornerDistance, 0, 0);
                            container.addView(imageView, mLayoutParams);
                            imageView.setImageDrawable(resource);
                            logoView = imageView;
                        }
                    });
                    // Types 1 and 2 share one cached view, so a card moving between them keeps its
                    // media view.
                    if (data.getMomentsType() == 2)
                        viewMap.put(1, itemView);
                    else if (data.getMomentsType() == 1)
                        viewMap.put(2, itemView);
                    viewMap.put(data.getMomentsType(), itemView);
                } else {
                    // Also hides the area when getView returns no view for this type.
                    container.setVisibility(GONE);
                }
            } else {
                // Unlike the branch above, this path also runs without stats and then uses a ratio of 1.
                // Data is re-initialised only during adapter binding; other rebinds keep the
                // view's current content and update only its size.
                if (null != fileList && fileList.size() > 0) {
                    // A reused view gets this item's size, since it still holds the size of the
                    // moment it was built for.
                    itemView.setvH(finalH);
                    itemView.setvW(vW);
                    itemView.setThumb(data.isLoadThumb());

                    // Without stats showType is 0, so the ratio stays 1.
                    long showType = null != data.getStatMomentVo() ? data.getStatMomentVo().getShowType() : 0;
                    double height = 1;
                    if (showType == -1) {
                        height = data.getStatMomentVo().getShowRatio();
                    } else if (showType == 1) {//橫图
                        height = 45f / 35;
                    } else if (showType == 2) {
                        height = 7f / 9f;
                    }
                    container.setVisibility(VISIBLE);
                    container.addView(itemView);
                    if (isBindingAdp)
                        itemView.initDate(fileList, getItemViewUtils(), getPosition(), height);
                    Glide.with(this).load(data.getMomentLogo()).into(logoTarget = new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Same guard against a stale target as the creation path.
                            if (logoTarget != this)
                                return;
                            ImageView imageView = new ImageView(getContext());
                            FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(PixelTool.dpToPx(mContext, 40), PixelTool.dpToPx(mContext, 18));
                            mLayoutParams.setMargins(cornerDistance, cornerDistance, 0, 0);
                            container.addView(imageView, mLayoutParams);
                            imageView.setImageDrawable(resource);
                            logoView = imageView;
                        }
                    });

                } else {
                    // No files: the cached view stays in viewMap but is not attached.
                    container.setVisibility(GONE);
                }
            }
            // The black look always shows plays, or empty text without stats. The white look
            // shows likes when there are any, otherwise views, otherwise empty text.
            if (this.type == BLACK_SHOW_TYPE) {
                supportCount.setText(null != data.getStatMomentVo() ? data.getStatMomentVo().getLeafReadNum() + "次播放" : "");
            } else {
                if (null != data.getStatMomentVo() && data.getStatMomentVo().getLeafAgreeNum() > 0)
                    supportCount.setText(data.getStatMomentVo().getLeafAgreeNum() + "人点赞");
                else
                    supportCount.setText(null != data.getStatMomentVo() && data.getStatMomentVo().getLeafReadNum() > 0 ? data.getStatMomentVo().getLeafReadNum() + (type == BLACK_SHOW_TYPE ? "次播放" : "人浏览") : "");
            }
            //评论
            if (data.getLeafCommentNum() == 0) {
                // Both branches set the same icon; only the count text differs, empty for zero.
                comment.setImageResource(this.type == BLACK_SHOW_TYPE ? R.mipmap.icon_liuyand : R.mipmap.icon_comment_card);
                gradientColorTextView.setText("");
            } else {
                comment.setImageResource(this.type == BLACK_SHOW_TYPE ? R.mipmap.icon_liuyand : R.mipmap.icon_comment_card);
                gradientColorTextView.setText(data.getLeafCommentNum() + "");
            }
            content.setParentClick(false);
            content.setTipClickable(false);

            // Listeners are attached on every bind; all point to this card, which reads the
            // current data when clicked.
            blindListener();
        }
    }

    /**
     * Registers this card for the clickable children; the three liker avatars share one case in
     * onClick.
     */
    private void blindListener() {
        content.setOnClickListener(this);
        total_comment.setOnClickListener(this);
        care.setOnClickListener(this);
        more.setOnClickListener(this);
        share.setOnClickListener(this);
        comment.setOnClickListener(this);
        support.setOnClickListener(this);
        userface.setOnClickListener(this);
        userName.setOnClickListener(this);
        supportCount.setOnClickListener(this);
        userface.setOnLongClickListener(this);
        iv_head_one.setOnClickListener(this);
        iv_head_two.setOnClickListener(this);
        iv_head_three.setOnClickListener(this);
    }

    /**
     * Looks up every child once. The three liker slots are chained through tags: each head holds
     * its background under target_key, and each background holds its star sign as its plain tag,
     * which updateSupportHead follows.
     */
    private void initView() {
        flowViewGroup = showView.findViewById(R.id.topic_group);
        userface = showView.findViewById(R.id.userface);
        userName = showView.findViewById(R.id.userName);
        care = showView.findViewById(R.id.care);
        dio = showView.findViewById(R.id.dio);
        more = showView.findViewById(R.id.more);
        container = showView.findViewById(R.id.container);
        supportCount = showView.findViewById(R.id.supportCount);
        share = showView.findViewById(R.id.share);
        comment = showView.findViewById(R.id.comment);
        support = showView.findViewById(R.id.support);
        content = showView.findViewById(R.id.content);
        time = showView.findViewById(R.id.time);
        total_comment = showView.findViewById(R.id.total_comment);
        recyclerView = showView.findViewById(R.id.comments);
        iv_star_sign = showView.findViewById(R.id.iv_star_sign);
        gradientColorTextView = showView.findViewById(R.id.gr_tv_comment_num);
        card_view = showView.findViewById(R.id.card_view);
        sv_support = showView.findViewById(R.id.sv_support);
        // Comments are listed vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //点赞人头像初始化
        iv_bg_one = showView.findViewById(R.id.iv_bg_one);
        iv_head_one = showView.findViewById(R.id.iv_head_one);
        iv_star_sign_one = showView.findViewById(R.id.iv_star_sign_one);
        iv_bg_two = showView.findViewById(R.id.iv_bg_two);
        iv_head_two = showView.findViewById(R.id.iv_head_two);
        iv_star_sign_two = showView.findViewById(R.id.iv_star_sign_two);
        iv_bg_three = showView.findViewById(R.id.iv_bg_three);
        iv_head_three = showView.findViewById(R.id.iv_head_three);
        iv_star_sign_three = showView.findViewById(R.id.iv_star_sign_three);

        // Reset rather than appended to, so the list holds the three heads in slot order.
        if (imageViewList != null)
            imageViewList.clear();
        else
            imageViewList = new ArrayList<>();
        imageViewList.add(iv_head_one);
        imageViewList.add(iv_head_two);
        imageViewList.add(iv_head_three);
        iv_head_one.setTag(R.id.target_key, iv_bg_one);
        iv_bg_one.setTag(iv_star_sign_one);
        iv_head_two.setTag(R.id.target_key, iv_bg_two);
        iv_bg_two.setTag(iv_star_sign_two);
        iv_head_three.setTag(R.id.target_key, iv_bg_three);
        iv_bg_three.setTag(iv_star_sign_three);
    }

    private Context mContext;

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids without a case do nothing.
        switch (v.getId()) {
            case R.id.state:
                itemViewUtils.onStateClick();
                break;
            // Profile clicks on anonymous posts are ignored.
            case R.id.userName:
                if (data.getAnonymous() == 1)
                    return;
                itemViewUtils.onUserNameClick(getContext(), data.getUserId() + "");
                break;
            case R.id.userface:
                if (data.getAnonymous() == 1)
                    return;
                itemViewUtils.onUserFaceClick(getContext(), data.getUserId() + "");
                break;
            case R.id.care:
                // The current follow flag is passed along; the callback changes the UI only after
                // success.
                itemViewUtils.onCareClick(data.isFollow(), data.getUserId() + "", new FollowDynamicUserItem.onUserCareResultCallBack() {
                    @Override
                    public void onCareSuccess() {
                        ToastUtils.showToast("关注成功");
                        // When the bean was already followed, success only clears the flag;
                        // otherwise the follow controls are hidden, the id is recorded and the
                        // refresh listener is told, the last two only when a list was supplied.
                        if (data.isFollow()) {
                            data.setFollow(false);
                        } else {
                            care.setVisibility(GONE);
                            dio.setVisibility(GONE);
                            userName.setMaxWidth(maxTvNameFollowWidth);
                            if (followIdList != null) {
                                followIdList.add(data.getUserId() + "");
                                if (mRefreshNoity != null) {
                                    mRefreshNoity.noity();
                                }
                            }
                        }
                        // Flips the clicked view's selected state in both cases.
                        v.setSelected(!v.isSelected());
                    }
                });
                break;
            // The final flag passed to itemViewUtils is true for the white look and false for the
            // black one.
            case R.id.more:
                itemViewUtils.onMoreClick(v, data, position, type == BLACK_SHOW_TYPE ? false : true);
                break;
            case R.id.comment:
            case R.id.content:
                itemViewUtils.onCommentClick(data, position, type == BLACK_SHOW_TYPE ? false : true);
                break;
            case R.id.supportCount:
            case R.id.iv_head_one:
            case R.id.iv_head_two:
            case R.id.iv_head_three:
            case R.id.iv_head_four:
            case R.id.iv_head_five:
            case R.id.iv_head_six:
                // The black look ignores liker clicks.
                if (this.type == BLACK_SHOW_TYPE)
                    return;
                // Opens the liker list only with at least one like; missing stats count as none.
                if (data.getStatMomentVo() == null || data.getStatMomentVo() != null && data.getStatMomentVo().getLeafAgreeNum() < 1)
                    return;
                itemViewUtils.onSupporUserClick(getContext(), data.getAloneMomentsId() + "", data.getUserId() + "");
                break;
            // Opens the detail screen directly rather than through itemViewUtils.
            case R.id.total_comment:
                DetailActivity.start(mContext, data, 0, true);
                break;
            // Likes update optimistically: the flag, icon, count and own avatar change before the
            // request. On failure the handler reverts the flag, icon, count and avatar; on success
            // the outer callback is notified.
            case R.id.support:
                // Not logged in: opens the splash screen and nothing is toggled.
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(AppContext.getInstance());
                    return;
                }
                // Example: a liked item with 5 likes becomes unliked with 4 and loses the own
                // avatar, all before the request is sent with the new flag.
                if (data.isAgree()) {
                    data.setAgree(false);
                    support.setSelected(false);
                    refreshCount(false);
                    if (type != BLACK_SHOW_TYPE)
                        hideSupportUserFaca();
                } else {
                    data.setAgree(true);
                    support.setSelected(true);
                    refreshCount(true);
                    if (type != BLACK_SHOW_TYPE)
                        showSupportUserFace();
                }
                // Sends the already flipped flag, so success only has to report it.
                itemViewUtils.onSupportClick(data.getAloneMomentsId() + "", data.getUserId() + "", data.isAgree(), new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                        // Reported only when a listener was set.
                        if (supportCallBack != null) {
                            supportCallBack.supportCallBack(data.isAgree(), data);
                        }
                    }

                    @Override
                    public void onSupportFail() {

                        // Flips back whatever the tap set: an item that became unliked is liked
                        // again and the other way round, with count and avatar restored.
                        if (!data.isAgree()) {
                            data.setAgree(true);
                            support.setSelected(true);
                            refreshCount(true);
                            if (type != BLACK_SHOW_TYPE)
                                showSupportUserFace();
                        } else {
                            data.setAgree(false);
                            support.setSelected(false);
                            refreshCount(false);
                            if (type != BLACK_SHOW_TYPE)
                                hideSupportUserFaca();
                        }

                    }
                });
                break;
            case R.id.share:
                itemViewUtils.onShareClick(data, position, type == BLACK_SHOW_TYPE ? false : true);
                break;
            case R.id.send:
                itemViewUtils.onSendClick();
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Every long click is consumed. Only a long press on the avatar of a non-anonymous poster
        // whose isFollowing flag is set reaches itemViewUtils.
        if (v.getId() == R.id.userface) {
            if (data.getAnonymous() == 1)
                return true;
            if (!data.isFollowing()) {
                return true;
            } else {
                if (data.isFollowing()) {
                    itemViewUtils.onUserFaceLoneClick(getContext(), data.getUserId() + "", data.getNickName(), data.getUserPortrait(), data.getUserType());
                }
            }
        }
        return true;
    }

    /**
     * Adjusts the stored like count by one and rewrites the label with the same rules as
     * blindDate. Example: 1 like, then unliked, gives 0, so the white look shows the view count
     * instead.
     */
    private void refreshCount(boolean isAgree) {
        if (null != data && null != data.getStatMomentVo()) {
            int leafAgrees = 0;
            if (null != data.getStatMomentVo())
                leafAgrees = data.getStatMomentVo().getLeafAgreeNum();
            if (isAgree) {
                leafAgrees++;
            } else {
                leafAgrees--;
            }
            // Written back to the bean so a later rebind shows the same count.
            data.getStatMomentVo().setLeafAgreeNum(leafAgrees);
            if (this.type == BLACK_SHOW_TYPE) {
                supportCount.setText(data.getStatMomentVo().getLeafReadNum() + "次播放");
            } else {
                if (leafAgrees > 0)
                    supportCount.setText(leafAgrees + "人点赞");
                else
                    supportCount.setText((data.getStatMomentVo().getLeafReadNum()) + (type == BLACK_SHOW_TYPE ? "次播放" : "人浏览"));
            }
        } else {
            // Without stats there is nothing to count, so the label is cleared.
            supportCount.setText("");
        }
    }

    /**
     * Adds the current user to the liker list only while it has fewer than 6 entries. The entry is
     * appended, so with three or more likers already it is not in the three visible slots.
     */
    private void showSupportUserFace() {
        if (data.getImAgreeUserList() == null || data.getImAgreeUserList().size() < 6) {
            List<ImAgreeUserVo> voList = data.getImAgreeUserList();
            if (voList == null)
                voList = new ArrayList<>();
            // Built from the logged-in user's stored name, portrait, id and type.
            ImAgreeUserVo vo = new ImAgreeUserVo();
            vo.setUserName(ApplicationData.getInstance().getUserName());
            vo.setPortrait(ApplicationData.getInstance().getPortrait());
            vo.setId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            vo.setUserType(ApplicationData.getApplication().getUserType());
            voList.add(vo);
            // Stored back so a null list becomes a real list on the bean.
            data.setImAgreeUserList(voList);
            updateSupportHead(data);
        }
    }

    /**
     * Removes the first liker whose id is the current user's; an empty list or no match changes
     * nothing.
     */
    private void hideSupportUserFaca() {
        ImAgreeUserVo vo = null;
        if (null == data.getImAgreeUserList() || data.getImAgreeUserList().size() <= 0)
            return;
        for (ImAgreeUserVo var : data.getImAgreeUserList()) {
            if (ApplicationData.getInstance().isMySelf(var.getId() + "")) {
                vo = var;
                break;
            }
        }
        if (vo == null)
            return;
        data.getImAgreeUserList().remove(vo);
        updateSupportHead(data);
    }

    private List<ImageView> imageViewList;

    /**
     * Shows up to the first three likers; the black look treats the list as empty and hides every
     * slot.
     */
    private void updateSupportHead(FollowDynamicBean bean) {
        //数量
        int ww = 0;
        // ww is the number of likers to consider, 0 in the black look.
        if (null != bean.getImAgreeUserList() && bean.getImAgreeUserList().size() > 0 && type != BLACK_SHOW_TYPE) {
            ww = bean.getImAgreeUserList().size();
        }
        // goneLeftMargin is the margin ConstraintLayout applies when the view supportCount is
        // anchored to is GONE: 12 dp with no avatars, 38 dp otherwise.
        if (ww == 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) supportCount.getLayoutParams();
            layoutParams.goneLeftMargin = ScreenUtil.dip2px(getContext(), 12);
            supportCount.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) supportCount.getLayoutParams();
            layoutParams.goneLeftMargin = ScreenUtil.dip2px(getContext(), 38);
            supportCount.setLayoutParams(layoutParams);
        }
        for (int i = 0; i < 3; i++) {
            ImageView imageView = imageViewList.get(i);
            //头像背景及其标识
            ImageView iv_bg = (ImageView) imageView.getTag(R.id.target_key);
            ImageView iv_sign = (ImageView) iv_bg.getTag();
            // Slot i is filled when there are more than i likers; with two likers, slots 0 and 1
            // are shown and slot 2 is hidden.
            if (ww > i) {
                ImAgreeUserVo vo = bean.getImAgreeUserList().get(i);
                imageView.setVisibility(VISIBLE);
                iv_bg.setVisibility(VISIBLE);
                LoadingImageUtils.loadHeaderRoundImg(getContext(), vo.getPortrait() + "?x-oss-process=image/resize,w_360", imageView,
                        vo.getId() + "", 0.1f, R.mipmap.ic_default_support_head);
                // The star sign marks likers of user type 5, as in the poster header.
                if (vo != null && vo.getUserType() == 5) {
                    iv_sign.setVisibility(VISIBLE);
                } else {
                    iv_sign.setVisibility(GONE);
                }
            } else {
                // Clearing the image keeps a hidden slot from showing an earlier face when it is
                // shown again.
                imageView.setImageBitmap(null);
                imageView.setVisibility(GONE);
                iv_bg.setVisibility(GONE);
                iv_sign.setVisibility(GONE);
            }
            if (ww == 0) {
                imageView.setImageBitmap(null);
                imageView.setVisibility(GONE);
                iv_bg.setVisibility(GONE);
                iv_sign.setVisibility(GONE);
            }
        }
    }

    /**
     * Comment like requests from the adapter go straight to the API helper with the adapter's
     * callback.
     */
    @Override
    public void onCommentSupportItemClick(long momentsId, long replyId, long commentId, boolean isLben, onSupportCallBack supportCallBack) {
        ApiUtils.updateCommentAgreeNum(getContext(), replyId, commentId, momentsId, isLben, supportCallBack);
    }

    @Override
    public void onPersonalDetailClick(int userType, String userId) {
        // User type 1 opens nothing; the current user goes to their own center and anyone else to
        // a profile by id.
        if (userType == 1)
            return;
        // Compared with the id stored by ApiUtils; an empty id goes to the profile screen.
        if (!TextUtils.isEmpty(userId) && userId.equals(ApiUtils.getUserId(getContext()))) {
            MyPersonalCenterActivity.start(getContext());
        } else {
            PersonalCenterActivity.start(getContext(), userId);
        }
    }

    @Override
    public void onToDetailActivity(Context mContext, FollowDynamicBean followDynamicBean, LeafCommentVo leafCommentVos) {
        // Posts an event instead of opening a screen: flag 202, the bean as object, and the
        // comment with this card's position as the extra pair.
        MsgBean msgBean = new MsgBean();
        msgBean.setObject(followDynamicBean);
        msgBean.setObjectOther(new Object[]{leafCommentVos, getPosition()});
        msgBean.setFlag(202);
        EventBus.getDefault().post(msgBean);
    }

    /**
     * Read only when blindDate creates a media view.
     */
    public void setLastOneType(int lastOneType) {
        this.lastOneType = lastOneType;
    }

    public void setNextOneType(int nextOneType) {
        this.nextOneType = nextOneType;
    }

    /**
     * Listener for follows recorded in followIdList.
     */
    public void setmRefreshNoity(RefreshNoity mRefreshNoity) {
        this.mRefreshNoity = mRefreshNoity;
    }

    public interface RefreshNoity {
        void noity();
    }

    /**
     * Gets the like state after the server confirms a tap on the like icon; double-tap likes do
     * not call it.
     */
    public void setSupportCallBack(SupportCallBack supportCallBack) {
        this.supportCallBack = supportCallBack;
    }

    //给被点赞的dynamic回调
    public interface SupportCallBack {
        /**
         * isSupport is the bean's like flag at the time of success.
         */
        void supportCallBack(boolean isSupport, FollowDynamicBean bean);
    }
}
