/*
 * Fills the two BindView fields of LivePageBroadcastActivity by looking up their ids under a root
 * view and casting each to the field's type, and nulls them again on unbind.
 */
package com.example.android.xtomatoes.home.livebroadcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.frame.view.viewpager.verticalViewPager2.YViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LivePageBroadcastActivity_ViewBinding implements Unbinder {
  private LivePageBroadcastActivity target;

  @UiThread
  public LivePageBroadcastActivity_ViewBinding(LivePageBroadcastActivity target) {
    // When given only the activity, it searches the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePageBroadcastActivity_ViewBinding(LivePageBroadcastActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is absent or has a
    // different type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", YViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePageBroadcastActivity target = this.target;
    // Unbinding works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.viewpager = null;
  }
}
