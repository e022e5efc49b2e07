/*
 * Looks up fifteen views in an activity's layout by resource id, assigns them to the activity's
 * fields, and sets those fields back to null on unbind. A constructor must run before unbind, and
 * unbind works only once per binding, because the stored activity reference is both the source of
 * the fields to clear and the marker that clearing is still pending.
 */
package com.example.android.xtomatoes.chat.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.customview.showviews.ShowItemView;

public class ShareDynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it stays set until unbind, and null here means the
   * bindings have been cleared.
   */
  private ShareDynamicDetailActivity target;

  @UiThread
  public ShareDynamicDetailActivity_ViewBinding(ShareDynamicDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDynamicDetailActivity_ViewBinding(ShareDynamicDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // text names the field in the exception thrown when the view is missing or of another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.linearBack = Utils.findRequiredViewAsType(source, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.linearRight = Utils.findRequiredViewAsType(source, R.id.linear_right, "field 'linearRight'", LinearLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    target.editFace = Utils.findRequiredViewAsType(source, R.id.share_editFace, "field 'editFace'", ImageView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'edit'", EditText.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.share_state, "field 'state'", ImageView.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.share_send, "field 'send'", TextView.class);
    target.editMain = Utils.findRequiredViewAsType(source, R.id.editMain, "field 'editMain'", LinearLayout.class);
    target.showItem = Utils.findRequiredViewAsType(source, R.id.show_item, "field 'showItem'", ShowItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDynamicDetailActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views after unbinding.
    target.ivBack = null;
    target.tvLeft = null;
    target.linearBack = null;
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.linearRight = null;
    target.rlToolbar = null;
    target.linearBg = null;
    target.editFace = null;
    target.edit = null;
    target.state = null;
    target.send = null;
    target.editMain = null;
    target.showItem = null;
  }
}
