/*
 * Connects a PublishAlbumFragment to the views of its layout and routes taps on the next and back
 * views to the fragment's onViewClick. The constructor looks up every id under the given source
 * view and stores each view in the matching fragment field. It also keeps the two clickable views
 * in its own fields. unbind then nulls those fragment fields and detaches both listeners. Bindings
 * can be cleared only once, and a second unbind throws.
 */
package com.example.android.xtomatoes.home.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.frame.view.MyCustomSurfaceView;
import com.yalantis.ucrop.view.UCropView;

public class PublishAlbumFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PublishAlbumFragment target;

  /**
   * The next view, kept so unbind can remove its click listener.
   */
  private View view2131297090;

  /**
   * The back view, kept for the same reason as view2131297090.
   */
  private View view2131296366;

  @UiThread
  public PublishAlbumFragment_ViewBinding(final PublishAlbumFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    // next is both a field and a click target, so it is found once as a plain View and cast for
    // the field. The same instance then gets the listener.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    view2131297090 = view;
    // The debouncing listener lets a burst of rapid taps reach onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progress'", ContentLoadingProgressBar.class);
    target.cropPage = Utils.findRequiredViewAsType(source, R.id.crop_list, "field 'cropPage'", RelativeLayout.class);
    target.ucrop_1 = Utils.findRequiredViewAsType(source, R.id.ucrop_1, "field 'ucrop_1'", UCropView.class);
    target.ucrop_2 = Utils.findRequiredViewAsType(source, R.id.ucrop_2, "field 'ucrop_2'", UCropView.class);
    target.ucrop_3 = Utils.findRequiredViewAsType(source, R.id.ucrop_3, "field 'ucrop_3'", UCropView.class);
    target.ucrop_4 = Utils.findRequiredViewAsType(source, R.id.ucrop_4, "field 'ucrop_4'", UCropView.class);
    target.ucrop_5 = Utils.findRequiredViewAsType(source, R.id.ucrop_5, "field 'ucrop_5'", UCropView.class);
    target.ucrop_6 = Utils.findRequiredViewAsType(source, R.id.ucrop_6, "field 'ucrop_6'", UCropView.class);
    target.changeView = Utils.findRequiredViewAsType(source, R.id.changeView, "field 'changeView'", CheckBox.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", MyCustomSurfaceView.class);
    // star_icon and the four backVideo views are stored as plain View, with no type cast.
    target.star_icon = Utils.findRequiredView(source, R.id.star_icon, "field 'star_icon'");
    target.backVideo_v_t = Utils.findRequiredView(source, R.id.backVideo_v_t, "field 'backVideo_v_t'");
    target.backVideo_v_b = Utils.findRequiredView(source, R.id.backVideo_v_b, "field 'backVideo_v_b'");
    target.backVideo_h_l = Utils.findRequiredView(source, R.id.backVideo_h_l, "field 'backVideo_h_l'");
    target.backVideo_h_r = Utils.findRequiredView(source, R.id.backVideo_h_r, "field 'backVideo_h_r'");
    // back is only a click target here, so no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the lines below can still reach the
    // fragment.
    PublishAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment holds no views once unbound.
    target.recyclerView = null;
    target.empty = null;
    target.next = null;
    target.progress = null;
    target.cropPage = null;
    target.ucrop_1 = null;
    target.ucrop_2 = null;
    target.ucrop_3 = null;
    target.ucrop_4 = null;
    target.ucrop_5 = null;
    target.ucrop_6 = null;
    target.changeView = null;
    target.videoView = null;
    target.star_icon = null;
    target.backVideo_v_t = null;
    target.backVideo_v_b = null;
    target.backVideo_h_l = null;
    target.backVideo_h_r = null;

    // Listeners are detached because each anonymous listener captures the fragment.
    view2131297090.setOnClickListener(null);
    view2131297090 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
  }
}
