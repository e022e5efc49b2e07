/*
 * RecyclerView adapter for a row of filters where the first entry means no filter and one entry is
 * highlighted at a time. selectedPosition is the shared state: convert draws the highlight from
 * it, while a tap on an item and onClickFilter both move it, refresh the span between the old and
 * new positions, and report the chosen filter's path and position to the OptListener.
 */
package com.example.android.xtomatoes.home.publish.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.FilterBean;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

    /**
     * Starts at 0, so the no-filter entry is highlighted until another is chosen.
     */
    private int selectedPosition = 0;
    private OptListener optListener;
    private Context context;

    public FilterAdapter(Context context, @Nullable List<FilterBean> data, OptListener optListener) {
        super(R.layout.filter_item, data);
        this.context = context;
        this.optListener = optListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FilterBean item) {
        // Position 0 uses a bundled icon; every other entry loads icon.png from inside its
        // filter's path directory.
        if (helper.getLayoutPosition() == 0) {
            helper.setImageResource(R.id.iv_filter, R.mipmap.ic_no_filter);
        } else {
            LoadingImageUtils.loadRectangleImg(context, item.getPath() + "/icon.png", (ImageView) helper.getView(R.id.iv_filter));
        }
        helper.setText(R.id.tv_filter, item.getTitle());
        // Selected and unselected rows differ in both the mark's visibility and the label color,
        // so each rebind sets both.
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setVisible(R.id.selected, true);
            helper.setTextColor(R.id.tv_filter, ContextCompat.getColor(context, R.color.deep_dominant_color));
        } else {
            helper.setVisible(R.id.selected, false);
            helper.setTextColor(R.id.tv_filter, ContextCompat.getColor(context, R.color.color_2A2A2A));
        }
        helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int oldPos = selectedPosition;
                selectedPosition = helper.getLayoutPosition();
                // Rebinds the range from the lower to the higher of the two positions inclusive;
                // moving from 2 to 5 refreshes items 2 through 5, clearing the old mark and
                // drawing the new one.
                notifyItemRangeChanged(Math.min(selectedPosition, oldPos), Math.max(selectedPosition, oldPos) - Math.min(selectedPosition, oldPos) + 1);
                optListener.onOptClick(v, item.getPath(), selectedPosition);
            }
        });
    }

    /**
     * Selects a position without a tap, also scrolling the list to it; position must index
     * getData(), or the lookup of its path throws.
     */
    public void onClickFilter(View v, int position, RecyclerView recyclerView) {
        int oldPos = selectedPosition;
        selectedPosition = position;
        recyclerView.smoothScrollToPosition(position);
        notifyItemRangeChanged(Math.min(selectedPosition, oldPos), Math.max(selectedPosition, oldPos) - Math.min(selectedPosition, oldPos) + 1);
        optListener.onOptClick(v, getData().get(position).getPath(), position);
    }
}
