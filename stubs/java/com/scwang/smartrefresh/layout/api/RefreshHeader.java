// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served pre-AndroidX: the
// header type that SimpleMultiPurposeListener.onHeaderMoving names.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
