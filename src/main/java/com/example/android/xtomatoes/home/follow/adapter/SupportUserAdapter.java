/*
 * Binds each user of a list to a small round avatar and, for one user type, a star-sign badge. The
 * byte type given at construction picks the row layout: 1 selects the video variant, and any other
 * value selects the plain one.
 */
package com.example.android.xtomatoes.home.follow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.showbeans.ImAgreeUserVo;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.List;

public class SupportUserAdapter extends BaseQuickAdapter<ImAgreeUserVo, BaseViewHolder> {
    private Context context;
    private int marginLeft;
    public SupportUserAdapter(Context context, List<ImAgreeUserVo> data, byte type) {
        super((type == 1) ? R.layout.user_face_video_layout : R.layout.user_face_layout, data);
        this.context = context;
        marginLeft = ScreenUtil.dip2px(context, -2);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImAgreeUserVo item) {
        ImageView view =  helper.getView(R.id.userface);
        // Appends an image-processing query that asks for a 50-pixel-wide copy before loading the
        // portrait into the round avatar.
        LoadingImageUtils.loadHeaderRoundImg(view.getContext(), item.getPortrait() + "?x-oss-process=image/resize,w_50", view, 0.1f);
        // Both branches set visibility because row views are recycled; without the else branch, a
        // badge from an earlier user would stay visible.
        if (item.getUserType() == 5) {
            helper.getView(R.id.iv_star_sign).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
        }
    }
}
