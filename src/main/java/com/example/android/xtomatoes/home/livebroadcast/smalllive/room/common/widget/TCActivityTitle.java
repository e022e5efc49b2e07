package com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar whose only control is its return button.
 */
public class TCActivityTitle extends LinearLayout {
    private final TextView returnView;

    public TCActivityTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        returnView = new TextView(context);
        returnView.setText("返回");
        returnView.setPadding(24, 0, 24, 0);
        addView(returnView);
    }

    public void setReturnListener(OnClickListener listener) {
        returnView.setOnClickListener(listener);
    }
}
