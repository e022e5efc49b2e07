/*
 * Drives one horizontal row of recommended users inside a feed list. initView finds the row's
 * views, sets up a horizontal RecyclerView with a 12dp divider and a FollowDynamicUserAdapter,
 * then shows the first page. Each tap on the change view calls changeRecommendUser, which steps
 * through the bean's user list ten at a time and wraps back to the start. changeSize and
 * currentSize keep the paging position between taps, and initView must run before any paging call
 * because it creates the adapter and finds the RecyclerView.
 */
package com.example.android.xtomatoes.home.follow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.adapter.FollowDynamicUserAdapter;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicRecommendUserBean;
import com.example.android.xtomatoes.customview.DividerItemDecoration;
import com.example.android.xtomatoes.customview.showviews.ShowItemViewUtils;
import com.example.android.xtomatoes.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowDynamicUserItem {
    private static final int PAGE_SIZE = 10;

    private RecyclerView recyclerView;
    private TextView title;
    private TextView change;
    /**
     * Number of full pages, from integer division in initView: with 25 users it is 2, and the last
     * 5 users form a partial page.
     */
    private int changeSize = 0; //需要换的次数
    /**
     * Index of the next full page to show; reset to 0 when the list wraps.
     */
    private int currentSize = 0; //换的当前次数

    private List<FollowDynamicRecommendUserBean> currentShowUser = new ArrayList<>();
    private ShowItemViewUtils showItemViewUtils;

    protected View itemView;
    protected FollowDynamicListBean data;
    private FollowDynamicUserAdapter adapter;
    private Context context;

    public FollowDynamicUserItem(BaseViewHolder viewHolder, FollowDynamicListBean data, ShowItemViewUtils utils) {
        this.itemView = viewHolder.itemView;
        this.data = data;
        this.context = viewHolder.itemView.getContext();
        showItemViewUtils = utils;
    }

    public void initView() {
        // Assumes getDataItem holds a List; a list of fewer than ten users gives 0 full pages.
        changeSize = ((List<?>) data.getDataItem()).size() / PAGE_SIZE;
        title = itemView.findViewById(R.id.title);
        change = itemView.findViewById(R.id.change);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        //配置分割线样式
        DividerItemDecoration decoration = new DividerItemDecoration(context, 0);
        decoration.setWidth(AppUtils.dip2Px(context, 12));
        decoration.setDrawable(context.getResources().getDrawable(R.drawable.divider_recyclerview));
        // A recycled item view can be bound again, so the divider is added only once rather than
        // stacking extra spacing on each bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(decoration);
        }

        adapter = new FollowDynamicUserAdapter(context, showItemViewUtils,data);
        // The adapter must be bound before the first changeRecommendUser call, which pushes data
        // into it and scrolls the RecyclerView.
        adapter.bindToRecyclerView(recyclerView);

        changeRecommendUser();

        title.setText(data.getRecommendUser());
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRecommendUser();
            }
        });
    }

    private void changeRecommendUser() {
        List<FollowDynamicRecommendUserBean> userBeanList = (List<FollowDynamicRecommendUserBean>) data.getDataItem();
        // Trace with 25 users: the first call shows users 0 to 9, the next 10 to 19, and the third
        // takes the else branch, shows 20 to 24 and resets to 0, so the following tap starts again
        // at 0.
        if (currentSize < changeSize) {
            currentShowUser.clear();
            int start = currentSize * PAGE_SIZE;
            for (int i = start; i < (start + PAGE_SIZE); i++) {
                if (currentShowUser.size() == PAGE_SIZE) {
                    continue;
                }
                if (userBeanList.size() <= i) {
                    break;
                }
                currentShowUser.add(userBeanList.get(i));
            }
            currentSize = currentSize + 1;
        } else {
            if (currentSize > 0) {
                if ((changeSize * PAGE_SIZE) < userBeanList.size()) {
                    currentShowUser.clear();
                    // Shows only the leftover partial page, which has fewer than ten users.
                    for (int i = changeSize * PAGE_SIZE; i < userBeanList.size(); i++) {
                        currentShowUser.add(userBeanList.get(i));
                    }
                    currentSize = 0;
                } else {
                    // An exact multiple such as 20 users leaves no partial page, so the index
                    // resets and the recursive call shows users 0 to 9 within the same tap.
                    currentSize = 0;
                    changeRecommendUser();
                }
            } else {
                // With fewer than ten users, changeSize is 0 and currentSize stays 0, so every
                // call shows the whole list, using the bean's own list object instead of filling
                // currentShowUser.
                currentShowUser = (List<FollowDynamicRecommendUserBean>) data.getDataItem();
            }
        }
        adapter.setNewData(currentShowUser);
        // Each page change scrolls back to the first user of the new page.
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Callbacks for follow, unfollow and profile actions on a recommended user, keyed by user id;
     * follow and unfollow also get a result callback to report success.
     */
    public interface onDynamicUserCareCallBack {
        void onUserCare(String userId, onUserCareResultCallBack callback);

        void onCancelCare(String userId, onUserCareResultCallBack callback);

        void onPersonalDetail(String userId);
    }

    public interface onUserCareResultCallBack {
        void onCareSuccess();
    }
}
