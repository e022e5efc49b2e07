/*
 * Supplies ViewPager pages from a list of tab beans, choosing the fragment class by each bean's
 * showType and keeping created fragments in a map keyed by the bean's sort value. getItem fills
 * the map lazily and returns the cached instance on later calls. destroyItem is left empty, so
 * pages are never detached.
 */
package com.example.android.xtomatoes.home.recommend.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.example.android.xtomatoes.bean.HomeTitleBean;
import com.example.android.xtomatoes.home.recommend.HotDTypeEFragment;
import com.example.android.xtomatoes.home.recommend.HotDTypeGFragment;
import com.example.android.xtomatoes.home.recommend.uploadFileUtils.TomatoesDynFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTypeAdapter extends FragmentPagerAdapter {
    /**
     * Cache of created pages keyed by sort, not by position; two beans with the same sort share
     * one fragment, and entries are never removed.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();
    private List<HomeTitleBean> hotTypeBeanList;

    public HomeTypeAdapter(FragmentManager supportFragmentManager, List<HomeTitleBean> mTabTitles) {
        super(supportFragmentManager);
        this.hotTypeBeanList = mTabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is read without a null check here; getCount returns 0 for a null list, so the
        // pager asks for no positions then.
        Integer key = hotTypeBeanList.get(position).getSort();
        int showType = hotTypeBeanList.get(position).getShowType();
        String title=hotTypeBeanList.get(position).getName();


        //按showType创建fragment，并按sort缓存
        if(showType==-1){
            // showType -1 gets a plain Fragment that is neither cached nor given arguments, so
            // each call creates a new one.
            return new Fragment();

        }else if(showType==1){
            if (fragmentMap.get(key) == null) {
                // showType 1 to 6 and 9 all build TomatoesDynFragment from the bean's id, its
                // showType and its name.
                fragmentMap.put(key, TomatoesDynFragment.newInstance(hotTypeBeanList.get(position).getId(),showType,title));
            }

        }else if(showType==2){
            if (fragmentMap.get(key) == null) {
                fragmentMap.put(key, TomatoesDynFragment.newInstance(hotTypeBeanList.get(position).getId(),showType,title));
            }
        } else if(showType==3){
            if (fragmentMap.get(key) == null) {
                fragmentMap.put(key, TomatoesDynFragment.newInstance(hotTypeBeanList.get(position).getId(),showType,title));
            }
        } else if(showType==4){
            if (fragmentMap.get(key) == null) {
                fragmentMap.put(key, TomatoesDynFragment.newInstance(hotTypeBeanList.get(position).getId(),showType,title));
            }
        }else if(showType==5){
            if (fragmentMap.get(key) == null) {
                fragmentMap.put(key, TomatoesDynFragment.newInstance(hotTypeBeanList.get(position).getId(),showType,title));
            }
        }else if(showType==6){
            if (fragmentMap.get(key) == null) {
                fragmentMap.put(key, TomatoesDynFragment.newInstance(hotTypeBeanList.get(position).getId(),showType,title));
            }
        }else if(showType==7){
            if (fragmentMap.get(key) == null) {
                // showType 7, and any value not matched by the branches, build HotDTypeEFragment
                // from the sort key instead of the id.
                fragmentMap.put(key, HotDTypeEFragment.newInstance(key,title));
            }
        }else if(showType==8){
            if (fragmentMap.get(key) == null) {
                // showType 8 builds HotDTypeGFragment, also from the sort key.
                fragmentMap.put(key, HotDTypeGFragment.newInstance(key,title));
            }
        }else if(showType==9){
            if (fragmentMap.get(key) == null) {
                fragmentMap.put(key, TomatoesDynFragment.newInstance(hotTypeBeanList.get(position).getId(),showType,title));
            }
        }else{
            if (fragmentMap.get(key) == null) {
                fragmentMap.put(key, HotDTypeEFragment.newInstance(key,title));
            }
        }

        return  fragmentMap.get(key);

    }

    @Override
    public int getCount() {
        return hotTypeBeanList == null ? 0 : hotTypeBeanList.size();
    }

    /**
     * Not calling super stops FragmentPagerAdapter from detaching pages that scroll out of range,
     * so every visited page stays attached alongside its fragmentMap entry.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        //不销毁页面
    }
}
