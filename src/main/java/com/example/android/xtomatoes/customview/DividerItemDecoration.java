/*
 * getItemOffsets reserves space after each item, and onDraw paints the drawable into that strip
 * when one is set. The orientation picks the right edge for LinearLayoutManager.HORIZONTAL and the
 * bottom edge for any other value. The same width field drives both the reserved space and the
 * painted strip, so the two always agree.
 */
package com.example.android.xtomatoes.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given width (horizontal lists) or height (vertical lists) between the items,
 * filled with the drawable; there is none after the last item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private Drawable drawable;
    private int width;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * The size is cut down to whole pixels, so 1.9f becomes 1.
     */
    public void setWidth(float width) {
        this.width = (int) width;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This compares the adapter position with the item count, so only the real last item gets
        // no gap, wherever it sits on screen.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, width, 0);
        } else {
            outRect.set(0, 0, 0, width);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a drawable the gaps are still reserved but left empty.
        if (drawable == null) {
            return;
        }
        // Loops over the attached children except the last one in the child list. Each strip takes
        // the child's extent on the other axis.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                drawable.setBounds(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom());
            } else {
                drawable.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + width);
            }
            drawable.draw(c);
        }
    }
}
