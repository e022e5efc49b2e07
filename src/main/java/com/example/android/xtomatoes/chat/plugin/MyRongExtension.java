/*
 * Extends the kit's chat input bar so callers can reach a red-dot TextView in its layout through
 * getTvRedDot.
 */
package com.example.android.xtomatoes.chat.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.android.xtomatoes.R;

import io.rong.imkit.RongExtension;

public class MyRongExtension  extends RongExtension {
    private TextView tvRedDot;
    public MyRongExtension(Context context) {
        super(context);
        initView();
    }

    public MyRongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Looked up after the super constructor has built the layout; the field stays null if no
        // view has this id.
        tvRedDot = findViewById(R.id.tv_red_dot);
    }

    public TextView getTvRedDot() {
        return tvRedDot;
    }
}
