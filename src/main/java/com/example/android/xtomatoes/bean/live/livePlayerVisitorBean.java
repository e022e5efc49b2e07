/*
 * Pairs a list of live rooms with one visitor's info, as a plain holder with only getters and
 * setters. Both fields start null until set, so callers should check before iterating the list.
 */
package com.example.android.xtomatoes.bean.live;

import com.example.android.xtomatoes.bean.user.VisitorBean;

import java.util.List;

public class livePlayerVisitorBean {
    private List<LivePlayerRoomBean> liveStreamVOList;
    private VisitorBean visitorInfo;

    public livePlayerVisitorBean() {
    }

    public List<LivePlayerRoomBean> getLiveStreamVOList() {
        return liveStreamVOList;
    }

    public void setLiveStreamVOList(List<LivePlayerRoomBean> liveStreamVOList) {
        this.liveStreamVOList = liveStreamVOList;
    }

    public VisitorBean getVisitorInfo() {
        return visitorInfo;
    }

    public void setVisitorInfo(VisitorBean visitorInfo) {
        this.visitorInfo = visitorInfo;
    }
}
