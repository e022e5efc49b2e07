package com.example.android.xtomatoes.home.livebroadcast.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.live.LiveRoomBean;

import java.util.List;

/**
 * One full-screen page per live room, holding the video view (R.id.video_view) that
 * LiveBroadcastActivity moves its player into.
 */
public class LiveBroadcastAdapter extends BaseQuickAdapter<LiveRoomBean, BaseViewHolder> {

    public LiveBroadcastAdapter(Context context, List<LiveRoomBean> data) {
        // Every room's page uses the same layout, item_live_broadcast.
        super(R.layout.item_live_broadcast, data);
        // Sets the inherited mContext from the start, before any page has been made.
        mContext = context;
    }

    /** A room's page shows only its stream, which the activity plays. */
    @Override
    protected void convert(BaseViewHolder helper, LiveRoomBean item) {
    }
}
