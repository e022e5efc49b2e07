/*
 * Shows a small popup with clear-all and read-all actions and passes the tapped one to an
 * onNotifyMoreCallBack. The constructor inflates dialog_notify_more, makes the window focusable,
 * outside-touchable and touchable, and wires one listener per action; each tap closes the popup
 * before invoking the callback.
 */
package com.example.android.xtomatoes.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.utils.AppUtils;

public class NotifyPopWindow extends PopupWindow {

    private Context context;
    private onNotifyMoreCallBack notifyMoreCallBack;
    private View rootView;
    private LinearLayout clearAll, readAll;

    public interface onNotifyMoreCallBack {
        void onClearAll();

        void onReadAll();
    }

    public NotifyPopWindow(Context context, onNotifyMoreCallBack notifyMoreCallBack) {
        super(context);
        this.context = context;
        this.notifyMoreCallBack = notifyMoreCallBack;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_notify_more, null);
        setContentView(rootView);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // No background drawable is set here, unlike MorePopWindow, so any visible background must
        // come from the inflated layout.
        setBackgroundDrawable(null);
        // Width is one third of AppUtils.getWindowWidth with integer division, e.g. 720 gives 240.
        setWidth(AppUtils.getWindowWidth(context) / 3);
        clearAll = (LinearLayout) rootView.findViewById(R.id.clearAll);
        readAll = (LinearLayout) rootView.findViewById(R.id.readAll);
        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback makes taps do nothing and leaves the popup open.
                if (notifyMoreCallBack != null) {
                    dismiss();
                    notifyMoreCallBack.onClearAll();
                }
            }
        });
        readAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notifyMoreCallBack != null) {
                    dismiss();
                    notifyMoreCallBack.onReadAll();
                }
            }
        });
    }
}
