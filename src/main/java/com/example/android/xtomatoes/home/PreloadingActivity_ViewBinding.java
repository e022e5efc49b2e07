/*
 * Connects PreloadingActivity's annotated view fields to views in its layout and clears them
 * again. The constructor looks up each required view by ID in the source view and assigns it to
 * the matching field. unbind nulls all of them and can run only once.
 */
package com.example.android.xtomatoes.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.home.view.FullScreenVideoView;
import com.example.android.xtomatoes.home.view.MyBanner;

public class PreloadingActivity_ViewBinding implements Unbinder {
  private PreloadingActivity target;

  @UiThread
  public PreloadingActivity_ViewBinding(PreloadingActivity target) {
    // With no source given, the window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreloadingActivity_ViewBinding(PreloadingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this ID is missing or has another type; the
    // field description goes into that message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", FullScreenVideoView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MyBanner.class);
    target.ivRotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'ivRotate'", ImageView.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreloadingActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.videoView = null;
    target.banner = null;
    target.ivRotate = null;
    target.layoutTime = null;
  }
}
