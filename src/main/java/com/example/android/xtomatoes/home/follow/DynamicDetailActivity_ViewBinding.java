/*
 * Connects DynamicDetailActivity to its layout. The constructor finds each required view by id in
 * the source view and casts it into the activity's field, and debouncing listeners route clicks on
 * the state, send and back views to onViewClick. The one-argument constructor uses the window's
 * decor view as the source, so it must run after the activity's content is set. unbind clears the
 * target, the view fields and the three listeners, and a second call throws IllegalStateException.
 */
package com.example.android.xtomatoes.home.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  private DynamicDetailActivity target;

  /**
   * view2131297559, view2131297607 and view2131296366 keep the send, state and back views so
   * unbind can detach their listeners.
   */
  private View view2131297559;

  private View view2131297607;

  private View view2131296366;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // These lookups fail when an id is missing or the view has another type, so layout changes
    // must keep these ids and classes.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editFace = Utils.findRequiredViewAsType(source, R.id.editFace, "field 'editFace'", ImageView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.state, "field 'state' and method 'onViewClick'");
    target.state = Utils.castView(view, R.id.state, "field 'state'", ImageView.class);
    view2131297607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClick'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    view2131297559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // The back view has no field in the activity; it is kept only so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other fields makes any later unbind call reach the exception
    // above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.editFace = null;
    target.edit = null;
    target.state = null;
    target.send = null;

    view2131297559.setOnClickListener(null);
    view2131297559 = null;
    view2131297607.setOnClickListener(null);
    view2131297607 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
  }
}
