/*
 * Shows the topics of one section as a horizontal row of tabs above a pager, keeping the
 * highlighted tab and the shown page in step. The section id, parent show type and parent name
 * come from the arguments set by newInstance and read in onCreate. initView builds both adapters
 * over hotTypeBeanList, adding one placeholder topic when that list is empty. lazyLoad fetches the
 * section's topics, refills the same list and hands it to the pager adapter. A tab click moves the
 * pager, and each page change updates the tab highlight and sends a click or slide tracking event
 * for positions 0 to 6.
 */
package com.example.android.xtomatoes.home.recommend.uploadFileUtils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.adapter.SectionTypeAdapter;
import com.example.android.xtomatoes.bean.dynamicBean.TopicNameBean;
import com.example.android.xtomatoes.customview.NoScrollViewPager;
import com.example.android.xtomatoes.frame.BaseFragment;
import com.example.android.xtomatoes.home.recommend.adapter.FirstMarginDecoration;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.utils.BuryingPointUtils;

import java.util.ArrayList;
import java.util.List;

public class TomatoesDynFragment extends BaseFragment {
    @BindView(R.id.tab_top_recycler)
    RecyclerView mTabRecycleView;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_SECTION_ID = "TOPIC_ID";
    private static final String ARG_PARENT_SHOW_TYPE = "PARENT_SHOW_TYPE";
    private static final String ARG_PARENT_NAME = "PARENT_NAME";
    private String sectionId;
    private int myparentShowType;
    private String parentName;
    private SectionTypeAdapter adapter;
    /**
     * Set by a tab click that changes the page, so the next onPageSelected sends the click event
     * instead of the slide event; cleared after every page change.
     */
    private boolean isClickBuryingPoint = false;
    private boolean canClickBuryingPoint = true;


    private NewTabAdapter mTabAdapter;

    /**
     * Passed to both adapters, and cleared and refilled in place when topics arrive.
     */
    private List<TopicNameBean> hotTypeBeanList = new ArrayList<>();
    /**
     * Index of the last chosen tab; initView restores both the tab highlight and the page to it,
     * so a rebuilt view returns to the previous choice while this fragment instance lives.
     */
    private int savdCheckedIndex = 0;
    /**
     * Starts at -1 on every initView call and then follows tab clicks and page changes.
     */
    private int mCurrentIndex = -1;

    /**
     * Packs the section id, parent show type and parent name into the fragment arguments, which
     * the system keeps when it recreates the fragment.
     */
    public static TomatoesDynFragment newInstance(String sectionId, int showType, String parentName) {
        TomatoesDynFragment fragment = new TomatoesDynFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_ID, sectionId);
        args.putInt(ARG_PARENT_SHOW_TYPE, showType);
        args.putString(ARG_PARENT_NAME, parentName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: null strings and a show type of 0.
        if (getArguments() != null) {
            sectionId = getArguments().getString(ARG_SECTION_ID);
            myparentShowType = getArguments().getInt(ARG_PARENT_SHOW_TYPE);
            parentName = getArguments().getString(ARG_PARENT_NAME);
        }
    }

    @Override
    protected void lazyLoad() {
        getTopicList();
    }


