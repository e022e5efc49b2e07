/*
 * Shows one topic's header and a paged list of its moments, with pull-to-refresh and load-more.
 * The topic name comes in through the intent built by start. initView sets up the header, a scroll
 * listener that fades in the bar background and title, the refresh callbacks and a placeholder
 * list, and initData sends the detail and moments requests. The detail reply fills the header and
 * sets showType, which picks the list layout. Each moments reply replaces or appends to
 * topicMomentsBeanList depending on isLoadMore, then rebuilds the list's layout manager and
 * adapter.
 */
package com.example.android.xtomatoes.home.topic;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.TopicDetailBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.chat.logic.UserLogic;
import com.example.android.xtomatoes.home.DetailActivity;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.home.recommend.adapter.MarginDecoration;
import com.example.android.xtomatoes.home.topic.adapter.TopicATypeAdapter;
import com.example.android.xtomatoes.home.topic.adapter.TopicTypeBAdapter;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.utils.statebar.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailActivity extends BaseActivity {

    private static final String TAG = "TopicDetailActivity";
    @BindView(R.id.collapsingtoolbarlayout)
    CollapsingToolbarLayout collapsingtoolbarlayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.tv_topic_explain)
    TextView tvTopicExplain;
    @BindView(R.id.tv_works_num)
    TextView tvWorksNum;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private int mOffset = 0;
    /**
     * Scroll offset clamped to the header height. The scroll listener writes it and uses it for
     * the background and title alpha.
     */
    private int mScrollY = 0;
    private boolean canRelyLoad = true;
    /**
     * One-based page number of the moments request, ten items per page. onLoadMore raises it
     * before each request, onRefresh resets it to 1, and a failed load-more takes it back.
     */
    private int page = 1;
    /**
     * True while the current moments request came from load-more, so its reply is appended; false
     * means the reply replaces the list.
     */
    private boolean isLoadMore = false;
    String topicName;
    /**
     * One list instance handed to every adapter and changed in place, so clearing or appending
     * here changes what the adapters show.
     */
    List<FollowDynamicBean> topicMomentsBeanList = new ArrayList<>();
    RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * Layout choice from the detail reply; it stays 0 until that reply arrives. Only the value 2
     * selects the three-column grid.
     */
    int showType;
    /**
     * Null until the first showType 2 layout.
     */
    private MarginDecoration marginDecoration;

    /**
     * The "TOPIC_NAME" key must match the one initView reads; the name is the only input both
     * requests use.
     */
    public static void start(Context context, String name) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("TOPIC_NAME", name);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void initView() {

        if (getIntent() != null) {
            topicName = getIntent().getStringExtra("TOPIC_NAME");
        }

        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, linearBg);

        tvTopic.setText("#" + topicName);
        tvTitle.setText("#" + topicName);
        // Lets the NestedScrollView do all the scrolling, so the list moves together with the
        // header instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            // Scroll distance over which the bar background goes from fully transparent to fully
            // opaque: 160 dp converted to pixels for the device.
            private int headerHeight = DensityUtil.dp2px(160);
            // Masking with 0x00ffffff keeps only the RGB bits of the white color resource, so an
            // alpha byte can be ORed in on each scroll.
            private int color = ContextCompat.getColor(TopicDetailActivity.this, R.color.white) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Updates only while the previous position was below the header height. The
                // clamped scrollY is also what the later checks see and what lastScrollY stores.
                if (lastScrollY < headerHeight) {
                    scrollY = Math.min(headerHeight, scrollY);
                    mScrollY = scrollY > headerHeight ? headerHeight : scrollY;
                    // The alpha byte is 255 * mScrollY / headerHeight, shifted into the top 8
                    // bits. With headerHeight 320 and mScrollY 160 it is 127, so the color is half
                    // transparent.
                    linearBg.setBackgroundColor(255 * mScrollY / headerHeight << 24 | color);
                }

                // The title appears once scrollY passes 243, and is hidden again when a scroll
                // back up crosses below 243.
                if (scrollY > 243) {
                    tvTitle.setAlpha(1f * headerHeight / mScrollY);
                }
                if (oldScrollY > 243 && oldScrollY > scrollY && scrollY < 243) {
                    tvTitle.setAlpha(0f);
                }

                if (scrollY <= 280) {
                    ivBack.setImageResource(R.mipmap.back_black);
                }  else {
                    ivBack.setImageResource(R.mipmap.back_black);

                }

                lastScrollY = scrollY;


                // On downward scrolls, the distance left to the end of the content is the child's
                // height minus the scroll view's height minus scrollY.
                if (scrollY > oldScrollY) {
                    View view = v.getChildAt(0);
                    //这里加1000  即预留1000像素的距离
                    if (view.getMeasuredHeight() - v.getMeasuredHeight() - scrollY < 1000) {
                        if (canRelyLoad) {
                            canRelyLoad = false;
                        }

                    }
                }
            }
        });

        // Matches the state at scroll 0: the title is hidden and the bar fully transparent.
        tvTitle.setAlpha(0f);
        linearBg.setBackgroundColor(0);

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                super.onRefresh(layout);

                // Switches to replace mode before either request. page must be back to 1 before
                // getMoment, because the request body is built from it.
                isLoadMore = false;
                getTopicDetail(topicName);
                page = 1;
                getMoment(topicName);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // With nothing loaded there is no page to continue from, so the spinner stops and
                // page does not advance.
                if (topicMomentsBeanList.size() == 0) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                isLoadMore = true;
                // Raised before the request; onFail takes it back if the request fails.
                page++;
                getMoment(topicName);
            }
        });

        // The placeholder rows stay until a moments reply binds an adapter to the same
        // RecyclerView.
        skeletonLoading();

    }

    private void skeletonLoading() {

        // Hides the empty view while the placeholders show.
        layoutEmpty.setVisibility(View.GONE);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Eight shimmering placeholder items built from the loading layout, with the shimmer drawn
        // at a 20 degree angle.
        skeletonScreen = Skeleton.bind(recyclerView)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(0)
                .count(8)
                .load(R.layout.hot_type_one_loading)
                .show(true, 1);
    }

    @Override
    public void initData() {

        // Both requests run in parallel and use the name from the intent; showType comes from the
        // detail reply, so if the moments reply arrives first it is laid out with the default
        // value 0 and requested again once showType is known.
        getTopicDetail(topicName);
        getMoment(topicName);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back icon closes the screen.
        finish();
    }

    //获取话题详情
    private void getTopicDetail(String topicName) {

        // Posts the topic name and hands the parsed TopicDetailBean to the RequestCallBack. onFail
        // does nothing, so on failure the header keeps what initView set.
        RequestUtils.getInstance().postExecute(R.id.momentsubject_detail,
                "http://api.backend.example:9100/xhs-api/subject/momentsubject/detail",
                new UserLogic().createSubjectByName(topicName), this, new CommonCallback<TopicDetailBean>(new RequestCallBack() {
                    @Override
                    public void onSuccess(int requestId, int code, String msg, Object data) {
                        // Only code 200 updates the header; other codes leave it unchanged.
                        if (code == 200) {
                            TopicDetailBean topicDetailBean = (TopicDetailBean) data;
                            if (topicDetailBean != null) {

                                // An empty name from the server keeps the intent's name in the
                                // header.
                                if (!TextUtils.isEmpty(topicDetailBean.getName())) {
                                    tvTopic.setText("#" + topicDetailBean.getName());
                                }

                                // An empty or null description hides the line, so no blank gap is
                                // left.
                                if (TextUtils.isEmpty(topicDetailBean.getDescription())) {
                                    tvTopicExplain.setVisibility(View.GONE);

                                } else {
                                    tvTopicExplain.setVisibility(View.VISIBLE);
                                    tvTopicExplain.setText(topicDetailBean.getDescription());
                                }

                                Glide.with(TopicDetailActivity.this).load(topicDetailBean.getBackground()).into(ivBg);

                                // A count of 0 leaves the view's visibility as it was.
                                if (topicDetailBean.getMomentQty() != 0) {
                                    tvWorksNum.setVisibility(View.VISIBLE);
                                    tvWorksNum.setText(topicDetailBean.getMomentQty() + " 作品");
                                }

                                showType = topicDetailBean.getShowType();
                                // Reloads page 1 only when moments are already shown with the
                                // wrong kind of layout manager. Moments laid out under showType 0
                                // use a StaggeredGridLayoutManager, which is not a
                                // GridLayoutManager. A showType of 2 then gives true != false and
                                // triggers the reload, while showType 1 gives false != false and
                                // nothing happens.
                                if (!topicMomentsBeanList.isEmpty() && (showType == 2) != (recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                                    isLoadMore = false;
                                    page = 1;
                                    getMoment(topicName);
                                }
                            }


                        }
                    }

                    @Override
                    public void onFail(int requestId, int code, String msg) {

                    }
                }) {
                    @Override
                    public void onResponse(TopicDetailBean response, int id) {

                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }

                        dismissCommonPregressDialog();
                    }
                });
    }

    //查询文章根据标签
    private void getMoment(String topicName) {

        // page is read when this request body is built, while isLoadMore is read only when the
        // reply is handled.
        RequestUtils.getInstance().postExecute(R.id.queryAloneMomentBySubject,
                "http://api.backend.example:9100/xhs-api/moments/queryAloneMomentBySubject",
                new DynamicLogic().queryAloneMomentBySubject(topicName,
                        page,
                        10), this, new CommonCallback<List<FollowDynamicBean>>(new RequestCallBack() {
                    @Override
                    public void onSuccess(int requestId, int code, String msg, Object data) {
                        List<FollowDynamicBean> followDynamicBeanList = (List<FollowDynamicBean>) data;
                        // For a non-empty reply, replace mode first drops the old items and stops
                        // the refresh spinner. The load-more spinner is stopped in both modes
                        // before the new items are appended.
                        if (followDynamicBeanList.size() > 0) {
                            layoutEmpty.setVisibility(View.GONE);
                            if (!isLoadMore) {
                                topicMomentsBeanList.clear();
                                finishRefresh();
                            }
                            finishLoadMore();
                            topicMomentsBeanList.addAll(followDynamicBeanList);

                            recyclerView.setNestedScrollingEnabled(false);
                            tvNoData.setText("作品加载中...");

                            // Every branch sets a new layout manager and a new adapter over the
                            // whole list, so each page binds all items again. Only showType 2
                            // differs: it uses a three-column GridLayoutManager with
                            // TopicTypeBAdapter. The values -1, 1, 3, 4 and any other value get
                            // the two-column staggered layout with TopicATypeAdapter.
                            if (showType == -1) {
                                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                                        StaggeredGridLayoutManager.VERTICAL);
                                recyclerView.setLayoutManager(staggeredGridLayoutManager);
                                TopicATypeAdapter typeAdapter = new TopicATypeAdapter(TopicDetailActivity.this, topicMomentsBeanList, new OptListener() {
                                    @Override
                                    public void onOptClick(View view, Object... data) {
                                        // The adapter passes the clicked FollowDynamicBean as the
                                        // first data value, and that item's detail screen is
                                        // opened; the same holds in every branch.
                                        FollowDynamicBean followDynamicBean = (FollowDynamicBean) data[0];
                                        DetailActivity.start(TopicDetailActivity.this, followDynamicBean);
                                    }
                                });
                                typeAdapter.bindToRecyclerView(recyclerView);

                            } else if (showType == 1) {
                                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                                        StaggeredGridLayoutManager.VERTICAL);
                                recyclerView.setLayoutManager(staggeredGridLayoutManager);
                                TopicATypeAdapter typeAdapter = new TopicATypeAdapter(TopicDetailActivity.this, topicMomentsBeanList, new OptListener() {
                                    @Override
                                    public void onOptClick(View view, Object... data) {
                                        FollowDynamicBean followDynamicBean = (FollowDynamicBean) data[0];
                                        DetailActivity.start(TopicDetailActivity.this, followDynamicBean);
                                    }
                                });
                                typeAdapter.bindToRecyclerView(recyclerView);

                            } else if (showType == 2) {
                                // The MarginDecoration is added to the RecyclerView only once, so
                                // item spacing stays the same with every page loaded.
                                recyclerView.setPadding(0, 0, 0, 0);
                                // A later showType 2 page reuses the existing decoration instead
                                // of stacking another.
                                if (marginDecoration == null) {
                                    marginDecoration = new MarginDecoration(TopicDetailActivity.this);
                                    recyclerView.addItemDecoration(marginDecoration);
                                }
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(TopicDetailActivity.this, 3);
                                recyclerView.setLayoutManager(gridLayoutManager);
                                TopicTypeBAdapter typeBAdapter = new TopicTypeBAdapter(TopicDetailActivity.this, topicMomentsBeanList, new OptListener() {
                                    @Override
                                    public void onOptClick(View view, Object... data) {
                                        FollowDynamicBean followDynamicBean = (FollowDynamicBean) data[0];
                                        DetailActivity.start(TopicDetailActivity.this, followDynamicBean);
                                    }
                                });
                                typeBAdapter.bindToRecyclerView(recyclerView);

                            } else if (showType == 3) {
                                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                                        StaggeredGridLayoutManager.VERTICAL);
                                recyclerView.setLayoutManager(staggeredGridLayoutManager);
                                TopicATypeAdapter typeAdapter = new TopicATypeAdapter(TopicDetailActivity.this, topicMomentsBeanList, new OptListener() {
                                    @Override
                                    public void onOptClick(View view, Object... data) {
                                        FollowDynamicBean followDynamicBean = (FollowDynamicBean) data[0];
                                        DetailActivity.start(TopicDetailActivity.this, followDynamicBean);
                                    }
                                });
                                typeAdapter.bindToRecyclerView(recyclerView);

                            } else if (showType == 4) {
                                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                                        StaggeredGridLayoutManager.VERTICAL);
                                recyclerView.setLayoutManager(staggeredGridLayoutManager);
                                TopicATypeAdapter typeAdapter = new TopicATypeAdapter(TopicDetailActivity.this, topicMomentsBeanList, new OptListener() {
                                    @Override
                                    public void onOptClick(View view, Object... data) {
                                        FollowDynamicBean followDynamicBean = (FollowDynamicBean) data[0];
                                        DetailActivity.start(TopicDetailActivity.this, followDynamicBean);
                                    }
                                });
                                typeAdapter.bindToRecyclerView(recyclerView);

                            } else {
                                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                                        StaggeredGridLayoutManager.VERTICAL);
                                recyclerView.setLayoutManager(staggeredGridLayoutManager);
                                TopicATypeAdapter typeAdapter = new TopicATypeAdapter(TopicDetailActivity.this, topicMomentsBeanList, new OptListener() {
                                    @Override
                                    public void onOptClick(View view, Object... data) {
                                        FollowDynamicBean followDynamicBean = (FollowDynamicBean) data[0];
                                        DetailActivity.start(TopicDetailActivity.this, followDynamicBean);
                                    }
                                });
                                typeAdapter.bindToRecyclerView(recyclerView);
                            }

                        } else {
                            // An empty reply during load-more marks the end of the data. Otherwise
                            // the list is cleared, the empty layout shown and the refresh spinner
                            // stopped.
                            if (isLoadMore) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                topicMomentsBeanList.clear();
                                layoutEmpty.setVisibility(View.VISIBLE);
                                finishRefresh();
                            }
                        }
                        // Closes the progress dialog for both empty and non-empty replies.
                        dismissCommonPregressDialog();
                    }

                    @Override
                    public void onFail(int requestId, int code, String msg) {
                        dismissCommonPregressDialog();
                        // Takes back the increment made by onLoadMore, so the next attempt asks
                        // for the same page. For example, a failed request for page 3 leaves page
                        // at 2, and the next load-more asks for 3 again.
                        if (page > 1 && isLoadMore) {
                            page--;
                        }
                        showToast(msg);
                        // Both spinners are stopped, because the failed request may have come from
                        // either gesture.
                        finishRefresh();
                        finishLoadMore();
                    }
                }) {
                    @Override
                    public void onResponse(List<FollowDynamicBean> response, int id) {
                        // Unlike the detail callback, this does not close the progress dialog;
                        // onSuccess and onFail each do that.
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }

    private void finishRefresh() {
        // Does nothing when the bound field is null, so a reply handled after the views are
        // cleared does not throw.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void finishLoadMore() {
        // The same null guard as finishRefresh, for the load-more spinner.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }
}
