// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served pre-AndroidX: a footer
// child of SmartRefreshLayout, told of the load-more state and of "no more data".
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    /** Returns whether the footer shows the no-more-data state itself. */
    boolean setNoMoreData(boolean noMoreData);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
