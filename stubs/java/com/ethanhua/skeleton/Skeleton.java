// Stand-in for Skeleton (com.ethanhua.skeleton), not served: placeholder rows in a RecyclerView
// until its data has come.
package com.ethanhua.skeleton;

import android.support.v7.widget.RecyclerView;

public class Skeleton {
    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
