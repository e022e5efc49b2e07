/*
 * Supplies one pager page per topic in the list. getItem picks a fragment class from the topic's
 * showType and caches the instance by topic number. destroyItem is overridden to do nothing, so
 * pages are not torn down by the adapter. setNull empties both the list and the cache, after which
 * getCount reports no pages.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.example.android.xtomatoes.bean.dynamicBean.HotTypeBean;
import com.example.android.xtomatoes.home.recommend.HotDTypeAFragment;
import com.example.android.xtomatoes.home.recommend.HotDTypeBFragment;
import com.example.android.xtomatoes.home.recommend.HotDTypeCFragment;
import com.example.android.xtomatoes.home.recommend.HotDTypeDFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按话题的展示类型创建 Fragment 的适配器
 */
public class DynamicTypeAdapter extends FragmentStatePagerAdapter {
    private List<HotTypeBean> hotTypeBeanList;
    /**
     * The cache is keyed by topicNum, not by page position, so two pages with the same topicNum
     * get the same fragment instance.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();

    /**
     * After this call, getCount returns 0. The fragments are dropped from the map, but nothing is
     * removed from the FragmentManager here.
     */
    public void setNull() {
        hotTypeBeanList = null;
        fragmentMap.clear();
    }

    public DynamicTypeAdapter(Context context, FragmentManager fragmentManager, List<HotTypeBean> hotTypeBeans) {
        super(fragmentManager);
        this.hotTypeBeanList = hotTypeBeans;
    }

    @Override
    public Fragment getItem(int position) {
        // A showType of -1 returns a new empty Fragment that is not cached. Types 1 to 4 map to
        // the A to D fragments, and any other type also uses D. For example, showType 7 with
        // topicNum 12 creates or reuses the D fragment for key 12.
        Integer topicNum = hotTypeBeanList.get(position).getTopicNum();
        int showType = hotTypeBeanList.get(position).getShowType();
        if (showType == -1) {
            return new Fragment();
        } else if (showType == 1) {
            if (fragmentMap.get(topicNum) == null) fragmentMap.put(topicNum, HotDTypeAFragment.newInstance(topicNum, ""));
        } else if (showType == 2) {
            if (fragmentMap.get(topicNum) == null) fragmentMap.put(topicNum, HotDTypeBFragment.newInstance(topicNum, ""));
        } else if (showType == 3) {
            if (fragmentMap.get(topicNum) == null) fragmentMap.put(topicNum, HotDTypeCFragment.newInstance(topicNum, ""));
        } else if (showType == 4) {
            if (fragmentMap.get(topicNum) == null) fragmentMap.put(topicNum, HotDTypeDFragment.newInstance(topicNum, ""));
        } else {
            //其他类型同样使用D
            if (fragmentMap.get(topicNum) == null) fragmentMap.put(topicNum, HotDTypeDFragment.newInstance(topicNum, ""));
        }
        return fragmentMap.get(topicNum);
    }

    //不销毁页面，缓存的Fragment保持不变
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }

    @Override
    public int getCount() {
        // A null list gives zero pages, which is the state setNull leaves behind.
        return hotTypeBeanList == null ? 0 : hotTypeBeanList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return hotTypeBeanList.get(position).getTopicName();
    }

    /**
     * Reverse lookup of a fragment's key. It scans every entry and returns the last matching key
     * in the map's iteration order, or null when nothing matches. Each value must be non-null,
     * because equals is called on it.
     */
    public Integer getKey(Map<Integer, Fragment> map, Object value) {
        Integer key = null;
        for (Integer k : map.keySet()) {
            boolean b = map.get(k).equals(value);
            if (b) {
                key = k;
            }
        }

        return key;
    }

}
