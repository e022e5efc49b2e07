/*
 * Shows a vertical list in a RecyclerView inside a pull-to-refresh layout, filled with twenty
 * local strings instead of fetched data. initView sets up the layout manager, the adapter and the
 * refresh listeners. initData then hands the adapter its items, so the adapter must exist before
 * initData runs.
 */
package com.example.android.xtomatoes.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.adapter.SupportListAdapter;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SupportListActivity extends BaseActivity {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    private SupportListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_support_list;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SupportListAdapter();
        // Binding attaches the adapter to the RecyclerView, so data set later with setNewData
        // shows in the list.
        adapter.bindToRecyclerView(recyclerView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // No data is reloaded; the refresh indicator just closes after a 2000 ms delay.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Load-more calls finishLoadMore, so it is the load-more state
                // that gets closed here.
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    @Override
    public void initData() {
        List<String> roomNos = new ArrayList<>();
        // Builds twenty items, each a fixed prefix followed by a number from 0 through 19;
        // setNewData replaces whatever the adapter held.
        for (int i = 0; i < 20; i++) {
            roomNos.add("王"+i);
        }
        adapter.setNewData(roomNos);
    }

}
