/*
 * Binds each HotDynamicListBean row to one of two layouts and hands the row's setup to a per-bind
 * helper object. The constructor maps view type 0 to the left-video layout and type 1 to the
 * right-video layout. convert builds a fresh RecommendLeftVideoItem or RecommendRightVideoItem
 * from the context, holder, item and click callback on every bind, then calls its initView.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.HotDynamicBean;
import com.example.android.xtomatoes.bean.dynamicBean.HotDynamicListBean;
import com.example.android.xtomatoes.home.recommend.RecommendLeftVideoItem;
import com.example.android.xtomatoes.home.recommend.RecommendRightVideoItem;

import java.util.List;

public class RecommendAdapter extends BaseMultiItemQuickAdapter<HotDynamicListBean, BaseViewHolder> {
    public static final int TYPE_AB       = 0;
    public static final int TYPE_IMAGE    = 1;
    public static final int TYPE_VIDEO    = 2;
    private             onDynamicItemClickCallBack onDynamicItemClickCallBack;
    private Context context;

    public RecommendAdapter(Context context, List<HotDynamicListBean> data, onDynamicItemClickCallBack onDynamicItemClickCallBack) {
        super(data);
        this.context = context;
        addItemType(TYPE_AB, R.layout.recomment_item_type_left_video);
        addItemType(TYPE_IMAGE, R.layout.recomment_item_type_right_video);
        this.onDynamicItemClickCallBack = onDynamicItemClickCallBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HotDynamicListBean item) {
        // The type comes from the holder, so it always matches the layout registered for it; a
        // type with no case here leaves the holder as it is.
        switch (helper.getItemViewType()) {
            case TYPE_AB:
                RecommendLeftVideoItem recommendLeftVideoItem = new RecommendLeftVideoItem(context, helper, item, onDynamicItemClickCallBack);
                recommendLeftVideoItem.initView();
                break;
            case TYPE_IMAGE:
                RecommendRightVideoItem recommendRightVideoItem = new RecommendRightVideoItem(context, helper, item, onDynamicItemClickCallBack);
                recommendRightVideoItem.initView();
                break;
        }

    }

    /**
     * Image and video taps are reported with the whole HotDynamicBean, and the helper objects
     * receive this callback.
     */
    public interface onDynamicItemClickCallBack {
        void onImageClick(HotDynamicBean item);

        void onVideoClick(HotDynamicBean item);
    }

}
