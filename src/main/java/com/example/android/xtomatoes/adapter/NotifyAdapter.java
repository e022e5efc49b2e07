package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.chat.NoticeBean;
import com.example.android.xtomatoes.utils.DateUtils;
import com.example.android.xtomatoes.utils.MediaFileUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.Date;

/**
 * 功能:普通评论回复
 */
public class NotifyAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {
    /**
     * These strings are compared against the content of each item with equals, so they must match
     * the values in the data exactly.
     */
    public static final String DYNAMIC_LIKE = "动态点赞";
    public static final String COMMENT_LIKE = "评论点赞";
    public static final String REPLY_LIKE = "回复点赞";
    public static final String COMMENT = "评论";
    public static final String REPLY = "回复";

    private Context context;
    private ImageView userface;
    private ImageView redPoint;
    private TextView userName;
    private TextView content;
    private ImageView image;
    private TextView tvComment;
    private TextView tv_time;
    private onNotifyCallBack notifyCallBack;

    public NotifyAdapter(int layoutResId, Context context, onNotifyCallBack notifyCallBack) {
        // Unlike NoticeLikeAdapter, this adapter uses the layout id that the caller passes in.
        super(layoutResId);
        this.context = context;
        this.notifyCallBack = notifyCallBack; //点击头像回调
    }

    @Override
    protected void convert(BaseViewHolder helper, final NoticeBean item) {
        userface = helper.getView(R.id.userface);
        redPoint = helper.getView(R.id.redPoint);
        userName = helper.getView(R.id.userName);
        content = helper.getView(R.id.content);
        image = helper.getView(R.id.image);
        tv_time = helper.getView(R.id.tv_time);
        tvComment = helper.getView(R.id.tv_comment);

        //获取匿名状态
        if (item.getAnonymous() == 1) {
            userface.setImageResource(R.mipmap.ic_anonymous_head);
            userName.setText("匿名用户");
        } else {
            // Requests a copy of the portrait resized to 360 pixels wide. A null portrait URL
            // becomes "null" plus the query.
            LoadingImageUtils.loadHeaderRoundImg(context, item.getFromUserPortrait() + "?x-oss-process=image/resize,w_360", userface, item.getFromUserId(), (float) 0.1);
            userName.setText(item.getFromUserName());
        }

        //判断用户身份，是否展示身份标签
        if (item.getAnonymous() != 1 && item.getUserType() == 4) { // 导师
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
            userName.setTextColor(ContextCompat.getColor(mContext, R.color.deep_dominant_color));
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
            userName.setCompoundDrawablePadding(10);
        } else if (item.getUserType() == 5 && item.getAnonymous() != 1) { // 明星职人
            helper.getView(R.id.iv_star_sign).setVisibility(View.VISIBLE);
            userName.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            userName.setCompoundDrawablePadding(0);
        } else {
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
            userName.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            userName.setCompoundDrawablePadding(0);
        }

        // Throws if the status is null. Only the exact string "1" shows the unread dot.
        redPoint.setVisibility(item.getStatus().equals("1") ? View.VISIBLE : View.GONE);
        if (MediaFileUtil.isVideoFileType(item.getMomentsPortrait())) {
            //如果是视频，加载视频截帧
            LoadingImageUtils.loadRectangleImg(context, item.getMomentsPortrait() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", image);
        } else {
            LoadingImageUtils.loadRectangleImg(context, item.getMomentsPortrait(), image, (float) 0.5);
        }

        //根据消息类型设置内容
        if (item.getContent().equals(DYNAMIC_LIKE)) {
            content.setText("点赞了你的动态");
        } else if (item.getContent().equals(COMMENT_LIKE)) {
            content.setText("点赞了你的评论");
        } else if (item.getContent().equals(REPLY_LIKE)) {
            content.setText("点赞了你的回复");
        } else if (item.getContent().equals(COMMENT)) {
            // The EMS limits are set only in these branches and are never reset, so the limit
            // persists on a recycled row.
            content.setMaxEms(7); //设置最大长度
            content.setText(Html.fromHtml("评论了你的作品"));
            tvComment.setText(item.getMessage());
        } else if (item.getContent().equals(REPLY)) {
            if (ApplicationData.getInstance().isMySelf(item.getToUserId())) { //如果是本人的
                content.setMaxEms(4); //设置最大长度
                content.setText(Html.fromHtml("回复了你"));
                tvComment.setText(item.getMessage());
            } else {
                // The target name is escaped before being wrapped in the font tag, so a name
                // containing markup cannot change the styling. A null name appears as "null".
                content.setText(Html.fromHtml("回复了<font color=\"#5D7DC6\">" + TextUtils.htmlEncode(String.valueOf(item.getToUserName())) + "</font>"));
                tvComment.setText(item.getMessage());
            }
        } else {
            content.setText("");
        }

        //点击用户头像，调用回调方法
        userface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (notifyCallBack != null) {
                    //注：这种情况，主要针对匿名情况，主要是防止绕开逻辑，主动点击该处
                    if (item.getAnonymous() == 1) return;
                    notifyCallBack.onUserFaceClick(item.getFromUserId()); //userface
                }
            }
        });

        // Throws or misrenders if the time does not match DATE_PATTERN; the result is relative to
        // now.
        tv_time.setText(DateUtils.getStringTime(DateUtils.getDateTime(item.getTime(), DateUtils.DATE_PATTERN), new Date()));
    }

    /**
     * 功能描述：用户头像点击回调接口
     */
    public interface onNotifyCallBack {
        void onUserFaceClick(String fromUserId);
    }


}
