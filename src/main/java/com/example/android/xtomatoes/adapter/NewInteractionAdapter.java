/*
 * Binds each String item to a follow_dynamic_user_item row by writing it into the userName text
 * view.
 */
package com.example.android.xtomatoes.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;

//动态消息适配器
public class NewInteractionAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    /**
     * These fields hold the views of the row bound most recently and are overwritten on every
     * convert call.
     */
    private ImageView face;
    private TextView redPoint;
    private TextView userName;
    private TextView content;
    private ImageView image;

    public NewInteractionAdapter() {
        super(R.layout.follow_dynamic_user_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        face = helper.getView(R.id.face);
        redPoint = helper.getView(R.id.redPoint);
        userName = helper.getView(R.id.userName);
        content = helper.getView(R.id.content);
        image = helper.getView(R.id.image);

        // Only the user name is filled; the other looked-up views keep their layout contents.
        userName.setText(item);
    }
}
