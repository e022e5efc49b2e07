/*
 * Fills a three-column grid with a user's moments. Each cell is a square cover taken from the
 * moment's first file, with an optional logo and an indicator chosen by moment type. The cell side
 * is computed once in the constructor and applied on every bind. convert hides all indicators
 * before showing the one that applies, because the library reuses views between items. Cover URLs
 * get a query appended: a resize for images and a snapshot for videos.
 */
package com.example.android.xtomatoes.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.MediaFileUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.List;

public class MyDynamicAdapter extends BaseQuickAdapter<FollowDynamicBean, BaseViewHolder> {

    private Context context;
    private RequestManager glideRequestManger;
    private int height;

    public MyDynamicAdapter(final Context context, RequestManager glideRequestManger) {
        super(R.layout.fragment_my_released_item);
        this.context = context;
        this.glideRequestManger = glideRequestManger;

        // This is a third of the window width after 1dp is taken off, using integer division. For
        // example, if 1dp is 3 px on a 1080 px window, each side is (1080 - 3) / 3 = 359 px.
        height = (AppUtils.getWindowWidth(AppContext.getInstance()) - AppUtils.dp2px(AppContext.getInstance(), 1)) / 3;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FollowDynamicBean item) {

        ImageView image_activity_logo = (ImageView) helper.getView(R.id.image_activity_logo);
        ImageView iv_released = (ImageView) helper.getView(R.id.iv_released);
        ImageView video_icon = (ImageView) helper.getView(R.id.video_icon);
        ImageView ablum_icon = (ImageView) helper.getView(R.id.ab_icon);
        TextView numberText = (TextView) helper.getView(R.id.numberText);

        // Width and height both take the computed size, so every cover is square whatever the
        // layout file declares.
        ViewGroup.LayoutParams lp = iv_released.getLayoutParams();
        lp.width = height;
        lp.height = height;
        iv_released.setLayoutParams(lp);

        List<MomentsFileBean> fileList = item.getMomentsFileList();
        // Indicators start hidden on each bind, so a recycled cell does not keep the counter or
        // icon of the item it showed before.
        numberText.setVisibility(View.GONE);
        video_icon.setVisibility(View.GONE);
        ablum_icon.setVisibility(View.GONE);
        // With no logo the old image is cleared, so a recycled view does not show another item's
        // logo.
        if (!TextUtils.isEmpty(item.getMomentLogo())) {
            Glide.with(context)
                    .load(item.getMomentLogo())
                    .into(image_activity_logo);
        } else {
            image_activity_logo.setImageDrawable(null);
        }

        String url = "";
        if (fileList != null && fileList.size() != 0) {
            url = item.getMomentsFileList().get(0).getFileUrl();
            // Type 0 shows the album icon over a resized image.
            if (item.getMomentsType() == 0) {
                ablum_icon.setVisibility(View.VISIBLE);
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=image/resize,w_360", iv_released, 0.5f);
            } else if (item.getMomentsType() == 1) {
                // Types 1 and 2 show a "1/N" counter only when there is more than one file, so a
                // single file leaves it hidden.
                if (fileList.size() > 1) {
                    numberText.setVisibility(View.VISIBLE);
                    numberText.setText("1/" + fileList.size());
                }
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=image/resize,w_360", iv_released, 0.5f);
            } else if (item.getMomentsType() == 2) {
                if (fileList.size() > 1) {
                    numberText.setVisibility(View.VISIBLE);
                    numberText.setText("1/" + fileList.size());
                }
                // Type 2 may hold either kind of media, so the first file's URL decides between a
                // video snapshot and an image resize.
                if (MediaFileUtil.isVideoFileType(url)) {
                    LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", iv_released);
                } else {
                    LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=image/resize,w_360", iv_released, 0.5f);
                }
            } else if (item.getMomentsType() == 3) {
                video_icon.setVisibility(View.VISIBLE);
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", iv_released);
            }

        } else {

            // With no files the cell gets the default image, which also replaces any cover left
            // over from a recycled item.
            iv_released.setImageResource(R.drawable.default_img);
        }
    }
}
