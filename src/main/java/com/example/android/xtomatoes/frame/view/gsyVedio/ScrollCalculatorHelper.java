/*
 * ScrollCalculatorHelper decides which video player in a RecyclerView should autoplay, using three
 * horizontal lines laid across the screen area below a fixed top bar. onScroll records the visible
 * range and pauses the tracked player once it leaves the band between the outer lines or its
 * adapter position leaves that range. When scrolling goes idle, playVideo scans the visible
 * children and starts the first eligible player, after pausing the previous one. Per-item tags
 * decide which line the player must cover. playVideo depends on visibleCount from onScroll, so
 * onScroll has to be called before idle is reached.
 */
package com.example.android.xtomatoes.frame.view.gsyVedio;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.utils.NetworkUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class ScrollCalculatorHelper {
    private int firstVisible = 0;
    private int lastVisible = 0;
    /**
     * Stays 0 until onScroll runs, and in that case playVideo examines no children.
     */
    private int visibleCount = 0;
    /**
     * When false, playVideo still searches but starts nothing.
     */
    private boolean isResume=true;
    /**
     * The player this helper last started; onScroll and playVideo pause it and drop it.
     */
    private GSYBaseVideoPlayer gsyBaseVideoPlayer;
    /**
     * Adapter position of the tracked player, compared against the visible range in onScroll.
     */
    private int lastPLayPosition;
    /**
     * 对应显示的布局ID
     */
    private int playId;

    /**
     * 对应生产播放器的容器ID，如果没用可以不填
     */
    private int itemViewId;

    /**
     * 屏幕高度，需要再次指定
     */
    private int screenHeight;

    /**
     * 顶部margin，需要再次指定
     */
    private int topMargin;

    /**
     * 显示区域，需要再次计算
     */
    private int disPlayArea;

    /**
     * 上方监听线
     */
    private int topTagLine;
    /**
     * The middle line that players with no neighbour tags must cover.
     */
    private int middleTagLine;

    /**
     * 下方监听线
     */
    private int bottomTagLine;

    public void setResume(boolean resume) {
        isResume = resume;
    }

    /**
     * @param context      上下文
     * @param play_id      播放器的id
     * @param play_item_id 条目容器的id，没用可不填
     */
    public ScrollCalculatorHelper(Context context, int play_id, int play_item_id ) {
        // Worked example: screenHeight 1920 and topMargin 200 give an area of 1720, with lines at
        // 544, 1060 and 1576. The bottom line divides before multiplying, so an area of 1723 gives
        // 344*4=1376, not 1378.
        this.playId = play_id;
        this.itemViewId = play_item_id;

        //这里需要特别注意的是，项目中recycleview默认是否添加头布局，如果有的话，需要topMargin = 顶部高度+导航栏？高度
        screenHeight = ScreenUtil.getScreenHeightPx(context);
        topMargin = ScreenUtil.dip2px(context,44) + ScreenUtil.getStateBar(context);
        disPlayArea = screenHeight-topMargin;

        topTagLine = topMargin+ disPlayArea/5;
        middleTagLine=topMargin+ disPlayArea/2;
        bottomTagLine = topMargin+ disPlayArea/5*4;

    }

    /**
     * Scroll状态改变
     */
    public void onScrollStateChanged(RecyclerView view, int newState) {
        // Autoplay is chosen only when scrolling stops, never during the scroll itself.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(view);
        }
    }

    /**
     * Scroll更新
     */
    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        firstVisible = firstVisibleItem;
        lastVisible = lastVisibleItem;
        visibleCount = visibleItemCount;

        //当前播放器正在播放、准备或缓冲时，滑出监听区域则暂停
        if (gsyBaseVideoPlayer != null && (gsyBaseVideoPlayer.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING
                || gsyBaseVideoPlayer.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PREPAREING
                || gsyBaseVideoPlayer.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START)) {
            Rect rect = new Rect();
            gsyBaseVideoPlayer.getGlobalVisibleRect(rect);
            // The player is paused if it is fully above the top line or below the bottom line, or
            // if its position is outside the visible items; clearing the reference lets the next
            // idle pick a new one.
            if(rect.bottom< topTagLine || rect.top> bottomTagLine || firstVisibleItem > lastPLayPosition || lastVisibleItem < lastPLayPosition){
                gsyBaseVideoPlayer.onVideoPause();
                gsyBaseVideoPlayer = null;
            }
        }
    }

    /**
     * 因为是recycleverview所以每次进来都需要找到rec中的 相应的videoplayer，好判断是否要显示或释放
     */
    private void playVideo(RecyclerView view) {
        if (view == null) {
            return;
        }
        boolean needRelease = false;
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        GSYBaseVideoPlayer gsyBaseVideoPlayer=null;
        // Indexes are layout children, not adapter positions. The local variable shadows the
        // field; a player is started only after a break, so it then holds the chosen one.
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager.getChildAt(i) != null &&
                    layoutManager.getChildAt(i).findViewById(playId) != null) {
                gsyBaseVideoPlayer = (GSYBaseVideoPlayer) layoutManager.getChildAt(i).findViewById(playId);
                Object tag = gsyBaseVideoPlayer.getTag(R.id.lastOneType);
                Object tag1 = gsyBaseVideoPlayer.getTag(R.id.nextOneType);
                // 3 is the default when a tag is absent; the mix of 3 and non-3 values on the two
                // tags picks one of the four rules below.
                int lastOneExit= 3;
                int nextOneExit=3;
                //拿头跟尾的显示情况
                if(tag!=null){
                    lastOneExit = (int) tag;
                }
                if(tag1!=null){
                    nextOneExit = (int) tag1;
                }

                int[] is=new int[2];
                gsyBaseVideoPlayer.getLocationInWindow(is);
                Rect rect = new Rect();
                gsyBaseVideoPlayer.getGlobalVisibleRect(rect);

                final int visibility = gsyBaseVideoPlayer.getVisibility();

                //只处理贴着窗口左边且纵向已定位的播放器
                if(is[1] != 0 && is[0] == 0 ){
                    // A playing player is paused once it lies fully above the top line or fully
                    // below the bottom line; the field reference is kept.
                    if(gsyBaseVideoPlayer.getCurrentState()==GSYBaseVideoPlayer.CURRENT_STATE_PLAYING){

                        if(topTagLine >= rect.bottom){
                            if (gsyBaseVideoPlayer.getGSYVideoManager().listener() != null) {
                                gsyBaseVideoPlayer.onVideoPause();
                            }
                        }else if(bottomTagLine <= rect.top){
                            if (gsyBaseVideoPlayer.getGSYVideoManager().listener() != null) {
                                gsyBaseVideoPlayer.onVideoPause();
                            }
                        }
                    } else {
                        // With both tags at 3, the middle line must fall within [top, bottom) of
                        // the player.
                        if(lastOneExit == 3 && nextOneExit == 3){
                            if(middleTagLine >= rect.top && middleTagLine < rect.bottom)
                            if(gsyBaseVideoPlayer.getCurrentState()==GSYBaseVideoPlayer.CURRENT_STATE_NORMAL || gsyBaseVideoPlayer.getCurrentState()== GSYBaseVideoPlayer.CURRENT_STATE_AUTO_COMPLETE || gsyBaseVideoPlayer.getCurrentState()==GSYBaseVideoPlayer.CURRENT_STATE_ERROR || gsyBaseVideoPlayer.getCurrentState()==GSYBaseVideoPlayer.CURRENT_STATE_PAUSE){
                                if(gsyBaseVideoPlayer.getCurrentState()!=GSYBaseVideoPlayer.CURRENT_STATE_PLAYING){
                                    if (NetworkUtils.isCanUseNet()) {
                                        needRelease = true;
                                        break;
                                    }

                                }

                            }
                        }else if(lastOneExit == 3 && nextOneExit != 3){
                            if((topTagLine >= rect.top  && topTagLine < rect.bottom)||( middleTagLine >= rect.top  && middleTagLine < rect.bottom)){
                                if(gsyBaseVideoPlayer.getCurrentState()==GSYBaseVideoPlayer.CURRENT_STATE_NORMAL || gsyBaseVideoPlayer.getCurrentState()== GSYBaseVideoPlayer.CURRENT_STATE_AUTO_COMPLETE || gsyBaseVideoPlayer.getCurrentState()==GSYBaseVideoPlayer.CURRENT_STATE_ERROR || gsyBaseVideoPlayer.getCurrentState()==GSYBaseVideoPlayer.CURRENT_STATE_PAUSE){
                                    if(gsyBaseVideoPlayer.getCurrentState()!=GSYBaseVideoPlayer.CURRENT_STATE_PLAYING){
                                        if (NetworkUtils.isCanUseNet()) {
                                            needRelease = true;
                                            break;
                                        }

                                    }

                                }
                            }
                        } else if( lastOneExit != 3 && nextOneExit == 3){
                            if((bottomTagLine >= rect.top  && bottomTagLine < rect.bottom)||( middleTagLine >= rect.top  && middleTagLine < rect.bottom)){
                                if(gsyBaseVideoPlayer.getCurrentState()==GSYBaseVideoPlayer.CURRENT_STATE_NORMAL || gsyBaseVideoPlayer.getCurrentState()== GSYBaseVideoPlayer.CURRENT_STATE_AUTO_COMPLETE || gsyBaseVideoPlayer.getCurrentState()==GSYBaseVideoPlayer.CURRENT_STATE_ERROR || gsyBaseVideoPlayer.getCurrentState()==GSYBaseVideoPlayer.CURRENT_STATE_PAUSE){
                                    if(gsyBaseVideoPlayer.getCurrentState()!=GSYBaseVideoPlayer.CURRENT_STATE_PLAYING){
                                        if (NetworkUtils.isCanUseNet()) {
                                            needRelease = true;
                                            break;
                                        }

                                    }

                                }
                            }
                        }else{
                            // When both tags are set, any overlap with the band between the top
                            // and bottom lines is enough.
                            if(topTagLine <= rect.bottom && bottomTagLine >= rect.top )
                            if(gsyBaseVideoPlayer.getCurrentState()==GSYBaseVideoPlayer.CURRENT_STATE_NORMAL || gsyBaseVideoPlayer.getCurrentState()== GSYBaseVideoPlayer.CURRENT_STATE_AUTO_COMPLETE || gsyBaseVideoPlayer.getCurrentState()==GSYBaseVideoPlayer.CURRENT_STATE_ERROR || gsyBaseVideoPlayer.getCurrentState()==GSYBaseVideoPlayer.CURRENT_STATE_PAUSE){
                                if(gsyBaseVideoPlayer.getCurrentState()!=GSYBaseVideoPlayer.CURRENT_STATE_PLAYING){
                                    if (NetworkUtils.isCanUseNet()) {
                                        needRelease = true;
                                        break;
                                    }

                                }

                            }
                        }
                    }
                }
            }
        }
        //找到满足条件的视频时，暂停上一个并播放它
        if (gsyBaseVideoPlayer!=null && needRelease && isResume) {
            // The previous player is paused first, then the new one starts and its position is
            // saved for onScroll.
            if (this.gsyBaseVideoPlayer!=null) {
                this.gsyBaseVideoPlayer.onVideoPause();
                this.gsyBaseVideoPlayer=null;
            }
            this.gsyBaseVideoPlayer = gsyBaseVideoPlayer;
            gsyBaseVideoPlayer.startPlayLogic();
            lastPLayPosition = gsyBaseVideoPlayer.getPlayPosition();
        }


    }

}
