/*
 * Binds each group member row with a display name and a circular portrait, and forwards a tap on
 * ll_detail to the OptListener. The caller supplies the row layout id, which must contain tv_name,
 * iv_friend_head and ll_detail.
 */
package com.example.android.xtomatoes.chat.group.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.chat.GroupMemberBean;

import java.util.List;

/**
 * 群成员列表：头像和群昵称（没有群昵称时用用户名），点击整行交给 OptListener（ll_detail, 成员）
 */
public class GroupMembersAdapter extends BaseQuickAdapter<GroupMemberBean, BaseViewHolder> {
    private RequestManager glideRequestManger;
    private OptListener optListener;

    public GroupMembersAdapter(int layoutResId, List<GroupMemberBean> data, RequestManager glideRequestManger, OptListener optListener) {
        super(layoutResId, data);
        this.glideRequestManger = glideRequestManger;
        this.optListener = optListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GroupMemberBean item) {
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getGroupUserNick()) ? item.getUserName() : item.getGroupUserNick());
        // The portrait comes from getPortrait, with the default head as placeholder and on error.
        glideRequestManger.load(item.getPortrait())
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head))
                .into((ImageView) helper.getView(R.id.iv_friend_head));
        helper.getView(R.id.ll_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the clicked view, whose id is ll_detail, and the member bean
                // itself, so it can tell this click apart from its other sources.
                optListener.onOptClick(v, item);
            }
        });
    }
}
