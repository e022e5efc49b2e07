// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served pre-AndroidX: the
// classic text footer (an arrow and a title that tells the load-more state).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicsFooter extends RelativeLayout implements RefreshFooter {
    /** Shared by every footer; a constructor fills each one that is still null. */
    public static String REFRESH_FOOTER_PULLING;
    public static String REFRESH_FOOTER_LOADING;
    public static String REFRESH_FOOTER_NOTHING;

    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected boolean mNoMoreData = false;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the library's footer, this constructor reads none of the footer's own XML attributes,
     * such as title size, colours or drawables. The attrs go only to RelativeLayout.
     */
    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (REFRESH_FOOTER_PULLING == null) REFRESH_FOOTER_PULLING = "上拉加载更多";
        if (REFRESH_FOOTER_LOADING == null) REFRESH_FOOTER_LOADING = "正在加载...";
        if (REFRESH_FOOTER_NOTHING == null) REFRESH_FOOTER_NOTHING = "没有更多数据了";
        setMinimumHeight(DensityUtil.dp2px(60));
        setGravity(Gravity.CENTER);

        mTitleText = new TextView(context);
        mTitleText.setId(generateViewId());
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setText(REFRESH_FOOTER_PULLING);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleText, titleParams);

        mArrowView = new ImageView(context);
        mArrowView.setImageResource(android.R.drawable.arrow_up_float);
        LayoutParams arrowParams = new LayoutParams(DensityUtil.dp2px(20), DensityUtil.dp2px(20));
        arrowParams.addRule(CENTER_VERTICAL);
        arrowParams.addRule(LEFT_OF, mTitleText.getId());
        arrowParams.rightMargin = DensityUtil.dp2px(20);
        addView(mArrowView, arrowParams);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            mTitleText.setText(noMoreData ? REFRESH_FOOTER_NOTHING : REFRESH_FOOTER_PULLING);
            mArrowView.setVisibility(noMoreData ? GONE : VISIBLE);
        }
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
        // No progress spinner is shown while loading, unlike the library's footer. Every state
        // other than Loading, Refreshing included, falls back to the pulling title and the arrow.
        if (newState == RefreshState.Loading) {
            mTitleText.setText(REFRESH_FOOTER_LOADING);
            mArrowView.setVisibility(GONE);
        } else {
            mTitleText.setText(REFRESH_FOOTER_PULLING);
            mArrowView.setVisibility(VISIBLE);
        }
    }
}
