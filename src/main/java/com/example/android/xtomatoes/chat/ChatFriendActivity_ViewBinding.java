/*
 * Binds ChatFriendActivity's annotated fields to views found by id under a root view, and routes
 * clicks on five views (follow, fans, all groups, back, search) to onViewClicked. It uses
 * debouncing listeners, which drop repeated taps that come in quick succession. The clickable
 * views are also kept in fields so unbind can detach their listeners. unbind nulls every bound
 * field and can run once per instance.
 */
package com.example.android.xtomatoes.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.frame.view.SideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatFriendActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; set to null to mark the bindings as released.
   */
  private ChatFriendActivity target;

  /**
   * The follow text view, kept so unbind can remove its click listener.
   */
  private View view7f090306;

  private View view7f090302;

  private View view7f090131;

  private View view7f0901ba;

  private View view7f0900b2;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole activity
   * layout.
   */
  @UiThread
  public ChatFriendActivity_ViewBinding(ChatFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatFriendActivity_ViewBinding(final ChatFriendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    view7f090306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
    target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
    view7f090302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without a click handler need no stored reference, since unbind only nulls the
    // activity field.
    target.tvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvGroupNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_all_group_new, "field 'llAllGroupNew' and method 'onViewClicked'");
    target.llAllGroupNew = Utils.castView(view, R.id.ll_all_group_new, "field 'llAllGroupNew'", LinearLayout.class);
    view7f090131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.freindDialog = Utils.findRequiredViewAsType(source, R.id.freind_dialog, "field 'freindDialog'", TextView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    target.recyclerViewFriend = Utils.findRequiredViewAsType(source, R.id.recycler_view_friend, "field 'recyclerViewFriend'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Back and search are bound only for clicks, so the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view7f0901ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_search, "method 'onViewClicked'");
    view7f0900b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must run at most once: a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFollow = null;
    target.tvFans = null;
    target.tvGroupNum = null;
    target.llAllGroupNew = null;
    target.freindDialog = null;
    target.sidebar = null;
    target.recyclerViewFriend = null;
    target.refreshLayout = null;

    // Detaching the listeners drops their references to the activity, so the views no longer hold
    // it after unbinding.
    view7f090306.setOnClickListener(null);
    view7f090306 = null;
    view7f090302.setOnClickListener(null);
    view7f090302 = null;
    view7f090131.setOnClickListener(null);
    view7f090131 = null;
    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
  }
}
