/*
 * Folds the text to FOLD_LINES lines with an ellipsis at the end, or lifts the limit when
 * expanded; setExpand sets the line limit, and performClick toggles it when both flags allow, then
 * passes the click on.
 */
package com.example.android.xtomatoes.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Post text shown folded to a few lines with an ellipsis; expanded it shows all of it. A tap
 * toggles between the two only where the page allows it (setParentClick / setTipClickable),
 * otherwise the tap goes to the click listener alone.
 */
public class SpannableFoldTextView extends AppCompatTextView {
    private static final int FOLD_LINES = 4;
    private boolean expand;
    private boolean parentClick = true;
    private boolean tipClickable = true;

    public SpannableFoldTextView(Context context) {
        this(context, null);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ellipsis appears only while the line limit cuts the text short.
        setEllipsize(TextUtils.TruncateAt.END);
        setExpand(false);
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        // Integer.MAX_VALUE removes the limit, so expanded text takes as many lines as it needs.
        setMaxLines(expand ? Integer.MAX_VALUE : FOLD_LINES);
    }

    public boolean isExpand() {
        return expand;
    }

    public void setParentClick(boolean parentClick) {
        this.parentClick = parentClick;
    }

    public void setTipClickable(boolean tipClickable) {
        this.tipClickable = tipClickable;
    }

    @Override
    public boolean performClick() {
        if (parentClick && tipClickable) {
            // The toggle runs before super.performClick, so a click listener that reads isExpand
            // already sees the new state.
            setExpand(!expand);
        }
        return super.performClick();
    }
}
