/*
 * Stand-in for GSYVideoPlayer 6.x's VideoAllCallBack (com.shuyu.gsyvideoplayer), which no
 * registry serves: the events a player view reports to the app. Each call carries the video URL,
 * then the title and the player view.
 */
package com.shuyu.gsyvideoplayer.listener;

/**
 * The library also reports resume and fullscreen events here.
 */
public interface VideoAllCallBack {

    /** Playback has started after the source was prepared. */
    void onPrepared(String url, Object... objects);

    /** The user tapped the start button to begin (or replay) the video. */
    void onClickStartIcon(String url, Object... objects);

    /** The user tapped the start button to pause the video. */
    void onClickStop(String url, Object... objects);

    /** The video played to its end. */
    void onAutoComplete(String url, Object... objects);

    /** The source could not be played. */
    void onPlayError(String url, Object... objects);

    /** The user tapped the video surface. */
    void onClickBlank(String url, Object... objects);
}
