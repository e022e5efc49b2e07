/*
 * Adds a follow button to the search row. The base convert binds the row and hides tv_support;
 * this one then shows the button with the follow state and sends its clicks to the same
 * OptListener. The listener tells a row click from a button click by the clicked view's id.
 */
package com.example.android.xtomatoes.chat.search.adpter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.chat.SearchBean;

import java.util.List;

/**
 * 相关推荐的用户：行同 SearchNiceNameAdapter，另有关注按钮（tv_support, 结果, 位置）；
 * 已关注的显示“已关注”，自己和群没有按钮
 */
public class SearchNiceNameRecommendAdapter extends SearchNiceNameAdapter {
    /**
     * Id compared with each row's userId; the matching row gets no button.
     */
    private String userId;

    public SearchNiceNameRecommendAdapter(List<SearchBean> data, RequestManager glideRequestManger, OptListener optListener, String userId) {
        super(data, glideRequestManger, optListener);
        this.userId = userId;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SearchBean item) {
        super.convert(helper, item);
        TextView tvSupport = helper.getView(R.id.tv_support);
        // Returning here leaves tv_support hidden by the base class. Rows with an empty userId
        // (per the class comment, the groups) and the row for userId get no button.
        if (TextUtils.isEmpty(item.getUserId()) || item.getUserId().equals(userId)) {
            return;
        }
        tvSupport.setVisibility(View.VISIBLE);
        // Only the label differs between the two states. The click is reported the same way in
        // both, so whether to follow or unfollow is up to the listener.
        tvSupport.setText(item.isSupport() ? "已关注" : "关注");
        tvSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optListener.onOptClick(v, item, helper.getLayoutPosition());
            }
        });
    }
}
