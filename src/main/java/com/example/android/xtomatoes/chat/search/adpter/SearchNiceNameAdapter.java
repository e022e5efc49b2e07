/*
 * Binds each search result row. convert sets the name, the badge and a round avatar through the
 * shared Glide RequestManager. It also registers a click on ll_search that goes to the OptListener
 * with the item and its current position. The follow button is hidden here so that a subclass can
 * decide whether to show it.
 */
package com.example.android.xtomatoes.chat.search.adpter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.chat.SearchBean;

import java.util.List;

/**
 * 按昵称搜索到的用户和群：头像和名字，点击交给 OptListener（ll_search, 结果）开始聊天
 */
public class SearchNiceNameAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {
    /**
     * These fields are protected so that SearchNiceNameRecommendAdapter can load images and report
     * its own clicks.
     */
    protected RequestManager glideRequestManger;
    protected OptListener optListener;

    public SearchNiceNameAdapter(List<SearchBean> data, RequestManager glideRequestManger, OptListener optListener) {
        super(R.layout.search_nice_name_item, data);
        this.glideRequestManger = glideRequestManger;
        this.optListener = optListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SearchBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The badge shows only for userType 5. It is set on every bind, one way or the other,
        // because rows are recycled.
        helper.getView(R.id.iv_star_sign).setVisibility(item.getUserType() == 5 ? View.VISIBLE : View.GONE);
        // The default head is shown both while the image loads and when the load fails.
        glideRequestManger.load(item.getHeader())
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head))
                .into((ImageView) helper.getView(R.id.iv_friend_head));
        // Reset to hidden on every bind so that a recycled row never keeps a follow button that
        // the subclass showed.
        helper.getView(R.id.tv_support).setVisibility(View.GONE);
        helper.getView(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at click time, so it gives the row's place now rather
                // than when it was bound.
                optListener.onOptClick(v, item, helper.getLayoutPosition());
            }
        });
    }
}
