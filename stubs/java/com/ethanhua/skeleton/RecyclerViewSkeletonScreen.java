// Stand-in for Skeleton (com.ethanhua.skeleton), not served: show() puts `count` rows of the
// placeholder layout in the RecyclerView in place of its adapter; hide() gives the real adapter
// back. The shimmer (a moving highlight) is not drawn: shimmer, angle and duration change nothing.
package com.ethanhua.skeleton;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerViewSkeletonScreen {
    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter mActualAdapter;
    private final RecyclerView.Adapter mSkeletonAdapter;
    private final boolean mFrozen;

    private RecyclerViewSkeletonScreen(Builder builder) {
        mRecyclerView = builder.mRecyclerView;
        mActualAdapter = builder.mActualAdapter;
        mSkeletonAdapter = new PlaceholderAdapter(builder.mItemLayout, builder.mItemCount);
        mFrozen = builder.mFrozen;
    }

    private void show() {
        mRecyclerView.setAdapter(mSkeletonAdapter);
        if (mFrozen && !mRecyclerView.isComputingLayout()) {
            mRecyclerView.setLayoutFrozen(true);
        }
    }

    public void hide() {
        mRecyclerView.setLayoutFrozen(false);
        mRecyclerView.setAdapter(mActualAdapter);
    }

    /**
     * hide() for a staggered grid: its spans still hold the placeholder rows, which a grid forgets
     * only when it is detached; so it is taken off and put back, and the real rows start at the top.
     */
    public void hideByStaggeredGridLayoutManager() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            mRecyclerView.setLayoutManager(null);
            hide();
            mRecyclerView.setLayoutManager(manager);
        } else {
            hide();
        }
    }

    public static class Builder {
        private final RecyclerView mRecyclerView;
        private RecyclerView.Adapter mActualAdapter;
        private int mItemCount = 10;
        /**
         * Without load() this stays 0 and inflating it throws; the library defaults to its own
         * placeholder layout.
         */
        private int mItemLayout;
        private boolean mFrozen = true;

        public Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter adapter) {
            mActualAdapter = adapter;
            return this;
        }

        public Builder count(int itemCount) {
            mItemCount = itemCount;
            return this;
        }

        public Builder load(int skeletonLayoutResID) {
            mItemLayout = skeletonLayoutResID;
            return this;
        }

        /** When true the list takes no scrolling or layout while the placeholders show. */
        public Builder frozen(boolean frozen) {
            mFrozen = frozen;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            return this;
        }

        public Builder angle(int shimmerAngle) {
            return this;
        }

        public Builder duration(int shimmerDuration) {
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }

        /**
         * The callers' grid variant (a flag and a number their grid takes). The placeholders use
         * the list's own layout manager, so both values change nothing here.
         */
        public RecyclerViewSkeletonScreen show(boolean grid, int value) {
            return show();
        }
    }

    private static class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layout;
        private final int count;

        PlaceholderAdapter(int layout, int count) {
            this.layout = layout;
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
