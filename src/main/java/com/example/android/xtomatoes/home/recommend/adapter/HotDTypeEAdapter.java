/*
 * Binds album-style moments: each row shows a title, a relative time and the author, plus a nested
 * three-column grid of the moment's files run by HotDTypeEItemAdapter. Nested lists are configured
 * when a holder is created, and all of them share one view pool. convert then only swaps the file
 * list, so scrolling reuses both outer rows and inner cells. Card clicks go to the OptListener
 * with the bound bean.
 */
package com.example.android.xtomatoes.home.recommend.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.dynamicBean.HotDBean;
import com.example.android.xtomatoes.home.recommend.HotEMarginDecoration;
import com.example.android.xtomatoes.utils.DateUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;

import java.util.Date;
import java.util.List;

/**
 * 推荐全局 item - 相册
 * 类型 e - 多图
 */
public class HotDTypeEAdapter extends BaseMultiItemQuickAdapter<HotDBean, BaseViewHolder> {
    private Context context;
    private int rypLeft = 0;//内部view 左右距离
    private int rypRight = 0;//内部view 左右距离
    private int itemlmLeft = 0;//item 左右距离
    private int itemlmRight = 0;//item 左右距离
    private int itemWidth;
    private RecyclerView.RecycledViewPool mPool;
    private OptListener optListener;

    public int getItemWidth() {
        return itemWidth;
    }

    public HotDTypeEAdapter(Context context, List<HotDBean> data, OptListener optListener) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.hot_dynamic_type_e_image_item);
        //动态计算两图之间的间距
        int allItemW = ScreenUtil.getScreenWidth(context);
        int otherWidth = 0;
        otherWidth += rypLeft + rypRight + itemlmLeft * 2 + itemlmRight * 2;//所有边距
        itemWidth = (allItemW - ScreenUtil.dip2px(context, otherWidth)) / 2;
        // One pool shared by every nested grid, so cells scrolled out of one row can be reused by
        // another.
        mPool = new RecyclerView.RecycledViewPool();
        this.optListener = optListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // Setup runs here once per created holder, not in convert; adding the decoration on every
        // bind would stack its offsets on a reused list.
        if (viewType == 0) {
            RecyclerView recycleView = baseViewHolder.getView(R.id.recycle_view);
            recycleView.setLayoutManager(new GridLayoutManager(context, 3));
            recycleView.setRecycledViewPool(mPool);
            recycleView.addItemDecoration(new HotEMarginDecoration(context));
        }
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HotDBean item) {
        //动态标题
        helper.setText(R.id.tv_title, item.getMomentTitle());
        //时间
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            // Shows the creation time relative to now. When createTime is null or empty, the field
            // keeps whatever the reused view last showed.
            helper.setText(R.id.tv_time, DateUtils.getStringTime(DateUtils.getDate(item.getCreateTime(), DateUtils.DATE_PATTERN), new Date()));
        }
        //创建人
        helper.setText(R.id.tv_user_name, item.getUserName());
        //更新内部item adapter
        RecyclerView recycleView = helper.getView(R.id.recycle_view);
        // The first bind of a holder creates and attaches the inner adapter. Later binds just
        // replace its data, which relies on the attached adapter being a HotDTypeEItemAdapter.
        if (recycleView.getAdapter() == null) {
            new HotDTypeEItemAdapter(context, item.getMomentsFileList(), optListener).bindToRecyclerView(recycleView);
        } else {
            ((HotDTypeEItemAdapter) recycleView.getAdapter()).setNewData(item.getMomentsFileList());
        }
        helper.getView(R.id.card_view_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optListener.onOptClick(v, item);
            }
        });
    }
}
