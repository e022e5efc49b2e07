/*
 * Holds the room's viewers for a RecyclerView. addItem and removeItem change the list and notify
 * the adapter of the one position that changed, so only that row animates. Each row is a 36dp
 * square ImageView showing that viewer's avatar. Lookups by user id scan the list from the front.
 */
package com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.msg.TCSimpleUserInfo;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.utils.TCUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatars of the viewers in the room, newest first. The anchor is not among them and nobody
 * is listed twice.
 */
public class TCUserAvatarListAdapter extends RecyclerView.Adapter<TCUserAvatarListAdapter.AvatarViewHolder> {
    private final Context context;
    private final String anchorId;
    /**
     * Never holds a null userid because addItem rejects it, and indexOf relies on that when it
     * calls equals on each entry.
     */
    private final List<TCSimpleUserInfo> users = new ArrayList<>();

    public TCUserAvatarListAdapter(Context context, String anchorId) {
        this.context = context;
        this.anchorId = anchorId;
    }

    /** false, and nothing added, for the anchor or a user already listed. */
    public boolean addItem(TCSimpleUserInfo userInfo) {
        // The null test comes first so that equals and indexOf never get a null id.
        if (userInfo.userid == null || userInfo.userid.equals(anchorId) || indexOf(userInfo.userid) >= 0) {
            return false;
        }
        // Inserting at 0 and notifying position 0 puts the newest viewer first and shifts every
        // existing row down by one.
        users.add(0, userInfo);
        notifyItemInserted(0);
        return true;
    }

    public void removeItem(String userId) {
        int index = indexOf(userId);
        if (index >= 0) {
            users.remove(index);
            // The index is taken before the removal, so the row removed on screen is the one
            // removed from the list. An id that is not listed, null included, changes nothing.
            notifyItemRemoved(index);
        }
    }

    private int indexOf(String userId) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).userid.equals(userId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 36dp converted to pixels and truncated, so a density of 2.0 gives 72 and a density of
        // 1.5 gives 54.
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new AvatarViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, int position) {
        TCUtils.showPicWithUrl(context, (ImageView) holder.itemView, users.get(position).avatar, R.mipmap.ic_default_head);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        AvatarViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
