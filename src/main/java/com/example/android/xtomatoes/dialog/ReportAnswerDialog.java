/*
 * Builds a two-row notice dialog with the shared addItem builder: the message as a label, and one
 * row whose only action is to close the dialog.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Tells the user their report was received.
 */
public class ReportAnswerDialog extends Dialog {

    public ReportAnswerDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // A label row with no listener that is not clickable, so taps on the message do nothing.
        CommentDeleteDialog.addItem(layout, "举报成功，我们会尽快处理", null).setClickable(false);
        CommentDeleteDialog.addItem(layout, "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }).setTextColor(Color.parseColor("#007AFF"));
        setContentView(layout);
        // A touch outside the dialog also closes it, just as the acknowledge row does.
        setCanceledOnTouchOutside(true);
    }
}
