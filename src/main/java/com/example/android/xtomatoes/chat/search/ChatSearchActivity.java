/*
 * Runs a search screen with a text box, saved history chips, a hot-search list and two result
 * areas: a horizontal list filled by the search request and a paged list filled by the
 * searchRecommend request. Submitting a term, or tapping a history chip, saves it first in a
 * history of at most five entries kept as JSON in SharedPreferences, then sends both requests.
 * Their callbacks share the keyWord, page and serachAnswer fields, and serachAnswer decides which
 * empty-state views appear. Load-more reuses keyWord and advances page. Edits, focus changes and
 * the clear button decide which of the result, history and no-data views are visible.
 */
package com.example.android.xtomatoes.chat.search;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SearchAnswerAdapter;
import com.example.android.xtomatoes.adapter.SearchAboutUserAdapter;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.chat.SearchBean;
import com.example.android.xtomatoes.bean.chat.SearchItemBean;
import com.example.android.xtomatoes.chat.logic.SearchLogic;
import com.example.android.xtomatoes.customview.FlowViewGroup;
import com.example.android.xtomatoes.listeners.BaseListener;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick handles the back, clear-history and clear-text views, which initView registers
 * with this activity as their listener.
 */
public class ChatSearchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_back)
    TextView tv_back;

    @BindView(R.id.clear_history)
    TextView clear_history;

    @BindView(R.id.clear_text)
    TextView clear_text;

    @BindView(R.id.search_edit)
    EditText search_edit;

    @BindView(R.id.history_group)
    FlowViewGroup history_group;

    @BindView(R.id.hot_search_list)
    ListView hot_search_list;

    @BindView(R.id.about_list)
    RecyclerView about_list;

    @BindView(R.id.answer_search_list)
    ListView answer_search_list;

    @BindView(R.id.history_liner)
    View history_liner;

    @BindView(R.id.about_liner)
    View about_liner;

    @BindView(R.id.answer_liner)
    View answer_liner;

    @BindView(R.id.search_answer_liner)
    View search_answer_liner;

    @BindView(R.id.search_edit_liner)
    View search_edit_liner;

    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_our_search)
    TextView tvOurSearch;
    @BindView(R.id.null_answer)
    TextView null_answer;
    /**
     * Passed unchanged to every search and searchRecommend request and never reassigned in this
     * class.
     */
    private String searchType = "1";
    private List<SearchItemBean> hotList = new ArrayList<>();
    /**
     * Backs answerAdapter, which receives this same list when it is built. It is filled in place
     * by both searchRecommend callbacks and emptied by hideAnswer.
     */
    private List<SearchItemBean> ansList = new ArrayList<>();
    private List<SearchBean> aboutList = new ArrayList<>();

    private SearchLogic searchLogic = new SearchLogic();
    /**
     * Reset to 0 by each search, and raised by one for each empty or failed response from either
     * request. Because both callbacks test it against 1, an empty-state view shows only when the
     * second response to arrive also finds nothing.
     */
    private int serachAnswer = 0;
    /**
     * The current page of searchRecommend results. search resets it to 1, and loadSearchList moves
     * it forward.
     */
    private int page = 1;

    private SearchAnswerAdapter hotListAdapter;
    private SearchAnswerAdapter answerAdapter;
    private SearchAboutUserAdapter searchAboutUserAdapter;
    /**
     * Stays null until stored history is read or the first non-empty term is saved, and is kept
     * newest-first.
     */
    private List<String> historyList;
    /**
     * Kept from the last search so that load-more can ask for later pages of the same term.
     */
    private String keyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every BindView field from the inflated layout, so the views can be used only after
        // this line.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_search;
    }

    @Override
    public void initData() {

    }

    private void initViewList() {
        // Must run before initHotSearch, because it creates hotListAdapter, which initHotSearch
        // notifies, and answerAdapter, which search uses.
        initHistoryList();
        initHotSearch();
    }

    private void finishLoadMore() {
        if (refreshLayout == null) return;
        refreshLayout.finishLoadMore();
    }

    private void finishRefresh() {
        if (refreshLayout == null) return;
        refreshLayout.finishRefresh();
    }

    private void refreshFinish() {
        if (refreshLayout == null) return;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void initView() {
        tvOurSearch.setVisibility(View.GONE);
        // Horizontal, so the results of the search request scroll sideways in a single row.
        about_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        searchAboutUserAdapter=new SearchAboutUserAdapter(this);
        searchAboutUserAdapter.bindToRecyclerView(about_list);
        tv_back.setOnClickListener(this);
        // Empties the right drawable slot, so at the lookup below index 2 is already null and the
        // fallback drawable is loaded.
        setClearIconVisible(false);
        clear_history.setOnClickListener(this);
        clear_text.setOnClickListener(this);
        initViewList();
        //获取点差x加图片资源
        mClearDrawable = search_edit.getCompoundDrawables()[2];
        //如果为空，取默认图片资源
        if (mClearDrawable == null) {

            mClearDrawable = ContextCompat.getDrawable(AppContext.getInstance(), R.mipmap.login_et_delete);
        }
        //设置边界
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                mClearDrawable.getIntrinsicHeight());
        // Runs a search when the keyboard's search action is pressed. Returning false leaves the
        // event unconsumed, so the default handling still runs.
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(search_edit.getText().toString().trim());
                    hideEditSoftInput();
                }
                return false;
            }
        });
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole text, not just the changed part, and replaces it with its
                // filtered form. The setText call runs this watcher again, and that second pass
                // changes nothing once the text already equals its filtered form. The cursor is
                // then moved to the end.
                String key = search_edit.getText().toString();
                String s1 = AppUtils.stringFilter(key.toString());
                if (!key.equals(s1)) {
                    search_edit.setText(s1);
                    search_edit.setSelection(s1.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit shows the result area again. Emptying the box also hides the no-data
                // view and both result sections, while results stay up as long as text remains.
                showAnswer();
                if (search_edit.getText().length() > 0) {
                    setClearIconVisible(true);

                } else {
                    setClearIconVisible(false);
                    layoutNoData.setVisibility(View.GONE);
                    answer_liner.setVisibility(View.GONE);
                    about_liner.setVisibility(View.GONE);
                }
            }
        });
        // Pull-to-refresh is switched off, so load-more is the only gesture this layout reacts to
        // here.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Asks for the next page of the current keyWord. Its callbacks end the load-more
                // animation.
                loadSearchList();
            }
        });
        search_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Treats a tap released over the right clear icon as a request to empty the
                    // box. The check is done only while the icon is present.
                    if (search_edit.getCompoundDrawables()[2] != null) {
                        boolean isInnerWidth;
                        boolean isInnerHeight;
                        //获取删除图标的边界，返回一个Rect对象
                        int eventX = (int) event.getX();
                        int eventY = (int) event.getY();
                        Rect rect = search_edit.getCompoundDrawables()[2].getBounds();
                        //获取删除图标的高度
                        int height = rect.height();
                        // Assumes the icon is centred vertically. With an edit height of 100 and
                        // an icon height of 40, y is 30, so taps with 30 < y < 70 count.
                        int y = (search_edit.getHeight() - height) / 2;
                        // The icon lies between the text area's right edge and the inner padding.
                        // With a width of 600, a total right padding of 80 and a right padding of
                        // 16, only x values with 520 < x < 584 hit it.
                        isInnerWidth = eventX > (search_edit.getWidth() - search_edit.getTotalPaddingRight()) &&
                                eventX < (search_edit.getWidth() - search_edit.getPaddingRight());
                        isInnerHeight = eventY > y && eventY < (y + height);
                        if (isInnerWidth && isInnerHeight) {
                            // Emptying the text goes through the text watcher, which hides the
                            // icon, the no-data view and both result sections.
                            search_edit.setText("");

                        }
                    }
                }
                // Passes the event on to the edit box so that focus, cursor placement and the soft
                // keyboard still work, including after a hit on the icon.
                return search_edit.onTouchEvent(event);
            }

        });
        search_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, the result area is shown and the icon is shown only if there
                // is text. On losing focus, clear_text and the icon are hidden whatever the text
                // is.
                if (hasFocus) {
                    showAnswer();
                    setClearIconVisible(search_edit.getText().length() > 0);
                } else {
                    if (search_edit.getText().length() > 0) {
                        clear_text.setVisibility(View.GONE);
                    } else {
                        clear_text.setVisibility(View.GONE);
                    }
                    setClearIconVisible(false);

                }

            }
        });
        showAnswer();
    }

    //定义右侧删除图标的对象
    private Drawable mClearDrawable;

    //是否显示删除图标
    protected void setClearIconVisible(boolean visible) {
        // Swaps only the right slot and keeps the other three drawables. setCompoundDrawables uses
        // each drawable's own bounds, which is why initView sets mClearDrawable's bounds to its
        // intrinsic size.
        Drawable d = visible ? mClearDrawable : null;
        search_edit.setCompoundDrawables(this.search_edit.getCompoundDrawables()[0],
                search_edit.getCompoundDrawables()[1], d, search_edit.getCompoundDrawables()[3]);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_history:
                clearHistory();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.clear_text:
                // Hides the keyboard, then resets the text and both result lists through
                // hideAnswer.
                hideEditSoftInput();
                hideAnswer();
                break;
        }
    }

    private void loadSearchList() {

        // page is raised before the request and lowered again after an empty page, an error code
        // or a failure. For example, it goes from 1 to 2, and if page 2 comes back empty it
        // returns to 1, so the next load-more asks for page 2 again.
        page++;
        CommonApiProvider.getPostCommon("http://app.example-host.example:9100/app-api/imSearch/searchRecommend", "search_icon_black", searchLogic.searchRecommend(getUserId_2(), keyWord, searchType, page, 15),
                new CommonResponse<BaseResultBean<List<SearchItemBean>>>() {

                    @Override
                    public void onSuccess(BaseResultBean<List<SearchItemBean>> result) {
                        super.onSuccess(result);
                        // New items are added after those already shown instead of replacing them.
                        // The load-more animation ends on every outcome.
                        if (result.getCode() == 200) {
                            List<SearchItemBean> list = result.getData();
                            if (list != null && list.size() > 0) {
                                ansList.addAll(list);
                                answerAdapter.notifyDataSetChanged();
                                layoutNoData.setVisibility(View.GONE);
                                answer_liner.setVisibility(View.VISIBLE);
                            } else {
                                page--;
                            }
                        } else {
                            page--;
                            showToast(result.getMsg());
                        }
                        refreshFinish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        page--;
                        showToast(msg);
                        refreshFinish();
                    }
                }, this);

    }

    /**
     * Sends two requests for the same term: search fills aboutList and the horizontal list, and
     * searchRecommend fills ansList. The progress dialog stays up until the searchRecommend
     * request answers, or until the empty-key return below.
     */
    private void search(String key) {
        showCommonProgressDialog();
        upDateHistoryList(key);
        // These must be reset before the requests go out, because both callbacks read serachAnswer
        // and later load-more calls read keyWord and page.
        serachAnswer = 0;
        this.keyWord = key;
        page = 1;
        // Sent even for an empty key, while the searchRecommend request further down is skipped in
        // that case.
        CommonApiProvider.getPostCommon("http://app.example-host.example:9100/app-api/imSearch/search", "search_icon_black", searchLogic.search(getUserId_2(), key, searchType),
                new CommonResponse<BaseResultBean<List<SearchBean>>>() {

                    @Override
                    public void onSuccess(BaseResultBean<List<SearchBean>> result) {
                        super.onSuccess(result);
                        if (result.getCode() == 200) {
                            // Replaces the old results. On an empty result the section is hidden,
                            // and the no-data view appears only if the searchRecommend response
                            // already counted as empty or failed.
                            if (aboutList != null && aboutList.size() > 0) {
                                aboutList.clear();
                            }
                            List<SearchBean> list = result.getData();
                            if (list != null && list.size() > 0) {
                                aboutList.addAll(list);
                                // Passes aboutList itself, the same list that is cleared and
                                // refilled on each search, to searchAboutUserAdapter.
                                searchAboutUserAdapter.setNewData(aboutList);
                                layoutNoData.setVisibility(View.GONE);
                                about_liner.setVisibility(View.VISIBLE);
                            } else {
                                serachAnswer++;
                                if (serachAnswer > 1) {
                                    layoutNoData.setVisibility(View.VISIBLE);
                                }
                                about_liner.setVisibility(View.GONE);
                            }
                        } else {
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        serachAnswer++;
                        showToast(msg);

                    }

                }, this);

        // Set before the empty-key check, so the answer adapter always holds the latest term, even
        // an empty one.
        answerAdapter.setKeyWord(key);
        if (TextUtils.isEmpty(key)) {
            // the progress dialog is otherwise only dismissed by the recommend request below
            dismissCommonPregressDialog();
            return;
        }
        // Page 1 with 15 after the page. Results replace ansList, and the text area's container is
        // hidden once any response arrives.
        CommonApiProvider.getPostCommon("http://app.example-host.example:9100/app-api/imSearch/searchRecommend", "search_icon_black", searchLogic.searchRecommend(getUserId_2(), key, searchType, page, 15),
                new CommonResponse<BaseResultBean<List<SearchItemBean>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<SearchItemBean>> result) {
                        super.onSuccess(result);
                        dismissCommonPregressDialog();
                        search_edit_liner.setVisibility(View.GONE);
                        if (result.getCode() == 200) {
                            if (ansList != null && ansList.size() > 0) {
                                ansList.clear();
                            }
                            List<SearchItemBean> list = result.getData();
                            if (list != null && list.size() > 0) {
                                ansList.addAll(list);
                                answerAdapter.notifyDataSetChanged();
                                layoutNoData.setVisibility(View.GONE);
                                answer_liner.setVisibility(View.VISIBLE);
                            } else {
                                // search_answer_liner is shown only if the search response has
                                // already counted as empty or failed. The no-data view appears
                                // whenever aboutList is empty at this moment, which includes the
                                // case where the search response has not arrived yet.
                                serachAnswer++;
                                if (serachAnswer > 1) {
                                    search_answer_liner.setVisibility(View.VISIBLE);
                                }
                                if (aboutList.size() <= 0) {
                                    layoutNoData.setVisibility(View.VISIBLE);
                                }
                                answer_liner.setVisibility(View.GONE);
                            }
                        } else {
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissCommonPregressDialog();
                        super.onFail(code, msg);
                        serachAnswer++;
                        showToast(msg);

                    }

                }, this);
    }

    /**
     * Leaves the result lists as they are and only makes the result area and the text area
     * visible.
     */
    private void showAnswer() {
        clear_text.setVisibility(View.GONE);
        search_answer_liner.setVisibility(View.VISIBLE);
        search_edit_liner.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the screen to its state before any search: the text is cleared and focus removed
     * first, and both result lists are then emptied and hidden.
     */
    private void hideAnswer() {
        // setText("") fires the text watcher, whose showAnswer makes search_answer_liner visible.
        // The GONE set a few lines later depends on running after it.
        search_edit.setText("");
        search_edit.clearFocus();
        clear_text.setVisibility(View.GONE);
        search_answer_liner.setVisibility(View.GONE);
        search_edit_liner.setVisibility( View.VISIBLE);
        ansList.clear();
        answerAdapter.notifyDataSetChanged();
        answer_liner.setVisibility(View.GONE);
        aboutList.clear();
        searchAboutUserAdapter.setNewData(aboutList);
        about_liner.setVisibility(View.GONE);
        layoutNoData.setVisibility(View.GONE);
    }

    private void showEditSoftInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(search_edit, 1);
    }

    /**
     * Closes the keyboard for the window that holds the edit box.
     */
    private void hideEditSoftInput() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
    }

    /**
     * Builds both list adapters around hotList and ansList, then rebuilds the history chips from
     * the JSON string stored under searchHistory in the isChat preferences.
     */
    private void initHistoryList() {

        hotListAdapter = new SearchAnswerAdapter(this, hotList);
        answerAdapter = new SearchAnswerAdapter(this, ansList);
        hot_search_list.setAdapter(hotListAdapter);
        answer_search_list.setAdapter(answerAdapter);
        // When nothing is stored, or the stored string is empty, historyList keeps its current
        // value and the section stays hidden.
        String history = getSharedPreferences("isChat", MODE_PRIVATE).getString("searchHistory", null);
        if (!TextUtils.isEmpty(history)) {
            historyList = GsonUtil.jsonToList(history, String.class);
        }
        if (historyList == null || historyList.size() == 0) {
            history_liner.setVisibility(View.GONE);
            history_group.setVisibility(View.GONE);
        } else {
            history_liner.setVisibility(View.VISIBLE);
            history_group.setVisibility(View.VISIBLE);
            for (final String text : historyList) {
                // Inflated with attachToRoot false so that the layout params come from
                // history_group, then added on its own. Tapping a chip puts its text in the box
                // and searches for it.
                TextView chip = (TextView) LayoutInflater.from(this).inflate(R.layout.item_history_view, history_group, false);
                chip.setText(text);
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        search_edit.setText(text);
                        search(text);
                    }
                });
                history_group.addView(chip);
            }
        }
    }

    /**
     * Saves an empty JSON list instead of removing the key, so the next read yields an empty list
     * and keeps the section hidden.
     */
    private void clearHistory() {
        historyList.clear();
        getSharedPreferences("isChat", MODE_PRIVATE).edit().putString("searchHistory", GsonUtil.GsonString(historyList)).commit();
        history_liner.setVisibility(View.GONE);
        history_group.setVisibility(View.GONE);
    }

    /**
     * Empty terms are never saved. A repeated term moves to the front instead of being added
     * twice. For example, with [a,b,c,d,e], searching c gives [c,a,b,d,e], and searching f gives
     * [f,a,b,c,d,e], which is then cut to [f,a,b,c,d].
     */
    private void upDateHistoryList(String key) {
        if (TextUtils.isEmpty(key)) return;
        if (historyList == null) historyList = new ArrayList<>();
        if (historyList.contains(key)) {
            historyList.remove(key);
        }
        historyList.add(0, key);
        // subList is a view onto historyList, so clearing it removes every entry from index 5 on
        // and keeps the first five.
        if (historyList.size() > 5) {
            historyList.subList(5, historyList.size()).clear();
        }
        // commit writes synchronously, so the saved history is updated before the chips are
        // rebuilt.
        getSharedPreferences("isChat", MODE_PRIVATE).edit().putString("searchHistory", GsonUtil.GsonString(historyList)).commit();
        if (historyList == null || historyList.size() == 0) {
            history_liner.setVisibility(View.GONE);
            history_group.setVisibility(View.GONE);
        } else {
            history_liner.setVisibility(View.VISIBLE);
            history_group.setVisibility(View.VISIBLE);
            // Removes the old chips before adding new ones, so history_group matches historyList
            // exactly.
            history_group.removeAllViews();
            for (final String text : historyList) {
                TextView chip = (TextView) LayoutInflater.from(this).inflate(R.layout.item_history_view, history_group, false);
                chip.setText(text);
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        search_edit.setText(text);
                        search(text);
                    }
                });
                history_group.addView(chip);
            }
        }
    }

    /**
     * Uses the hot-search list cached in AppContext when it is not empty, and otherwise asks the
     * server for one. The label above the list is shown only while hotList has items.
     */
    private void initHotSearch() {
        if (hotList == null) {
            hotList = new ArrayList<>();
        }
        hotList.clear();
        if (AppContext.getInstance().getHotSearchList() != null
                && AppContext.getInstance().getHotSearchList().size() > 0
                ) {
            hotList.addAll(AppContext.getInstance().getHotSearchList());
            if (hotList.size() > 0) {
                tvOurSearch.setVisibility(View.VISIBLE);
            } else {
                tvOurSearch.setVisibility(View.GONE);
            }
            hotListAdapter.notifyDataSetChanged();
        } else {
            CommonApiProvider.getPostCommon("http://app.example-host.example:9100/app-api/imSearch/searchHot", "search_icon_black", searchLogic.searchHot(getUserId_2()),
                    new CommonResponse<BaseResultBean<List<SearchItemBean>>>() {

                        @Override
                        public void onSuccess(BaseResultBean<List<SearchItemBean>> result) {
                            super.onSuccess(result);
                            if (result.getCode() == 200) {
                                // Server results replace hotList. An error code leaves the old
                                // items in place and shows the message.
                                if (hotList != null && hotList.size() > 0) {
                                    hotList.clear();
                                }
                                List<SearchItemBean> list = result.getData();
                                if (list != null && list.size() > 0) {
                                    hotList.addAll(list);
                                    hotListAdapter.notifyDataSetChanged();
                                }
                                if (hotList.size() > 0) {
                                    tvOurSearch.setVisibility(View.VISIBLE);
                                } else {
                                    tvOurSearch.setVisibility(View.GONE);
                                }
                            } else {
                                showToast(result.getMsg());
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            super.onFail(code, msg);
                            showToast(msg);
                        }
                    }, this);

        }
        // Registered under the key HotSearch. The callback rereads only this activity's hotList,
        // not the AppContext list, to set the label's visibility and refresh the list.
        AppContext.getInstance().addHotSearchItemChangeListener("HotSearch", new BaseListener() {
            @Override
            public void onListener(Object... arg) {
                if (hotList.size() > 0) {
                    tvOurSearch.setVisibility(View.VISIBLE);
                } else {
                    tvOurSearch.setVisibility(View.GONE);
                }
                hotListAdapter.notifyDataSetChanged();
            }
        });
    }


}
