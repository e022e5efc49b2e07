/*
 * Binds feed items into square thumbnail cells that all share one layout. Each cell is one third
 * of the screen width, less 4 dp. Each bind sets the type badge, the activity logo and a thumbnail
 * of the first file, and forwards taps on the thumbnail, with the item, to the OptListener.
 */
package com.example.android.xtomatoes.home.topic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.List;

public class TopicTypeBAdapter extends BaseQuickAdapter<FollowDynamicBean, BaseViewHolder> {
    private Context context;
    private int itemWidth;// 每个条目的宽度
    private OptListener optListener;


    public int getItemWidth() {
        return itemWidth;
    }

    public TopicTypeBAdapter(Context context, List<FollowDynamicBean> data, OptListener optListener) {
        super(R.layout.hot_dynamic_type_b_image_item, data);
        this.context = context;
        // If 4 dp converts to 12 px on a 1080 px screen, each cell is (1080 - 12) / 3 = 356 px.
        itemWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 4)) / 3;
        this.optListener = optListener;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final FollowDynamicBean item) {

        // Visibility is reset first because recycled holders may still carry the GONE set for a
        // type 1 item.
        helper.getView(R.id.tv_type).setVisibility(View.VISIBLE);
        if (item.getMomentsType() == 0) {
            helper.setText(R.id.tv_type, "A");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.dynamic_type_bg);

        } else if (item.getMomentsType() == 1) {
            helper.getView(R.id.tv_type).setVisibility(View.GONE);

            helper.setBackgroundRes(R.id.tv_type, R.drawable.dynamic_type_bg);

        } else if (item.getMomentsType() == 2) {
            helper.setText(R.id.tv_type, "1/" + item.getMomentsFileList().size());

            helper.setBackgroundRes(R.id.tv_type, R.drawable.dynamic_type_bg);

        } else if (item.getMomentsType() == 3) {
            // Video items show no text, and the play icon drawn as the badge background marks
            // them.
            helper.setText(R.id.tv_type, "");
            helper.setBackgroundRes(R.id.tv_type, R.mipmap.hot_video_play_icon);
        }
        String logo = item.getMomentLogo();
        ImageView iv_activity_logo = helper.getView(R.id.iv_activity_logo);
        if (TextUtils.isEmpty(logo)) {
            iv_activity_logo.setVisibility(View.GONE);
            iv_activity_logo.setImageBitmap(null);
        } else {
            iv_activity_logo.setVisibility(View.VISIBLE);
            LoadingImageUtils.loadRectangleImg(context, logo, iv_activity_logo);
        }

        ImageView iv_dynamic = helper.getView(R.id.iv_dynamic);
        // A view that has not been measured yet reports 0 here, so fresh views are always resized;
        // setting both sides to itemWidth makes the cell square.
        if (iv_dynamic.getMeasuredWidth() != itemWidth) {
            iv_dynamic.getLayoutParams().width = itemWidth;
            iv_dynamic.getLayoutParams().height = itemWidth;
        }
        // The thumbnail needs at least one file in the list; here a 360 px wide image or video
        // snapshot is requested, half the width used by the type A cards.
        if (item.getMomentsFileList().get(0).getFileType() == 1) {
            LoadingImageUtils.loadRectangleImg(context, item.getMomentsFileList().get(0).getFileUrl() + "?x-oss-process=image/resize,w_360", iv_dynamic, itemWidth, itemWidth);
        } else if (item.getMomentsFileList().get(0).getFileType() == 3) {
            LoadingImageUtils.loadRectangleImg(context, item.getMomentsFileList().get(0).getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", iv_dynamic, itemWidth, itemWidth);
        } else {
            LoadingImageUtils.loadRectangleImg(context, item.getMomentsFileList().get(0).getFileUrl() + "?x-oss-process=image/resize,w_360", iv_dynamic, itemWidth, itemWidth);
        }
        iv_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optListener.onOptClick(v, item);
            }
        });
    }

}
