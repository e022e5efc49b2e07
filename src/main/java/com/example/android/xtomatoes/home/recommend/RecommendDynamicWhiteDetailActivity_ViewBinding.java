/*
 * Wires a RecommendDynamicWhiteDetailActivity to its views. The constructor finds three required
 * views and stores them in the activity's fields, then attaches debounced click listeners on the
 * back and camera views that forward to onViewClick. It keeps both clicked views so unbind can
 * later detach their listeners and null the activity's fields. unbind works once; a second call
 * throws.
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

public class RecommendDynamicWhiteDetailActivity_ViewBinding implements Unbinder {
  private RecommendDynamicWhiteDetailActivity target;

  private View view2131296366;

  private View view2131296446;

  @UiThread
  public RecommendDynamicWhiteDetailActivity_ViewBinding(RecommendDynamicWhiteDetailActivity target) {
    // Searches the whole window by using the activity's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendDynamicWhiteDetailActivity_ViewBinding(final RecommendDynamicWhiteDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyVedioTwoRecycleView.class);
    target.tabIcon = Utils.findRequiredViewAsType(source, R.id.tabIcon, "field 'tabIcon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    // Kept only so unbind can remove this listener.
    view2131296366 = view;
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
    RecommendDynamicWhiteDetailActivity target = this.target;
    // target is nulled just below, so this check rejects any second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tabIcon = null;

    // Clearing the listeners drops the anonymous classes that still reference the activity.
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
  }
}
