package com.example.android.xtomatoes.home.livebroadcast.smalllive.audience;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;

/**
 * Binds AudienceActivity's flContent, and unbind clears it.
 */
public class AudienceActivity_ViewBinding implements Unbinder {
  private AudienceActivity target;

  @UiThread
  public AudienceActivity_ViewBinding(AudienceActivity target) {
    // With no view given, the view is looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudienceActivity_ViewBinding(AudienceActivity target, View source) {
    this.target = target;

    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudienceActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
  }
}
