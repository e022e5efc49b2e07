/*
 * Shows one comment as a header above a paged list of its replies in a bottom-sheet dialog, and
 * lets the user post a reply to that comment or to a chosen reply, and like either one. onCreate
 * sizes the window, wires the two input bars, the keyboard watcher, the list and its paging, then
 * builds the header and loads page 1. The reply-target fields (commentReplyId, replyType,
 * replyUserId/Name/Portrait) are shared state. Tapping the header points them at the comment,
 * tapping a row points them at that reply, and sendReply reads them and resets them after a
 * successful post. dataBeanList backs the adapter: getAllReply fills it and sendReply prepends to
 * it.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.OnCommenntOrReplyCallBack;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.adapter.ReplyListAdapter;
import com.example.android.xtomatoes.bean.ReplyBean;
import com.example.android.xtomatoes.bean.showbeans.CommentReplyVo;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.frame.view.BottomSheetDialog;
import com.example.android.xtomatoes.frame.view.FlipTopLinearLayout;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.DateUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.woodys.tools.keyboard.KeyboardWatcher;
import com.woodys.tools.keyboard.callback.OnKeyboardStateChangeListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter callback, so like and user taps on a reply row are handled here using
 * this dialog's comment and moment ids.
 */
public class ReplyDynamicDialog extends BottomSheetDialog implements OnCommenntOrReplyCallBack {
    private Context context;
    private LeafCommentVo commentDataBean;
    private EditText editText;
    private TextView tvComment;
    private RelativeLayout rl_num;
    private TextView supportCount;
    private ImageView delete;
    private ImageView face;
    private ImageView state;
    private ImageView stateTwo;
    private ImageView faceTwo;
    private TextView send;
    private TextView sendTwo;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Decides whether a successful fetch clears dataBeanList before adding. Load-more sets it true
     * and refresh sets it false; the initial false makes the first load start from an empty list.
     */
    private boolean isLoadMore = false;

    private ReplyListAdapter adapter;
    /**
     * The same list instance is handed to the adapter on every setNewData, so adding to or
     * clearing it changes what the adapter holds.
     */
    private List<CommentReplyVo> dataBeanList = new ArrayList<>();
    private long momentsId;
    private long commentId;// 评论id
    /**
     * While replyType is 1 this holds the comment's own id, not a reply id.
     */
    private long commentReplyId;// 评论回复id
    private int replyType;//， 1:评论   2：回复
    private long replyUserId;// 回复的userid
    private String replyUserName;
    private String replyUserPortrait;
    /**
     * 1-based page sent to the server. Load-more increments it before the request, and it is
     * rolled back when that page comes back empty or fails. So it stays at the last page that
     * returned data.
     */
    private int page = 1;
    /**
     * 65% of the screen height in pixels, kept so the floating input bar can be placed above the
     * keyboard.
     */
    private int dialogheight;
    /**
     * Height of the input bar, 44dp converted to pixels.
     */
    private int linerEditextHeight;
    /**
     * Mirrors the keyboard watcher's last state. Many tap handlers only hide the keyboard while it
     * is true, instead of doing their action.
     */
    private boolean isKeyBoardShow = false;


