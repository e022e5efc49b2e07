/*
 * Uses Butter Knife to fill SupportListActivity's recyclerView and refreshLayout fields from its
 * layout, and sets both back to null on unbind. Given only the activity, the lookups search its
 * window's decor view, and a missing id or a wrong view type makes the constructor throw.
 */
package com.example.android.xtomatoes.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SupportListActivity_ViewBinding implements Unbinder {
  private SupportListActivity target;

  @UiThread
  public SupportListActivity_ViewBinding(SupportListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportListActivity_ViewBinding(SupportListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportListActivity target = this.target;
    // Once target is null the bindings count as cleared, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
