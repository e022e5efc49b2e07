/*
 * Gives a RecyclerView rows inflated from item_friend_info. getItemCount reports ten rows, and
 * binding leaves each inflated view as it is.
 */
package com.example.android.xtomatoes.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.android.xtomatoes.R;

public class FriendInfoAdapter extends RecyclerView.Adapter<FriendInfoAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false lets the layout's own size parameters
        // apply, while the RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 10;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
