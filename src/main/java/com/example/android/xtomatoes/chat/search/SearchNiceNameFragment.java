/*
 * Shows two result lists for a chat search query: direct matches and recommended entries. Each
 * list is filled by a POST whose success callback clears the list and refills it in place. search
 * and searchRecommend take the query text, and an empty query clears the list locally without any
 * request. Adapters report clicks back through onOptClick: a row click opens a group or private
 * chat, and a follow click calls care. care posts addFollower, then marks that recommend row as
 * followed and posts a MsgBean with flag 11 on the event bus. initView creates the lists and
 * adapters and initData creates the logic objects and userId, so both must run before any search
 * call.
 */
package com.example.android.xtomatoes.chat.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.baseui.BaseFragment;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.chat.SearchBean;
import com.example.android.xtomatoes.chat.logic.FriendLogic;
import com.example.android.xtomatoes.chat.logic.SearchLogic;
import com.example.android.xtomatoes.chat.search.adpter.SearchNiceNameAdapter;
import com.example.android.xtomatoes.chat.search.adpter.SearchNiceNameRecommendAdapter;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.utils.MyRongyunUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class SearchNiceNameFragment extends BaseFragment implements OptListener {

    /**
     * Cached fragment handed out by newInstance, so every caller gets the same object.
     */
    private static SearchNiceNameFragment instance;

    @BindView(R.id.recycler_search)
    RecyclerView recyclerSearch;

    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.recycler_recommend)
    RecyclerView recyclerRecommend;

    private SearchNiceNameRecommendAdapter searchNiceNameRecommendAdapter;
    /**
     * Backing list shared by reference with the recommend adapter. It is only cleared and
     * refilled, never replaced, so the adapter keeps seeing the current rows.
     */
    private List<SearchBean> searchRecommendList;

    private List<SearchBean> searchBeanList;

    private RequestManager glideRequestManger;

    private SearchNiceNameAdapter searchNiceNameAdapter;

    private SearchLogic searchLogic;

    /**
     * User id sent with search and follow requests. It is filled once, in initData.
     */
    private String userId;
    private FriendLogic friendLogic;


    /**
     * Creates the fragment on the first call only and returns the cached one after that.
     */
    public static SearchNiceNameFragment newInstance() {
        if (instance == null) {
            instance = new SearchNiceNameFragment();
        }
        return instance;
    }

    @Override
    public void initView() {
        searchBeanList = new ArrayList<>();

        searchRecommendList = new ArrayList<>();

        glideRequestManger = Glide.with(this);

        // The fragment passes itself as the OptListener, so row clicks come back to onOptClick.
        searchNiceNameAdapter = new SearchNiceNameAdapter(searchBeanList, glideRequestManger, this);

        // Unlike the search adapter, the recommend adapter also receives the current user id.
        searchNiceNameRecommendAdapter = new SearchNiceNameRecommendAdapter(searchRecommendList, glideRequestManger, this,getUserId());


        // A vertical linear layout that refuses to scroll vertically. With nested scrolling also
        // turned off, the list does not scroll by itself.
        recyclerSearch.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerSearch.setNestedScrollingEnabled(false);
        // Tells RecyclerView that adapter changes do not alter the list's own size.
        recyclerSearch.setHasFixedSize(true);
        // Keeps the list from taking focus, for example away from a text field.
        recyclerSearch.setFocusable(false);
        recyclerSearch.setAdapter(searchNiceNameAdapter);


        recyclerRecommend.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerRecommend.setNestedScrollingEnabled(false);
        recyclerRecommend.setHasFixedSize(true);
        recyclerRecommend.setFocusable(false);
        recyclerRecommend.setAdapter(searchNiceNameRecommendAdapter);

    }

    @Override
    public void initData() {
        searchLogic = new SearchLogic();
        friendLogic = new FriendLogic();
        // An id that is already set is kept rather than read again.
        if (userId == null) {
            userId = getUserId();
        }
    }

    public void search(String value) {
        // A null or empty query clears the shown results and skips the network call.
        if (TextUtils.isEmpty(value)) {
            searchBeanList.clear();
            searchNiceNameAdapter.notifyDataSetChanged();
            return;
        }
        // Request parameters come from searchLogic.search with the user id, the query and "1". The
        // response body is parsed as a result wrapper around a list of SearchBean.
        CommonApiProvider.getPostCommon("http://api.chat-search.example:9100/xhs-api/imSearch/search", "search_icon_black", searchLogic.search(userId, value, "1"), new CommonResponse<BaseResultBean<List<SearchBean>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<SearchBean>> baseResultBean) {
                super.onSuccess(baseResultBean);
                // Only code 200 replaces the rows. Any other code leaves the previous results in
                // place and shows the server message.
                if (baseResultBean.getCode() == 200) {
                    if ((searchBeanList != null && searchBeanList.size() > 0)) {
                        searchBeanList.clear();
                    }
                    List<SearchBean> data = baseResultBean.getData();
                    // When data is null the list stays empty after the clear, and the adapter is
                    // still notified.
                    if (data != null) {
                        searchBeanList.addAll(data);
                    }
                    searchNiceNameAdapter.notifyDataSetChanged();
                } else {
                    showToast(baseResultBean.getMsg());
                }

            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                showToast(msg);
            }
        }, getActivity());
    }

    public void searchRecommend(String value) {
        if (TextUtils.isEmpty(value)) {
            searchRecommendList.clear();
            searchNiceNameRecommendAdapter.notifyDataSetChanged();
            return;
        }
        // Same flow as search, but against the recommend endpoint, with the extra arguments 1 and
        // 20 passed to searchLogic.searchRecommend.
        CommonApiProvider.getPostCommon("http://api.chat-search.example:9100/xhs-api/imSearch/searchRecommend", "searchRecommend", searchLogic.searchRecommend(userId, value, "1", 1, 20), new CommonResponse<BaseResultBean<List<SearchBean>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<SearchBean>> baseResultBean) {
                super.onSuccess(baseResultBean);
                if (baseResultBean.getCode() == 200) {
                    if ((searchRecommendList != null && searchRecommendList.size() > 0)) {
                        searchRecommendList.clear();
                    }
                    List<SearchBean> data = baseResultBean.getData();
                    if (data != null) {
                        searchRecommendList.addAll(data);
                    }
                    searchNiceNameRecommendAdapter.notifyDataSetChanged();
                } else {
                    showToast(baseResultBean.getMsg());
                }

            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                showToast(msg);
            }
        }, getActivity());
    }

    @Override
    public void onOptClick(View view, Object... objs) {
        // objs[0] must be a SearchBean for every click. A tv_support click also needs objs[1], the
        // row position as an Integer.
        final SearchBean searchBean = (SearchBean) objs[0];
        switch (view.getId()) {
            case R.id.ll_search:
                String userId = searchBean.getUserId();
                if (RongIM.getInstance() != null) {
                    // An empty user id is treated as a group result, which opens the group chat by
                    // group id. Otherwise a private chat opens with the user type passed as a
                    // string, e.g. 2 becomes "2".
                    if (TextUtils.isEmpty(userId)) {
                        RongIM.getInstance().startGroupChat(getContext(), searchBean.getGroupId(), searchBean.getName());
                    } else {
                        MyRongyunUtils.startPrivate(getContext(), searchBean.getUserId(), searchBean.getName(), searchBean.getHeader(), "" + searchBean.getUserType());
                    }
                }
                break;
            case R.id.tv_support:
                final int position = (Integer) objs[1];
                // Rows already marked as followed ignore further clicks, so no duplicate request
                // is sent.
                if (!searchBean.isSupport()) {
                    care(searchBean, position);
                }
                break;
        }
    }

    private void care(final SearchBean bean, final int position) {
        // Without a login the user is sent to SplashActivity and no request is made.
        if (!isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }
        ((ChatSearchActivity) getActivity()).showCommonProgressDialog();
        // The progress dialog shown just above is dismissed in both the success and the failure
        // callback.
        CommonApiProvider.getPostCommon("http://api.chat-search.example:9100/xhs-api/imUserFollower/addFollower", "addFollower", friendLogic.addFollower(userId, bean.getUserId() + ""), new CommonResponse<BaseResultBean<String>>() {
            @Override
            public void onSuccess(BaseResultBean<String> baseResultBean) {
                super.onSuccess(baseResultBean);
                if (baseResultBean.getCode() == 200) {
                    // position indexes searchRecommendList and its adapter, so only that single
                    // row is redrawn.
                    searchRecommendList.get(position).setSupport(true);
                    searchNiceNameRecommendAdapter.notifyItemChanged(position);
                    MsgBean msgBean = new MsgBean();
                    msgBean.setFlag(11);
                    getEventBus().post(msgBean);
                }
                ((ChatSearchActivity) getActivity()).dismissCommonPregressDialog();
                // The server message is shown whether or not the follow succeeded.
                showToast(baseResultBean.getMsg());
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                ((ChatSearchActivity) getActivity()).dismissCommonPregressDialog();
                showToast(msg);
            }
        }, getActivity());
    }

    @Override
    public int getLayoutId() {
        // Layout that contains recycler_search, tv_recommend and recycler_recommend, which the
        // binding class looks up.
        return R.layout.fragment_name_nice_search;
    }

}
