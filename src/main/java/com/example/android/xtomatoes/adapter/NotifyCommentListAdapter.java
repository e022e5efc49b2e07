/*
 * Binds LeafCommentVo comments into rows showing the author, comment text, reply count, creation
 * time and a like toggle. convert takes the context from the row view, caches the row's views in
 * fields and hands off to setData, which fills them in. Because of this the fields only refer to
 * the row currently being bound. Like taps are handed to the OnCommenntOrReplyCallBack with the
 * requested new state. The local flag is flipped only when that call reports success through its
 * onSupportCallBack.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OnCommenntOrReplyCallBack;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.utils.DateUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.Date;

/**
 * module: 消息中心列表
 */
public class NotifyCommentListAdapter extends BaseQuickAdapter<LeafCommentVo, BaseViewHolder> {
    private Context context; //上下文
    private OnCommenntOrReplyCallBack onCommenntOrReplyCallBack; //点击回调

    /**
     * Shared by all rows and overwritten in convert; setData has to run right after the lookups,
     * before the next row is bound.
     */
    private ImageView userface, support, iv_star_sign; //头像、点赞、明星标识
    private TextView userName, comment, time, comments; //用户名、评论内容、时间、回复数

    /**
     * The callback must be non-null: the like listener calls it without a check.
     */
    public NotifyCommentListAdapter(OnCommenntOrReplyCallBack onCommenntOrReplyCallBack) {
        super(R.layout.dialog_comment_item);
        this.onCommenntOrReplyCallBack = onCommenntOrReplyCallBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LeafCommentVo item) {
        // Taken from each row view, since the constructor receives no context.
        context = helper.itemView.getContext();

        userface = helper.getView(R.id.userface);
        userName = helper.getView(R.id.userName);
        comment = helper.getView(R.id.comment);
        support = helper.getView(R.id.support);
        time = helper.getView(R.id.time);
        comments = helper.getView(R.id.comments);
        iv_star_sign = helper.getView(R.id.iv_star_sign);

        setData(item);

    }

    /**
     * 功能描述：数据绑定
     */
    private void setData(final LeafCommentVo item) {
        // Anonymous rows show a placeholder and grey name, and the star sign is hidden.
        if (item.getAnonymous() == 1) { //匿名
            iv_star_sign.setVisibility(View.GONE);
            userface.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_anonymous_head));
            userName.setText("匿名用户");
            userName.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            //判断用户身份，是否展示身份标签
            if (item.getUserType() == 4) { // 导师
                // Each user-type branch resets the star sign, name color and drawables because
                // recycled rows keep the previous item's styling; only type 4 adds the trailing
                // icon, with 10 px padding.
                iv_star_sign.setVisibility(View.GONE);
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface, item.getUserId() + "", (float) 0.1);
                userName.setTextColor(ContextCompat.getColor(mContext, R.color.deep_dominant_color));
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                userName.setCompoundDrawablePadding(10);
                userName.setText(item.getUserName());
            } else if (item.getUserType() == 5) { // 明星职人
                // Type 5 shows the star sign instead of a trailing icon; otherwise its styling
                // matches the default branch.
                iv_star_sign.setVisibility(View.VISIBLE);
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface, item.getUserId() + "", (float) 0.1);
                userName.setText(item.getUserName());
                userName.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                iv_star_sign.setVisibility(View.GONE);
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface, item.getUserId() + "", (float) 0.1);
                userName.setText(item.getUserName());
                userName.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        comment.setText(item.getCommentInfo());
        // The reply count is joined to a fixed suffix, e.g. 3 becomes "3条回复".
        comments.setText(item.getReplyNum() + "条回复");
        // An empty create time skips the update, so a recycled row keeps whatever time text it
        // showed before.
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            time.setText(DateUtils.getStringTime(DateUtils.getDate(item.getCreateTime(), DateUtils.DATE_PATTERN),new Date())); //方法功能：获取字符串显示时间
        }
        // The selected state drives the like icon and mirrors isAgree.
        if (item.isAgree())
            support.setSelected(true);
        else
            support.setSelected(false);
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the opposite of the current state as the requested one; e.g. a comment
                // already liked sends false.
                onCommenntOrReplyCallBack.onSupportClick(item.getAloneMomentsUserId(), item.getCommentId(), !item.isAgree(), new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                        // The flag flips only after the callback reports success;
                        // notifyDataSetChanged then rebinds every row so the icon follows the new
                        // flag.
                        if (item.isAgree()) {
                            item.setAgree(false);

                        } else {
                            item.setAgree(true);
                        }
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onSupportFail() {

                    }
                });
            }
        });
    }



}
