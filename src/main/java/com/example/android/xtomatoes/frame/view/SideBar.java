/*
 * Draws a column of index letters and turns the height of a touch into one of them. onDraw splits
 * the view's height into equal slots, one per letter, and paints the chosen slot blue.
 * onTouchEvent maps the finger's y to a slot and stores it in choose, then tells the listener and
 * fills the preview TextView. It then invalidates, so onDraw shows the new highlight.
 */
package com.example.android.xtomatoes.frame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z index beside the friend list: touching a letter reports it and shows it large in the
 * given TextView until the finger lifts.
 */
public class SideBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Letters are drawn from top to bottom. setB can replace them, and an empty array draws
     * nothing and ignores every touch.
     */
    private String[] b = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Index of the highlighted letter, or -1 while no finger is down.
     */
    private int choose = -1;
    private TextView textView;
    private OnTouchingLetterChangedListener listener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setB(String[] letters) {
        b = letters;
        invalidate();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (b.length == 0) {
            return;
        }
        // Each letter gets an equal slot. With a height of 540 px and 27 letters a slot is 20 px,
        // and letter i sits on the baseline 20i + 15.
        float singleHeight = getHeight() / (float) b.length;
        for (int i = 0; i < b.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.GRAY);
            canvas.drawText(b[i], getWidth() / 2f, singleHeight * i + singleHeight * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same slot arithmetic as onDraw: y = 100 of 540 px with 27 letters gives (int)
        // 5.0 = 5, which is F in the default set.
        int index = b.length == 0 ? -1 : (int) (event.getY() / getHeight() * b.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(INVISIBLE);
            }
        } else if (index >= 0 && index < b.length && index != choose) {
            // The listener hears only a change of slot, so sliding within one letter reports it
            // once. A finger below the bar gives an index past the end and is ignored.
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(b[index]);
            }
            if (textView != null) {
                textView.setText(b[index]);
                textView.setVisibility(VISIBLE);
            }
        }
        invalidate();
        // Returns true so the view keeps getting the move and up events of the same gesture.
        return true;
    }
}
