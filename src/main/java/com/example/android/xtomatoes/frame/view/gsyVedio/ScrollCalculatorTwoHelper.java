/*
 * Decides, on every scroll change, which visible list video should start, and pauses a playing one
 * once it leaves the band between the top and bottom lines. The constructor derives the top,
 * middle and bottom lines from the screen height below a header area. playVideo scans the visible
 * children, and the card's neighbour types choose which line must cross the player. The first
 * qualifying player is handed to a PlayRunnable posted 200 ms later; each later pass replaces that
 * runnable or cancels it, and removeHandler cancels it from outside.
 */
package com.example.android.xtomatoes.frame.view.gsyVedio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.customview.showviews.ShowItemView;
import com.example.android.xtomatoes.utils.NetworkUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 滑动时根据屏幕上的顶部、中间、底部线判断并延时自动播放列表中的视频
 */
public class ScrollCalculatorTwoHelper {

    private int firstVisible = 0, lastVisible = 0, visibleCount = 0;

    private final String TAG = "ScrollCalculatorHelper";

    private int playId;

    private int itemViewId;

    /**
     * Bound to the looper of the thread that constructs the helper; every PlayRunnable is posted
     * to it and removed from it.
     */
    private Handler playHandler = new Handler();

    private int screenHeight;

    private int topMargin;

    private int disPlayArea;
    private int topTagLine;
    private int middleTagLine;
    private int bottomTagLine;
    /**
     * At most one pending delayed start; it is replaced or cancelled on every scroll pass and
     * cleared when it runs.
     */
    private PlayRunnable playRunnable;

