/*
 * Builds, in code, a white dialog with no title and two tappable rows. canDelete is fixed at
 * construction and chooses the first row's label and action; a tap on that row closes the dialog
 * and then calls the matching callback method. addItem is the shared row builder, also used by the
 * other dialogs in this package.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The long-press menu of a comment: "删除" when the user may delete it (their own comment or
 * post), otherwise "举报"; and "取消".
 */
public class CommentDeleteDialog extends Dialog {
    private CommentDeleteClick commentDeleteClick;

    public interface CommentDeleteClick {
        void onDeleteClick();

        void onReportClick();
    }

    public CommentDeleteDialog(Context context, final boolean canDelete) {
        super(context);
        // This must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        addItem(layout, canDelete ? "删除" : "举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no callback set, the tap only closes the dialog.
                if (commentDeleteClick == null) {
                    return;
                }
                if (canDelete) {
                    commentDeleteClick.onDeleteClick();
                } else {
                    commentDeleteClick.onReportClick();
                }
            }
        });
        addItem(layout, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Package-private so the other dialogs can reuse it. It returns the row so callers can restyle
     * it or make it unclickable.
     */
    static TextView addItem(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView item = new TextView(layout.getContext());
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(Color.parseColor("#2A2A2A"));
        item.setGravity(Gravity.CENTER);
        // The padding is 14 dp at top and bottom and 28 dp at the sides, for example 42 and 84 px
        // at density 3.
        int pad = (int) (14 * layout.getResources().getDisplayMetrics().density);
        item.setPadding(pad * 2, pad, pad * 2, pad);
        // A null listener leaves the row with no click action. Callers that want a plain label
        // also call setClickable(false) on the returned view.
        item.setOnClickListener(listener);
        layout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return item;
    }

    public void setCommentDeleteClick(CommentDeleteClick commentDeleteClick) {
        this.commentDeleteClick = commentDeleteClick;
    }
}
