/*
 * Shows a pager of topic channels with tabs. The search entry always sits at position 0. initView
 * builds the adapter over hotTypeBeanList, so it must run before initData, which adds two seed
 * entries and calls notifyDataSetChanged on that adapter. initData then sends a request for the
 * topic list. onSuccess rebuilds the list as the search entry followed by the returned topics.
 * Each page change logs a tracking event for its position, marked as a tab tap or a swipe by two
 * flags that the scroll-state callbacks keep. Tapping the selected tab again scrolls that page's
 * list to the top.
 */
package com.example.android.xtomatoes.home.recommend;

import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.adapter.DynamicTypeAdapter;
import com.example.android.xtomatoes.baseui.BaseFragment;
import com.example.android.xtomatoes.bean.dynamicBean.HotTypeBean;
import com.example.android.xtomatoes.frame.tablayout.MyTabLayout;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.utils.BuryingPointUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点推荐
 */
public class HotDynamicFragment extends BaseFragment implements RequestCallBack {

    @BindView(R.id.tabs)
    MyTabLayout tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private DynamicTypeAdapter adapter;
    /**
     * True when the current page change was started by a tab tap rather than a swipe;
     * onPageSelected reads it and then clears it.
     */
    private boolean isClickBuryingPoint = false;
    /**
     * True only while the pager is idle, so a settle that follows a drag is not counted as a tap.
     */
    private boolean canClickBuryingPoint = true;
    private List<HotTypeBean> hotTypeBeanList = new ArrayList<>();

    public static HotDynamicFragment newInstance() {
        return new HotDynamicFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_dynamic;
    }

    /**
     * Does nothing on page 0; any other current page is cast to the frame BaseFragment type and
     * receives the call, so every page after the first must be of that type.
     */
    public void detelayedPlay() {
        if(viewPager.getCurrentItem() != 0) {
            com.example.android.xtomatoes.frame.BaseFragment item =
                    (com.example.android.xtomatoes.frame.BaseFragment) adapter.getItem(viewPager.getCurrentItem());
            item.detelayedPlay();
        }
    }

    @Override
    public void initView() {
        adapter = new DynamicTypeAdapter(getContext(), getChildFragmentManager(), hotTypeBeanList);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 6 each have a click and a slide event name; position 7 or higher
                // logs nothing. Example: reaching position 2 by a tab tap logs click_x_foodch, and
                // reaching it by a swipe logs slide_x_foodch.
                if (position == 0) {
                    //搜索埋点
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_rech");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_rech");
                    }
                } else if (position == 1) {
                    //推荐埋点
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_funch");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_funch");
                    }

                } else if (position == 2) {
                    //美食频道埋点
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_foodch");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_foodch");
                    }
                } else if (position == 3) {
                    //萌宠频道埋点
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_anich");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_anich");
                    }
                } else if (position == 4) {
                    //时尚频道埋点
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_fashch");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_fashch");
                    }
                } else if (position == 5) {
                    //运动频道埋点
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_sportch");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_sportch");
                    }
                } else if (position == 6) {
                    //其他频道埋点
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_othertch");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_othertch");
                    }

                }

                // Both flags are reset after every selection, so the next change counts as a swipe
                // unless a new settle from idle marks it as a tap.
                isClickBuryingPoint = false;
                canClickBuryingPoint = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A settle with no drag before it comes from a tab tap. Any drag or settle clears
                // this flag until the pager is idle again.
                if (state == ViewPager.SCROLL_STATE_SETTLING && canClickBuryingPoint) {
                    isClickBuryingPoint = true;
                }
                canClickBuryingPoint = state == ViewPager.SCROLL_STATE_IDLE;
            }
        });

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the first tab gets a custom view. It is built on that tab's first
                // selection, when getCustomView is still null, and shows the hot_search icon to
                // the left of the title.
                if (tab.getPosition() == 0 && tab.getCustomView() == null) {
                    TextView view = new TextView(getContext());
                    view.setTextColor(getmColor(R.color.color_2A2A2A));
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    view.setGravity(Gravity.CENTER);
                    Drawable drawable = getResources().getDrawable(R.mipmap.hot_search);
                    // setCompoundDrawables uses the drawable's own bounds, so without this call
                    // the icon would have empty bounds and not show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    view.setCompoundDrawables(drawable, null, null, null);
                    // TabLayout looks for android.R.id.text1 inside a custom view to put the tab's
                    // title there.
                    view.setId(android.R.id.text1);
                    tab.setCustomView(view);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Only the two recommend fragment types are scrolled back to their first item; a
                // null RecyclerView is skipped, and any other page type is ignored.
                Fragment item = adapter.getItem(viewPager.getCurrentItem());
                if (item instanceof HotRecommendABDynamicFragment) {
                    RecyclerView recyclerView = ((HotRecommendABDynamicFragment) item).getRecyclerView();
                    if(recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                } else if(item instanceof HotRecommendDynamicFragment) {
                    RecyclerView recyclerView = ((HotRecommendDynamicFragment) item).getRecyclerView();
                    if(recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Seeds two tabs, search and recommend, so the pager has content before the request
        // returns; the search entry uses -1 for show type, number and sort.
        HotTypeBean searchBean = new HotTypeBean();
        searchBean.setShowType(-1);
        searchBean.setTopicName("搜索");
        searchBean.setTopicNum(-1);
        searchBean.setTopicSort(-1);


        HotTypeBean hotBean = new HotTypeBean();
        hotBean.setShowType(1);
        hotBean.setTopicName("推荐");
        hotBean.setTopicNum(0);
        hotBean.setTopicSort(1);

        hotTypeBeanList.add(searchBean);
        hotTypeBeanList.add(hotBean);

        adapter.notifyDataSetChanged();
        getMoreType();
    }

    public DynamicTypeAdapter getAdapter() {
        return adapter;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void getMoreType() {
        // The body is empty. Both outcomes carry R.id.getMoreType, which onFail and onSuccess
        // check. The response first goes through doFailByErrorCode with its code, then to
        // onSuccess of the request callback when one is set.
        RequestUtils.getInstance().postExecute(R.id.getMoreType, "http://app.example:9100/app-api/omsTopic/findOmsTopics", "", this, new CommonCallback<List<HotTypeBean>>(this) {
            @Override
            public void onResponse(List<HotTypeBean> homeTypeBeans, int requestId) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), homeTypeBeans);
                }
            }
        });
    }

    @Override
    public void onFail(int requestId, int code, String message) {
        // Failures of other requests are ignored here.
        if (requestId == R.id.getMoreType) {
            showToast(message);
        }

    }

    @Override
    public void onSuccess(int requestId, int code, String message, Object data) {
        if (requestId == R.id.getMoreType) {
            List<HotTypeBean> homeTypeFindBeans = (List<HotTypeBean>) data;
            // A null list leaves the seeded tabs as they are.
            if (homeTypeFindBeans == null) {
                return;
            }
            // The list is rebuilt rather than appended to, which drops the seeded recommend entry;
            // the returned list must hold every tab after search. Example: 5 returned topics give
            // 6 tabs, with search at 0.
            hotTypeBeanList.clear();

            HotTypeBean searchBean = new HotTypeBean();
            searchBean.setShowType(-1);
            searchBean.setTopicName("搜索");
            searchBean.setTopicNum(-1);
            searchBean.setTopicSort(-1);

            hotTypeBeanList.add(searchBean);
            hotTypeBeanList.addAll(homeTypeFindBeans);

            adapter.notifyDataSetChanged();


        }
    }

}
