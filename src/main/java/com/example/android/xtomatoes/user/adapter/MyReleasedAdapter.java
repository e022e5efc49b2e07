/*
 * Binds released moments into cells whose image height is fixed by the caller. Each cell shows the
 * moment's first file as a center-cropped picture, and taps on it go to a shared OptListener.
 * Loads skip the memory cache and keep only the transformed result in the disk cache.
 */
package com.example.android.xtomatoes.user.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.user.ReleaseBean;

import java.util.List;

public class MyReleasedAdapter extends BaseQuickAdapter<ReleaseBean, BaseViewHolder> {

    private RequestManager glideRequestManger;
    private OptListener optListener;
    private int height;

    public MyReleasedAdapter(int layoutResId, List<ReleaseBean> data, RequestManager glideRequestManger, OptListener optListener, int height) {
        super(layoutResId, data);
        this.glideRequestManger = glideRequestManger;
        this.optListener = optListener;
        this.height = height;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ReleaseBean releaseBean) {

        ImageView imageView = helper.getView(R.id.iv_released);
        // Only the height is overridden, and the width comes from the layout file.
        imageView.getLayoutParams().height = height;

        // The URL stays empty when the moment has a null or empty file list. Only the first file
        // of a moment is ever shown.
        String imageUrl = "";
        if (releaseBean.getMomentsFileList() != null && releaseBean.getMomentsFileList().size() != 0) {
            imageUrl = releaseBean.getMomentsFileList().get(0).getFileUrl();
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                .centerCrop()
                .skipMemoryCache(true)//不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // A half-size thumbnail request runs alongside the full load and is shown first if it
        // finishes earlier.
        glideRequestManger.load(imageUrl)
                .apply(options)
                .thumbnail(0.5f)
                .into(imageView);


        helper.getView(R.id.iv_released).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tapped view, the bean and the position at the time of the tap.
                optListener.onOptClick(v, releaseBean, helper.getLayoutPosition());
            }
        });
    }
}
