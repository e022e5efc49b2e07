package com.example.android.xtomatoes.frame.listen;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports two taps within half a second as a double tap. It does not
 * consume the touches, so the view's own clicks still work.
 */
public class OnDoubleClickListener implements View.OnTouchListener {
    private static final long DOUBLE_TAP_TIME = 500;
    private final DoubleClickCallback callback;
    /**
     * 0 means no first tap is pending.
     */
    private long lastDown;

    public interface DoubleClickCallback {
        void onDoubleClick();
    }

    public OnDoubleClickListener(DoubleClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = event.getEventTime();
            // Event times are compared. Downs at 1000 and 1400 ms make a double tap; at 1000 and
            // 1600 ms, the second becomes a new first tap.
            if (lastDown != 0 && now - lastDown < DOUBLE_TAP_TIME) {
                // Reset so a third quick tap starts a new pair instead of firing again.
                lastDown = 0;
                if (callback != null) {
                    callback.onDoubleClick();
                }
            } else {
                lastDown = now;
            }
        }
        // false leaves the touches to the view, so its own clicks still run.
        return false;
    }
}
