/*
 * Binds each string to the report item layout by writing it into the content text view, whose
 * field is reassigned on every bind.
 */
package com.example.android.xtomatoes.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;

public class ReportAdapter extends BaseQuickAdapter<String, BaseViewHolder>{
    private TextView content  ;
    public ReportAdapter() {
        super(R.layout.report_item_layout );
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        content = helper.getView(R.id.content);
        content.setText(item);
    }
}
