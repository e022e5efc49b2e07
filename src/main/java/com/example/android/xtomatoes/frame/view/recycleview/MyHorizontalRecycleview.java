/*
 * A horizontal list that claims touch from its parent on every press, then decides on each move
 * whether the parent may intercept. Moves are measured from the press point in raw screen
 * coordinates. A mostly vertical move releases the gesture to the parent, while a horizontal move
 * past the first or last item releases it only when isIntercept is true. It needs a
 * LinearLayoutManager and an adapter.
 */
package com.example.android.xtomatoes.frame.view.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyHorizontalRecycleview extends RecyclerView {

    private int startX,startY;

    private boolean isIntercept = true;

    public MyHorizontalRecycleview(Context context) {
        super(context);
    }

    public MyHorizontalRecycleview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                //请求父布局不要拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                // Raw coordinates keep the start point stable while the list itself scrolls under
                // the finger.
                startX = (int) ev.getRawX();
                startY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                //如果是左右滑动，父布局不拦截
                int endX = (int) ev.getRawX();
                int endY = (int) ev.getRawY();

                // Compares the total displacement since the press, e.g. dx 30 and dy 10 counts as
                // horizontal.
                if(Math.abs(endX - startX) > Math.abs(endY - startY)){
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                    // A rightward drag at the first item, or a leftward drag at the last item, is
                    // the only horizontal case where the parent may take over.
                    if(endX > startX){
                        //定位第一个可见item位置
                        if(linearLayoutManager.findFirstVisibleItemPosition() == 0){
                            if(isIntercept){
                                getParent().requestDisallowInterceptTouchEvent(false);
                            }else{
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }else{
                        //定位最后一个可见item位置
                        if(linearLayoutManager.findLastVisibleItemPosition() == getAdapter().getItemCount() - 1){
                            if(isIntercept){
                                getParent().requestDisallowInterceptTouchEvent(false);
                            }else{
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                }else{
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * False keeps the gesture inside this list even at its ends.
     */
    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }
}
