/*
 * Attaches three views from the fragment's layout to SearchNiceNameFragment fields, failing if any
 * id is missing or of the wrong class. unbind nulls those fields and drops the target, and a
 * second call throws IllegalStateException.
 */
package com.example.android.xtomatoes.chat.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;

public class SearchNiceNameFragment_ViewBinding implements Unbinder {
  private SearchNiceNameFragment target;

  @UiThread
  public SearchNiceNameFragment_ViewBinding(SearchNiceNameFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error thrown when this view cannot be found or cast.
    target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerSearch'", RecyclerView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.recyclerRecommend = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'recyclerRecommend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNiceNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the check above.
    this.target = null;

    target.recyclerSearch = null;
    target.tvRecommend = null;
    target.recyclerRecommend = null;
  }
}
