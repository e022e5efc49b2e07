/*
 * Binds each HotTypeBean to one tab row, showing its topic name and colouring the title and
 * underline by whether the row is the selected one. A single selectedPosition covers all rows:
 * setSelected stores it and rebinds every row through notifyDataSetChanged. A row click first
 * reports the row and its position to the registered listener, then selects that row, so the
 * highlight moves without the caller doing it.
 */
package com.example.android.xtomatoes.home.recommend.uploadFileUtils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.dynamicBean.HotTypeBean;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends BaseQuickAdapter<HotTypeBean, BaseViewHolder> {
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * -1 matches no layout position, so no row is highlighted until setSelected is called.
     */
    private int selectedPosition = -1;// 选中的位置
    private Context myContext;
    private ArrayList<HotTypeBean> listitemList;


    public TabAdapter(Context context, int layoutResId, @Nullable List<HotTypeBean> data) {
        super(layoutResId, data);
        myContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, HotTypeBean mData) {
        helper.setText(R.id.top_title, mData.getTopicName());
        TextView top_underline = helper.getView(R.id.top_underline);
        TextView top_title = helper.getView(R.id.top_title);
        RelativeLayout listitem_layout = helper.getView(R.id.listitem_layout);
        top_underline.setVisibility(View.GONE);
        // measure(0, 0) passes an UNSPECIFIED spec, so the title reports its natural text width,
        // which the underline then copies.
        top_title.measure(0, 0);//wrap_content
        listitem_layout.measure(0, 0);//wrap_content
        top_underline.setWidth(top_title.getMeasuredWidth());
        // Compared against the layout position at bind time, so the highlight follows where the
        // row currently sits in the list.
        if (selectedPosition == helper.getLayoutPosition()) {
            top_title.setTextColor(myContext.getResources().getColor(R.color.deep_dominant_color));
            top_underline.setBackground(myContext.getResources().getDrawable(R.drawable.bg_tab_indicator));
        } else {
            top_title.setTextColor(myContext.getResources().getColor(R.color.color_2d3444));
            top_underline.setBackgroundColor(myContext.getResources().getColor(R.color.tab_auto_normal_top));
        }
        // Rows bound before a listener is registered get no click handler until they are bound
        // again.
        if (mOnItemClickLitener != null) {
            listitem_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it stays right after rows shift.
                    int pos = helper.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(listitem_layout, pos);
                    setSelected(pos);
                }
            });
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setSelected(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

}
