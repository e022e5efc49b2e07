/*
 * Connects the activity's annotated fields and its click handler to views in the layout. The
 * constructor finds the refresh layout, recycler and title text by id and stops with an error if
 * any of them is missing. It then sets debounced click listeners on the back and camera views,
 * which forward to onViewClick. unbind reverses this exactly once, clearing the fields and
 * listeners; a second call throws.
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

public class RecommendDynamicBlackDetailActivity_ViewBinding implements Unbinder {
  private RecommendDynamicBlackDetailActivity target;

  /**
   * Both views are kept so unbind can detach the listeners that were set here.
   */
  private View view2131296366;

  private View view2131296446;

  @UiThread
  public RecommendDynamicBlackDetailActivity_ViewBinding(
      RecommendDynamicBlackDetailActivity target) {
    // Binds against the window's decor view, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendDynamicBlackDetailActivity_ViewBinding(RecommendDynamicBlackDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type; the quoted text names
    // the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyVedioTwoRecycleView.class);
    target.tabIcon = Utils.findRequiredViewAsType(source, R.id.tabIcon, "field 'tabIcon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view2131296366 = view;
    // The debouncing listener ignores clicks that follow one another too closely before calling
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera, "method 'onViewClick'");
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendDynamicBlackDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields become null here, which is why the activity null-checks refreshLayout and
    // recyclerView before using them.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tabIcon = null;

    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
  }
}
