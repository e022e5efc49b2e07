/*
 * Connects a RecommendDynamicVideoDetailActivity to its layout. The constructor finds three views
 * and stores them in the activity's fields, and it routes clicks on the back and camera views to
 * onViewClick. unbind undoes all of this. The two click views are kept in fields so that unbind
 * can detach their listeners, and unbind may run only once.
 */
package com.example.android.xtomatoes.home.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.frame.view.recycleview.MyVedioTwoRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendDynamicVideoDetailActivity_ViewBinding implements Unbinder {
    private RecommendDynamicVideoDetailActivity target;

    private View view2131296366;
    private View view2131296446;

    @UiThread
    public RecommendDynamicVideoDetailActivity_ViewBinding(RecommendDynamicVideoDetailActivity target) {
        // With no explicit root, views are looked up under the window's decor view, so the
        // activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecommendDynamicVideoDetailActivity_ViewBinding(final RecommendDynamicVideoDetailActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails at once if the id is missing or the view has a different type,
        // instead of leaving a null field.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyVedioTwoRecycleView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tabIcon, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
        view2131296366 = view;
        // The debouncing listener drops rapid repeated clicks, so each button reaches onViewClick
        // at most once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera, "method 'onViewClick'");
        view2131296446 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendDynamicVideoDetailActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of silently running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.tvTitle = null;

        // The listeners are removed so these views no longer keep the anonymous listeners, and
        // through them the activity, reachable.
        view2131296366.setOnClickListener(null);
        view2131296366 = null;
        view2131296446.setOnClickListener(null);
        view2131296446 = null;
    }
}
