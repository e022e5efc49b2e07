/*
 * Moves and rescales a title TextView as its SwipeRefreshLayout sibling slides up or down inside a
 * CoordinatorLayout. The sibling's Y position is mapped to a ratio that is 1 when it sits at the
 * 200 dp expanded height and 0 when it reaches the bottom of the toolbar plus status bar. As that
 * ratio falls from 1 to 0, the text shrinks from 23 to 18 sp, shifts right by up to 40 dp and
 * settles vertically into the toolbar. All the measurements come from the constructor that takes
 * attributes, which CoordinatorLayout uses when the behavior is declared in layout XML.
 */
package com.example.android.xtomatoes.home.topic.mybehavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.android.xtomatoes.utils.ScreenUtil;

public class MyTopicTitleBehavior extends CoordinatorLayout.Behavior<TextView> {
    private float stateBarHeight;//状态栏高度
    private float collapsingToolbarHeight;//最大的titleFlayout高度
    private float toolbarHeight;//toolbar高度
    private float deltaY;//差值通过变化算出
    private float totalMoveY;//全部需要移动的
    private int childHeight, childWidth;//子控件的宽高
    private int bigSpSize, smallSpSize;//最大和最小字体
    private int toolbarStartX;

    public MyTopicTitleBehavior() {

    }

    public MyTopicTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        /**
         * 获取状态栏高度
         */
        stateBarHeight = ScreenUtil.getStateBar(context);
        /*获取最大高度*/
        collapsingToolbarHeight = ScreenUtil.dip2px(context, 200);
        toolbarHeight = ScreenUtil.getActionBarHeight(context);
        toolbarStartX = ScreenUtil.dip2px(context, 40);//收起时横向偏移40dp
        // This is the distance the dependency travels from fully expanded to collapsed under the
        // toolbar and status bar.
        totalMoveY = collapsingToolbarHeight - toolbarHeight - stateBarHeight;


        bigSpSize = 23;
        smallSpSize = 18;
    }

    /**
     * @param parent          {@link CoordinatorLayout}
     * @param child           {@link TextView}
     * @param dependency      被依赖的view
     * @return True 返回依赖
     */
    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull TextView child, @NonNull View dependency) {
        // Any SwipeRefreshLayout sibling counts as the dependency.
        return dependency instanceof SwipeRefreshLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull TextView himTv, @NonNull View myDependency) {
        deltaY = collapsingToolbarHeight - myDependency.getY();
        // At Y = collapsingToolbarHeight, deltaY is 0 and percent is 1; at Y = toolbarHeight +
        // stateBarHeight, deltaY equals totalMoveY and percent is 0. The value is not clamped, so
        // it can fall outside that range.
        float percent = 1 - deltaY / totalMoveY;


        // This is the offset that centres the title inside the toolbar; the height is halved with
        // integer division.
        float y = toolbarHeight / 2 - himTv.getHeight() / 2;
        float x = toolbarStartX * (1 - percent);

        // setTextSize(float) works in sp, so at percent 0.5 the size is 18 + 5 * 0.5 = 20.5 sp.
        himTv.setTextSize(smallSpSize + (bigSpSize - smallSpSize) * percent);

        himTv.setTranslationX(x);
        himTv.setTranslationY(myDependency.getY() / 2 - himTv.getHeight() / 2 + stateBarHeight - y * (1 - percent));

        Log.i("asdfsdfd", "onDependentViewChanged: " + x);
        // Returning true tells CoordinatorLayout that the child's position changed.
        return true;
    }

}
