// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served pre-AndroidX.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
