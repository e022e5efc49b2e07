/*
 * Shows a vertical list backed by NewInteractionAdapter inside a SmartRefreshLayout that offers
 * pull to refresh and load more. initData fills the list with twenty strings built from a fixed
 * character and an index. Neither gesture fetches data; each only closes its indicator after a
 * delay.
 */
package com.example.android.xtomatoes.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.adapter.NewInteractionAdapter;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewInteractionActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private NewInteractionAdapter adapter;

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new NewInteractionAdapter();
        // Attaches the adapter to the RecyclerView, so data given later to setNewData appears in
        // this list.
        adapter.bindToRecyclerView(recyclerView);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No data is fetched; the load more indicator closes after a 2000 ms delay.
                refreshLayout.finishLoadMore(2000);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh likewise changes no data and only closes its indicator after 2000 ms.
                refreshLayout.finishRefresh(2000);
            }
        });
    }

    @Override
    public void initData() {
        List<String> list=new ArrayList<>();
        // Builds twenty entries, with suffixes 0 to 19, which replace the adapter's data in one
        // call.
        for (int i=0;i<20;i++){
            list.add("王"+i);
        }
        adapter.setNewData(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_interaction;
    }

}
