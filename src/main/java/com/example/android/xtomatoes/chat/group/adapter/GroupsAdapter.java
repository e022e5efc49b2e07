/*
 * Binds each group row with its name and a circular icon loaded through the given RequestManager;
 * this adapter sets no click handling itself.
 */
package com.example.android.xtomatoes.chat.group.adapter;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.chat.GroupBean;

import java.util.List;

/**
 * 群列表：群头像和群名，点击由 GroupActivity 的 OnItemClickListener 打开群聊
 */
public class GroupsAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {
    private RequestManager glideRequestManger;

    public GroupsAdapter(int layoutResId, List<GroupBean> data, RequestManager glideRequestManger) {
        super(layoutResId, data);
        this.glideRequestManger = glideRequestManger;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBean item) {
        helper.setText(R.id.tv_group_name, item.getName());
        // The icon URL comes from getIcon, and the default head shows while loading and when
        // loading fails. The row layout passed in must hold tv_group_name and iv_group_head.
        glideRequestManger.load(item.getIcon())
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head))
                .into((ImageView) helper.getView(R.id.iv_group_head));
    }
}
