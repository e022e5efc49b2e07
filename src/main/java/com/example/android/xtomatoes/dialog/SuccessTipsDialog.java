/*
 * Small square tip dialog, 180 dp on each side, that closes itself two seconds after it starts
 * showing. The close is posted on a Handler created in the constructor, which is bound to the
 * looper of the thread that builds the dialog.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.utils.ScreenUtil;

public class SuccessTipsDialog extends Dialog {
    private Context context;
    private Handler handler;

    public SuccessTipsDialog(Context context) {
        super(context, R.style.dialog_Scale);
        this.context = context;
        handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_tips_success, null);
        setContentView(inflate);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ScreenUtil.dip2px(context, 180);
            // The same 180 dp value is used for both sides, so the window is square.
            attributes.height = ScreenUtil.dip2px(context, 180);
            window.setAttributes(attributes);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each onStart, and so each show, posts its own delayed dismiss of 2 * 1000 = 2000 ms.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 2 * 1000);
        }
    }
}
