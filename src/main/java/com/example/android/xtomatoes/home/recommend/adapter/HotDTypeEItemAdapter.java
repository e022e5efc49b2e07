/*
 * Binds each file of one album moment to a single image cell inside the nested grid that
 * HotDTypeEAdapter creates.
 */
package com.example.android.xtomatoes.home.recommend.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.List;

/**
 * 全局 item 相册 adapter - 列表图
 */
public class HotDTypeEItemAdapter extends BaseQuickAdapter<MomentsFileBean, BaseViewHolder> {

    private Context context;
    private OptListener optListener;

    public HotDTypeEItemAdapter(Context context, List<MomentsFileBean> momentsFileList, OptListener optListener) {
        super(R.layout.hot_dynamic_type_e_item_image_item, momentsFileList);
        this.context = context;
        this.optListener = optListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MomentsFileBean momentsFileList) {
        //图片
        ImageView ivImage = (ImageView) baseViewHolder.getView(R.id.iv_image);
        // Appends a resize query asking for a 720-wide version of the file before loading it into
        // the cell.
        LoadingImageUtils.loadRectangleImg(context, momentsFileList.getFileUrl()+"?x-oss-process=image/resize,w_720",ivImage);
    }
}
