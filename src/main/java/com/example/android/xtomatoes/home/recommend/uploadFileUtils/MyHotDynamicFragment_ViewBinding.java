/*
 * Fills MyHotDynamicFragment's tab list and pager fields from the views under source, and empties
 * them on unbind. Binding and clearing must pair: unbind works once per binding object, then
 * throws IllegalStateException.
 */
package com.example.android.xtomatoes.home.recommend.uploadFileUtils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;

public class MyHotDynamicFragment_ViewBinding implements Unbinder {
  private MyHotDynamicFragment target;

  @UiThread
  public MyHotDynamicFragment_ViewBinding(MyHotDynamicFragment target, View source) {
    this.target = target;

    target.mTabRecycleView = Utils.findRequiredViewAsType(source, R.id.tab_top_recycler, "field 'mTabRecycleView'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHotDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as spent, so the check above catches
    // any second call.
    this.target = null;

    target.mTabRecycleView = null;
    target.viewPager = null;
  }
}
