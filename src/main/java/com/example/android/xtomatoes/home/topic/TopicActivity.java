/*
 * Lets the user pick topic tags from three sources: a live search by name, a stored list of
 * previously used topics, and a server list of recommended topics. The caller passes the current
 * selection, an optional slot position and a limit through start(), and initData reads them back,
 * draws the chosen tags and requests the recommendations. Every pick is merged into
 * selectedTopicList by the same rules, and the list is posted on the event bus with flag 33 before
 * the screen closes. Removing a chosen tag only marks it doneDeleted and posts the list with flag
 * 34, and later picks reuse those marked slots.
 */
package com.example.android.xtomatoes.home.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.TopicBean;
import com.example.android.xtomatoes.chat.logic.UserLogic;
import com.example.android.xtomatoes.customview.FlowViewGroup;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.utils.GsonUtil;
import com.example.android.xtomatoes.utils.ShareLocalUtils;
import com.luck.picture.lib.tools.DoubleUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Shared state lives in the fields below. Each request callback and each click handler reads and
 * mutates selectedTopicList directly, so they must all apply the same merge rules.
 */
public class TopicActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic;
    }

    @BindView(R.id.flow_haveChoosed)
    FlowViewGroup flowHaveChoosed;
    @BindView(R.id.layout_selected_topic)
    LinearLayout layoutSelectedTopic;
    @BindView(R.id.layout_used_topic)
    LinearLayout layoutUsedTopic;
    @BindView(R.id.layout_over)
    LinearLayout layoutOver;
    @BindView(R.id.recyclerView_search)
    RecyclerView recyclerViewSearch;
    @BindView(R.id.recyclerView_used)
    RecyclerView recyclerViewUsed;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.text_cancel)
    TextView textCancel;
    @BindView(R.id.tv_jing)
    TextView tvJing;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.recyclerView_recommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.layout_recommend)
    LinearLayout layoutRecommend;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;

    @BindView(R.id.tv_clear)
    TextView tvClear;

    /**
     * Replaced by a new adapter on every search response, so it always shows the latest
     * mRecordList.
     */
    TopicSearchAdapter adapter;
    /**
     * Replaced in initData by the list passed in the intent. Every click handler then mutates this
     * same list and posts it, so entries keep their indices and their doneDeleted flags.
     */
    ArrayList<TopicBean.RecordsBean> selectedTopicList = new ArrayList<>();
    /**
     * Cleared and refilled on each search response. The search click handler indexes into it by
     * adapter position, so it must stay in step with the adapter built from it.
     */
    List<TopicBean.RecordsBean> mRecordList = new ArrayList<>();
    /**
     * Replaced wholesale by the recommendation response, and read by position in that list's click
     * handler.
     */
    List<TopicBean.RecordsBean> mRecommendList = new ArrayList<>();
    /**
     * Read from TOPIC_POSITION and left at -1 when the extra is absent. Any other value is the
     * index of the entry whose name a pick overwrites, so it must be a valid index into
     * selectedTopicList.
     */
    int topic_position;
    /**
     * Upper bound the selection may grow to by appending. It defaults to 1 when TOPIC_LIMIT_NUM is
     * absent.
     */
    int limitNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Sends no TOPIC_POSITION extra, so topic_position reads -1 and picks are appended or replace
     * an entry. The list must really be Serializable at runtime, because initData casts it back to
     * ArrayList.
     */
    public static void start(Context context, List<TopicBean.RecordsBean> selectedTopicList, int limitNum) {
        Intent starter = new Intent(context, TopicActivity.class);
        starter.putExtra("TOPIC_LIST", (Serializable) selectedTopicList);
        starter.putExtra("TOPIC_LIMIT_NUM", limitNum);
        context.startActivity(starter);
    }

    /**
     * Adds a slot index, so any pick made against a non-empty list renames the entry at that
     * position instead of appending.
     */
    public static void start(Context context, List<TopicBean.RecordsBean> selectedTopicList, int position, int limitNum) {
        Intent starter = new Intent(context, TopicActivity.class);
        starter.putExtra("TOPIC_LIST", (Serializable) selectedTopicList);
        starter.putExtra("TOPIC_POSITION", position);
        starter.putExtra("TOPIC_LIMIT_NUM", limitNum);
        context.startActivity(starter);
    }

    /**
     * Rejects the whole inserted chunk when it holds any character outside ASCII letters, digits
     * and the CJK range U+4E00 to U+9FA5. Returning null keeps the input as typed, and returning
     * "" drops it after a toast. For example, pasting "ab!c" inserts nothing at all.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            if (!matcher.find()) {
                return null;
            } else {
                showToast("话题标签不能包含空格、标点符号、表情");
                return "";
            }
        }
    };

    @Override
    public void initView() {


        // The character filter runs before the length cap, and the cap keeps the field at 15
        // characters at most.
        searchEdit.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(15)});
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                // Strips spaces by splitting on " " and joining the pieces, so "a b" becomes "ab".
                // Calling setText fires this watcher again with the cleaned text, and the cursor
                // is moved back to where the change began.
                if (charSequence.toString().contains(" ")) {
                    String[] str = charSequence.toString().split(" ");
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        sb.append(str[i]);
                    }
                    searchEdit.setText(sb.toString());
                    searchEdit.setSelection(start);

                }
                // The clear icon is shown only when the text holds something other than
                // whitespace.
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Empty text hides the results and shows layoutOver. Any other change sends a new
                // search request right away with the trimmed text, and each response rebuilds the
                // result list.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    recyclerViewSearch.setVisibility(View.GONE);
                    layoutOver.setVisibility(View.VISIBLE);
                } else {
                    getSubjects(editable.toString().trim());
                }
            }
        });


        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // The search key only closes the keyboard, because searching already happens on
                // every text change.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(searchEdit);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View view) {
        // Asks the input method service to hide the keyboard attached to the window of the given
        // view.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Needs API N because of the stream collection below. Order matters here: the extras are read
     * first, then the chosen tags are drawn, the recommendation request is fired, and finally the
     * used-topic list is built from the value stored under saved_topic.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initData() {
        if (getIntent() != null) {
            // Clearing the starting empty list and then assigning the list from the extra replaces
            // the field, so no state from before survives.
            selectedTopicList.clear();
            selectedTopicList = (ArrayList<TopicBean.RecordsBean>) getIntent().getSerializableExtra("TOPIC_LIST");
            topic_position = getIntent().getIntExtra("TOPIC_POSITION", -1);
            limitNum = getIntent().getIntExtra("TOPIC_LIMIT_NUM", 1);
            // isDone ends up holding only the last entry's flag, so the section is shown here only
            // when that entry is live. initSelectedTopic also makes the section visible whenever
            // it draws any tag.
            if (selectedTopicList.size() > 0) {
                boolean isDone = false;
                for (int i = 0; i < selectedTopicList.size(); i++) {
                    isDone = selectedTopicList.get(i).isDoneDeleted();
                }
                if (!isDone) {
                    layoutSelectedTopic.setVisibility(View.VISIBLE);
                }
                initSelectedTopic();
            } else {
                layoutSelectedTopic.setVisibility(View.GONE);
            }
        }
        getRecommendMomentSubject();

        // The value is a JSON list of topics. An absent value or one that is only whitespace hides
        // the used-topics section.
        String savedTopic = ShareLocalUtils.getShare("saved_topic", null);
        if (TextUtils.isEmpty(savedTopic)) {
            layoutUsedTopic.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(savedTopic.trim())) {
                layoutUsedTopic.setVisibility(View.GONE);
            } else {
                List<TopicBean.RecordsBean> topicLists = GsonUtil.jsonToList(savedTopic, TopicBean.RecordsBean.class);
                // de-duplicate by name, sorted by name
                List<TopicBean.RecordsBean> finalTopicLists = topicLists.stream().collect(
                        Collectors.collectingAndThen(
                                Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(TopicBean.RecordsBean::getName))), ArrayList::new));
                // Stored copies may carry an old doneDeleted flag. Resetting it makes them count
                // as live entries once they are added to the selection.
                for (int i = 0; i < finalTopicLists.size(); i++) {
                    finalTopicLists.get(i).setDoneDeleted(false);
                }
                // Keeps only the last five entries in name order. With seven names A to G after
                // sorting, only C to G remain.
                if (finalTopicLists.size() > 5) {
                    List<TopicBean.RecordsBean> data = new ArrayList<>(finalTopicLists.subList(finalTopicLists.size() - 5, finalTopicLists.size()));
                    finalTopicLists.clear();
                    finalTopicLists.addAll(data);
                }
                if (finalTopicLists.size() > 0) {
                    LinearLayoutManager usedManager = new LinearLayoutManager(this);
                    recyclerViewUsed.setLayoutManager(usedManager);
                    TopicSearchAdapter usedAdapter = new TopicSearchAdapter(this, finalTopicLists);
                    recyclerViewUsed.setVisibility(View.VISIBLE);
                    recyclerViewUsed.setAdapter(usedAdapter);
                    usedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Fast repeated taps are ignored, so one pick is never posted twice.
                            if (DoubleUtils.isFastDoubleClick()) {
                                // 双击事件了
                            } else {
                                MsgBean msgBean = new MsgBean();
                                msgBean.setFlag(33);
                                // For a non-empty selection, the scan sets isDoneDeleted to true
                                // when a selected entry with the same name is still live, and the
                                // last match wins. A name that is already live leaves the list
                                // unchanged, though the list is still posted and the screen still
                                // closes.
                                if (selectedTopicList.size() > 0) {
                                    int index = -1;
                                    boolean isDoneDeleted = false;
                                    for (int i = 0; i < selectedTopicList.size(); i++) {
                                        if (TextUtils.equals(selectedTopicList.get(i).getName(), finalTopicLists.get(position).getName())) {
                                            isDoneDeleted = !selectedTopicList.get(i).isDoneDeleted();
                                        }
                                    }
                                    if (!isDoneDeleted) {
                                        // With a slot, that entry's name is overwritten and the
                                        // entry revived. Without one, the pick is appended while
                                        // the list is below limitNum. At the limit, the last entry
                                        // marked deleted is removed and the pick appended, and
                                        // otherwise the entry at limitNum - 1 is overwritten. For
                                        // example, with limit 3, [A, B(deleted), C] plus D gives
                                        // [A, C, D], while [A, B, C] plus D gives [A, B, D].
                                        if (topic_position != -1) {
                                            selectedTopicList.get(topic_position).setName(finalTopicLists.get(position).getName());
                                            selectedTopicList.get(topic_position).setDoneDeleted(false);
                                        } else {
                                            if (selectedTopicList.size() < limitNum) {
                                                selectedTopicList.add(finalTopicLists.get(position));
                                            } else if (selectedTopicList.size() == limitNum) {
                                                boolean isDoneDeleted1 = false;
                                                for (int i = 0; i < selectedTopicList.size(); i++) {
                                                    if (selectedTopicList.get(i).isDoneDeleted()) {
                                                        index = i;
                                                        isDoneDeleted1 = true;
                                                    }
                                                }
                                                if (isDoneDeleted1) {
                                                    selectedTopicList.remove(index);
                                                    selectedTopicList.add(finalTopicLists.get(position));
                                                } else {
                                                    selectedTopicList.set(limitNum - 1, finalTopicLists.get(position));
                                                }
                                            }
                                        }
                                    }
                                    msgBean.setObject(selectedTopicList);

                                } else {
                                    // An empty selection takes the pick directly, whatever
                                    // topic_position and limitNum hold.
                                    selectedTopicList.add(finalTopicLists.get(position));
                                    msgBean.setObject(selectedTopicList);

                                }

                                // Receivers get the whole list under flag 33, and closing the
                                // screen right after makes each pick end the session.
                                getEventBus().post(msgBean);
                                finish();

                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Rebuilds the tag row from the entries that are not marked deleted, and makes the section
     * visible as soon as one tag is drawn.
     */
    private void initSelectedTopic() {
        flowHaveChoosed.removeAllViews();
        for (TopicBean.RecordsBean recordsBean : selectedTopicList) {
            if (!recordsBean.isDoneDeleted()) {
                LinearLayout inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_selected_topic, flowHaveChoosed, false);
                TextView tv_select_name = inflate.findViewById(R.id.tv_select_name);
                ImageView iv_delete = inflate.findViewById(R.id.iv_delete);
                // Deleting a tag marks its entry instead of removing it, so indices and the list
                // size stay put for the merge logic to reuse. The list is posted under flag 34 and
                // the screen stays open, and the section hides once the last tag view is gone.
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recordsBean.setDoneDeleted(true);
                        flowHaveChoosed.removeView(inflate);
                        MsgBean msgBean = new MsgBean();
                        msgBean.setFlag(34);
                        msgBean.setObject(selectedTopicList);
                        getEventBus().post(msgBean);
                        if (flowHaveChoosed.getChildCount() == 0) {
                            layoutSelectedTopic.setVisibility(View.GONE);
                        }
                    }
                });
                if (recordsBean != null) {
                    tv_select_name.setText(recordsBean.getName());
                }
                layoutSelectedTopic.setVisibility(View.VISIBLE);
                flowHaveChoosed.addView(inflate);
            }
        }

    }

    /**
     * Clearing the text fires the text watcher, which hides the search results. Clearing the
     * history stores null under saved_topic, so later visits hide the used-topics section.
     */
    @OnClick({R.id.iv_clear, R.id.text_cancel, R.id.tv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                searchEdit.setText("");
                break;
            case R.id.text_cancel:
                finish();
                break;

            case R.id.tv_clear:
                ShareLocalUtils.saveShare("saved_topic", null);
                layoutUsedTopic.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends the typed name together with the arguments 1 and 10. It is called on every non-empty
     * text change, and each response replaces mRecordList and rebuilds the adapter.
     */
    private void getSubjects(String name) {
        int msgId = R.id.queryMomentSubjectByName;
        String url = "http://app.sample-host.example:9100/xhs-api/subject/momentsubject/queryMomentSubjectByName";

        RequestUtils.getInstance().postExecute(msgId, url, new UserLogic().queryMomentSubjectByName(name, 1, 10), this, new CommonCallback<TopicBean>(new RequestCallBack() {
            @Override
            public void onSuccess(int messageId, int code, String message, Object data) {
                TopicBean response = (TopicBean) data;
                mRecordList.clear();
                if (response.getRecords() != null) {
                    mRecordList.addAll(response.getRecords());
                }
                // When the typed name is not the first returned record, a placeholder with isAdded
                // 10 is put at the top. For example, typing "cat" with results ["cats", "catnip"]
                // puts a placeholder "cat" first. Only the first record is compared, and an empty
                // result leaves just the placeholder.
                if (mRecordList.size() == 0) {
                    TopicBean.RecordsBean recordsBean = new TopicBean.RecordsBean();
                    recordsBean.setName(name);
                    recordsBean.setIsAdded(10);
                    mRecordList.add(recordsBean);
                } else {
                    if (!mRecordList.get(0).getName().equals(name)) {
                        TopicBean.RecordsBean recordsBean = new TopicBean.RecordsBean();
                        recordsBean.setName(name);
                        recordsBean.setIsAdded(10);
                        mRecordList.add(0, recordsBean);
                    }
                }
                LinearLayoutManager manager = new LinearLayoutManager(TopicActivity.this);
                recyclerViewSearch.setLayoutManager(manager);
                // The adapter's create callback is the only route to createTopic, and it uses the
                // row's name.
                adapter = new TopicSearchAdapter(TopicActivity.this, mRecordList, new TopicSearchAdapter.OnCreateCallBack() {
                    @Override
                    public void onCreateCallBack(TopicBean.RecordsBean recordsBean) {
                        createTopic(recordsBean.getName());
                    }
                });

                recyclerViewSearch.setVisibility(View.VISIBLE);
                layoutOver.setVisibility(View.GONE);
                recyclerViewSearch.setAdapter(adapter);

                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (DoubleUtils.isFastDoubleClick()) {
                            // 双击事件了
                        } else {
                            // Rows with isAdded 10 ignore plain item clicks and are handled only
                            // through the create callback.
                            if (mRecordList.get(position).getIsAdded() != 10) {
                                MsgBean msgBean = new MsgBean();
                                msgBean.setFlag(33);
                                // Applies the same merge rules as the used-topic handler to the
                                // clicked search result.
                                if (selectedTopicList.size() > 0) {
                                    int index = -1;
                                    boolean isDoneDeleted = false;
                                    for (int i = 0; i < selectedTopicList.size(); i++) {
                                        if (TextUtils.equals(selectedTopicList.get(i).getName(), mRecordList.get(position).getName())) {
                                            isDoneDeleted = !selectedTopicList.get(i).isDoneDeleted();
                                        }
                                    }
                                    if (!isDoneDeleted) {
                                        if (topic_position != -1) {
                                            selectedTopicList.get(topic_position).setName(mRecordList.get(position).getName());
                                            selectedTopicList.get(topic_position).setDoneDeleted(false);
                                        } else {
                                            if (selectedTopicList.size() < limitNum) {
                                                selectedTopicList.add(mRecordList.get(position));
                                            } else if (selectedTopicList.size() == limitNum) {
                                                boolean isDoneDeleted1 = false;
                                                for (int i = 0; i < selectedTopicList.size(); i++) {
                                                    if (selectedTopicList.get(i).isDoneDeleted()) {
                                                        index = i;
                                                        isDoneDeleted1 = true;
                                                    }
                                                }
                                                if (isDoneDeleted1) {
                                                    selectedTopicList.remove(index);
                                                    selectedTopicList.add(mRecordList.get(position));
                                                } else {
                                                    selectedTopicList.set(limitNum - 1, mRecordList.get(position));
                                                }
                                            }
                                        }
                                    }
                                    msgBean.setObject(selectedTopicList);

                                } else {
                                    selectedTopicList.add(mRecordList.get(position));
                                    msgBean.setObject(selectedTopicList);

                                }

                                // Posts the merged list under flag 33, then closes.
                                getEventBus().post(msgBean);
                                finish();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(int messageId, int code, String message) {

            }
        }) {
            // Passes the response code to doFailByErrorCode and then forwards to onSuccess, which
            // does not check the code before using the records.
            @Override
            public void onResponse(TopicBean response, int id) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }

    /**
     * Creates a topic by name. Only a response code of 200 builds a bean holding just that name,
     * merges it into the selection and closes. Any other code, and any failure, shows the server
     * message as a toast.
     */
    private void createTopic(String name) {
        int msgId = R.id.createMomentSubject;
        String url = "http://app.sample-host.example:9100/xhs-api/subject/momentsubject/createMomentSubject";


        RequestUtils.getInstance().postExecute(msgId, url, new UserLogic().createSubjectByName(name), this, new CommonCallback<String>(new RequestCallBack() {
            @Override
            public void onFail(int messageId, int code, String message) {
                showToast(message);

            }

            @Override
            public void onSuccess(int messageId, int code, String message, Object data) {
                if (code == 200) {
                    TopicBean.RecordsBean recordsBean = new TopicBean.RecordsBean();
                    recordsBean.setName(name);
                    showToast("创建成功");
                    MsgBean msgBean = new MsgBean();
                    msgBean.setFlag(33);
                    // Applies the same merge rules as the used-topic handler, using the new bean
                    // built from the typed name.
                    if (selectedTopicList.size() > 0) {
                        int index = -1;
                        boolean isDoneDeleted = false;
                        for (int i = 0; i < selectedTopicList.size(); i++) {
                            if (TextUtils.equals(selectedTopicList.get(i).getName(), recordsBean.getName())) {
                                isDoneDeleted = !selectedTopicList.get(i).isDoneDeleted();
                            }
                        }
                        if (!isDoneDeleted) {
                            if (topic_position != -1) {
                                selectedTopicList.get(topic_position).setName(recordsBean.getName());
                                selectedTopicList.get(topic_position).setDoneDeleted(false);
                            } else {
                                if (selectedTopicList.size() < limitNum) {
                                    selectedTopicList.add(recordsBean);
                                } else if (selectedTopicList.size() == limitNum) {
                                    boolean isDoneDeleted1 = false;
                                    for (int i = 0; i < selectedTopicList.size(); i++) {
                                        if (selectedTopicList.get(i).isDoneDeleted()) {
                                            index = i;
                                            isDoneDeleted1 = true;
                                        }
                                    }
                                    if (isDoneDeleted1) {
                                        selectedTopicList.remove(index);
                                        selectedTopicList.add(recordsBean);
                                    } else {
                                        selectedTopicList.set(limitNum - 1, recordsBean);
                                    }
                                }
                            }
                        }
                        msgBean.setObject(selectedTopicList);

                    } else {
                        selectedTopicList.add(recordsBean);
                        msgBean.setObject(selectedTopicList);

                    }

                    // Posts the merged list under flag 33 only after a successful creation, then
                    // closes.
                    getEventBus().post(msgBean);
                    finish();

                } else {
                    showToast(message);

                }
            }
        }) {
            @Override
            public void onResponse(String response, int id) {
                doFailByErrorCode(getCode());
                String message = getMessage();
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }

    /**
     * Sent as a GET request. The response replaces mRecommendList, an empty list hides the
     * recommendation section, and a list with items gets its own adapter and click handler.
     */
    private void getRecommendMomentSubject() {
        int msgId = R.id.queryRecommendMomentSubject;
        String url = "http://app.sample-host.example:9100/xhs-api/subject/subjectcategoryrelation/queryRecommendMomentSubject";


        RequestUtils.getInstance().getExecute(msgId, url, this, new CommonCallback<List<TopicBean.RecordsBean>>(new RequestCallBack() {
            @Override
            public void onSuccess(int messageId, int code, String message, Object data) {
                mRecommendList = (List<TopicBean.RecordsBean>) data;
                if (mRecommendList.size() == 0) {
                    layoutRecommend.setVisibility(View.GONE);
                } else {
                    layoutRecommend.setVisibility(View.VISIBLE);

                    TopicSearchAdapter adapter = new TopicSearchAdapter(TopicActivity.this, mRecommendList);
                    LinearLayoutManager manager = new LinearLayoutManager(TopicActivity.this);
                    recyclerViewRecommend.setLayoutManager(manager);
                    recyclerViewRecommend.setAdapter(adapter);

                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (DoubleUtils.isFastDoubleClick()) {
                                // 双击事件了
                            } else {
                                // 单击事件
                                MsgBean msgBean = new MsgBean();
                                msgBean.setFlag(33);
                                // Applies the same merge rules as the used-topic handler to the
                                // clicked recommendation.
                                if (selectedTopicList.size() > 0) {
                                    int index = -1;
                                    boolean isDoneDeleted = false;
                                    for (int i = 0; i < selectedTopicList.size(); i++) {
                                        if (TextUtils.equals(selectedTopicList.get(i).getName(), mRecommendList.get(position).getName())) {
                                            isDoneDeleted = !selectedTopicList.get(i).isDoneDeleted();
                                        }
                                    }
                                    if (!isDoneDeleted) {
                                        if (topic_position != -1) {
                                            selectedTopicList.get(topic_position).setName(mRecommendList.get(position).getName());
                                            selectedTopicList.get(topic_position).setDoneDeleted(false);
                                        } else {
                                            if (selectedTopicList.size() < limitNum) {
                                                selectedTopicList.add(mRecommendList.get(position));
                                            } else if (selectedTopicList.size() == limitNum) {
                                                boolean isDoneDeleted1 = false;
                                                for (int i = 0; i < selectedTopicList.size(); i++) {
                                                    if (selectedTopicList.get(i).isDoneDeleted()) {
                                                        index = i;
                                                        isDoneDeleted1 = true;
                                                    }
                                                }
                                                if (isDoneDeleted1) {
                                                    selectedTopicList.remove(index);
                                                    selectedTopicList.add(mRecommendList.get(position));
                                                } else {
                                                    selectedTopicList.set(limitNum - 1, mRecommendList.get(position));
                                                }
                                            }
                                        }
                                    }
                                    msgBean.setObject(selectedTopicList);

                                } else {
                                    selectedTopicList.add(mRecommendList.get(position));
                                    msgBean.setObject(selectedTopicList);

                                }

                                // Posts the merged list under flag 33, then closes.
                                getEventBus().post(msgBean);
                                finish();

                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(int messageId, int code, String message) {

            }
        }) {
            // Unlike the other two requests, this one forwards the response straight to onSuccess
            // without calling doFailByErrorCode.
            @Override
            public void onResponse(List<TopicBean.RecordsBean> response, int id) {
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }
}
