/*
 * Binds each view of a comment-reply row to a field of CommentReplyAdapter.ReplyViewHolder by
 * looking its id up under the source view. The lookup fails if a view is absent or of the wrong
 * type. The content text and the reply layout also get debounced click listeners that forward to
 * the holder's onClick. Those two views are kept here so unbind can detach their listeners. unbind
 * then nulls every bound field and works only once.
 */
package com.example.android.xtomatoes.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;

public class CommentReplyAdapter$ReplyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; unbind uses null here to detect a repeated call.
   */
  private CommentReplyAdapter.ReplyViewHolder target;

  /**
   * Kept only so unbind can remove the click listener from the content view.
   */
  private View view7f0900fe;

  private View view7f0902b2;

  @UiThread
  public CommentReplyAdapter$ReplyViewHolder_ViewBinding(
      final CommentReplyAdapter.ReplyViewHolder target, View source) {
    this.target = target;

    View view;
    target.userface = Utils.findRequiredViewAsType(source, R.id.userface, "field 'userface'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    // Found untyped first, then cast, because the same View is needed both for the typed field and
    // for registering the listener.
    view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onClick'");
    target.content = Utils.castView(view, R.id.content, "field 'content'", TextView.class);
    view7f0900fe = view;
    // The debouncing listener ignores further clicks that arrive before it re-enables itself, so
    // quick repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.support = Utils.findRequiredViewAsType(source, R.id.support, "field 'support'", ImageView.class);
    target.tvMoreComment = Utils.findRequiredViewAsType(source, R.id.tv_more_comment, "field 'tvMoreComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_reply, "field 'layoutReply' and method 'onClick'");
    target.layoutReply = Utils.castView(view, R.id.layout_reply, "field 'layoutReply'", RelativeLayout.class);
    view7f0902b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutSupport = Utils.findRequiredViewAsType(source, R.id.layout_support, "field 'layoutSupport'", LinearLayout.class);
    target.tvNumSupport = Utils.findRequiredViewAsType(source, R.id.tv_num_support, "field 'tvNumSupport'", TextView.class);
    target.iv_star_sign = Utils.findRequiredViewAsType(source, R.id.iv_star_sign, "field 'iv_star_sign'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.reply = Utils.findRequiredViewAsType(source, R.id.reply, "field 'reply'", TextView.class);
    target.tvReplyUserName = Utils.findRequiredViewAsType(source, R.id.replyUserName, "field 'tvReplyUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReplyAdapter.ReplyViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userface = null;
    target.userName = null;
    target.content = null;
    target.support = null;
    target.tvMoreComment = null;
    target.layoutReply = null;
    target.layoutSupport = null;
    target.tvNumSupport = null;
    target.iv_star_sign = null;
    target.tv_time = null;
    target.reply = null;
    target.tvReplyUserName = null;

    // Clearing the listeners drops the anonymous listeners that capture the holder, so the views
    // stop referring to it.
    view7f0900fe.setOnClickListener(null);
    view7f0900fe = null;
    view7f0902b2.setOnClickListener(null);
    view7f0902b2 = null;
  }
}
