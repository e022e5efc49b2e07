/*
 * Collects menu entries and settings through chained calls. On showAsDropDown it builds a fresh
 * column of TextViews inside a PopupWindow under the anchor. The activity window can be dimmed
 * while the popup shows, and the popup's dismiss listener restores full opacity. A tap on an entry
 * dismisses the popup before reporting the entry's index.
 */
package com.example.android.xtomatoes.frame.view.toprightemnu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down menu under a title bar's right button: its entries in a column; a tap reports the
 * entry's position and closes the menu.
 */
public class TopRightMenu {
    private final Activity activity;
    /**
     * The order in which entries are added is the position reported on a tap.
     */
    private final List<MenuItem> menuItems = new ArrayList<>();
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;
    /**
     * 0 means no style is set, and showAsDropDown then keeps the popup's default animation.
     */
    private int animationStyle;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Replaced on each showAsDropDown; a tapped entry dismisses whichever popup this field holds
     * at that moment.
     */
    private PopupWindow popupWindow;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    public TopRightMenu(Activity activity) {
        this.activity = activity;
    }

    /**
     * The entries have no icons here, so this has no effect.
     */
    public TopRightMenu showIcon(boolean show) {
        return this;
    }

    public TopRightMenu dimBackground(boolean dim) {
        this.dimBackground = dim;
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean need) {
        this.needAnimationStyle = need;
        return this;
    }

    public TopRightMenu setAnimationStyle(int style) {
        this.animationStyle = style;
        return this;
    }

    public TopRightMenu addMenuItem(MenuItem item) {
        menuItems.add(item);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    public TopRightMenu showAsDropDown(View anchor, int xoff, int yoff) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#333333"));
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < menuItems.size(); i++) {
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(menuItems.get(i).getText());
            item.setTextColor(Color.WHITE);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position);
                    }
                }
            });
            content.addView(item);
        }
        // The last argument makes the popup focusable, so it takes touches and the back key.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background drawable, together with outside touchable, lets a tap outside
        // the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        if (needAnimationStyle && animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        // Every way of dismissing, whether a tap on an entry, an outside touch or back, restores
        // the alpha to 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        if (dimBackground) {
            // An alpha of 0.7 darkens the whole activity window, not only the area behind the
            // popup.
            setBackgroundAlpha(0.7f);
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
        return this;
    }

    private void setBackgroundAlpha(float alpha) {
        // The window alpha takes effect only once the changed attributes are set back on the
        // window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
