/*
 * Binds each selected friend as a circular portrait only, loaded through the given RequestManager
 * with the default head as placeholder and on error. There is no name or click handling here, and
 * the caller supplies the row layout id.
 */
package com.example.android.xtomatoes.chat.group.adapter;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.chat.FriendBean;

import java.util.List;

/**
 * 建群、加成员页顶部横向的已选好友头像；列表由 FriendAdapter 增删，页面再通知插入或移除的位置
 */
public class FriendSelectedAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    private RequestManager glideRequestManger;

    public FriendSelectedAdapter(int layoutResId, List<FriendBean> data, RequestManager glideRequestManger) {
        super(layoutResId, data);
        this.glideRequestManger = glideRequestManger;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        // A portrait that fails to load shows the default head.
        glideRequestManger.load(item.getUserPortrait())
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head))
                .into((ImageView) helper.getView(R.id.iv_friend_head));
    }
}
