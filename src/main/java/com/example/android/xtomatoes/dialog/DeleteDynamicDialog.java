/*
 * Builds a confirmation dialog with the shared addItem rows: a question label and two action rows.
 * Each action row closes the dialog and then calls callBack, which is used without a null check
 * and so must be given.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Asks before a post is deleted: "删除" confirms, "取消" does not.
 */
public class DeleteDynamicDialog extends Dialog {

    public interface onDynamicCallBack {
        void onConfirm();

        void onCancel();
    }

    public DeleteDynamicDialog(Activity activity, final onDynamicCallBack callBack) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The question is a label: it has no listener and is not clickable.
        CommentDeleteDialog.addItem(layout, "确定删除这条动态吗？", null).setClickable(false);
        CommentDeleteDialog.addItem(layout, "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // dismiss() runs first, so the callback runs while the dialog is already closing.
                callBack.onConfirm();
            }
        }).setTextColor(Color.RED);
        CommentDeleteDialog.addItem(layout, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Closing the dialog with the back key does not call onCancel; only a tap on this
                // row does.
                callBack.onCancel();
            }
        });
        setContentView(layout);
    }
}
