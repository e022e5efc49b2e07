/*
 * Fills TomatoesDynFragment's tab recycler and pager fields from the views under source and nulls
 * them in unbind, after which this binding can't be reused.
 */
package com.example.android.xtomatoes.home.recommend.uploadFileUtils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.customview.NoScrollViewPager;

public class TomatoesDynFragment_ViewBinding implements Unbinder {
  private TomatoesDynFragment target;

  @UiThread
  public TomatoesDynFragment_ViewBinding(TomatoesDynFragment target, View source) {
    this.target = target;

    target.mTabRecycleView = Utils.findRequiredViewAsType(source, R.id.tab_top_recycler, "field 'mTabRecycleView'", RecyclerView.class);
    // The pager is looked up as NoScrollViewPager, the app's own class, so the layout's viewPager
    // element must be that class or a subclass, or binding fails.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TomatoesDynFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabRecycleView = null;
    target.viewPager = null;
  }
}
