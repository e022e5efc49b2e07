/*
 * Screen section that hosts the background music list and a title bar whose return button switches
 * the audio controller from this view back to its control panel. init must be called after
 * construction: it inflates layout_music_chose into this view, finds the list and the title bar,
 * and hands the music list to the list view.
 */
package com.example.android.xtomatoes.home.livebroadcast.smalllive.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget.TCActivityTitle;

import java.util.List;

/**
 * Module:   TCMusicSelectView
 * <p>
 * 背景音乐选择界面，已经列表的排布以及选择处理
 */
public class TCMusicSelectView extends LinearLayout {
    /**
     * Assigned in init, so it is null before init runs.
     */
    public MusicListView mMusicList;
    private Context mContext;
    private TCAudioControl mAudioCtrl;
    private TCActivityTitle TvTitle;

    public TCMusicSelectView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public TCMusicSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TCMusicSelectView(Context context) {
        super(context);
        mContext = context;
    }

    public void init(final TCAudioControl audioCtrl, List<MusicEntity> musicList) {
        mAudioCtrl = audioCtrl;

        // Inflating with this view as root adds the layout's children here, so the findViewById
        // calls below only succeed after this line.
        LayoutInflater.from(mContext).inflate(R.layout.layout_music_chose, this);

        mMusicList = (MusicListView) findViewById(R.id.music_list_view);
        mMusicList.setData(musicList);
        TvTitle = (TCActivityTitle) findViewById(R.id.music_ac_title);
        // The return button swaps visibility through the controller's own fields rather than this
        // view's, hiding the selection view and showing the control part.
        TvTitle.setReturnListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAudioCtrl.mMusicSelectView.setVisibility(GONE);
                mAudioCtrl.mMusicControlPart.setVisibility(VISIBLE);
            }
        });
    }
}
