/*
 * Connects HomeActivity's view fields to the ids in its layout and wires five of those views to
 * its onViewClicked handler, then reverses both in unbind. The constructor resolves each id under
 * the source view, checks its type and casts it to the field's class. The five clickable views are
 * stored separately so unbind can detach their listeners. Because one handler receives every
 * click, HomeActivity must tell the views apart by id.
 */
package com.example.android.xtomatoes.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.frame.view.ForbiddenEdgesSlideViewPager;
import com.example.android.xtomatoes.frame.view.bgview.BGABadgeTextView;
import com.example.android.xtomatoes.home.view.FullScreenVideoView;
import com.example.android.xtomatoes.home.view.MyBanner;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * These view fields exist only so unbind can remove listeners after the activity's own fields
   * are cleared.
   */
  private View viewRlActivity;

  private View viewRlChatMessage;

  private View viewIvUserHeader;

  private View viewIvTakePhoto;

  private View viewIvSearch;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The decor view holds the whole window's hierarchy, so every id below must exist in the
    // layout already set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the requested class, e.g. if banner were not a MyBanner in the layout.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MyBanner.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", FullScreenVideoView.class);
    target.ivRotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'ivRotate'", ImageView.class);
    target.ivActive = Utils.findRequiredViewAsType(source, R.id.iv_active, "field 'ivActive'", ImageView.class);
    // Clickable views are first looked up as a plain View so that one object can take the
    // listener, then cast for the field.
    view = Utils.findRequiredView(source, R.id.rl_activity, "field 'rlActivity' and method 'onViewClicked'");
    target.rlActivity = Utils.castView(view, R.id.rl_activity, "field 'rlActivity'", RelativeLayout.class);
    viewRlActivity = view;
    // Debouncing keeps a fast double tap from calling onViewClicked twice; p0 is the tapped view,
    // and its id identifies the source.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivChatMessage = Utils.findRequiredViewAsType(source, R.id.iv_chat_message, "field 'ivChatMessage'", ImageView.class);
    target.bbgTvMessageNum = Utils.findRequiredViewAsType(source, R.id.bbg_tv_message_num, "field 'bbgTvMessageNum'", BGABadgeTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_chat_message, "field 'rlChatMessage' and method 'onViewClicked'");
    target.rlChatMessage = Utils.castView(view, R.id.rl_chat_message, "field 'rlChatMessage'", RelativeLayout.class);
    viewRlChatMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_header, "field 'ivUserHeader' and method 'onViewClicked'");
    target.ivUserHeader = Utils.castView(view, R.id.iv_user_header, "field 'ivUserHeader'", ImageView.class);
    viewIvUserHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", RelativeLayout.class);
    // This field stays a plain View, so no cast or type check is made.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ForbiddenEdgesSlideViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'ivTakePhoto' and method 'onViewClicked'");
    target.ivTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'ivTakePhoto'", ImageView.class);
    viewIvTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeTabTopRecycler = Utils.findRequiredViewAsType(source, R.id.home_tab_top_recycler, "field 'homeTabTopRecycler'", RecyclerView.class);
    target.notification = Utils.findRequiredViewAsType(source, R.id.notification, "field 'notification'", RelativeLayout.class);
    // The field keeps the name iv_search as declared in HomeActivity; renaming it there needs the
    // same change here.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onViewClicked'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views so the view tree can be
    // freed.
    target.banner = null;
    target.videoView = null;
    target.ivRotate = null;
    target.ivActive = null;
    target.rlActivity = null;
    target.ivChatMessage = null;
    target.bbgTvMessageNum = null;
    target.rlChatMessage = null;
    target.ivUserHeader = null;
    target.menu = null;
    target.view = null;
    target.viewPager = null;
    target.ivTakePhoto = null;
    target.homeTabTopRecycler = null;
    target.notification = null;
    target.iv_search = null;

    // Each anonymous listener holds the activity as target, so the listeners are removed along
    // with the stored view references.
    viewRlActivity.setOnClickListener(null);
    viewRlActivity = null;
    viewRlChatMessage.setOnClickListener(null);
    viewRlChatMessage = null;
    viewIvUserHeader.setOnClickListener(null);
    viewIvUserHeader = null;
    viewIvTakePhoto.setOnClickListener(null);
    viewIvTakePhoto = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}
