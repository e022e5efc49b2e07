package com.example.android.xtomatoes.home.livebroadcast.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.android.xtomatoes.bean.live.LivePlayerRoomBean;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.audience.TCAudienceFragment;

import java.util.List;

/**
 * The pages of the vertical live room pager: one TCAudienceFragment per room of the list.
 */
public class LiveRoomPageYAdatper extends FragmentStatePagerAdapter {
    /**
     * This is the caller's list itself, read on every getCount and getItem. Any change to it must
     * be followed by notifyData.
     */
    private final List<LivePlayerRoomBean> rooms;
    /**
     * True only while notifyData(true) runs notifyDataSetChanged, which is when getItemPosition
     * reads it.
     */
    private boolean refreshing;

    public LiveRoomPageYAdatper(FragmentManager fm, List<LivePlayerRoomBean> rooms) {
        super(fm);
        this.rooms = rooms;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is a new fragment built from its room and its position.
        return TCAudienceFragment.newInstance(rooms.get(position), position);
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    /** After a refresh every page is made again, since the list under it was replaced. */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page. Otherwise existing pages
        // stay, which suits rooms appended at the end.
        return refreshing ? POSITION_NONE : super.getItemPosition(object);
    }

    /** The list changed: replaced (isRefresh) or more rooms appended. */
    public void notifyData(boolean isRefresh) {
        refreshing = isRefresh;
        notifyDataSetChanged();
        // Reset at once, so that a later append keeps its pages.
        refreshing = false;
    }
}