    public ReplyDynamicDialog(Context context, long momentsId, LeafCommentVo commentDataBean) {
        super(context, R.style.dialog_actionsheet);
        this.context = context;
        this.momentsId = momentsId;
        this.commentDataBean = commentDataBean;
        this.commentId = commentDataBean.getCommentId();
        // Starts as the comment id with replyType 1, so a reply sent before any row is tapped goes
        // to the comment itself.
        this.commentReplyId = commentDataBean.getCommentId();
        this.replyType = 1;
        this.replyUserId = commentDataBean.getUserId();
        this.replyUserName = commentDataBean.getUserName();
        this.replyUserPortrait = commentDataBean.getUserPortrait();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_dynamic_reply, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            //  这个是改变背景颜色的
            window.setBackgroundDrawableResource(R.drawable.comment_dialog_shape);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = AppUtils.getWindowWidth(context);
            // Example: a 2000 px tall screen gives a dialog 1300 px high.
            dialogheight = (int) (ScreenUtil.getScreenHeightPx(context) * 0.65);
            layoutParams.height = dialogheight;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(layoutParams);
        }
        linerEditextHeight = ScreenUtil.dip2px(context, 44);
        //初始化底部键盘
        LinearLayout ll_send = view.findViewById(R.id.ll_send);
        LinearLayout ll_send_two = view.findViewById(R.id.ll_send_two);
        // The only place keyboardWatcher is assigned; dismiss releases it.
        keyboardWatcher = KeyboardWatcher.get().init(context, getWindow().getDecorView(), new OnKeyboardStateChangeListener() {
            @Override
            public void onKeyboardStateChange(boolean state, int height) {
                isKeyBoardShow = state;
                if (state) {
                    RelativeLayout.LayoutParams floatParams = (RelativeLayout.LayoutParams) ll_send.getLayoutParams();
                    // Dropping the bottom alignment lets topMargin alone place the bar just above
                    // the keyboard.
                    floatParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    if (ScreenUtil.isNavigationBarShow((Activity) context)) {
                        // Example: dialog 1300, keyboard 800, bar 132 gives topMargin 368; with a
                        // 126 px navigation bar it becomes 242.
                        floatParams.topMargin = dialogheight - height - linerEditextHeight - ScreenUtil.getNavigationBarHeight(context);
                    } else {
                        floatParams.topMargin = dialogheight - height - linerEditextHeight;
                    }
                    ll_send.setLayoutParams(floatParams);
                    ll_send_two.setVisibility(View.GONE);
                    ll_send.setVisibility(View.VISIBLE);
                    // While the keyboard is up, an outside tap does not close the dialog.
                    setCanceledOnTouchOutside(false);
                } else {
                    // With the keyboard down, the docked bar replaces the floating one.
                    ll_send_two.setVisibility(View.VISIBLE);
                    ll_send.setVisibility(View.GONE);
                    setCanceledOnTouchOutside(true);
                }
            }
        });

        //初始化数据
        supportCount = view.findViewById(R.id.supportCount);
        // Count comes from the bean and is raised locally after each successful send.
        supportCount.setText(commentDataBean.getReplyNum() + "条回复");

        delete = view.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        face = view.findViewById(R.id.face);
        LoadingImageUtils.loadHeaderRoundImg(context, ApplicationData.getInstance().getPortrait() + "?x-oss-process=image/resize,w_100", face, ApplicationData.getInstance().getUserId(), 0.1f);

        faceTwo = view.findViewById(R.id.face_two);
        LoadingImageUtils.loadHeaderRoundImg(context, ApplicationData.getInstance().getPortrait() + "?x-oss-process=image/resize,w_100", faceTwo, ApplicationData.getInstance().getUserId(), 0.1f);

