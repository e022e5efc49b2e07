/*
 * Binds each friend row of the share list with three parts: the name (nickname, else user name), a
 * circular portrait loaded through the given Glide RequestManager, and a checkbox whose visibility
 * follows the multipleSelection field. A single row click listener reads that field when the row
 * is tapped. It then either flips the friend's isSelected flag and rebinds the row, or passes the
 * friend to optListener.
 */
package com.example.android.xtomatoes.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.chat.FriendBean;

import java.util.List;

/**
 * 分享给好友的选择列表。单选时点击好友交给 OptListener（ll_friend_item, 好友）直接分享；
 * 多选时显示勾选框，点击只切换好友的选中状态，由页面一起发送
 */
public class FriendShareAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    private RequestManager glideRequestManger;
    private Context context;
    private OptListener optListener;
    /**
     * This field is read both when a row binds (checkbox visibility) and when a row is clicked.
     * setMultipleSelection does not redraw rows, so the caller has to notify the adapter before
     * existing checkboxes show or hide.
     */
    private boolean multipleSelection = false;

    public FriendShareAdapter(List<FriendBean> data, RequestManager glideRequestManger, Context context, OptListener optListener) {
        super(R.layout.friend_share_item, data);
        this.glideRequestManger = glideRequestManger;
        this.context = context;
        this.optListener = optListener;
    }

    public void setMultipleSelection(boolean multipleSelection) {
        this.multipleSelection = multipleSelection;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FriendBean item) {
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getNickName()) ? item.getUserName() : item.getNickName());
        glideRequestManger.load(item.getUserPortrait())
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head))
                .into((ImageView) helper.getView(R.id.iv_friend_head));
        helper.getView(R.id.checkbox).setVisibility(multipleSelection ? View.VISIBLE : View.GONE);
        helper.setChecked(R.id.checkbox, item.getIsSelected());
        // The checkbox cannot take clicks itself, so taps reach ll_friend_item, and its checked
        // state comes only from the item's isSelected flag set just above.
        helper.getView(R.id.checkbox).setClickable(false);
        helper.getView(R.id.ll_friend_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multipleSelection) {
                    item.setIsSelected(!item.getIsSelected());
                    // Rebinding this row makes convert set the checkbox from the flipped flag.
                    notifyItemChanged(helper.getLayoutPosition());
                } else {
                    optListener.onOptClick(v, item);
                }
            }
        });
    }
}
