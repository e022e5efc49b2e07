/*
 * Shows one moment and its comments, opened from a notice. initView reads the NoticeBean from the
 * intent. initData sets up the list, adapter and refresh listeners, then getData posts the notice
 * fields to the server. The response supplies the moment shown as the list header and picks the
 * mode: for the unread-comment type it starts paged loading through getCommentList and turns on
 * pull-to-refresh and load-more. commentListBeanList, page and followDynamicBean are shared by
 * these callbacks, and sending a comment works only after getData has filled followDynamicBean.
 * Other helpers post follow, like, report and delete requests to the same service.
 */
package com.example.android.xtomatoes.home.follow;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.adapter.DynamicDetailAdapter;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.chat.NoticeBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.customview.showviews.ShowItemView;
import com.example.android.xtomatoes.customview.showviews.ShowItemViewUtils;
import com.example.android.xtomatoes.dialog.NotifyCommentDialog;
import com.example.android.xtomatoes.dialog.NotifyReplyDialog;
import com.example.android.xtomatoes.dialog.ReportAnswerDialog;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDetailActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.editFace)
    ImageView editFace;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.state)
    ImageView state;
    @BindView(R.id.send)
    TextView send;
    /**
     * Moment returned by getData; it stays null until that response arrives, and the send click
     * does nothing while it is null.
     */
    private FollowDynamicBean followDynamicBean;
    /**
     * The single list instance given to the adapter; getCommentList clears it for page 1 and
     * appends later pages to it.
     */
    private List<LeafCommentVo> commentListBeanList = new ArrayList<>(); // 评论列表
    private DynamicDetailAdapter dynamicDetailAdapter;
    private boolean isShowA = true;
    /**
     * 1-based page index sent with each comment request; pull-to-refresh resets it to 1 and
     * load-more increments it before the request is made.
     */
    private int page = 1;
    /**
     * Header view for the moment; sendComment reads its comment count and raises it after a
     * successful post.
     */
    private ShowItemView rootView;
    public final static int FOLLOW_COMMENT = 0; //关注列表评论
    public final static int UNREAD_COMMENT = 1;//未读消息评论
    /**
     * getData overwrites this with the server's type; only UNREAD_COMMENT turns on comment paging.
     */
    private int commentType = FOLLOW_COMMENT;
    private NoticeBean noticeBean;

    /**
     * Intent extra key under which the opening screen passes the NoticeBean.
     */
    public static final String NOTIFY_BEAN="notify_bean";
    public static final String CONTENT="notify_content";

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    public void initView() {
        // The notice drives every request on this screen; if the extra is missing, noticeBean
        // stays null and getData returns without posting.
        if (getIntent()!=null) {
            noticeBean = (NoticeBean) getIntent().getSerializableExtra(NOTIFY_BEAN);
        }else{
            finish();
        }

    }


    @Override
    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Comment likes raised by the adapter go to ApiUtils.updateCommentAgreeNum in the order
        // comment user id, moment id, then leave id, which differs from the callback's own
        // parameter order.
        dynamicDetailAdapter = new DynamicDetailAdapter(this, new DynamicDetailAdapter.onDynamicDetailCallBack() {
            @Override
            public void onUserSupport(long LeaveId, long CommentUserId, long momentsId, boolean istype, onSupportCallBack callBack) {
                ApiUtils.updateCommentAgreeNum(DynamicDetailActivity.this, CommentUserId, momentsId, LeaveId, istype, callBack);
            }
        });
        dynamicDetailAdapter.bindToRecyclerView(recyclerView);
        // The adapter holds the same list object that getCommentList later clears and fills.
        dynamicDetailAdapter.setNewData(commentListBeanList);
        // Both gesture listeners are registered here, but getData later enables or disables
        // refresh and load-more according to the returned type.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getCommentList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request, so after page 1 the next load-more asks
                // for page 2 with the same page size of 10.
                page++;
                getCommentList();
            }
        });

        // Loads the current user's avatar next to the input, asking through the query string for a
        // copy resized to 100 pixels wide.
        LoadingImageUtils.loadHeaderRoundImg(this, ApplicationData.getInstance().getPortrait() + "?x-oss-process=image/resize,w_100", editFace, ApplicationData.getInstance().getUserId(), 0.1f);
        // Called last so the adapter already exists when the response adds a header or loads
        // comments.
        getData();

    }

    @OnClick({R.id.back, R.id.send, R.id.state})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.send:
                // The moment id and owner fields come from the getData response, so a send click
                // before it arrives is ignored.
                if (followDynamicBean == null) {
                    return;
                }
                sendComment(followDynamicBean.getAloneMomentsId()
                        , followDynamicBean.getUserId(), followDynamicBean.getUserName(),
                        followDynamicBean.getUserPortrait(), state.isSelected(), edit.getText().toString());
                break;
            case R.id.state:
                // Flips the selection so the next send uses the opposite anonymous value.
                if (state.isSelected()) {
                    state.setSelected(false);
                } else {
                    state.setSelected(true);
                }
                break;
        }
    }

    // 创建列表头部的动态视图
    private View createHeadView() {
        // Builds the moment header; its delete action posts the delete request for this moment and
        // closes the screen at once without waiting for the result.
        ShowItemViewUtils viewUtils = new ShowItemViewUtils(this);
        viewUtils.setOnDelectMomment(new ShowItemViewUtils.OnListener() {
            @Override
            public void onClick(Object... objects) {
                delectMyMomment(followDynamicBean.getAloneMomentsId());
                finish();
            }
        });
        rootView = new ShowItemView(this);
        // Fills the header from followDynamicBean, so it must be called only after that field is
        // set; rootView is kept so the comment count can be raised later.
        rootView.blindDate(followDynamicBean, true);
        rootView.setItemViewUtils(viewUtils);
        return rootView;
    }


    /**
     * Requests the moment tied to the notice; with no notice it returns without a request.
     */
    private void getData() {
        if(noticeBean==null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content",noticeBean.getContent());
            jsonObject.put("fromUserId",noticeBean.getFromUserId());
            jsonObject.put("momentId",noticeBean.getMomentId());
            jsonObject.put("noticeId",noticeBean.getNoticeId());
            jsonObject.put("toUserId",noticeBean.getToUserId());
            // Falls back to an empty user id when none is stored, so the userId key is always
            // present.
            String userIdString =  !TextUtils.isEmpty(ApplicationData.getInstance().getUserId()) ? ApplicationData.getInstance().getUserId() : "";
            jsonObject.put("userId",userIdString);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.tomato-service.example:9100/app-api/imUserNotice/unreadNoticeInfo", "imUserNotice/unreadNoticeInfo", jsonObject.toString(), new CommonResponse<BaseResultBean<FollowDynamicListBean>>() {
            @Override
            public void onSuccess(BaseResultBean<FollowDynamicListBean> response) {
                super.onSuccess(response);
                if (response.getCode() == 200) {
                    if(response.getData()!=null){
                        // The server's type picks the mode: UNREAD_COMMENT (1) loads comments with
                        // both gestures on, and any other value, such as FOLLOW_COMMENT (0), shows
                        // only the moment with both gestures off.
                        commentType= response.getData().getType();

                        // The data item is cast to FollowDynamicBean, and the header is added only
                        // when the cast result is non-null.
                        followDynamicBean = (FollowDynamicBean) response.getData().getDataItem();
                        if(followDynamicBean!=null) {
                            dynamicDetailAdapter.addHeaderView(createHeadView());
                        }
                        if (commentType == UNREAD_COMMENT) {
                            getCommentList();
                            refreshLayout.setEnableRefresh(true);
                            refreshLayout.setEnableLoadMore(true);
                        }else{
                            refreshLayout.setEnableRefresh(false);
                            refreshLayout.setEnableLoadMore(false);
                        }
                        // Opens the comment dialog when the notice content occurs inside the
                        // literal on this line; otherwise the two reply contents open the reply
                        // dialog, and any other content opens neither.
                        if("评论点赞".contains(noticeBean.getContent())){
                            new NotifyCommentDialog(DynamicDetailActivity.this,followDynamicBean.getAloneMomentsId(),followDynamicBean.getUserId(),followDynamicBean.getUserName(),followDynamicBean.getUserPortrait(),noticeBean).show();
                        }else if(noticeBean.getContent().equals("回复点赞")||noticeBean.getContent().equals("回复")){
                            new NotifyReplyDialog(DynamicDetailActivity.this,followDynamicBean.getAloneMomentsId(),noticeBean).show();
                        }
                    }
                }else if(response.getCode()==307){
                    // Code 307 shows the server message and closes the screen, whether it arrives
                    // as a success response or through onFail.
                    showToast(response.getMsg());
                    finish();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // Mirrors the 307 handling in onSuccess; other failure codes leave the screen
                // open.
                if(code==307){
                    showToast(msg);
                    finish();
                }
            }
        }, this);
    }

    //获取评论列表
    private void getCommentList() {
        // Fetches one page of unread comments for the notice, using type 2, page size 10 and the
        // current value of page, which the caller or a listener has already set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("noticeId",noticeBean.getNoticeId());
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("type", 2);
            jsonObject.put("page", page);
            jsonObject.put("pageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.tomato-service.example:9100/app-api/imUserNotice/unreadComment", "unreadComment", jsonObject.toString(), new CommonResponse<BaseResultBean<List<LeafCommentVo>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<LeafCommentVo>> response) {
                super.onSuccess(response);
                // Only a non-empty page changes the list; a null or empty page just stops both
                // indicators and keeps the existing rows.
                if (response.getData() != null && response.getData().size() > 0) {
                    // Page 1 replaces the list and later pages append to it: with 10 rows loaded,
                    // a full page 2 makes 20.
                    if (page == 1) {
                        commentListBeanList.clear();
                        finishRefresh();
                    }
                    finishLoadMore();
                    commentListBeanList.addAll(response.getData());
                    // Passes the same list object again so the adapter shows the appended rows.
                    dynamicDetailAdapter.setNewData(commentListBeanList);
                } else {
                    refreshFinish();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // On failure both indicators are stopped so the layout stops waiting.
                refreshFinish();
            }
        }, this);
    }

    /**
     * Each indicator helper checks refreshLayout for null, since the binding's unbind sets that
     * field to null.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Stops both indicators; used when no page arrived or the request failed.
     */
    private void refreshFinish() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    //发送评论
    private void sendComment(long aloneMomentsId,
                             long aloneMomentsUserId,
                             String aloneMomentsUserName,
                             String aloneMomentsUserPortrait,
                             boolean anonymous,
                             String commentInfo
    ) {
        // A user who is not logged in is sent to the splash screen, and nothing is posted.
        if (!ApiUtils.isLogin()) {
            SplashActivity.start(this);
            return;
        }
        // Checks the field's current text rather than the commentInfo argument; from the send
        // click both come from the same field.
        if (TextUtils.isEmpty(edit.getText().toString())) {
            showToast("请输入评论内容");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aloneMomentsId", aloneMomentsId);
            jsonObject.put("aloneMomentsUserId", aloneMomentsUserId);
            jsonObject.put("aloneMomentsUserName", aloneMomentsUserName);
            jsonObject.put("aloneMomentsUserPortrait", aloneMomentsUserPortrait);
            jsonObject.put("anonymous", anonymous ? 1 : 0);
            jsonObject.put("commentInfo", commentInfo);
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("userName", ApplicationData.getInstance().getUserName());
            jsonObject.put("userPortrait", ApplicationData.getInstance().getPortrait());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response arrives as a raw string and is parsed here, so the success path runs only
        // when its code field is 200.
        CommonApiProvider.getPostCommon("http://app.tomato-service.example:9100/app-api/leafComments/sendComments", "sendComments", jsonObject.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("code") == 200) {
                        showToast("评论成功");
                        AppUtils.hideKeyboard(DynamicDetailActivity.this);
                        if (edit != null) {
                            edit.setText("");
                        }
                        // Raises the header's displayed count by one, e.g. "3" becomes "4"; text
                        // that is not a number throws NumberFormatException, which the catch below
                        // only logs, after the input has already been cleared.
                        if (DynamicDetailActivity.this.rootView != null && DynamicDetailActivity.this.rootView.getGradientColorTextView() != null) {
                            int comment = Integer.parseInt(DynamicDetailActivity.this.rootView.getGradientColorTextView().getText().toString()) + 1;
                            DynamicDetailActivity.this.rootView.getGradientColorTextView().setText("" + comment);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // On failure the server message is shown and the keyboard hidden, while the typed
                // text stays in the field.
                showToast(msg);
                AppUtils.hideKeyboard(DynamicDetailActivity.this);
            }
        }, this);

    }

    //关注用户
    private void userCare(String followUserId, final onUserCareResultCallBack callBack) {
        // Follows a user; on code 200 the caller's callback runs (a null callback is skipped)
        // before the server message is shown.
        if (!ApiUtils.isLogin()) {
            SplashActivity.start(this);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("followUserId", followUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.tomato-service.example:9100/app-api/imUserFollower/addFollower", "imUserFollower/addFollower", jsonObject.toString(), new CommonResponse<BaseResultBean<String>>() {
            @Override
            public void onSuccess(BaseResultBean<String> response) {
                super.onSuccess(response);
                if (response.getCode() == 200) {
                    if (callBack != null) {
                        callBack.onCareSuccess();
                    }
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                showToast(msg);

            }
        }, this);
    }

    // 点赞
    private void support(String momentsId, String followUserId, boolean type, final onSupportCallBack callBack) {
        // Posts a like or unlike for a moment, with type sent as a JSON boolean; the callback runs
        // on any success response without checking its body, and failures do nothing.
        if (!ApiUtils.isLogin()) {
            SplashActivity.start(this);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("momentsId", momentsId);
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("followUserId", followUserId);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.tomato-service.example:9100/app-api/moments/updateMomentAgreeNum ", "updateMomentAgreeNum ", jsonObject.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (callBack != null) {
                    callBack.onSupportSucess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);

            }
        }, this);
    }

    /**
     * Adjusts the stored like count by one and shows it: 1 with iscomment false becomes 0 and
     * clears the text; without stats the text is cleared and nothing is stored.
     */
    private void refreshCount(boolean iscomment, TextView textView) {
        if (followDynamicBean.getStatMomentVo() != null) {
            int count = 0;
            if (followDynamicBean.getStatMomentVo() != null) {
                count = followDynamicBean.getStatMomentVo().getLeafAgreeNum();
            }
            if (iscomment) {
                count += 1;
            } else {
                count -= 1;
            }
            followDynamicBean.getStatMomentVo().setLeafAgreeNum(count);
            if (count > 0) {
                textView.setText(count + "人点赞");
            } else {
                textView.setText("");
            }
        } else {
            textView.setText("");
        }

    }

    /**
     * Files a report with flag 1 for a moment and its owner; any success response opens the report
     * answer dialog, and a failure shows the message.
     */
    private void reportDynamic(String content, long momentId, long toUserId) {
        if (!ApiUtils.isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            jsonObject.put("flag", 1);
            jsonObject.put("fromUserId", ApplicationData.getInstance().getUserId());
            jsonObject.put("momentId", momentId);
            jsonObject.put("toUserId", toUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.tomato-service.example:9100/app-api/imReport/insertReport", "insertReport", jsonObject.toString(), new CommonResponse<BaseResultBean<String>>() {
            @Override
            public void onSuccess(BaseResultBean<String> response) {
                super.onSuccess(response);
                new ReportAnswerDialog(DynamicDetailActivity.this).show();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                showToast(msg);
            }
        }, this);

    }

    // 删除好友朋友圈
    private void delectFriendDynamic(String lastSequenceId, String followUserId) {
        // Asks the server to remove a followed user's moment, identified by its last sequence id;
        // both result callbacks only call super, so no screen state changes.
        if (!ApiUtils.isLogin()) {
            SplashActivity.start(this);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("lastSequenceID", lastSequenceId);
            jsonObject.put("followUserId", followUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.tomato-service.example:9100/app-api/moments/deleteFriendMoment", "moments/deleteFriendMoment", jsonObject.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);

            }
        }, this);
    }

    // 删除我的朋友圈
    public void delectMyMomment(long momentsId) {
        // No login check is made here, and both result callbacks only call super, so the screen
        // does not react to the result.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("momentsId", momentsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.tomato-service.example:9100/app-api/moments/deleteAloneMoments", "deleteAloneMoments", jsonObject.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);

            }
        }, this);
    }

    /**
     * Callback for userCare; onCareSuccess runs only for a code 200 response.
     */
    public interface onUserCareResultCallBack {
        void onCareSuccess();
    }
}
