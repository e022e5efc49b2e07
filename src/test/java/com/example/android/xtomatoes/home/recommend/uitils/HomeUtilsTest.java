/*
 * Checks HomeUtils.getRecycleVStaggeredItemDetail against a RecyclerView laid out off-screen under
 * Robolectric. A helper builds a two-column vertical staggered grid of fixed 100px items in a
 * 400x450 box, and each test compares the returned three-value array with what that geometry
 * implies.
 */
package com.example.android.xtomatoes.home.recommend.uitils;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feeds read the visible range of their staggered grid through HomeUtils to start videos in view. */
@RunWith(RobolectricTestRunner.class)
public class HomeUtilsTest {

    /**
     * Measure and layout are called by hand with exact sizes, so the layout manager places
     * children without the list being attached to a window. The activity serves only as the
     * context.
     */
    private static RecyclerView grid(int items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 450);
        return list;
    }

    /**
     * The expected third value equals last minus first plus one: 9 - 0 + 1 = 10.
     */
    @Test
    public void visibleRangeSpansBothColumns() {
        // two columns of 100px rows in 450px: rows 0..4 show, items 0..9
        assertArrayEquals(new int[]{0, 9, 10}, HomeUtils.getRecycleVStaggeredItemDetail(grid(40)));
    }

    @Test
    public void emptyListCountsNothing() {
        // With zero items nothing is laid out, and the test expects -1 for both positions and 0
        // for the count.
        assertArrayEquals(new int[]{-1, -1, 0}, HomeUtils.getRecycleVStaggeredItemDetail(grid(0)));
    }
}
