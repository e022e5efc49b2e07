/*
 * Shows one shared moment, looked up by the "momentId" intent extra, and lets the viewer comment
 * on it or delete it. initView wires the toolbar, the send button, the anonymity toggle and the
 * delete callback from ShowItemViewUtils. initData then loads the viewer's avatar and calls
 * getData, which fills followDynamicBean from the server response. The send and toggle handlers
 * both read followDynamicBean, so they do nothing until getData has succeeded. A sent comment
 * clears the input and raises the on-screen count, while a delete posts a MsgBean on the event bus
 * and closes the screen.
 */
package com.example.android.xtomatoes.chat.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.customview.showviews.ShowItemView;
import com.example.android.xtomatoes.customview.showviews.ShowItemViewUtils;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.GsonUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDynamicDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.linear_back)
    LinearLayout linearBack;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.linear_right)
    LinearLayout linearRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;
    @BindView(R.id.share_editFace)
    ImageView editFace;
    @BindView(R.id.edit_comment)
    EditText edit;
    @BindView(R.id.share_state)
    ImageView state;
    @BindView(R.id.share_send)
    TextView send;
    @BindView(R.id.editMain)
    LinearLayout editMain;
    @BindView(R.id.show_item)
    ShowItemView showItem;
    /**
     * Found with findViewById in initView rather than bound, and hidden once getData gets any
     * answer, success or failure.
     */
    private View dyLoading;


    /**
     * Read from the intent in initData and passed unchanged to getMomentBySharing; it is null when
     * the extra is absent.
     */
    private String momentId;
    /**
     * Stays null until getData receives code 200 with a non-null data object, and the click
     * handlers return early while it is null.
     */
    private FollowDynamicBean followDynamicBean;
    private ShowItemViewUtils showItemViewUtils;
    private final int totalTime = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_dynamic_detail;
    }

    @Override
    public void initView() {
        linearBack.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.mipmap.back_black);
        tvTitle.setText("");
        tvTitle.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty only rejects zero-length text, so a comment of only spaces such as "  "
                // is still sent.
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    showToast("评论内容不能为空");
                    return;
                }
                if (followDynamicBean == null) {
                    return;
                }
                // The anonymous flag is the toggle's selected state, which only the state click
                // handler below changes.
                sendComment(followDynamicBean.getAloneMomentsId(), followDynamicBean.getUserId(), followDynamicBean.getUserName(), followDynamicBean.getUserPortrait(), state.isSelected(), edit.getText().toString());

            }
        });
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before the null check, so a logged-out user is sent to
                // SplashActivity even while the moment is still loading.
                if (!ApplicationData.getInstance().isUserLogin()) {
                    startActivity(new Intent(ShareDynamicDetailActivity.this, SplashActivity.class));
                } else if (followDynamicBean == null) {
                    return;
                } else if (ApplicationData.getInstance().isMySelf(followDynamicBean.getUserId() + "") || (followDynamicBean.isFollow() && followDynamicBean.isFollowing())) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                    } else {
                        v.setSelected(true);
                    }
                } else {
                    Toast.makeText(ShareDynamicDetailActivity.this, "仅好友间可匿名评论", Toast.LENGTH_SHORT).show();
                    //我是好友但我关注了别人才可以。我是好友别人没点关注我 我不能匿名说话
                }
            }
        });
        showItemViewUtils = new ShowItemViewUtils(this);
        showItemViewUtils.setOnDelectMomment(new ShowItemViewUtils.OnListener() {
            @Override
            public void onClick(Object... objects) {
                // The callback passes varargs, and only a Long in the first slot triggers a
                // delete; any other value is ignored.
                if (objects[0] != null && objects[0] instanceof Long) {
                    delectMyMomment((Long) objects[0]);
                }
            }
        });
        edit.requestFocus();
        dyLoading = findViewById(R.id.dy_loading);
    }


    @Override
    public void initData() {
        momentId = getIntent().getStringExtra("momentId");
        // A resize query asking for width 100 is appended to the stored portrait address before
        // loading it as a round header image.
        LoadingImageUtils.loadHeaderRoundImg(this, ApplicationData.getInstance().getPortrait()+"?x-oss-process=image/resize,w_100", editFace, ApplicationData.getInstance().getUserId(), 0.1f);
        getData();
    }

    private void getData() {
        // The request body comes from DynamicLogic built from momentId and getUserId_2(), and the
        // callback runs with this activity passed as the last argument.
        CommonApiProvider.getPostCommon("http://app.backend.example:9100/xhs-api/moments/getMomentBySharing", "moments/getMomentBySharing", new DynamicLogic().getMomentBySharing(momentId, getUserId_2()), new CommonResponse<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Any other code, or a missing data object, leaves the item view empty, but
                    // the loading view is still hidden below.
                    if (jsonObject.optInt("code") == 200) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        if (jsonObject1 != null) {
                            String json = jsonObject1.optString("moment");
                            followDynamicBean = GsonUtil.GsonToBean(json, FollowDynamicBean.class);
                            // The bean is bound first, then the utils are attached so the item's
                            // delete action reaches the listener set in initView.
                            showItem.blindDate(followDynamicBean, true);
                            showItem.setItemViewUtils(showItemViewUtils);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try block so the loading view goes away even when parsing
                // throws JSONException.
                dyLoading.setVisibility(View.GONE);

            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                // Only code 307 shows the message and closes the screen; other failures just hide
                // the loading view.
                if (code == 307) {
                    showToast(message);
                    finish();
                }
                dyLoading.setVisibility(View.GONE);
            }
        }, this);
    }


    private void sendComment(long aloneMomentsId, long aloneMomentsUserId, String aloneMomentsUserName, String aloneMomentsUserPortrait,
                             boolean anonymous, String commentInfo) {
        // Login is checked here through ApiUtils, separately from the ApplicationData check in the
        // toggle handler.
        if (!ApiUtils.isLogin()) {
            SplashActivity.start(this);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aloneMomentsId", aloneMomentsId);
            jsonObject.put("aloneMomentsUserId", aloneMomentsUserId);
            jsonObject.put("aloneMomentsUserName", aloneMomentsUserName);
            jsonObject.put("aloneMomentsUserPortrait", aloneMomentsUserPortrait);
            // The server receives the anonymity flag as 1 or 0 rather than a boolean.
            jsonObject.put("anonymous", anonymous == true ? 1 : 0);
            jsonObject.put("commentInfo", commentInfo);
            // The commenter's id, name and portrait come from the logged-in session, while the
            // aloneMoments fields describe the moment's author.
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("userName", ApplicationData.getInstance().getUserName());
            jsonObject.put("userPortrait", ApplicationData.getInstance().getPortrait());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.backend.example:9100/xhs-api/leafComments/sendComments", "sendComments", jsonObject.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.optInt("code") == 200) {
                        showToast("评论成功");
                        AppUtils.hideKeyboard(ShareDynamicDetailActivity.this);
                        if (edit != null) {
                            edit.setText("");
                        }
                        if (showItem != null && showItem.getGradientColorTextView() != null) {
                            // The comment count is read back from the displayed text and raised by
                            // one, so "12" becomes "13"; non-numeric text throws, and the broad
                            // catch swallows it after the input has already been cleared.
                            int count = Integer.parseInt(showItem.getGradientColorTextView().getText().toString()) + 1;
                            showItem.getGradientColorTextView().setText(count + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                // On failure the typed text is kept, so the user can send it again after reading
                // the server message.
                showToast(message);
                AppUtils.hideKeyboard(ShareDynamicDetailActivity.this);
            }
        }, ShareDynamicDetailActivity.this);
    }

    /**
     * The momentId parameter hides the field of the same name, so the id passed by the item view's
     * callback is the one deleted.
     */
    public void delectMyMomment(long momentId) {
        String url = "http://app.backend.example:9100/xhs-api/moments/deleteAloneMoments";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("momentsId", momentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonApiProvider.getPostCommon(url, "deleteAloneMoments", jsonObject.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // onSuccess does not read the response body: any success callback posts the delete
                // event and closes the screen.
                MsgBean msgBean = new MsgBean();
                msgBean.setFlag(1001);//代表删除
                // The event is posted before finish so subscribers on other screens can react to
                // the deletion.
                getEventBus().post(msgBean);
                finish();
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
            }
        }, ShareDynamicDetailActivity.this);
    }
}