    public ScrollCalculatorTwoHelper(Context context, int playId, int itemViewId) {
        this.playId = playId;
        this.itemViewId = itemViewId;
        this.screenHeight = ScreenUtil.getScreenHeightPx(context);
        // The header area is 44dp plus the status bar height; all three lines are measured from
        // below it.
        this.topMargin = ScreenUtil.dip2px(context, 44) + ScreenUtil.getStateBar(context);
        this.disPlayArea = screenHeight - topMargin;
        // Example: screen 2000 and topMargin 200 give an area of 1800, a top line of 560, a middle
        // line of 1100 and a bottom line of 1640; the bottom line divides before multiplying, so
        // the truncation is multiplied by 4.
        this.topTagLine = topMargin + (disPlayArea / 5);
        this.middleTagLine = topMargin + (disPlayArea / 2);
        this.bottomTagLine = topMargin + ((disPlayArea / 5) * 4);
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    /**
     * Every scroll change stores the range and runs a full pass; the stored visibleCount bounds
     * the child loop in playVideo.
     */
    public void onScroll(RecyclerView recyclerView, int firstVisible, int lastVisible, int visibleCount) {
        this.firstVisible = firstVisible;
        this.lastVisible = lastVisible;
        this.visibleCount = visibleCount;
        playVideo(recyclerView);
    }

    /**
     * Cancels only a pending delayed start; a video that is already playing is not touched.
     */
    public void removeHandler() {
        if (playRunnable != null) {
            Log.e(TAG, "暂停播放");
            playHandler.removeCallbacks(playRunnable);
            playRunnable = null;
        }
    }

    private void playVideo(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        boolean isMid = false;
        // Reassigned for each child; after a break it holds the chosen player, and isMid alone
        // decides whether it gets used.
        GSYBaseVideoPlayer gsyBaseVideoPlayer = null;

        for (int i = 0; i < visibleCount; i++) {

            if (layoutManager.getChildAt(i) != null) {

                // The cast assumes the view found under playId is a GSYBaseVideoPlayer.
                gsyBaseVideoPlayer = (GSYBaseVideoPlayer) layoutManager.getChildAt(i)
                        .findViewById(playId);
                if (gsyBaseVideoPlayer != null) {

                    if (gsyBaseVideoPlayer.getVisibility() == View.VISIBLE) {

                        ShowItemView showItemView = layoutManager.getChildAt(i).findViewById(itemViewId);
                        int lastOneType = 0;
                        int nextOneType = 0;
                        // Without a ShowItemView both types stay 0, which fails every long-card
                        // test and falls through to the ordinary-video band check.
                        if (showItemView != null) {
                            lastOneType = showItemView.getLastOneType();
                            nextOneType = showItemView.getNextOneType();
                        }

                        int[] tracesLocation = new int[2];
                        gsyBaseVideoPlayer.getLocationInWindow(tracesLocation);
                        Rect rect = new Rect();
                        gsyBaseVideoPlayer.getGlobalVisibleRect(rect);

                        // Only players at window x 0 with a non-zero window y are considered.
                        if (tracesLocation[1] != 0 && tracesLocation[0] == 0) {
                            // 状态 2 为播放中，离开顶部线或底部线范围时暂停
                            if (gsyBaseVideoPlayer.getCurrentState() == 2) {

                                // A playing video pauses when its bottom is at or above the top
                                // line, or its top is at or below the bottom line; one still
                                // overlapping the band keeps playing.
                                if (topTagLine >= rect.bottom) {
                                    if (gsyBaseVideoPlayer.getGSYVideoManager().listener() != null) {
                                        gsyBaseVideoPlayer.getGSYVideoManager().listener().onVideoPause();
                                    }
                                } else if (bottomTagLine <= rect.top) {
                                    if (gsyBaseVideoPlayer.getGSYVideoManager().listener() != null) {
                                        gsyBaseVideoPlayer.getGSYVideoManager().listener().onVideoPause();
                                    }
                                }
                            } else if (isLongVideo(lastOneType, nextOneType)) {//长动态
                                // Both neighbours are type 3, so only the middle line passing
                                // through the player qualifies, with the top inclusive and the
                                // bottom exclusive; with a middle line of 1100, rects 1000..1200
                                // and 1100..1300 qualify but 900..1100 does not.
                                if (middleTagLine >= rect.top && middleTagLine < rect.bottom) {

                                    // A start is considered only from states 0, 7, 5 or 6; the
                                    // first qualifying child with usable network wins and ends the
                                    // scan.
                                    if (gsyBaseVideoPlayer.getCurrentState() == 0
                                            || gsyBaseVideoPlayer.getCurrentState() == 7
                                            || gsyBaseVideoPlayer.getCurrentState() == 5
                                            || gsyBaseVideoPlayer.getCurrentState() == 6) {

                                        if (gsyBaseVideoPlayer.getCurrentState() != 2) {
                                            if (NetworkUtils.isCanUseNet()) {
                                                isMid = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                            } else if (isLongVideoTop(lastOneType, nextOneType)) {// 长动态底部卡片
                                // The previous neighbour is type 3 and the next is not, so the top
                                // or the middle line lying inside the player qualifies.
                                if ((topTagLine >= rect.top && topTagLine < rect.bottom) || (middleTagLine >= rect.top && middleTagLine < rect.bottom)) {
                                    if (gsyBaseVideoPlayer.getCurrentState() == 0
                                            || gsyBaseVideoPlayer.getCurrentState() == 7
                                            || gsyBaseVideoPlayer.getCurrentState() == 5
                                            || gsyBaseVideoPlayer.getCurrentState() == 6) {

                                        if (gsyBaseVideoPlayer.getCurrentState() != 2) {
                                            if (NetworkUtils.isCanUseNet()) {
                                                isMid = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else if (isLongVideoBottom(lastOneType, nextOneType)) {// 长动态顶部卡片
                                // The next neighbour is type 3 and the previous is not, so the
                                // bottom or the middle line lying inside the player qualifies.
                                if ((bottomTagLine >= rect.top && bottomTagLine < rect.bottom) || (middleTagLine >= rect.top && middleTagLine < rect.bottom)) {
                                    if (gsyBaseVideoPlayer.getCurrentState() == 0
                                            || gsyBaseVideoPlayer.getCurrentState() == 7
                                            || gsyBaseVideoPlayer.getCurrentState() == 5
                                            || gsyBaseVideoPlayer.getCurrentState() == 6) {

                                        if (gsyBaseVideoPlayer.getCurrentState() != 2) {
                                            if (NetworkUtils.isCanUseNet()) {
                                                isMid = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else if (topTagLine <= rect.bottom && bottomTagLine >= rect.top) {//普通视频
                                //播放暂停的资源
                                if (gsyBaseVideoPlayer.getCurrentState() == 0
                                        || gsyBaseVideoPlayer.getCurrentState() == 7
                                        || gsyBaseVideoPlayer.getCurrentState() == 5
                                        || gsyBaseVideoPlayer.getCurrentState() == 6) {

                                    if (gsyBaseVideoPlayer.getCurrentState() != 2) {
                                        if (NetworkUtils.isCanUseNet()) {
                                            isMid = true;
                                            break;
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        // Each pass that finds a candidate cancels the previous pending start and posts a new one
        // 200 ms out, so continuous scrolling keeps pushing the start back until movement stops.
        if (gsyBaseVideoPlayer != null && isMid) {
            if (playRunnable != null) {
                playHandler.removeCallbacks(playRunnable);
            }
            playRunnable = null;
            playRunnable = new PlayRunnable(gsyBaseVideoPlayer);
            playHandler.postDelayed(playRunnable, 200);
        } else {
            // A pass with no candidate cancels any pending start, so a video scrolled away before
            // the delay ends is never started.
            if (playRunnable != null) {
                Log.e(TAG, "暂停播放");
                playHandler.removeCallbacks(playRunnable);
                playRunnable = null;
            }
        }


    }

    /**
     * 长动态卡片
     */
    private boolean isLongVideo(int lastType, int nextType) {
        // Type 3 on a neighbour marks it as part of a long card; the three checks are mutually
        // exclusive, and each needs at least one side to be 3.
        if ((lastType == 3) && (nextType == 3)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 长动态最底部卡片
     */
    private boolean isLongVideoTop(int lastType, int nextType) {
        if ((lastType == 3) && (nextType != 3)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 长动态最顶部卡片
     */
    private boolean isLongVideoBottom(int lastType, int nextType) {
        if ((lastType != 3) && (nextType == 3)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds the chosen player until the delay expires.
     */
    private class PlayRunnable implements Runnable {

        GSYBaseVideoPlayer gsyBaseVideoPlayer;

        public PlayRunnable(GSYBaseVideoPlayer gsyBaseVideoPlayer) {
            this.gsyBaseVideoPlayer = gsyBaseVideoPlayer;
        }

        @Override
        public void run() {
            if (gsyBaseVideoPlayer != null) {
                // The state is rechecked because it may have changed during the 200 ms delay.
                if (gsyBaseVideoPlayer.getCurrentState() == 0
                        || gsyBaseVideoPlayer.getCurrentState() == 7
                        || gsyBaseVideoPlayer.getCurrentState() == 5
                        || gsyBaseVideoPlayer.getCurrentState() == 6) {

                    if (gsyBaseVideoPlayer.getCurrentState() != 2) {
                        startPlayLogic(gsyBaseVideoPlayer);
                    }
                }
                // The outer reference is cleared only after a run with a non-null player, so
                // removeHandler then has nothing to cancel.
                playRunnable = null;
            }
        }
    }

    private void startPlayLogic(GSYBaseVideoPlayer gsyBaseVideoPlayer) {
        gsyBaseVideoPlayer.startPlayLogic();
    }

    /**
     * With no network by the library's own check, it shows a toast and no dialog; otherwise
     * confirming starts playback and cancelling only dismisses.
     */
    private void showWifiDialog(final GSYBaseVideoPlayer gsyBaseVideoPlayer, Context context) {
        if (!com.shuyu.gsyvideoplayer.utils.NetworkUtils.isAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(context.getResources().getString(R.string.tips_not_wifi_confirm), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        gsyBaseVideoPlayer.startPlayLogic();
                    }
                });
        builder.setNegativeButton(context.getString(R.string.tips_not_wifi_cancel), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
