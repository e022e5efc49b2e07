/*
 * Shows a small popup menu with delete, report and shield actions and passes the tapped one to an
 * onMoreMenuClick callback. The constructor does all the setup: it inflates dialog_dynamic_more,
 * sizes and styles the window, hides the actions that do not match isMySelf, and attaches one
 * click listener per action. Callers only construct it and show it with the usual PopupWindow
 * methods.
 */
package com.example.android.xtomatoes.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.utils.AppUtils;

public class MorePopWindow extends PopupWindow {
    private Context context;
    private onMoreMenuClick moreMenuClick;
    private View rootView;
    private boolean isMySelf;
    private LinearLayout report, delete, shield;

    /**
     * Receives the chosen action; each tap on a visible row calls one of these methods after the
     * popup has closed.
     */
    public interface onMoreMenuClick {
        void onReport();

        void onDelete();

        void onShield();
    }

    public MorePopWindow(Context context, final boolean isMySelf, onMoreMenuClick moreMenuClick) {
        super(context);
        this.context = context;
        this.moreMenuClick = moreMenuClick;
        this.isMySelf = isMySelf;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_dynamic_more, null);
        setContentView(rootView);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_back_shape));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is one third of the value from AppUtils.getWindowWidth, using integer division:
        // 1080 gives 360, and 1081 also gives 360.
        setWidth(AppUtils.getWindowWidth(context) / 3);
        delete = (LinearLayout) rootView.findViewById(R.id.delete);
        report = (LinearLayout) rootView.findViewById(R.id.report);
        shield = (LinearLayout) rootView.findViewById(R.id.shield);
        // When isMySelf is true only delete stays visible; otherwise only report and shield do, so
        // one popup never offers both sets.
        if (isMySelf) {
            report.setVisibility(View.GONE);
            shield.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.GONE);
        }

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null callback a tap does nothing, and the popup is not even dismissed;
                // otherwise it closes first, so the handler runs with the popup already gone.
                if (moreMenuClick != null) {
                    dismiss();
                    moreMenuClick.onDelete();
                }
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreMenuClick != null) {
                    dismiss();
                    moreMenuClick.onReport();
                }
            }
        });
        shield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreMenuClick != null) {
                    dismiss();
                    moreMenuClick.onShield();
                }
            }
        });
    }
}
