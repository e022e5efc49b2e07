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
 * Same row binding as the friend adapter but with its own layout. Two content values show the
 * server message, and a row tap passes the row view itself.
 */
public class ChatNoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    private RequestManager glideRequestManger;
    private OptListener optListener;

    public ChatNoticeAdapter(List<NoticeBean> list, RequestManager requestManager, OptListener optListener) {
        super(R.layout.activity_chat_notice_item, list);
        glideRequestManger = requestManager;
        this.optListener = optListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NoticeBean item) {
        // The memory cache is skipped and only the transformed image is cached on disk, so each
        // bind reads the avatar from disk.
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

        // Both content values show the server message. Any other value, including null, shows the
        // fixed follow text.
        if ("官方通知".equals(item.getContent()) || "直播通知".equals(item.getContent())) {
            helper.setText(R.id.tv_state, item.getMessage());
        } else {
            helper.setText(R.id.tv_state, "开始关注了你");
        }

        TextView tvAgree = helper.getView(R.id.tv_agree);
        TextView tvTime = helper.getView(R.id.tv_time);
        BGABadgeTextView bgaTvNotice = helper.getView(R.id.bbg_tv_notice);

        // "0" swaps the time for the agree button. The status check below runs afterwards and may
        // show the badge again.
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

        // Expects "yyyy-MM-dd HH:mm:ss" and formats relative to the current time.
        tvTime.setText(DateUtils.getStringTime(DateUtils.getDateTime(item.getTime(), "yyyy-MM-dd HH:mm:ss"), new Date()));

        //是否已读
        if ("0".equals(item.getStatus())) {
            bgaTvNotice.hiddenBadge();
        } else {
            bgaTvNotice.showCirclePointBadge();
        }

        helper.getView(R.id.rl_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optListener.onOptClick(v, item, helper.getLayoutPosition());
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
