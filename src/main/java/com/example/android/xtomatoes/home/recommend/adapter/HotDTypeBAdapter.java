/*
 * Binds a three-column grid of square thumbnails for hot dynamics, each with a content-type badge
 * and an optional activity logo. Video posts show a play icon as the badge and load a snapshot
 * frame rather than the file itself. Every tap on a thumbnail goes to the OptListener together
 * with its bean.
 */
package com.example.android.xtomatoes.home.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.dynamicBean.HotDBean;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.List;

/**
 * 热点类型B
 */

public class HotDTypeBAdapter extends BaseQuickAdapter<HotDBean, BaseViewHolder> {

    private Context context;
    private int itemWidth;
    private OptListener optListener;

    public int getItemWidth() {
        return itemWidth;
    }

    public HotDTypeBAdapter(Context context, List<HotDBean> data, OptListener optListener) {
        super(R.layout.hot_dynamic_type_b_image_item, data);
        this.context = context;
        // Three equal columns after a 4 dp gutter: if dip2px turns 4 dp into 12 px, a 1080-px
        // screen gives (1080 - 12) / 3 = 356 px.
        itemWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 4)) / 3;
        this.optListener = optListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HotDBean item) {
        helper.getView(R.id.tv_type).setVisibility(View.VISIBLE);
        //按动态内容类型显示角标
        if (item.getMomentsType() == 0) {
            helper.setText(R.id.tv_type, "A");
            // Each branch sets the badge background again because a recycled view may still carry
            // the play icon set for type 3.
            helper.setBackgroundRes(R.id.tv_type, R.drawable.dynamic_type_bg);
        } else if (item.getMomentsType() == 1) {
            helper.getView(R.id.tv_type).setVisibility(View.GONE);
            helper.setBackgroundRes(R.id.tv_type, R.drawable.dynamic_type_bg);
        } else if (item.getMomentsType() == 2) {
            helper.setText(R.id.tv_type, ("1/" + item.getFileNum()));
            helper.setBackgroundRes(R.id.tv_type, R.drawable.dynamic_type_bg);
        } else if (item.getMomentsType() == 3) {
            // Type 3 empties the text and shows the play icon as the badge background.
            helper.setText(R.id.tv_type, "");
            helper.setBackgroundRes(R.id.tv_type, R.mipmap.hot_video_play_icon);
        }

        //活动logo
        String momentLogo = item.getMomentLogo();
        final ImageView ivActicityLogo = helper.getView(R.id.iv_activity_logo);
        if (TextUtils.isEmpty(momentLogo)) {
            ivActicityLogo.setVisibility(View.GONE);
            ivActicityLogo.setImageBitmap(null);
        } else {
            ivActicityLogo.setVisibility(View.VISIBLE);
            //加载图片
            LoadingImageUtils.loadRectangleImg(context, momentLogo, ivActicityLogo);
        }

        //根据不同的类型进行不同的处理
        final ImageView dynamicImage = helper.getView(R.id.iv_dynamic);

        // Width and height are both itemWidth, giving square cells; on a fresh view the measured
        // width is still 0, so the size is always set there.
        if (dynamicImage.getMeasuredWidth() != itemWidth) {
            dynamicImage.getLayoutParams().width = itemWidth;
            dynamicImage.getLayoutParams().height = itemWidth;
        }
        // fileType 3 is a video, so a 360-wide JPEG snapshot frame is requested; every other type
        // asks for a 360-px-wide resize.
        if (item.getFileType() == 1) {
            LoadingImageUtils.loadRectangleImg(context, item.getFileUrl() + "?x-oss-process=image/resize,w_360", dynamicImage, itemWidth, itemWidth);
        } else if (item.getFileType() == 3) {
            //视频截取
            LoadingImageUtils.loadRectangleImg(context, item.getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", dynamicImage, itemWidth, itemWidth);
        } else {
            LoadingImageUtils.loadRectangleImg(context, item.getFileUrl() + "?x-oss-process=image/resize,w_360", dynamicImage, itemWidth, itemWidth);
        }
        dynamicImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optListener.onOptClick(v, item);
            }
        });

    }


}