    @Override
    public void initView() {
        mCurrentIndex = -1;
        // With no topics yet, the tab row is hidden and one placeholder carrying the parent show
        // type and name, with topic count "0", is added so both adapters get one item.
        if (hotTypeBeanList == null | hotTypeBeanList.size() == 0) {
            mTabRecycleView.setVisibility(View.GONE);
            TopicNameBean topicNameBean = new TopicNameBean();
            topicNameBean.setShowType(myparentShowType);
            topicNameBean.setParentShowType(myparentShowType);
            topicNameBean.setParentName(parentName);
            topicNameBean.setTopicNum("0");
            hotTypeBeanList.add(topicNameBean);
        } else {
            mTabRecycleView.setVisibility(View.VISIBLE);
        }

        mTabRecycleView.addItemDecoration(new FirstMarginDecoration(getContext(), 7, 0));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mTabRecycleView.setLayoutManager(linearLayoutManager);
        mTabAdapter = new NewTabAdapter(getActivity(), R.layout.item_channel_tablayout, hotTypeBeanList);

        mTabRecycleView.setAdapter(mTabAdapter);

        // Tab highlight and page are restored before the page listener is attached, so this
        // restore sends no tracking event.
        setTabsDisplay(savdCheckedIndex);
        mTabRecycleView.setSelected(true);
        adapter = new SectionTypeAdapter(getContext(), getChildFragmentManager(), hotTypeBeanList);
        viewPager.setNoScroll(true);
        viewPager.setAdapter(adapter);
        setFragmentDisplay(savdCheckedIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step with the page on every page change, including
                // those started by a tab click.
                setTabsDisplay(position);
                savdCheckedIndex = position;
                mCurrentIndex = position;
                // Besides the smooth scroll in setTabsDisplay, positions 0 and 1 jump the tab row
                // to its first item and position 4 to index hotTypeBeanList.size().
                if (position == 0) {
                    mTabRecycleView.scrollToPosition(0);
                }
                if (position==1){
                    mTabRecycleView.scrollToPosition(0);
                }
                if (position == 4) {
                    mTabRecycleView.scrollToPosition(hotTypeBeanList.size());
                }
                // Positions 0 to 6 each have their own pair of event names: the click name is sent
                // when a tab click caused the change, the slide name otherwise. Positions above 6
                // send nothing.
                if (position == 0) {
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_rech");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_rech");
                    }
                } else if (position == 1) {
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_funch");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_funch");
                    }
                } else if (position == 2) {
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_foodch");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_foodch");
                    }
                } else if (position == 3) {
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_anich");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_anich");
                    }
                } else if (position == 4) {
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_fashch");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_fashch");
                    }
                } else if (position == 5) {
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_sportch");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_sportch");
                    }
                } else if (position == 6) {
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_othertch");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_othertch");
                    }
                }
                // Cleared so the next change counts as a slide unless another tab click sets it
                // first.
                isClickBuryingPoint = false;
                canClickBuryingPoint = true;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                canClickBuryingPoint = false;
            }
        });
        // Tab clicks move the pager and mark the change as a click; the highlight is updated by
        // the adapter's own setSelected and by onPageSelected.
        mTabAdapter.setOnItemClickLitener(new TabAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                //切换Fragment
                isClickBuryingPoint = position != viewPager.getCurrentItem();
                setFragmentDisplay(position);
                savdCheckedIndex = position;
                mCurrentIndex = position;
            }
        });
    }

    private void setTabsDisplay(int index) {

        // Guarded because the tab adapter exists only once initView has created it.
        if (mTabAdapter != null) {
            mTabAdapter.setSelected(index);
            mTabRecycleView.smoothScrollToPosition(index);
        }
    }

    private void setFragmentDisplay(int index) {
        // Jumps without animation; the resulting onPageSelected updates the highlight and sends
        // the tracking event.
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_hot_dynamic;
    }

    public SectionTypeAdapter getAdapter() {
        return adapter;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    //获取分区下的话题列表
    private void getTopicList() {
        // The section id is appended as the id query parameter; a null sectionId is appended as
        // the text "null".
        String url = "http://api.sample-host.example:9100/xhs-api/base/basesectiontopic/getTopicListBySection?id=" + sectionId;
        RequestUtils.getInstance().getExecute(0, url, "", new CommonCallback<List<TopicNameBean>>(new RequestCallBack() {
            @Override
            public void onSuccess(int requestId, int code, String message, Object data) {
                    // Unchecked cast; the data is the parsed list that onResponse below passes on.
                    List<TopicNameBean> topicNameBeanList = (List<TopicNameBean>) data;
                    // Cleared before either branch, so each reply replaces every earlier topic or
                    // placeholder.
                    hotTypeBeanList.clear();
                    // A null or empty reply hides the tabs and falls back to one placeholder with
                    // the parent show type and topic count "0"; its parent fields are set by the
                    // loop below.
                    if (topicNameBeanList == null || topicNameBeanList.size() == 0){
                        mTabRecycleView.setVisibility(View.GONE);
                        TopicNameBean topicNameBean = new TopicNameBean();
                        topicNameBean.setShowType(myparentShowType);
                        topicNameBean.setTopicNum("0");
                        hotTypeBeanList.add(topicNameBean);
                    }else {
                        mTabRecycleView.setVisibility(View.VISIBLE);
                        hotTypeBeanList.addAll(topicNameBeanList);
                        mTabAdapter.notifyDataSetChanged();
                    }
                   Log.e("TAG", "onSuccess: "+hotTypeBeanList);
                    adapter.setNull();
                    // Every entry, including a placeholder, gets the parent show type and name
                    // before the pager adapter receives the list.
                    for (int i = 0;i<hotTypeBeanList.size();i++){
                        hotTypeBeanList.get(i).setParentShowType(myparentShowType);
                        hotTypeBeanList.get(i).setParentName(parentName);
                    }
                    adapter.setData(hotTypeBeanList);
            }


            @Override
            public void onFail(int requestId, int code, String message) {

            }
        }) {
            @Override
            public void onResponse(List<TopicNameBean> response, int requestId) {
                Log.e("测试", "onResponse: " + response);
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), response);
                }
            }
        });
    }
}
