/*
 * Extends the library's classic load-more footer so that construction replaces the loading caption
 * and a static field can override the "no more data" caption. When the flag turns on,
 * setNoMoreData shows that custom text, falling back to the inherited default if it is null or
 * empty, and hides the arrow. Turning the flag off restores the pulling caption and shows the
 * arrow.
 */
package com.example.android.xtomatoes.frame.view.smartRefesh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * 经典加载更多通知
 **/
public class MyClassicsFooter extends ClassicsFooter {
    /**
     * 改数据没有更多的提示
     */
    public static String M_REFRESH_FOOTER_NOTHING;

    public MyClassicsFooter(Context context) {
        super(context);
        // Each constructor does the same assignment, so every creation path gets this caption.
        REFRESH_FOOTER_LOADING = "\u52a0\u8f7d\u65b0\u6570\u636e...";
    }

    public MyClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        REFRESH_FOOTER_LOADING = "\u52a0\u8f7d\u65b0\u6570\u636e...";
    }

    public MyClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        REFRESH_FOOTER_LOADING = "\u52a0\u8f7d\u65b0\u6570\u636e...";
    }

    /**
     * The field is static, so this text applies to all footers, and it is read only when
     * setNoMoreData switches to true.
     */
    public static void setmRefreshFooterNothing(String mRefreshFooterNothing) {
        M_REFRESH_FOOTER_NOTHING = mRefreshFooterNothing;
    }

    /**
     * 设置加载 “没有更多数据了 ”的判断
     *
     * @param noMoreData 是否没有更多数据
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acting only on a change means repeated calls with the same value leave the text and
        // arrow untouched.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            View arrowView = mArrowView;
            if (noMoreData) {
                if (TextUtils.isEmpty(M_REFRESH_FOOTER_NOTHING)) mTitleText.setText(REFRESH_FOOTER_NOTHING);
                else mTitleText.setText(M_REFRESH_FOOTER_NOTHING);
                arrowView.setVisibility(GONE);
            } else {
                mTitleText.setText(REFRESH_FOOTER_PULLING);
                arrowView.setVisibility(VISIBLE);
            }
        }
        // Returns true whether or not the state changed.
        return true;
    }
}
