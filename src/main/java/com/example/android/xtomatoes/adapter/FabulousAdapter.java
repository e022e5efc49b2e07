/*
 * Binds a list of users who liked something. Each row shows a name styled by user type, a resized
 * avatar, and a follow button that is hidden for the current user. Follow taps and taps on the
 * avatar or detail area are forwarded to the onSupportCallBack host. The adapter never changes the
 * follow state itself, so a row shows a new state only after it is rebound with updated data.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.FabulousBean;
import com.example.android.xtomatoes.utils.GradientUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

public class FabulousAdapter extends BaseQuickAdapter<FabulousBean.DataBean, BaseViewHolder> {

    private Context context;
    /**
     * May be null, in which case follow taps and detail taps do nothing.
     */
    private onSupportCallBack onSupportCallBack;

    /**
     * Each row is inflated from activity_fabulous_item. The context is used for colours and image
     * loading.
     */
    public FabulousAdapter(Context context, onSupportCallBack onSupportCallBack) {
        super(R.layout.activity_fabulous_item);
        this.context = context;
        this.onSupportCallBack = onSupportCallBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, FabulousBean.DataBean item) {
        ImageView userface = helper.getView(R.id.userface);
        TextView care = helper.getView(R.id.care);
        TextView userName = helper.getView(R.id.userName);

        // User type 4 gets a highlight colour and a trailing icon; 5 shows the star sign; others
        // hide it.
        if (item.getUserType() == 4) {
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
            userName.setTextColor(ContextCompat.getColor(context, R.color.deep_dominant_color));
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
            userName.setCompoundDrawablePadding(10);
        } else if (item.getUserType() == 5) {
            helper.getView(R.id.iv_star_sign).setVisibility(View.VISIBLE);
            userName.setTextColor(context.getResources().getColor(R.color.color_2A2A2A));
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            userName.setCompoundDrawablePadding(0);
        } else {
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
            userName.setTextColor(context.getResources().getColor(R.color.color_2A2A2A));
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            userName.setCompoundDrawablePadding(0);
        }

        userName.setText(item.getUserName());
        // An image-resize query, width 360, is appended to the portrait URL before loading, and
        // the user id is passed along with it.
        LoadingImageUtils.loadHeaderRoundImg(context, item.getPortrait() + "?x-oss-process=image/resize,w_360", userface, item.getId(), 0.1f);


        // The follow button is hidden when the row's id belongs to the current user.
        if (ApplicationData.getInstance().isMySelf(item.getId())) {
            care.setVisibility(View.GONE);
        } else {
            care.setVisibility(View.VISIBLE);
        }

        // A followed user shows "已关注" with the gradient background. Otherwise the row shows "关注"
        // with the cancel background, and the text colour is set through GradientUtils each time.
        if (item.isFollow()) {
            care.setText("已关注");
            GradientUtils.setTextViewStyles(care, "#FFFF5844");

            care.setBackgroundResource(R.drawable.gradient_color);
        } else {
            care.setText("关注");
            GradientUtils.setTextViewStyles(care, "#FFFFFF");
            care.setBackgroundResource(R.drawable.follow_cancel_bg);
        }

        care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSupportCallBack != null) {
                    // The follow state at tap time decides the request. A followed user triggers
                    // onDisSupport, otherwise onSupport, and each receives the holder's current
                    // adapter position so the host can refresh that row.
                    if (item.isFollow()) {
                        onSupportCallBack.onDisSupport(helper.getAdapterPosition(), item.getId());
                    } else {
                        onSupportCallBack.onSupport(helper.getAdapterPosition(), item.getId());
                    }
                }
            }
        });
        // The avatar and the detail area both open the same user detail through onUserDetail.
        userface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSupportCallBack != null) {
                    onSupportCallBack.onUserDetail(item.getId());
                }
            }
        });

        helper.getView(R.id.ll_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSupportCallBack != null) {
                    onSupportCallBack.onUserDetail(item.getId());
                }
            }
        });
    }


    public interface onSupportCallBack {
        /**
         * onSupport asks to follow and onDisSupport asks to unfollow the given user at the given
         * position. onUserDetail opens that user's profile.
         */
        void onSupport(int position, String userId);

        void onDisSupport(int position, String userId);

        void onUserDetail(String userId);
    }
}
