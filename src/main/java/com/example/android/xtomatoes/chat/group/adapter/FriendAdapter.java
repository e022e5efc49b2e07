/*
 * Binds a checkable friend row and keeps the caller's selection in sync on each checkbox click.
 * selectedMap and selectedList are the caller's own objects and are changed in place, so the page
 * sees every change. The OptListener call lets the page update its view of selectedList at the
 * reported index.
 */
package com.example.android.xtomatoes.chat.group.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.chat.FriendBean;

import java.util.List;
import java.util.Map;

/**
 * 可勾选的好友列表。勾选状态记在 selectedMap（好友 id → 是否选中）里；给了 selectedList 时，
 * 勾上的好友加到它末尾、取消的从中移除，并把 (checkbox, 是否选中, 在 selectedList 中的位置) 交给 OptListener。
 */
public class FriendAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    private RequestManager glideRequestManger;
    private Map<Long, Boolean> selectedMap;
    private OptListener optListener;
    private List<FriendBean> selectedList;

    public FriendAdapter(int layoutResId, List<FriendBean> data, RequestManager glideRequestManger,
                         Map<Long, Boolean> selectedMap, OptListener optListener, List<FriendBean> selectedList) {
        super(layoutResId, data);
        this.glideRequestManger = glideRequestManger;
        this.selectedMap = selectedMap;
        this.optListener = optListener;
        this.selectedList = selectedList;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FriendBean item) {
        // Only the user name is shown here; there is no nickname fallback.
        helper.setText(R.id.tv_name, item.getUserName());
        glideRequestManger.load(item.getUserPortrait())
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head))
                .into((ImageView) helper.getView(R.id.iv_friend_head));
        final CheckBox checkBox = helper.getView(R.id.checkbox);
        // A friend missing from the map reads as null and so shows unchecked.
        checkBox.setChecked(Boolean.TRUE.equals(selectedMap.get(item.getFriendUserId())));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled itself when this listener runs, so this is the
                // new state.
                boolean isChecked = checkBox.isChecked();
                selectedMap.put(item.getFriendUserId(), isChecked);
                int position = -1;
                if (selectedList != null) {
                    if (isChecked) {
                        selectedList.add(item);
                        // The friend is appended without a duplicate check; with two friends
                        // already selected, the new one lands at index 2.
                        position = selectedList.size() - 1;
                    } else {
                        for (int i = 0; i < selectedList.size(); i++) {
                            if (selectedList.get(i).getFriendUserId().equals(item.getFriendUserId())) {
                                // Only the first entry with this friend id is removed, and its old
                                // index is reported; for example, removing the second of three
                                // reports 1.
                                selectedList.remove(i);
                                position = i;
                                break;
                            }
                        }
                    }
                }
                // -1 means either there is no selectedList or an unchecked friend was not in it;
                // in both cases the listener is not called.
                if (position != -1) {
                    optListener.onOptClick(v, isChecked, position);
                }
            }
        });
    }
}
