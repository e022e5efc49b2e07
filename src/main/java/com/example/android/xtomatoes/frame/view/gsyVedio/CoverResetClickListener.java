/*
 * Click handler that hides the owning SampleCoverVideo's wifiState panel and makes its cover
 * thumbnail layout visible again.
 */
package com.example.android.xtomatoes.frame.view.gsyVedio;

import android.view.View;

class CoverResetClickListener implements View.OnClickListener {
    final SampleCoverVideo outer;

    CoverResetClickListener(SampleCoverVideo outer) {
        this.outer = outer;
    }


    @Override
    public void onClick(View v) {
        outer.wifiState.setVisibility(View.GONE);
        outer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
    }
}
