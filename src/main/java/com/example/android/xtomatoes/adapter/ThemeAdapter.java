/*
 * Renders a list of strings as rows and marks as selected only the row whose adapter position
 * equals the stored index.
 */
package com.example.android.xtomatoes.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;

public class ThemeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private TextView content;
    /**
     * Index of the row to highlight; rows are matched against it on every bind.
     */
    private int position = 0;

    public ThemeAdapter(int position) {
        super(R.layout.theme_item_layout);
        this.position = position;
    }

    /**
     * Redraws every row because both the previously selected row and the newly selected one must
     * change state.
     */
    public void setPositon(int position) {
        this.position = position;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        content = helper.getView(R.id.content);
        content.setText(item);
        // Both branches are needed because a recycled view still carries the selected state from
        // its previous binding.
        if (position == helper.getAdapterPosition()) {
            content.setSelected(true);
        } else {
            content.setSelected(false);
        }

    }

}
