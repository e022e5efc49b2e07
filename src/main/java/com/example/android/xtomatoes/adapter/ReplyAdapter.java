/*
 * Binds strings to the reply item layout, looking up the face, content, time and support views on
 * each bind and storing them in fields before calling setData. The item string itself is not
 * written to any view.
 */
package com.example.android.xtomatoes.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;

public class ReplyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private ImageView userFace  ;
    private TextView replayContent ;
    private TextView time ;
    private ImageView support ;
    public ReplyAdapter( ) {
        super(R.layout.replay_item_layoue  );
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // These fields are reassigned on every bind, so they refer only to the row bound most
        // recently.
        userFace = helper.getView(R.id.userFace);
        replayContent = helper.getView(R.id.replayContent);
        time = helper.getView(R.id.time);
        support = helper.getView(R.id.support);
        setData();
    }

    private void setData() {

    }
}
