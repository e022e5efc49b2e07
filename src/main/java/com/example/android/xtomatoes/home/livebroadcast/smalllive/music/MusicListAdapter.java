/*
 * Turns a list of MusicEntity items into rows of the item_music layout, each showing a title and a
 * size line, and highlights at most one row as selected. The list is kept by reference, so changes
 * made to it appear after notifyDataSetChanged, and notiyData stores the selected position and
 * triggers that redraw.
 */
package com.example.android.xtomatoes.home.livebroadcast.smalllive.music;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.android.xtomatoes.R;

import java.text.DecimalFormat;
import java.util.List;

class MusicListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<MusicEntity> mData;
    /**
     * -1 matches no position, so no row is highlighted until notiyData is called.
     */
    private int selectPosition = -1;

    MusicListAdapter(LayoutInflater mInflater, List<MusicEntity> data) {
        this.mInflater = mInflater;
        this.mData = data;
    }
    /**
     * Formats megabytes with two decimals, e.g. 3.5 becomes 3.50 and 0.25 stays 0.25.
     */
    DecimalFormat df = new DecimalFormat("##0.00");
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id only identifies the same item while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row keeps its ViewHolder in the tag, which saves the findViewById calls on
        // reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_music, null);
            viewHolder = new ViewHolder();
            viewHolder.name   = (TextView) convertView.findViewById(R.id.music_tv_name);
            viewHolder.duration   = (TextView) convertView.findViewById(R.id.music_tv_duration);
            viewHolder.tv_player   = (TextView) convertView.findViewById(R.id.tv_player);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set a background because a recycled row may still carry the previous row's
        // highlight.
        if(selectPosition == position){
            viewHolder.tv_player.setBackgroundResource(R.mipmap.select_bgm);
        }else {
            viewHolder.tv_player.setBackgroundResource(R.mipmap.unselect_bgm);
        }

        viewHolder.name.setText(mData.get(position).title);
        // The title only scrolls as a marquee while the view is selected.
        viewHolder.name.setSelected(true);// 跑马灯效果

        // Shows the file size in megabytes, prefixed by the singer when one is set; e.g. 3670016
        // bytes gives 3.50M, or A3.50M when the singer is A.
        viewHolder.duration.setText(TextUtils.isEmpty(mData.get(position).singer)? df.format(mData.get(position).size / 1024f / 1024f)+"M" : mData.get(position).singer + df.format(mData.get(position).size / 1024f / 1024f)+"M");

        return convertView;
    }

    static private class ViewHolder {
        TextView name;
        TextView duration;
        TextView tv_player;
    }

    /**
     * Passing -1 clears the highlight.
     */
    public void notiyData(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

}
