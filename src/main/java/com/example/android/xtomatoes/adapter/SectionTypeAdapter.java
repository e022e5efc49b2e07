/*
 * Supplies the pages of a tab pager built from a list of TopicNameBean. It picks a fragment class
 * for each page from its parentShowType and showType, and caches the fragment under the topic
 * number. setData replaces the list and asks the pager to refresh, while setNull clears the list
 * and drops every cached fragment. Because destroyItem does nothing and getItem reuses cached
 * entries, a fragment created for a topic number is handed back for as long as the map holds it.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.example.android.xtomatoes.bean.dynamicBean.TopicNameBean;
import com.example.android.xtomatoes.home.follow.FollowDynamicFragment;
import com.example.android.xtomatoes.home.recommend.HotDTypeAFragment;
import com.example.android.xtomatoes.home.recommend.HotDTypeBFragment;
import com.example.android.xtomatoes.home.recommend.HotDTypeCFragment;
import com.example.android.xtomatoes.home.recommend.HotDTypeDFragment;
import com.example.android.xtomatoes.home.recommend.HotDTypeEFragment;
import com.example.android.xtomatoes.home.recommend.HotDTypeFFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SectionTypeAdapter extends FragmentStatePagerAdapter {

    private List<TopicNameBean> hotTypeBeanList;
    /**
     * Keyed by topic number, so two topics with the same number share one fragment. Entries
     * outlive setData calls; only setNull empties the map.
     */
    private Map<Integer, Fragment> fragmentMap;

    /**
     * This does not touch fragmentMap, so a topic number seen before gets its old fragment back
     * even if its showType has changed.
     */
    public void setData(List<TopicNameBean> hotTypeBeanList) {

        this.hotTypeBeanList = hotTypeBeanList;
        notifyDataSetChanged();
    }

    /**
     * Afterwards getCount returns 0 and the next getItem builds new fragments. This method does
     * not notify the pager itself.
     */
    public void setNull(){
        this.hotTypeBeanList = null;
        fragmentMap.clear();
    }

    public SectionTypeAdapter(Context context, FragmentManager fm, List<TopicNameBean> hotTypeBeanList) {
        super(fm);
        // The context argument is not stored.
        this.hotTypeBeanList = hotTypeBeanList;
        fragmentMap = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {


        // The topicName passed to fragments is the parent name, while getPageTitle shows the
        // topic's own name.
        Integer key = Integer.valueOf(hotTypeBeanList.get(position).getTopicNum());
        int showType = hotTypeBeanList.get(position).getShowType();
        int parentShowType = hotTypeBeanList.get(position).getParentShowType();
        String topicName = hotTypeBeanList.get(position).getParentName();
        // Logs the key, show type and parent show type for each page that is built.
        Log.e("SectionTypeAdapter", "getItem: " + key + "     \b" + showType + "\n" + parentShowType);
        // With parentShowType 9, showTypes 1 to 5 and 9 give HotDTypeFFragment, 6 to 8 give
        // HotDTypeEFragment, and any other value except -1 gives HotDTypeDFragment.
        if (parentShowType == 9) {
            // showType -1 returns a new empty Fragment on every call and never enters the cache.
            if (showType == -1) {
                return new Fragment();
            } else if (showType == 1) {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeFFragment.newInstance(key, topicName));
                }
            } else if (showType == 2) {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeFFragment.newInstance(key, topicName));
                }
            } else if (showType == 3) {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeFFragment.newInstance(key, topicName));
                }
            } else if (showType == 4) {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeFFragment.newInstance(key, topicName));
                }
            } else if (showType == 5) {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeFFragment.newInstance(key, topicName));
                }
            } else if (showType == 6) {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeEFragment.newInstance(key, topicName));
                }
            } else if (showType == 7) {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeEFragment.newInstance(key, topicName));
                }
            } else if (showType == 8) {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeEFragment.newInstance(key, topicName));
                }
            } else if (showType == 9) {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeFFragment.newInstance(key, topicName));
                }
            } else {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeDFragment.newInstance(key, topicName));
                }
            }
        } else {
            // For any other parent type, 1 to 4 map to types A, B, C and D, 6 to 8 map to E, 9
            // maps to F, and anything else maps to D. Type 5 maps to FollowDynamicFragment, built
            // from the two show types instead of the key and name; for example, parentShowType 3
            // with showType 5 yields FollowDynamicFragment.newInstance(3, 5).
            if (showType == -1) {
                return new Fragment();
            } else if (showType == 1) {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeAFragment.newInstance(key, topicName));
                }
            } else if (showType == 2) {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeBFragment.newInstance(key, topicName));
                }
            } else if (showType == 3) {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeCFragment.newInstance(key, topicName));
                }
            } else if (showType == 4) {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeDFragment.newInstance(key, topicName));
                }
            } else if (showType == 5) {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, FollowDynamicFragment.newInstance(parentShowType, showType));
                }
            } else if (showType == 6) {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeEFragment.newInstance(key, topicName));
                }
            } else if (showType == 7) {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeEFragment.newInstance(key, topicName));
                }
            } else if (showType == 8) {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeEFragment.newInstance(key, topicName));
                }
            } else if (showType == 9) {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeFFragment.newInstance(key, topicName));
                }
            } else {
                if (fragmentMap.get(key) == null) {
                    fragmentMap.put(key, HotDTypeDFragment.newInstance(key, topicName));
                }
            }
        }
        // Every branch other than -1 has filled the map for this key if it was empty, so this
        // returns either the cached fragment or the one just made.
        return fragmentMap.get(key);
    }

    //获取数量
    @Override
    public int getCount() {
        // A null list, as left by setNull, gives zero pages.
        return hotTypeBeanList == null ? 0 : hotTypeBeanList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This reads the list directly, so it must only be called while a list is set and the
        // position is in range.
        return hotTypeBeanList.get(position).getTopicName();
    }

    // Pages are cached in fragmentMap, so they are never destroyed here
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
