/*
 * Connects a PublishPreviewAbActivity to its six views and routes taps on back, delete, imageA and
 * imageB to its onViewClick. unbind reverses this and may run only once.
 */
package com.example.android.xtomatoes.home.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;

public class PublishPreviewAbActivity_ViewBinding implements Unbinder {
  private PublishPreviewAbActivity target;

  /**
   * One field per click target, each kept so unbind can remove that view's listener.
   */
  private View view2131296366;

  private View view2131296532;

  private View view2131296744;

  private View view2131296746;

  /**
   * Uses the window's decor view as the root, so any id in the activity's layout can be found.
   */
  @UiThread
  public PublishPreviewAbActivity_ViewBinding(PublishPreviewAbActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishPreviewAbActivity_ViewBinding(final PublishPreviewAbActivity target, View source) {
    this.target = target;

    View view;
    // Each click target is found once, cast for its field, stored, and given a listener that calls
    // onViewClick.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296366 = view;
    // The debouncing listener lets a burst of rapid taps reach onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageA, "field 'imageA' and method 'onViewClick'");
    target.imageA = Utils.castView(view, R.id.imageA, "field 'imageA'", ImageView.class);
    view2131296744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageB, "field 'imageB' and method 'onViewClick'");
    target.imageB = Utils.castView(view, R.id.imageB, "field 'imageB'", ImageView.class);
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // recyclerView is a field only and gets no listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the lines below still reach the activity.
    // A second unbind throws.
    PublishPreviewAbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity holds no views after unbind.
    target.back = null;
    target.title = null;
    target.delete = null;
    target.imageA = null;
    target.imageB = null;
    target.recyclerView = null;

    // Listeners are removed because each anonymous listener captures the activity.
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
  }
}
