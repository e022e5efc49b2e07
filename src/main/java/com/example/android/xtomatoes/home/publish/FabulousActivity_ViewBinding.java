/*
 * Connects FabulousActivity to its layout: it finds each required view by id under the source
 * view, casts it and stores it in the activity's fields. It also puts a debouncing click listener
 * on the back view that forwards to onViewClick. unbind nulls those fields and removes that
 * listener. It works only once, since a second call finds target already null and throws
 * IllegalStateException.
 */
package com.example.android.xtomatoes.home.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FabulousActivity_ViewBinding implements Unbinder {
  private FabulousActivity target;

  private View backView;

  @UiThread
  public FabulousActivity_ViewBinding(FabulousActivity target) {
    // Uses the activity window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FabulousActivity_ViewBinding(final FabulousActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerFollows = Utils.findRequiredViewAsType(source, R.id.recycler_follows, "field 'recyclerFollows'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The back view is kept in backView so unbind can detach its click listener later.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FabulousActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast instead of clearing twice.
    this.target = null;

    target.recyclerFollows = null;
    target.refreshLayout = null;
    target.back = null;
    target.title = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
