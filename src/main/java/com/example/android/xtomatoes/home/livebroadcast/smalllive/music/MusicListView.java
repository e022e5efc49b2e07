/*
 * ListView for music items in single-choice mode that builds its own MusicListAdapter in setupList
 * and passes selection highlights on to it through notiyData.
 */
package com.example.android.xtomatoes.home.livebroadcast.smalllive.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

public class MusicListView extends ListView {
    private List<MusicEntity> mData;
    private BaseAdapter mAdapter;

    /**
     * Returns the adapter made in setupList, or null before setupList runs.
     */
    @Override
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public MusicListView(Context context) {
        super(context);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public MusicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    /**
     * 配置列表项
     *
     * @param inflater 资源文件管理器
     * @param data     数据源
     */
    public void setupList(LayoutInflater inflater, final List<MusicEntity> data) {
        mData = data;
        mAdapter = new MusicListAdapter(inflater, mData);
        setAdapter(mAdapter);
    }

    /**
     * Only replaces the list reference; the adapter keeps the list it was built with.
     */
    public void setData(final List<MusicEntity> data) {
        mData = data;
    }

    /**
     * Counts the list given most recently to setupList or setData.
     */
    @Override
    public int getCount() {
        return mData.size();
    }

    public void notiyData(int position) {
        // Does nothing until setupList has created the adapter.
        if(mAdapter != null){
            ((MusicListAdapter) mAdapter).notiyData(position);
        }
    }
}
