package com.example.android.xtomatoes.home.livebroadcast.smalllive.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The background-music panel of a live room: its control part opens the music picker
 * (TCMusicSelectView), whose return button brings the control part back.
 */
public class TCAudioControl extends LinearLayout {
    /**
     * The control part and the picker are shown one at a time. The picker's return button brings
     * this one back.
     */
    public View mMusicControlPart;
    public TCMusicSelectView mMusicSelectView;
    private final List<MusicEntity> mMusicList = new ArrayList<>();

    public TCAudioControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView chooseMusic = new TextView(context);
        chooseMusic.setText("背景音乐");
        chooseMusic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the control part and shows the music picker.
                mMusicControlPart.setVisibility(GONE);
                mMusicSelectView.setVisibility(VISIBLE);
            }
        });
        mMusicControlPart = chooseMusic;
        addView(mMusicControlPart);
        mMusicSelectView = new TCMusicSelectView(context);
        // The picker and its list get the same mMusicList, which starts empty.
        mMusicSelectView.init(this, mMusicList);
        mMusicSelectView.mMusicList.setupList(LayoutInflater.from(context), mMusicList);
        // Starts hidden, so only the control part shows at first.
        mMusicSelectView.setVisibility(GONE);
        addView(mMusicSelectView);
    }
}
