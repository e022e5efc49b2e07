// Stand-in for the beauty panel of Tencent's LiteAV demo (com.tencent.liteav.demo.beauty.BeautyPanel,
// demo source, in no SDK artifact): a plain FrameLayout without sliders. It holds the current
// levels (those of a new BeautyParams) and applies them to the kit it is given.
package com.tencent.liteav.demo.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BeautyPanel extends FrameLayout {
    private final BeautyParams params = new BeautyParams();

    public BeautyPanel(Context context) {
        super(context);
    }

    public BeautyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProxy(IBeautyKit proxy) {
        if (proxy != null) {
            proxy.setBeautyStyle(params.mBeautyStyle);
            proxy.setBeautyLevel(params.mBeautyLevel);
            proxy.setWhitenessLevel(params.mWhiteLevel);
            proxy.setRuddyLevel(params.mRuddyLevel);
        }
    }

    /** The slider values: beauty, whiteness and ruddy level. */
    public int[] getmSzSeekBarValue() {
        return new int[]{params.mBeautyLevel, params.mWhiteLevel, params.mRuddyLevel};
    }

    /** The selected item of each tab: the beauty style. */
    public int[] getmSzSecondGradleIndex() {
        return new int[]{params.mBeautyStyle};
    }
}
