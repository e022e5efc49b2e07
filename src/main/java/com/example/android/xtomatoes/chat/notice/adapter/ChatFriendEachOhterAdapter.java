package com.example.android.xtomatoes.chat.notice.adapter;

import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.chat.NoticeBean;
import com.example.android.xtomatoes.frame.view.bgview.BGABadgeTextView;
import com.example.android.xtomatoes.utils.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * Lists notices with an avatar, name, state text and either an agree button or a time. Row clicks
 * go to the OptListener with the adapter position at click time.
 */
public class ChatFriendEachOhterAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    private RequestManager glideRequestManger;
    private OptListener optListener;

    public ChatFriendEachOhterAdapter(List<NoticeBean> list, RequestManager requestManager, OptListener optListener) {
        super(R.layout.activity_chat_friend_each_other_item, list);
        glideRequestManger = requestManager;
        this.optListener = optListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NoticeBean item) {
        // With the memory cache skipped and only the transformed resource cached on disk, avatars
        // are reloaded from disk each time a row binds.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_default_head) // 占位图
                .error(R.mipmap.ic_default_head) // 错误图
                .centerCrop()  // 中心点缩放
                .circleCrop()
                .skipMemoryCache(true) //关闭内存缓存
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE); //开启磁盘缓存策略;

        glideRequestManger.load(item.getFromUserPortrait())
                .apply(options)
                .thumbnail(0.1F)
                .into((ImageView) helper.getView(R.id.iv_notice_head));

        TextView name = helper.getView(R.id.tv_name);
        name.setText(item.getFromUserName());

        //用户
        if (item.getUserType() == 4) {
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            name.setTextColor(ContextCompat.getColor(mContext, R.color.deep_dominant_color));
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
            name.setCompoundDrawablePadding(10);
        } else if (item.getUserType() == 5) {
            helper.getView(R.id.iv_star_sign).setVisibility(View.VISIBLE);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            name.setTextColor(ContextCompat.getColor(mContext, R.color.color_2A2A2A));
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            name.setCompoundDrawablePadding(0);
        } else {
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            name.setTextColor(ContextCompat.getColor(mContext, R.color.color_2A2A2A));
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            name.setCompoundDrawablePadding(0);
        }

        // Only this content value shows the server message. Every other value gets the fixed
        // follow text.
        if ("官方通知".equals(item.getContent())) {
            helper.setText(R.id.tv_state, item.getMessage());
        } else {
            helper.setText(R.id.tv_state, "开始关注了你");
        }

        TextView tvAgree = helper.getView(R.id.tv_agree);
        TextView tvTime = helper.getView(R.id.tv_time);
        BGABadgeTextView bgaTvNotice = helper.getView(R.id.bbg_tv_notice);

        // "0" shows the agree button in place of the time. The badge hidden here can still be
        // shown by the status check below, which runs later and decides.
        if ("0".equals(item.getIfLoversInvite())) {
            tvAgree.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
            bgaTvNotice.hiddenBadge();
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optListener.onOptClick(v, item, helper.getLayoutPosition());
                }
            });
        } else {
            tvAgree.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
        }

        // Time must parse as "yyyy-MM-dd HH:mm:ss". It is rendered relative to now, and the text
        // is set even while tvTime is hidden.
        tvTime.setText(DateUtils.getStringTime(DateUtils.getDateTime(item.getTime(), "yyyy-MM-dd HH:mm:ss"), new Date()));

        //是否已读
        if ("0".equals(item.getStatus())) {
            bgaTvNotice.hiddenBadge();
        } else {
            bgaTvNotice.showCirclePointBadge();
        }

        // Passes the avatar view rather than the clicked row, so the listener gets the same view
        // as for an avatar tap.
        helper.getView(R.id.rl_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at click time, so the index stays right after items
                // above are inserted or removed.
                optListener.onOptClick(helper.getView(R.id.iv_notice_head), item, helper.getLayoutPosition());
            }
        });

        helper.getView(R.id.iv_notice_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optListener.onOptClick(v, item, helper.getLayoutPosition());
            }
        });

        helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optListener.onOptClick(v, item, helper.getLayoutPosition());
            }
        });
    }
}
