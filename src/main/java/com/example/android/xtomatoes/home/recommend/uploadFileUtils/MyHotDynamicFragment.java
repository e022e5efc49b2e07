/*
 * Hosts a horizontal topic tab bar above a ViewPager of per-topic pages, keeps the two in step,
 * and logs an analytics event each time a page is selected. The tab list starts with a header view
 * that opens the chat search screen, so tab position p shows page p - 1. initView wires both
 * views. initData then seeds one local topic and requests the full topic list, and onSuccess
 * replaces the list and rebuilds the page adapter when it arrives. hotTypeBeanList is shared by
 * the tab adapter and by each page adapter built on it.
 */
package com.example.android.xtomatoes.home.recommend.uploadFileUtils;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.adapter.DynamicTypeAdapter;
import com.example.android.xtomatoes.baseui.BaseFragment;
import com.example.android.xtomatoes.bean.dynamicBean.HotTypeBean;
import com.example.android.xtomatoes.chat.search.ChatSearchActivity;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.utils.BuryingPointUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门动态主页
 */
public class MyHotDynamicFragment extends BaseFragment implements RequestCallBack{
    private TabAdapter mTabAdapter;

    private DynamicTypeAdapter adapter;

    /**
     * isClickBuryingPoint is true when a tab tap is about to change the page, so the next page
     * selection is logged as a click rather than a swipe.
     */
    private boolean isClickBuryingPoint = false;
    private boolean canClickBuryingPoint = true;