        send = view.findViewById(R.id.send);//发送按钮
        // Both send buttons call sendReply, which always reads the text from editText.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
        sendTwo = view.findViewById(R.id.send_two);//发送按钮 键盘落下状态
        sendTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
        state = view.findViewById(R.id.state);
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is the anonymous flag; sendReply sends 1 when state is selected.
                if (state.isSelected()) {
                    state.setSelected(false);
                } else {
                    state.setSelected(true);
                }
            }
        });
        stateTwo = view.findViewById(R.id.state_two);
        stateTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles state, not stateTwo, so both buttons drive the one flag that sendReply
                // reads.
                if (state.isSelected()) {
                    state.setSelected(false);
                } else {
                    state.setSelected(true);
                }
            }
        });
        // With both toggles hidden they cannot be clicked, so state stays unselected and replies
        // go out with anonymous 0.
        state.setVisibility(View.GONE);
        stateTwo.setVisibility(View.GONE);

        rl_num = view.findViewById(R.id.rl_num);// 点击此区域收起键盘
        rl_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        editText = view.findViewById(R.id.editText);
        tvComment = view.findViewById(R.id.tv_content);
        //监听回复回显
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Copies the draft into tvComment so the other bar shows the same text.
                tvComment.setText(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The dialog background changes between two drawables as the input gains or
                    // loses focus.
                    window.setBackgroundDrawableResource(R.drawable.comment_dialog_shape);
                } else {
                    window.setBackgroundDrawableResource(R.drawable.comment_dialog_shape_clear_color);
                }
            }
        });
        //文字编辑点击获得
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus alone may not raise the keyboard, so showKeyboard forces it.
                editText.requestFocus();// 主动获取焦点，弹起键盘
                // 弹起键盘
                showKeyboard(editText);
            }
        });
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is turned off, so the user can only page forward through load-more.
        refreshLayout.setEnableRefresh(false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new ReplyListAdapter(context, this);
        adapter.bindToRecyclerView(recyclerView);
        FlipTopLinearLayout flipTopLinearLayout = view.findViewById(R.id.flip_scrollview);
        // Dragging past the top of the layout closes the dialog.
        flipTopLinearLayout.setNoAnimationListern(new FlipTopLinearLayout.NoAnimationListern() {
            @Override
            public void noAnimationListern() {
                dismiss();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //  判断是否滑动到最底部
                if (!recyclerView.canScrollVertically(1)) {
                    flipTopLinearLayout.setCanScroll(false);
                }
                // Drag-to-close is allowed only when the list is scrolled to its top; otherwise
                // the drag scrolls the list.
                if (recyclerView.canScrollVertically(-1)) {
                    //未到顶部，不拦截事件
                    flipTopLinearLayout.setCanScroll(false);
                } else {
                    //已到顶部，可以拦截事件，显示拖动动画
                    flipTopLinearLayout.setCanScroll(true);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Keeps the current items and requests the next page; the success handler appends.
                isLoadMore = true;
                page++;
                getAllReply();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                // Starts over at page 1 with an empty list, which also drops the cursor id sent by
                // getAllReply.
                dataBeanList.clear();
                page = 1;
                getAllReply();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With the keyboard up, the first tap only hides it and leaves the reply target
                // unchanged.
                if (isKeyBoardShow) {
                    hideKeyboard();
                } else {
                    CommentReplyVo bean = dataBeanList.get(position);
                    commentReplyId = bean.getCommentReplyId();
                    // Points the reply target at this reply; sendReply then sends its id as
                    // replyId with type 2.
                    replyType = 2;
                    replyUserId = bean.getUserId();
                    replyUserName = bean.getUserName();
                    replyUserPortrait = bean.getUserPortrait();
                    // For an anonymous reply the hint shows the anonymous label, not the stored
                    // user name.
                    if (bean.getAnonymous() == 1) {
                        editText.setHint("匿名用户");
                        tvComment.setHint("匿名用户");
                    } else {
                        editText.setHint(bean.getUserName());
                        tvComment.setHint(bean.getUserName());
                    }
                }
            }
        });
        // The header is attached before the first fetch. Building it also resets the reply target
        // to the comment.
        adapter.setHeaderView(crateHeadCommentView());
        getAllReply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Guarded because editText is only set in onCreate.
        if (editText != null) {
            hideKeyboard();
        }
        return super.onTouchEvent(event);

    }

    @Override
    public void dismiss() {
        // Hides the keyboard and releases the watcher before the dialog window goes away.
        hideKeyboard();
        keyboardWatcher.release();
        super.dismiss();
    }

    private View crateHeadCommentView() {
        View headView = LayoutInflater.from(context).inflate(R.layout.reply_head_view, null);
        // Replaced below by a second listener on the same view, which also resets the reply
        // target.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isKeyBoardShow) {
                    hideKeyboard();
                }
            }
        });
        ImageView commentUserFace = headView.findViewById(R.id.commentUserFace);
        TextView commentUserName = headView.findViewById(R.id.commentUserName);
        TextView content = headView.findViewById(R.id.content);
        ImageView support = headView.findViewById(R.id.support);
        View suppory_liner = headView.findViewById(R.id.suppory_liner);
        TextView time = headView.findViewById(R.id.time);
        TextView count = headView.findViewById(R.id.count);

        commentUserName.setText(commentDataBean.getUserName());
        content.setText(commentDataBean.getCommentInfo());
        // Selection shows whether the current user already likes the comment.
        support.setSelected(commentDataBean.isAgree());
        if (!TextUtils.isEmpty(commentDataBean.getCreateTime())) {
            // Parses the stored creation time and shows it relative to now.
            Date date = DateUtils.getDate(commentDataBean.getCreateTime(), DateUtils.DATE_PATTERN);
            time.setText(DateUtils.getStringTime(date, new Date()));
        }
        // countNumber is seeded only when the like count is non-zero; otherwise it keeps its
        // initial 0 and the count view keeps its layout text.
        if (commentDataBean.getAgreeNum() != 0) {
            try {
                countNumber = commentDataBean.getAgreeNum();
                count.setText("" + countNumber);
            } catch (Exception e) {
                count.setText(commentDataBean.getAgreeNum());
            }
        }

        // Anonymous comments get a placeholder avatar and label instead of the user's portrait and
        // name.
        if (commentDataBean.getAnonymous() == 1) {
            commentUserFace.setBackground(context.getResources().getDrawable(R.mipmap.ic_anonymous_head));
            commentUserName.setVisibility(View.VISIBLE);
            commentUserName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2A2A2A));
            commentUserName.setText("匿名用户");
        } else {
            LoadingImageUtils.loadHeaderRoundImg(context, commentDataBean.getUserPortrait() + "?x-oss-process=image/resize,w_100", commentUserFace,
                    "" + commentDataBean.getUserId(), 0.1f);
            commentUserName.setVisibility(View.VISIBLE);
        }
        suppory_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isKeyBoardShow) {
                    hideKeyboard();
                } else {
                    // Disabled while the request is pending so repeated taps cannot send
                    // overlapping toggles; both outcomes enable it again.
                    suppory_liner.setClickable(false);
                    // Requests the opposite of the current state, and local state flips only on
                    // success. Example: not liked with count 5 sends true, then shows 6 and
                    // selected.
                    ApiUtils.updateCommentAgreeNum(context, commentDataBean.getUserId(), commentDataBean.getCommentId(), momentsId, !commentDataBean.isAgree(), new onSupportCallBack() {
                        @Override
                        public void onSupportSucess() {
                            if (commentDataBean.isAgree()) {
                                commentDataBean.setAgree(false);
                                countNumber--;
                            } else {
                                commentDataBean.setAgree(true);
                                countNumber++;
                            }
                            count.setText(countNumber + "");
                            support.setSelected(commentDataBean.isAgree());
                            suppory_liner.setClickable(true);
                        }

                        @Override
                        public void onSupportFail() {
                            suppory_liner.setClickable(true);
                        }
                    });
                }
            }
        });
        // Sets the comment as the reply target at build time, the same values as the constructor.
        commentReplyId = commentDataBean.getCommentId();
        replyType = 1;
        replyUserId = commentDataBean.getUserId();
        replyUserName = commentDataBean.getUserName();
        replyUserPortrait = commentDataBean.getUserPortrait();
        // Replaces the listener set above. With the keyboard down, a header tap sets the comment
        // back as the reply target and shows its author in the hint.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isKeyBoardShow){
                    hideKeyboard();
                }else {
                    commentReplyId = commentDataBean.getCommentId();
                    replyType = 1;
                    replyUserId = commentDataBean.getUserId();
                    replyUserName = commentDataBean.getUserName();
                    replyUserPortrait = commentDataBean.getUserPortrait();
                    if (commentDataBean.getAnonymous() == 1) {
                        editText.setHint("匿名用户");
                        tvComment.setHint("匿名用户");
                    } else {
                        editText.setHint(commentDataBean.getUserName());
                        tvComment.setHint(commentDataBean.getUserName());
                    }
                }
            }
        });
        commentUserFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isKeyBoardShow){
                    hideKeyboard();
                }else {
                    PersonalCenterActivity.start(getContext(), commentDataBean.getUserId() + "");
                }
            }
        });
        commentUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isKeyBoardShow){
                    hideKeyboard();
                }else {
                    PersonalCenterActivity.start(getContext(), commentDataBean.getUserId() + "");
                }
            }
        });

        return headView;
    }

    @Override
    public void show() {
        // Skips showing over a finishing activity; the cast requires the context to be an
        // Activity.
        if (context != null && !((Activity) context).isFinishing()) {
            super.show();
        }
    }

    @Override
    public void onSupportClick(long followUserId, long commentReplyId, boolean isAgree, onSupportCallBack supportCallBack) {
        // Like taps on reply rows come here from the adapter and go to updateReplyAgreeNum with
        // the caller's callback.
        updateReplyAgreeNum(followUserId, commentReplyId, isAgree, supportCallBack);
    }

    @Override
    public void onUserCenterClick(String userId) {
        // Same rule as the header: with the keyboard up, a tap only hides it.
        if (isKeyBoardShow){
            hideKeyboard();
        }else {
            PersonalCenterActivity.start(getContext(),userId);
        }
    }

    /**
     * 获取评论
     */
    private void getAllReply() {
        // Builds the page request for this comment's replies, 20 per page.
        JSONObject params = new JSONObject();
        try {
            params.put("momentsId", momentsId);
            params.put("commentId", commentId);
            params.put("pageSize", 20);
            params.put("page", page);
            params.put("userId", ApplicationData.getInstance().getUserId());
            params.put("userPortrait", ApplicationData.getInstance().getPortrait());
            // When items are loaded, the last one's reply id is sent with the page number as a
            // position marker.
            if (dataBeanList.size() > 0)
                params.put("commentReplyId", dataBeanList.get(dataBeanList.size() - 1).getCommentReplyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonApiProvider.getPostCommon("http://api.example:9100/app-api/leafComments/findReplyComments",
                "findReplyComments",
                params.toString(), new CommonResponse<ReplyBean>() {
                    @Override
                    public void onSuccess(ReplyBean resultData) {
                        super.onSuccess(resultData);
                        if (resultData.getData() != null) {
                            // On a first load or refresh the old items are dropped before new ones
                            // are added; on load-more they are kept.
                            if (!isLoadMore) {
                                dataBeanList.clear();
                                refreshLayout.finishRefresh();
                            }
                            if (resultData.getData().size() > 0) {

                                dataBeanList.addAll(resultData.getData());
                                // Passes the same list instance each time, now holding all pages
                                // so far.
                                adapter.setNewData(dataBeanList);
                                refreshLayout.finishLoadMore();
                            } else {
                                // An empty load-more page undoes the increment and reports that
                                // everything is loaded. Example: page 3 empty brings page back to
                                // 2.
                                if (page > 1) {
                                    page--;
                                    Toast.makeText(context, "已全部加载", Toast.LENGTH_SHORT).show();
                                }
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        // Undoes the load-more increment so a retry asks for the same page again.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * 发送评回复
     */
    private void sendReply() {
        // A logged-out user is sent to the splash screen and no request is made; the typed text
        // stays.
        if (!ApplicationData.getInstance().isUserLogin()) {
            context.startActivity(new Intent(context, SplashActivity.class));
            return;
        }
        JSONObject params = new JSONObject();

        try {
            // Anonymous is 1 only when state is selected.
            params.put("anonymous", state.isSelected() ? 1 : 0);
            params.put("commentInfo", editText.getText().toString());
            params.put("commentReplyId", commentReplyId);
            params.put("leafCommentId", commentId);
            params.put("momentId", momentsId);
            // For type 2 the target reply's id is sent as replyId; for type 1 the comment id is
            // sent.
            if (replyType == 2) {
                params.put("replyId", commentReplyId);
            } else {
                params.put("replyId", commentId);
            }
            params.put("replyType", replyType);
            params.put("replyUserId", replyUserId);
            params.put("replyUserName", replyUserName);
            params.put("replyUserPortrait", replyUserPortrait);
            params.put("userId", ApplicationData.getInstance().getUserId());
            params.put("userName", ApplicationData.getInstance().getUserName());
            params.put("userPortrait", ApplicationData.getInstance().getPortrait());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The input is cleared and the hint reset as soon as the request is built, before any
        // response.
        editText.setText("");
        editText.setHint("增加回复");
        CommonApiProvider.getPostCommon("http://api.example:9100/app-api/leafComments/sendCommentReply",
                "sendCommentReply",
                params.toString(), new CommonResponse<String>() {
                    @Override
                    public void onSuccess(String resultData) {
                        super.onSuccess(resultData);
                        hideKeyboard();
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(resultData);
                        // The body is parsed again, and the list and counters change only when its
                        // code is 200.
                        if (jsonObject.getInteger("code") == 200) {
                            CommentReplyVo replyDataBean = JSON.parseObject(jsonObject.getString("data"), CommentReplyVo.class);
                            // The new reply goes to the top of the list, and the list then scrolls
                            // to position 0 to show it.
                            dataBeanList.add(0, replyDataBean);
                            adapter.setNewData(dataBeanList);
                            editText.setText("");
                            AppUtils.hide_keyboard_from(context, editText);
                            // After a post the reply target goes back to the comment.
                            replyType = 1;
                            commentReplyId = commentDataBean.getCommentId();
                            replyUserId = commentDataBean.getUserId();
                            replyUserName = commentDataBean.getUserName();
                            replyUserPortrait = commentDataBean.getUserPortrait();
                            editText.setHint("增加回复");
                            // Raises the local reply count instead of reloading it from the
                            // server.
                            commentDataBean.setReplyNum(commentDataBean.getReplyNum() + 1);
                            supportCount.setText(commentDataBean.getReplyNum() + "条回复");
                            recyclerView.smoothScrollToPosition(0);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }
                });
    }


    /**
     * 更新回复点赞数
     *
     * @param followUserId
     * @param commentReplyId
     * @param isAgree
     * @param supportCallBack
     */
    private void updateReplyAgreeNum(long followUserId, long commentReplyId, boolean isAgree, onSupportCallBack supportCallBack) {
        if (!ApplicationData.getInstance().isUserLogin()) {
            context.startActivity(new Intent(context, SplashActivity.class));
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // commentId is the dialog's comment. commentReplyId here is the parameter, which hides
            // the field of the same name.
            params.put("commentId", commentId);
            params.put("commentReplyId", commentReplyId);
            params.put("followUserId", followUserId);
            // type carries the requested like state as a boolean.
            params.put("type", isAgree);
            params.put("userId", ApplicationData.getApplication().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonApiProvider.getPostCommon("http://api.example:9100/app-api/leafComments/updateReplyAgreeNum",
                "updateReplyAgreeNum",
                params.toString(), new CommonResponse<String>() {
                    @Override
                    public void onSuccess(String resultData) {
                        super.onSuccess(resultData);
                        // Only a success reaches the caller's callback; on failure it is not
                        // called.
                        if (supportCallBack != null) {
                            supportCallBack.onSupportSucess();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }
                });
    }


    /**
     * The header's like count, seeded in crateHeadCommentView and changed by one on each
     * successful toggle.
     */
    int countNumber = 0;
    /**
     * Set in onCreate and released in dismiss.
     */
    private KeyboardWatcher keyboardWatcher;

    // 隐藏键盘
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using editText's window token, with no extra flags.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    // 打开键盘
    private void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to show even when it was not explicitly requested.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }
}
