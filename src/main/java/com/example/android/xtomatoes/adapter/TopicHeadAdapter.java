/*
 * Shows each HotMomentHeadBean as a heading built from its name with a leading hash sign.
 */
package com.example.android.xtomatoes.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.HotMomentHeadBean;

import java.util.List;

public class TopicHeadAdapter extends BaseQuickAdapter<HotMomentHeadBean,BaseViewHolder> {

    public TopicHeadAdapter(@Nullable List<HotMomentHeadBean> data) {
        super(R.layout.item_layout_head_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotMomentHeadBean item) {
       TextView tv_head = helper.getView(R.id.tv_head);
        // An empty or null name skips setText, so a recycled row keeps whatever text it showed
        // before; otherwise a name such as "music" becomes "#music".
        if (!TextUtils.isEmpty(item.getName())){
            tv_head.setText("#"+item.getName());
        }

    }
}