    private List<HotTypeBean> hotTypeBeanList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_hot_dynamic;
    }

    @BindView(R.id.tab_top_recycler)
    RecyclerView mTabRecycleView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static MyHotDynamicFragment newInstance(){
        return new MyHotDynamicFragment();
    }

    /**
     * The tab position to show first. 1 is the first topic, because the header occupies position
     * 0.
     */
    private int savdCheckedIndex = 1;

    /**
     * Asks the current page's fragment to start its delayed playback, skipping page 0. Each page
     * other than the first must be a frame.BaseFragment, or the cast fails.
     */
    public void detelayedPlay(){

        if(viewPager!=null) {

            if (viewPager.getCurrentItem() != 0) {//当前显示的界面的视频自动播放
                com.example.android.xtomatoes.frame.BaseFragment baseFragment = (com.example.android.xtomatoes.frame.BaseFragment)
                        adapter.getItem(viewPager.getCurrentItem());
                baseFragment.detelayedPlay();

            }
        }
    }
    private int mCurrentIndex = -1;
    @Override
    public void initView() {

        mCurrentIndex = -1;


        // Starts on page savdCheckedIndex - 1, which is page 0 by default.
        setFragmentDisplay(savdCheckedIndex);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTabRecycleView.setLayoutManager(layoutManager);

        mTabAdapter = new TabAdapter(getActivity(), R.layout.item_tab_layout, hotTypeBeanList);




        mTabRecycleView.setAdapter(mTabAdapter);
        View header = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_tab_head, null);
        mTabAdapter.addHeaderView(header);
        // Must run after mTabAdapter is created, because setTabsDisplay does nothing while it is
        // null.
        setTabsDisplay(savdCheckedIndex);
        // The header's layout params are set to wrap content in both directions, so it takes only
        // its own size in the horizontal list.
        ViewGroup.LayoutParams layoutParams =
                mTabAdapter.getHeaderLayout().getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTabAdapter.getHeaderLayout().setLayoutParams(layoutParams);

        mTabRecycleView.setSelected(true);
        mTabAdapter.getHeaderLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ChatSearchActivity.class);
            }
        });

        //初始化Adapter
         adapter = new DynamicTypeAdapter(getContext(),getChildFragmentManager(),hotTypeBeanList);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {

                // Page i maps to tab i + 1 because of the header.
                setTabsDisplay(i + 1);
                savdCheckedIndex = i;
                mCurrentIndex = i;
                if (i == 0) {
                    mTabRecycleView.scrollToPosition(0);
                }

                if (i == 1) {
                    mTabRecycleView.scrollToPosition(0);
                }

                // For page 4 the tab list scrolls to hotTypeBeanList.size(), which is the last
                // adapter position once the header row is counted in front.
                if (i == 4) {
                    mTabRecycleView.scrollToPosition(hotTypeBeanList.size());
                }

                // Pages 0 to 6 each have a click event and a slide event, and any other index logs
                // nothing. Both flags are reset afterwards, so the next selection defaults to a
                // swipe.
                if (i == 0){
                    if (isClickBuryingPoint){
                        BuryingPointUtils.clickBurying(getContext(),"click_x_rech");
                    }else {
                        BuryingPointUtils.clickBurying(getContext(),"slide_x_rech");
                    }
                }else if (i == 1){
                    if (isClickBuryingPoint){
                        BuryingPointUtils.clickBurying(getContext(),"click_x_funch");
                    }else {
                        BuryingPointUtils.clickBurying(getContext(),"slide_x_funch");
                    }
                }else if (i == 2){
                    if (isClickBuryingPoint){
                        BuryingPointUtils.clickBurying(getContext(),"click_x_foodch");
                    }else {
                        BuryingPointUtils.clickBurying(getContext(),"slide_x_foodch");
                    }
                }else if (i == 3){
                    if (isClickBuryingPoint){
                        BuryingPointUtils.clickBurying(getContext(),"click_x_anich");
                    }else {
                        BuryingPointUtils.clickBurying(getContext(),"slide_x_anich");
                    }
                }else if (i == 4){
                    if (isClickBuryingPoint){
                        BuryingPointUtils.clickBurying(getContext(),"click_x_fashch");
                    }else {
                        BuryingPointUtils.clickBurying(getContext(),"slide_x_fashch");
                    }
                }else if (i == 5){
                    if (isClickBuryingPoint){
                        BuryingPointUtils.clickBurying(getContext(),"click_x_sportch");
                    }else {
                        BuryingPointUtils.clickBurying(getContext(),"slide_x_sportch");
                    }
                }else if (i == 6){
                    if (isClickBuryingPoint){
                        BuryingPointUtils.clickBurying(getContext(),"click_x_othertch");
                    }else {
                        BuryingPointUtils.clickBurying(getContext(),"slide_x_othertch");
                    }
                }
                isClickBuryingPoint = false;
                canClickBuryingPoint = true;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                canClickBuryingPoint = false;
            }
        });

        mTabAdapter.setOnItemClickLitener(new TabAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {


                if (position == 1) {
                    mCurrentIndex = 2;
                }
                // The click flag is set only when the tapped tab's page differs from the current
                // page. Tapping the current tab selects no page, so no event is logged. Example:
                // on page 2, tapping tab 1 sets the flag and moves to page 0.
                isClickBuryingPoint = viewPager.getCurrentItem() != position - 1;
                setFragmentDisplay(position);
                savdCheckedIndex = position;
                mCurrentIndex = position;


            }
        });

    }


    /**
     * Highlights tab checkID and scrolls the tab bar to it. checkID is a tab position, one more
     * than the page index.
     */
    private void setTabsDisplay(int checkID) {
        if (mTabAdapter != null) {
            mTabAdapter.setSelected(checkID);
            mTabRecycleView.smoothScrollToPosition(checkID);
        }
    }

    /**
     * Switches pages without animation. checkID is a tab position, so tab 1 shows page 0.
     */
    private void setFragmentDisplay(int checkID) {
        viewPager.setCurrentItem(checkID - 1, false);
    }
    @Override
    public void initData() {
        // A local first topic lets the pager show one page before the server list arrives.
        HotTypeBean hotTypeBean = new HotTypeBean();
        hotTypeBean.setShowType(1);
        hotTypeBean.setTopicName("推荐");
        hotTypeBean.setTopicNum(0);
        hotTypeBean.setTopicSort(1);
        hotTypeBeanList.add(hotTypeBean);
        adapter.notifyDataSetChanged();
        getMoreType();
    }

    public DynamicTypeAdapter getAdapter() {
        return adapter;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    //更多类型
   public void getMoreType(){
       // The request id lets onFail and onSuccess tell this request apart. The response is passed
       // on after doFailByErrorCode has seen the code.
       String getMoreDynamicType ="http://app.server.example:9100/app-api/omsTopic/findOmsTopics";
       RequestUtils.getInstance().postExecute(R.id.getMoreType, getMoreDynamicType, "",this,new CommonCallback<List<HotTypeBean>>(this) {
           @Override
           public void onResponse(List<HotTypeBean> response, int requestId) {
               doFailByErrorCode(getCode());
               if(getRequestCallBack() != null) {
                   getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), response);
               }
           }
       });

   }

    @Override
    public void onFail(int requestId, int httpcode, String message) {
        // Only failures of this request show a toast.
        if (requestId == R.id.getMoreType){
            showToast(message);
        }
    }

    @Override
    public void onSuccess(int requestId, int code, String message, Object data) {
        if (requestId == R.id.getMoreType){
            List<HotTypeBean> hotTypeBeans = (List<HotTypeBean>) data;
            // A null list leaves the seeded topic and the current pager unchanged.
            if (hotTypeBeans == null){
                return;
            }
            // The server list replaces every entry, including the local seed. The old page adapter
            // is cleared with setNull, and a new one is built on the list and set on the pager, so
            // getAdapter returns the new adapter from then on.
            hotTypeBeanList.clear();
            hotTypeBeanList.addAll(hotTypeBeans);

            adapter.setNull();
            //初始化Adapter
            adapter = new DynamicTypeAdapter(getContext(),getChildFragmentManager(),hotTypeBeanList);
            viewPager.setAdapter(adapter);

            mTabAdapter.notifyDataSetChanged();
        }
    }
}
