/*
 * Binds the views of the ChatFriendEachOtherActivity layout to the activity's fields, and sends
 * clicks on the back and right toolbar containers to the activity's onClick. The constructor looks
 * up each view by id under one root view. Butterknife's Utils throws at once if a required view is
 * missing or has the wrong type. The two clickable views are also kept here so that unbind can
 * detach their listeners. After unbind, target is null, and a second call throws.
 */
package com.example.android.xtomatoes.chat.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatFriendEachOtherActivity_ViewBinding implements Unbinder {
  private ChatFriendEachOtherActivity target;

  /**
   * Held only so unbind can remove the listener it set, because the activity's linearBack field is
   * cleared first.
   */
  private View linearBackView;

  private View linearRightView;

  @UiThread
  public ChatFriendEachOtherActivity_ViewBinding(ChatFriendEachOtherActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatFriendEachOtherActivity_ViewBinding(final ChatFriendEachOtherActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // One lookup serves both the field and the click listener, and the description names both uses
    // so a failure reports them together.
    view = Utils.findRequiredView(source, R.id.linear_back, "field 'linearBack' and method 'onClick'");
    target.linearBack = Utils.castView(view, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
    linearBackView = view;
    // The debouncing listener ignores a repeat click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_right, "field 'linearRight' and method 'onClick'");
    target.linearRight = Utils.castView(view, R.id.linear_right, "field 'linearRight'", LinearLayout.class);
    linearRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
    target.recyclerNotices = Utils.findRequiredViewAsType(source, R.id.recycler_notices, "field 'recyclerNotices'", RecyclerView.class);
    // Taken as a plain View, so no type cast is checked.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFriendEachOtherActivity target = this.target;
    // Copying target into a local before nulling the field guards against a double unbind while
    // still letting the fields below be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvLeft = null;
    target.linearBack = null;
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.linearRight = null;
    target.rlToolbar = null;
    target.linearBg = null;
    target.tvMessageNum = null;
    target.recyclerNotices = null;
    target.lineView = null;
    target.refreshLayout = null;

    // Removing the listeners lets the anonymous listeners, each holding the activity, be
    // collected.
    linearBackView.setOnClickListener(null);
    linearBackView = null;
    linearRightView.setOnClickListener(null);
    linearRightView = null;
  }
}
