/*
 * Builds a centred, padded dialog holding a spinner with a message text under it. messageView is
 * the only state it keeps. setMessage fills the text and shows it, and hideTextMessage removes it
 * from the layout, leaving just the spinner.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The waiting spinner shown during a request, with an optional message under it.
 */
public class ZProgressHUD extends Dialog {
    private final TextView messageView;

    public ZProgressHUD(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        // A ProgressBar with the default style is indeterminate, so it spins without any progress
        // updates.
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        layout.addView(messageView);
        setContentView(layout);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // Made visible again in case hideTextMessage hid it earlier.
        messageView.setVisibility(View.VISIBLE);
    }

    public void hideTextMessage() {
        // GONE rather than INVISIBLE, so the empty text takes no space and the spinner stays
        // centred.
        messageView.setVisibility(View.GONE);
    }
}
