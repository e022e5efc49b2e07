// Stand-in for the beauty settings of Tencent's LiteAV demo
// (com.tencent.liteav.demo.beauty.BeautyParams, demo source): the levels a camera starts with.
// Levels run from 0 to 9; 0 leaves the picture as it is.
package com.tencent.liteav.demo.beauty;

public class BeautyParams {
    public int mBeautyStyle = 0;
    public int mBeautyLevel = 0;
    public int mWhiteLevel = 0;
    public int mRuddyLevel = 0;
}
