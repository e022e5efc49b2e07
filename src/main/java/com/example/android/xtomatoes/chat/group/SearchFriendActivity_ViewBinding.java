/*
 * Binds SearchFriendActivity's view fields by id and routes clicks on the cancel view to
 * target.onClick. unbind reverses this by nulling the fields and removing the listener.
 */
package com.example.android.xtomatoes.chat.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.frame.view.SearchImage;
import com.example.android.xtomatoes.frame.view.searchview.SearchView;

public class SearchFriendActivity_ViewBinding implements Unbinder {
  private SearchFriendActivity target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View searchTopCancelView;

  @UiThread
  public SearchFriendActivity_ViewBinding(SearchFriendActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendActivity_ViewBinding(final SearchFriendActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or has the
    // wrong type.
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'searchImg'", SearchImage.class);
    view = Utils.findRequiredView(source, R.id.search_top_cancel, "field 'searchTopCancel' and method 'onClick'");
    target.searchTopCancel = Utils.castView(view, R.id.search_top_cancel, "field 'searchTopCancel'", LinearLayout.class);
    searchTopCancelView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap starts
    // the exit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", SearchView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.searchTop = Utils.findRequiredViewAsType(source, R.id.search_top, "field 'searchTop'", RelativeLayout.class);
    target.searchLine = Utils.findRequiredViewAsType(source, R.id.search_line, "field 'searchLine'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchImg = null;
    target.searchTopCancel = null;
    target.searchContent = null;
    target.cardView = null;
    target.searchTop = null;
    target.searchLine = null;
    target.recyclerView = null;
    target.tvPrompt = null;

    // Removing the listener drops its reference to the activity.
    searchTopCancelView.setOnClickListener(null);
    searchTopCancelView = null;
  }
}
