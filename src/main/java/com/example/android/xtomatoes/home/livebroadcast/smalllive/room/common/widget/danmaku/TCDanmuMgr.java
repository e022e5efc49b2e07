package com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget.danmaku;

import android.content.Context;
import android.view.View;

import master.flame.danmaku.controller.IDanmakuView;

import java.util.ArrayList;
import java.util.List;

/**
 * The danmu of a live room: the messages that fly across the danmaku view, sender first. The
 * danmaku renderer is a device that is not rebuilt (README), so the lines are only kept here, the
 * newest MAX_DANMU of them; none are taken while paused, and destroy hides the view.
 */
public class TCDanmuMgr {
    private static final int MAX_DANMU = 50;
    private final List<String> danmus = new ArrayList<>();
    private IDanmakuView danmakuView;
    private boolean paused;

    public TCDanmuMgr(Context context) {
    }

    public void setDanmakuView(IDanmakuView view) {
        danmakuView = view;
    }

    public void addDanmu(String avatar, String name, String text) {
        if (danmakuView == null || paused) {
            return;
        }
        if (danmus.size() == MAX_DANMU) {
            danmus.remove(0);
        }
        danmus.add(name + "：" + text);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        danmus.clear();
        if (danmakuView != null) {
            danmakuView.setVisibility(View.GONE);
            danmakuView = null;
        }
    }
}
