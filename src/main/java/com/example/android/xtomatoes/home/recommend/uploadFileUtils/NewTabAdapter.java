/*
 * Binds topic names into tab rows and highlights one selected row with the dominant text colour
 * and an indicator background under its title. Selection is a single layout position. A row click
 * notifies the listener and then selects that row, which rebinds every row.
 */
package com.example.android.xtomatoes.home.recommend.uploadFileUtils;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.dynamicBean.TopicNameBean;

import java.util.List;

public class NewTabAdapter extends BaseQuickAdapter<TopicNameBean,BaseViewHolder> {
    private Context myContext;
    /**
     * -1 matches no row, so nothing is highlighted until setSelected is called.
     */
    private int selectedPosition = -1;


    public NewTabAdapter(Context context, int layoutResId, List<TopicNameBean> data) {
        super(layoutResId, data);
        this.myContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, TopicNameBean item) {
        helper.setText(R.id.top_title, item.getTopicName());
        final TextView top_underline = helper.getView(R.id.top_underline);
        final TextView top_title = helper.getView(R.id.top_title);
        final RelativeLayout listitem_layout = helper.getView(R.id.listitem_layout);
        top_underline.setVisibility(View.INVISIBLE);
        // measure(0, 0) measures with an unspecified spec, which gives the title's natural width
        // for the underline to copy.
        top_title.measure(0,0);
        listitem_layout.measure(0,0);
        int l  = top_title.getMeasuredWidth();
        top_underline.setWidth(l);
        // The comparison uses the layout position, which counts any header row the adapter shows.
        if (selectedPosition == helper.getLayoutPosition()) {
            top_title.setTextColor(myContext.getResources().getColor(R.color.dominant_color));
            top_underline.setBackground(myContext.getResources().getDrawable(R.drawable.bg_tab_indicator));

        } else {
            top_title.setTextColor(myContext.getResources().getColor(R.color.content_text_color));
            top_underline.setBackgroundColor(myContext.getResources().getColor(R.color.tab_auto_normal_top));

        }

        // The click handler is attached only during binding, so rows bound before
        // setOnItemClickLitener get it only when they are rebound.
        if (mOnItemClickLitener != null) {
            listitem_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = helper.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(listitem_layout, position);
                    setSelected(position);

                }
            });
        }
    }

    public void setSelected(int position) {
        selectedPosition = position;
        // A full refresh rebinds every row, which clears the old highlight and draws the new one.
        notifyDataSetChanged();
    }

    private TabAdapter.OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(TabAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
