package com.example.android.xtomatoes.frame.view.gsyVedio;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * The player callback of SampleCoverVideo: the library's events plus the single and double taps
 * on the video surface that SampleCoverVideo tells apart.
 */
public class MyGSYSampleCallBack extends GSYSampleCallBack {
    /**
     * The player this callback is attached to, for list helpers that drop it from their queue.
     */
    protected SampleVideo sampleVideo;

    /**
     * Empty here so that a subclass overrides only the taps it needs.
     */
    public void onVideoClick() {
    }

    public void onVideoDoubleClick() {
    }
}
