/*
 * Binds each FollowBean to the same row layout the fan list uses, showing the followed user's
 * portrait, name, star sign and follow state. For each position, convert loads the image through
 * the injected Glide manager and then restyles every view from the bean's user type and status. It
 * then routes clicks on the follow button and the detail area to the shared OptListener together
 * with the bean and the row's current position.
 */
package com.example.android.xtomatoes.chat.followfans.adapter;

import android.support.v4.content.ContextCompat;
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
import com.example.android.xtomatoes.bean.chat.FollowBean;
import com.example.android.xtomatoes.utils.GradientUtils;

import java.util.List;

public class FollowAdapter extends BaseQuickAdapter<FollowBean, BaseViewHolder> {
    private RequestManager glideRequestManger;
    private OptListener optListener;

    public FollowAdapter(List<FollowBean> dataBeanList, RequestManager glideRequestManager, OptListener optListener) {
        super(R.layout.activity_follow_item, dataBeanList);
        this.glideRequestManger = glideRequestManager;
        this.optListener=optListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowBean followBean) {
        // Same image options as the fan list: default head placeholder and error image, circle
        // crop, no memory cache, transformed result cached on disk.
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                .centerCrop()
                .circleCrop()
                .skipMemoryCache(true);

        mRequestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // A tenth-size thumbnail is shown first, then the full portrait replaces it.
        glideRequestManger.load(followBean.getUserPortrait())
                .apply(mRequestOptions)
                .thumbnail(0.1f)
                .into((ImageView) helper.getView(R.id.iv_friend_head));

        TextView tvFollowName = helper.getView(R.id.tv_follow_name);

        tvFollowName.setText(followBean.getUserName());

        // Rows are reused, so every branch sets star visibility, size, colour, icon and padding.
        // Type 4 gets 16 sp text in the dominant colour with a trailing icon. Type 5 shows the
        // star sign with plain 14 sp text. Any other type gets plain text and no star.
        if(followBean.getUserType() == 4){
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);

            tvFollowName.setTextSize(16);
            tvFollowName.setTextColor(ContextCompat.getColor(mContext,R.color.deep_dominant_color));
            tvFollowName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.xback_guan,0);
            tvFollowName.setCompoundDrawablePadding(10);

        }else if(followBean.getUserType() == 5){
            helper.getView(R.id.iv_star_sign).setVisibility(View.VISIBLE);

            tvFollowName.setTextSize(14);
            tvFollowName.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            tvFollowName.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            tvFollowName.setCompoundDrawablePadding(0);
        } else {
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);

            tvFollowName.setTextSize(14);
            tvFollowName.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            tvFollowName.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            tvFollowName.setCompoundDrawablePadding(0);
        }

        TextView tvCare = helper.getView(R.id.tv_care);

        // Only the exact string "0" shows the follow label. A null, "1" or any other status shows
        // the followed label with the gradient background, the reverse of the fan list's test.
        if("0".equals(followBean.getStatus())){
            tvCare.setText("关注");
            tvCare.setBackgroundResource(R.drawable.follow_cancel_bg);
            //设置渐变色
            GradientUtils.setTextViewStyles(tvCare, "#FFFFFF");

        }else {

            tvCare.setText("已关注");
            tvCare.setBackgroundResource(R.drawable.gradient_color);
            //设置渐变色
            GradientUtils.setTextViewStyles(tvCare, "#FFFF5844");
        }

        // The position is read when clicked, so it reflects later inserts or removals. The
        // listener receives the clicked view and can tell this button from the detail area.
        tvCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optListener.onOptClick(v,followBean,helper.getLayoutPosition());
            }
        });


        // Sends the same bean and position as the button; only the view passed differs.
        helper.getView(R.id.ll_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optListener.onOptClick(v,followBean,helper.getLayoutPosition());
            }
        });
    }
    
}
