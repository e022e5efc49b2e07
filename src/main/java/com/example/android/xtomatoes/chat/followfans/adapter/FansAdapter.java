/*
 * Binds each FansBean to a recycled follow-list row, loading the avatar through the injected Glide
 * RequestManager and styling the name, star sign and follow button from the bean's user type and
 * status. BaseQuickAdapter calls convert for every shown position with the layout given in the
 * constructor. Both clickable areas forward to the shared OptListener, so following, unfollowing
 * and opening details are handled by the caller.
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
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.chat.FansBean;
import com.example.android.xtomatoes.utils.GradientUtils;

import java.util.List;

public class FansAdapter extends BaseQuickAdapter<FansBean,BaseViewHolder>{
    private RequestManager glideRequestManger;
    private OptListener optListener;

    public FansAdapter(List<FansBean> dataBeanList, RequestManager glideRequestManager, OptListener optListener) {
        super(R.layout.activity_follow_item, dataBeanList);
        this.glideRequestManger = glideRequestManager;
        this.optListener=optListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FansBean fansBean) {
        // Built on every bind: the default head image shows while loading or on failure, and the
        // avatar is cropped to a circle, kept out of the memory cache and cached on disk as the
        // transformed resource.
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                .centerCrop()
                .circleCrop()
                .skipMemoryCache(true);
        mRequestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        glideRequestManger.load(fansBean.getHeader())
                    .apply(mRequestOptions)
                    .thumbnail(0.1f)
                    .into((ImageView) helper.getView(R.id.iv_friend_head));
        TextView tvFollowName = helper.getView(R.id.tv_follow_name);

        tvFollowName.setText(fansBean.getName());

        // Both branches set colour, trailing icon and padding because rows are recycled. User type
        // 4 gets the dominant colour and an icon 10 px right of the name; any other type clears
        // them.
        if(fansBean.getUserType() == 4){
            tvFollowName.setTextColor(ContextCompat.getColor(mContext,R.color.deep_dominant_color));
            tvFollowName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.xback_guan,0);
            tvFollowName.setCompoundDrawablePadding(10);
        }else {
            tvFollowName.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            tvFollowName.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            tvFollowName.setCompoundDrawablePadding(0);
        }

        // Only user type 5 shows the star sign; the else branch hides it again on a reused row.
        if(fansBean.getUserType() == 5){
            helper.getView(R.id.iv_star_sign).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
        }

        // The button is hidden when the fan's followUserId, turned into text by concatenation,
        // equals the current user's id from ApplicationData.
        TextView tvCare = helper.getView(R.id.tv_care);


        //自己不能关注自己
        if((""+fansBean.getFollowUserId()).equals(ApplicationData.getInstance().getUserId())){
            tvCare.setVisibility(View.GONE);
        }else {
            tvCare.setVisibility(View.VISIBLE);
        }

        // Only the exact string "1" shows the followed label with the gradient background. A
        // status of null, "0" or any other value shows the plain follow label.
        if("1".equals(fansBean.getStatus())){
            //已关注
            tvCare.setText("已关注");
            tvCare.setBackgroundResource(R.drawable.gradient_color);
            //设置渐变色
            GradientUtils.setTextViewStyles(tvCare, "#FFFF5844");
        }else {
            tvCare.setText("关注");
            tvCare.setBackgroundResource(R.drawable.follow_cancel_bg);
            //设置渐变色
            GradientUtils.setTextViewStyles(tvCare, "#FFFFFF");
        }

        // The position is read at click time, not bind time, so it matches the row's place after
        // items move. The clicked view is passed so the listener can tell this button from the
        // detail area.
        tvCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optListener.onOptClick(v,fansBean,helper.getLayoutPosition());
            }
        });

        helper.getView(R.id.ll_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optListener.onOptClick(v,fansBean,helper.getLayoutPosition());
            }
        });
    }
}
