package com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Swipe-to-clear: a fling to the right over the animation view slides it off the screen, so only
 * the stream shows; a fling to the left brings it back. The flings are read on the view's parent,
 * which still gets them once the view has slid away.
 */
public class TCSwipeAnimationController {
    private final Context context;
    private View animationView;

    public TCSwipeAnimationController(Context context) {
        this.context = context;
    }

    public void setAnimationView(final View view) {
        animationView = view;
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                animationView.animate().translationX(velocityX > 0 ? animationView.getWidth() : 0).start();
                return true;
            }
        });
        ((View) view.getParent()).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }
}
