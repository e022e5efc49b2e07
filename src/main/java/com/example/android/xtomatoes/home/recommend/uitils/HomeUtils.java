/*
 * Reduces a staggered grid's per-span visible positions to one range: the lowest first-visible
 * position, the highest last-visible position, and how many adapter positions lie between them
 * inclusive. The three values are returned as an int array in that order.
 */
package com.example.android.xtomatoes.home.recommend.uitils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class HomeUtils {



    /**
     * The RecyclerView must use a StaggeredGridLayoutManager, or the cast throws
     * ClassCastException. Example: spans that report first [4, 3] and last [9, 10] give {3, 10,
     * 8}.
     */
    public  static int[] getRecycleVStaggeredItemDetail(RecyclerView recyclerView){
        //获取第一个显示的Item的下标
        int firstCompletelyVisibleItemPosition = -1;
        //获取最后一个显示的Item的下标
        int lastCompletelyVisibleItemPosition = -1;

            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            //get first and last position index
            int[] firstVisibleItemPositions = staggeredLayoutManager.findFirstVisibleItemPositions(null);
            int[] lastVisibleItemPositions = staggeredLayoutManager.findLastVisibleItemPositions(null);

            if(firstVisibleItemPositions != null) {
                for (int i = 0; i < firstVisibleItemPositions.length; i++) {
                    // -1 means no value yet, so the first span's value is taken as it is and later
                    // spans narrow it with min (or with max for the last positions below).
                    if(firstCompletelyVisibleItemPosition == -1) {
                        firstCompletelyVisibleItemPosition = firstVisibleItemPositions[i];
                    }else {
                        firstCompletelyVisibleItemPosition = Math.min(firstCompletelyVisibleItemPosition,firstVisibleItemPositions[i]);
                    }
                }
            }

            if(lastVisibleItemPositions != null) {
                for (int i = 0; i < lastVisibleItemPositions.length; i++) {
                    if(lastCompletelyVisibleItemPosition == -1) {
                        lastCompletelyVisibleItemPosition = lastVisibleItemPositions[i];
                    }else {
                        lastCompletelyVisibleItemPosition = Math.max(lastCompletelyVisibleItemPosition,lastVisibleItemPositions[i]);
                    }
                }
        }

        //get number
        int count = 0;
        // Count stays 0 when either end is still -1, for example when no span reported a position.
        if(lastCompletelyVisibleItemPosition != -1 && firstCompletelyVisibleItemPosition != -1){
            count = lastCompletelyVisibleItemPosition-firstCompletelyVisibleItemPosition+1;
        }

        return new int[]{firstCompletelyVisibleItemPosition,lastCompletelyVisibleItemPosition,count};
    }


}
