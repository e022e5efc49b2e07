/*
 * Binds each NoticeBean notification into a row for a like, comment or reply. BaseQuickAdapter
 * calls convert for each row. convert looks up the row's views and fills in the sender's avatar
 * and name (or an anonymous placeholder), a name style by user type, an unread dot, a thumbnail, a
 * text chosen by the item's content label, and a relative time. The view fields are reassigned on
 * every convert call, so they only point at the row being bound at that moment. Avatar taps go out
 * through the onNotifyCallBack passed to the constructor.
 */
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
 * 功能:普通点赞Adapter
 */
public class NoticeLikeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {
    private Context context;
    /**
     * Reassigned at the start of every convert call, so these refer to the row currently being
     * bound and not to any one item; the click listener below reads the captured item instead.
     */
    private ImageView userface;
    private ImageView redPoint;
    private TextView userName;
    private TextView content;
    private ImageView image;
    private TextView tv_time;
    private TextView tvComment;
    private onNotifyCallBack notifyCallBack;

    /**
     * Stores the context used for image loading and the callback for avatar taps; if the callback
     * is null, avatar taps do nothing.
     */
    public NoticeLikeAdapter(int layoutResId, Context context, onNotifyCallBack notifyCallBack) {
        super(R.layout.item_likes_layout); //item layout
        this.context = context;
        this.notifyCallBack = notifyCallBack;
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
        // Anonymous senders get the placeholder head and a fixed name; otherwise an image-resize
        // query with width 360 is appended to the portrait URL, and the sender id is passed to the
        // loader.
        if (item.getAnonymous() == 1) {
            userface.setImageResource(R.mipmap.ic_anonymous_head);
            userName.setText("匿名用户");
        } else {
            LoadingImageUtils.loadHeaderRoundImg(context, item.getFromUserPortrait() + "?x-oss-process=image/resize,w_360", userface, item.getFromUserId(), (float) 0.1);
            userName.setText(item.getFromUserName());
        }
        // Every branch sets star visibility, name color, drawable and padding because rows are
        // recycled: a type 4 row that was not reset would carry its colored name and trailing icon
        // into the next item. Types 4 and 5 are styled only for non-anonymous senders; anonymous
        // ones fall to the default branch.
        if(item.getAnonymous()!=1&&item.getUserType() == 4){
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
            userName.setTextColor(ContextCompat.getColor(mContext,R.color.deep_dominant_color));
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
            userName.setCompoundDrawablePadding(10);
        }else if(item.getUserType() == 5&&item.getAnonymous()!=1){
            helper.getView(R.id.iv_star_sign).setVisibility(View.VISIBLE);
            userName.setTextColor(ContextCompat.getColor(mContext,R.color.color_black));
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
            userName.setCompoundDrawablePadding(0);
        }else {
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
            userName.setTextColor(ContextCompat.getColor(mContext,R.color.color_black));
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            userName.setCompoundDrawablePadding(0);
        }


        // The unread dot shows only when status is exactly "1".
        redPoint.setVisibility(item.getStatus().equals("1") ? View.VISIBLE : View.GONE);
        // Video entries ask for a snapshot frame at 1000 ms through the query string instead of
        // loading the file itself. The thumbnail is loaded even for comment and reply likes, where
        // the branches below then hide it.
        if (MediaFileUtil.isVideoFileType(item.getMomentsPortrait())) {
            LoadingImageUtils.loadRectangleImg(context, item.getMomentsPortrait() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", image);
        } else {
            LoadingImageUtils.loadRectangleImg(context, item.getMomentsPortrait(), image, (float) 0.5);
        }
        // The content label picks the layout. Post likes show the thumbnail. Comment and reply
        // likes hide it and show the liked text in tvComment. Comments and replies quote the
        // message inline beside the thumbnail. Any other label clears the text.
        if (item.getContent().equals("动态点赞")) {
            tvComment.setVisibility(View.GONE);
            content.setText("点赞了你的动态");
            image.setVisibility(View.VISIBLE);
        } else if (item.getContent().equals("评论点赞")) {
            tvComment.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            tvComment.setText(item.getMessage());
            content.setText("点赞了你的评论");
        } else if (item.getContent().equals("回复点赞")) {
            tvComment.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            tvComment.setText(item.getMessage());
            content.setText("点赞了你的回复");
        } else if (item.getContent().equals("评论")) {
            tvComment.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            // The message is HTML-escaped before Html.fromHtml, so markup in user text shows as
            // plain text; String.valueOf turns a null message into the text "null".
            content.setText(Html.fromHtml("评论了你：&quot;" + TextUtils.htmlEncode(String.valueOf(item.getMessage())) + "&quot;"));
        } else if (item.getContent().equals("回复")) {
            tvComment.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            if (ApplicationData.getInstance().isMySelf(item.getToUserId())) {
                //如果是我，在归类到xxx，回复了你
                content.setText(Html.fromHtml("回复了你：&quot;" + TextUtils.htmlEncode(String.valueOf(item.getMessage())) + "&quot;"));
            } else {
                // For a reply to someone else, the target's escaped name is shown in a colored
                // font ahead of the quoted message.
                content.setText(Html.fromHtml("回复了<font color=\"#5D7DC6\">" + TextUtils.htmlEncode(String.valueOf(item.getToUserName())) + "</font>：&quot;" + TextUtils.htmlEncode(String.valueOf(item.getMessage())) + "&quot;"));
            }
        } else {
            content.setText("");
        }
        // The listener captures the final item, so a tap acts on the entry that was bound when the
        // listener was set, not on whatever the view fields point to later.
        userface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (notifyCallBack != null){
                    //注：这种情况，主要针对匿名情况，主要是防止绕开逻辑，主动点击该处
                    if (item.getAnonymous() == 1) return;

                    notifyCallBack.onUserFaceClick(item.getFromUserId()); //userface
                }

            }
        });
        // The raw time is parsed with DATE_PATTERN and compared with the current moment at bind
        // time, so the text only changes when the row is bound again.
        tv_time.setText(DateUtils.getStringTime(DateUtils.getDateTime(item.getTime(), DateUtils.DATE_PATTERN),new Date())); //显示相对时间
    }

    /****************************************
     * <功能描述> 头像点击回调
     ***************************************/
    public interface onNotifyCallBack {
        /**
         * Receives the sender's user id for the tapped avatar; it is not called for anonymous
         * items.
         */
        void onUserFaceClick(String fromUserId);
    }



}
