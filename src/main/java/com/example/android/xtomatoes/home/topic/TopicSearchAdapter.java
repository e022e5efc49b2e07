package com.example.android.xtomatoes.home.topic;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.TopicBean;

import java.util.List;

/**
 * Rows of topics to pick: search results, the last used and the recommended ones. A row whose
 * isAdded is 10 is a name that no topic has yet, and offers to create it.
 */
public class TopicSearchAdapter extends BaseQuickAdapter<TopicBean.RecordsBean, BaseViewHolder> {
    private OnCreateCallBack onCreateCallBack;

    public TopicSearchAdapter(Context context, List<TopicBean.RecordsBean> data) {
        // Without a callback, a row whose isAdded is 10 still shows the create button, but a tap
        // on it does nothing.
        this(context, data, null);
    }

    public TopicSearchAdapter(Context context, List<TopicBean.RecordsBean> data, OnCreateCallBack onCreateCallBack) {
        super(R.layout.item_topic_search, data);
        // The two-argument super call takes no context, so mContext is set by hand.
        this.mContext = context;
        this.onCreateCallBack = onCreateCallBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopicBean.RecordsBean item) {
        helper.setText(R.id.tv_topic_name, "#" + item.getName());
        // 10 is the only isAdded value that makes a row offer to create its topic.
        boolean isNew = item.getIsAdded() == 10;
        helper.setVisible(R.id.tv_create, isNew);
        // Set on every bind, null included, because rows are reused. A row that held a new name
        // must not keep that item's create handler once it shows another topic.
        helper.getView(R.id.tv_create).setOnClickListener(isNew && onCreateCallBack != null ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCreateCallBack.onCreateCallBack(item);
            }
        } : null);
    }

    public interface OnCreateCallBack {
        void onCreateCallBack(TopicBean.RecordsBean recordsBean);
    }
}
