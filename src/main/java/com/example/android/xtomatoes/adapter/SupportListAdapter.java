/*
 * Shows a list of strings as rows of support_list_item_layout, writing each string into the row's
 * user name view.
 */
package com.example.android.xtomatoes.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;

public class SupportListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private ImageView image;//用户头像
    private TextView userName;//用户名
    private TextView care;//关注/取消关注
    public SupportListAdapter() {
        super(R.layout.support_list_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The avatar and care views are looked up on each bind but nothing is set on them, so they
        // keep their layout defaults.
        image = (ImageView) helper.getView(R.id.image);
        userName = (TextView) helper.getView(R.id.userName);
        care = (TextView) helper.getView(R.id.care);
        userName.setText(item);
    }
}
