/*
 * Binds horizontal tab titles, drawing the selected tab in the dominant color with an indicator
 * underline and every other tab in a neutral color. One field holds the selection. A click first
 * reports the row to the registered listener, then stores the new selection and rebinds every row.
 */
package com.example.android.xtomatoes.home.recommend.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.HomeTitleBean;

import java.util.List;

public class HomeTabAdapter extends BaseQuickAdapter<HomeTitleBean, BaseViewHolder> {

    /**
     * -1 matches no layout position, so no tab is highlighted until setSelected is called.
     */
    private int selectedPosition = -1;
    private Context mContext;

    public HomeTabAdapter(Context mContext, int layoutResId, @Nullable List<HomeTitleBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeTitleBean item) {
        helper.setText(R.id.top_title, item.getName());

        final TextView tabUnderline = (TextView) helper.getView(R.id.top_underline);
        final TextView tabTitle = (TextView) helper.getView(R.id.top_title);
        final RelativeLayout listItemLayout = (RelativeLayout) helper.getView(R.id.listitem_layout);
        //计算tab标题的宽度
        tabTitle.measure(0, 0);
        listItemLayout.measure((0), (0));
        // measure(0, 0) passes an unspecified spec, so the title reports its natural text width
        // and the underline is sized to match it.
        tabUnderline.setWidth(tabTitle.getMeasuredWidth());

        //点击之后，改变文本颜色
        if (selectedPosition == helper.getLayoutPosition()) {
            tabTitle.setTextColor(mContext.getResources().getColor(R.color.dominant_color));
            tabUnderline.setBackground(mContext.getResources().getDrawable(R.drawable.bg_tab_indicator));
        } else {
            tabTitle.setTextColor(mContext.getResources().getColor(R.color.color_2d3444));
            tabUnderline.setBackgroundColor(mContext.getResources().getColor(R.color.tab_auto_normal_top));
        }

        // The click handler is attached only if a listener is registered before this row is bound;
        // a listener set later takes effect on the next rebind, such as after setSelected.
        if (mOnItemClickLitener != null) {
            listItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = helper.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(listItemLayout, pos);
                    // For a tab whose showType is 8 the highlight goes to the previous row, e.g. a
                    // click at position 3 selects 2.
                    if (item.getShowType() == 8) {
                        setSelected(pos - 1);
                    } else {
                        setSelected(pos);
                    }
                }
            });
        }
    }

    public void setSelected(int position) {
        this.selectedPosition = position;
        // Rebinds every row so both the old and the new selected tab repaint.
        notifyDataSetChanged();
    }

    //define interface
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
