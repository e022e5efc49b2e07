/*
 * A RecyclerView that refuses every touch event, so neither it nor its children react to touches.
 */
package com.example.android.xtomatoes.frame.view.recycleview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不分发触摸事件的RecyclerView
 */
public class NoDistributionRecycleView extends RecyclerView{

    public NoDistributionRecycleView(@NonNull Context context) {
        super(context);
    }

    public NoDistributionRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDistributionRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Returning false without calling super skips all touch handling here. The parent sees the
        // event as unhandled, so after a refused ACTION_DOWN the rest of that gesture goes
        // elsewhere.
        return false;
    }

}
