/*
 * Builds a three-row dialog from the shared addItem rows: the service number as plain text, a call
 * row and a cancel row. The number is read from a string resource once, when the dialog is built.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.example.android.xtomatoes.R;

/**
 * Shows the customer service number; "呼叫" calls it (the page has the CALL_PHONE permission by
 * then).
 */
public class ContactCustomerDialog extends Dialog {

    public ContactCustomerDialog(final Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final String phone = activity.getString(R.string.customer_service_phone);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // This row has no listener and is made unclickable, so it acts as a label.
        CommentDeleteDialog.addItem(layout, "客服电话：" + phone, null).setClickable(false);
        CommentDeleteDialog.addItem(layout, "呼叫", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // ACTION_CALL places the call directly instead of opening the dialer, so the
                // CALL_PHONE permission must already be granted when this row is tapped.
                activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
            }
        }).setTextColor(Color.parseColor("#007AFF"));
        CommentDeleteDialog.addItem(layout, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
    }
}
