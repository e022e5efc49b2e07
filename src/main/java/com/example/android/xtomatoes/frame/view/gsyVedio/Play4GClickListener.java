/*
 * Click handler that hides the owning player's wifiState panel, records in ApplicationData that 4G
 * playback is allowed, and then starts playback through startPlayLogic.
 */
package com.example.android.xtomatoes.frame.view.gsyVedio;

import android.view.View;

import com.example.android.xtomatoes.ApplicationData;

class Play4GClickListener implements View.OnClickListener {
    final SampleCoverVideo outer;

    Play4GClickListener(SampleCoverVideo outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.wifiState.setVisibility(View.GONE);
        ApplicationData.getInstance().setVideoPlay4G(true);
        outer.startPlayLogic();
    }
}
