/*
 * Binds HotDTypeFFragment's RecyclerView and refresh layout from its view. unbind clears both and
 * must not be called twice.
 */
package com.example.android.xtomatoes.home.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotDTypeFFragment_ViewBinding implements Unbinder {
  private HotDTypeFFragment target;

  @UiThread
  public HotDTypeFFragment_ViewBinding(HotDTypeFFragment target, View source) {
    this.target = target;

    // The lookup is limited to source and throws, naming the quoted field, if the id is missing or
    // the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotDTypeFFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a repeated unbind throws at the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
