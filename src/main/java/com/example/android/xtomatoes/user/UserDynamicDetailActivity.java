/*
 * Lists a user's moments taken from a Bundle passed by the caller, scrolls to the one that was
 * tapped, and handles the adapter's item actions in onOptClick. Delete and the two kinds of
 * shielding are sent to the server. On success, removed() drops the row and closes the screen once
 * dynamicList is empty. Following a user marks every listed moment by that user as followed. The
 * activity is also the RequestCallBack for shield requests, so their failures come back to its
 * onFail.
 */
package com.example.android.xtomatoes.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.dialog.ShareBoardDialog;
import com.example.android.xtomatoes.home.DetailActivity;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.home.recommend.adapter.HotDynamicAdapter;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The moments of a profile's grid as a list, opened at the one tapped (extra "user_dynamic", a
 * Bundle of "position", "userId" and the list "user_dynamic_bean"), with the feed's actions.
 */
public class UserDynamicDetailActivity extends BaseActivity implements OptListener, RequestCallBack {
    /**
     * Moments read from the intent. The adapter is built on this list, and removed() checks it for
     * emptiness.
     */
    private List<FollowDynamicBean> dynamicList;
    private HotDynamicAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_dynamic_detail;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        showTitleBar("动态");
        // The Bundle extra is required: getBundleExtra returns null when it is absent, and the
        // next line would then throw.
        Bundle bundle = getIntent().getBundleExtra("user_dynamic");
        // Unchecked cast: the list comes out of the Bundle as a Serializable, so its element type
        // is not verified here.
        dynamicList = (List<FollowDynamicBean>) bundle.getSerializable("user_dynamic_bean");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HotDynamicAdapter(this, dynamicList, this);
        adapter.bindToRecyclerView(recyclerView);
        // Jumps straight to the tapped moment's index. getInt returns 0 when "position" is absent,
        // so the list then starts at the top.
        layoutManager.scrollToPosition(bundle.getInt("position"));
    }

    /**
     * Nothing is fetched; every item shown comes from the intent.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onOptClick(View view, Object... args) {
        // args depend on the view id. comment, content and total_comment pass the bean and its
        // position. share and more add a boolean flag. The avatar and the name pass a user id
        // string.
        switch (view.getId()) {
            case R.id.comment:
            case R.id.content:
                DetailActivity.start(this, (FollowDynamicBean) args[0], (int) args[1]);
                break;
            case R.id.total_comment:
                // Same as comment and content, except that an extra true is passed to
                // DetailActivity.start.
                DetailActivity.start(this, (FollowDynamicBean) args[0], (int) args[1], true);
                break;
            case R.id.share:
            case R.id.more:
                openShareBoardDialog((FollowDynamicBean) args[0], (int) args[1], (boolean) args[2]);
                break;
            case R.id.userface:
            case R.id.userName:
                PersonalCenterActivity.start(this, (String) args[0]);
                break;
            case R.id.care:
                // The follow state is copied to every moment by the same user, but only the tapped
                // position is redrawn. For example, three posts by one user all become followed
                // while only one row is refreshed.
                FollowDynamicBean followed = (FollowDynamicBean) args[0];
                for (FollowDynamicBean bean : dynamicList) {
                    if (bean.getUserId() == followed.getUserId()) {
                        bean.setFollow(true);
                    }
                }
                adapter.notifyItemChanged((int) args[1]);
                break;
        }
    }

    /**
     * Each dialog callback dismisses the dialog before starting its request. bean and position are
     * final, so the request acts on the item that opened the dialog.
     */
    private void openShareBoardDialog(final FollowDynamicBean bean, final int position, boolean isAttention) {
        final ShareBoardDialog dialog = new ShareBoardDialog(this, bean, isAttention);
        dialog.setDoSomething(new ShareBoardDialog.DoSomething() {
            @Override
            public void deleteDynamic() {
                dialog.dismiss();
                delete(bean, position);
            }

            @Override
            public void shieldDynamic() {
                dialog.dismiss();
                // Shielding a moment and shielding a user both go through shield(); only the
                // request id, the path and the body built by DynamicLogic differ. Appending ""
                // turns the id into a String.
                shield(R.id.shieldDynamic, "imMomentShield/shieldMomentById", new DynamicLogic().shieldDynamic(bean.getAloneMomentsId() + ""), position);
            }

            @Override
            public void shieldUser() {
                dialog.dismiss();
                shield(R.id.shieldUser, "imUserShield/shieldUserById", new DynamicLogic().sheildUser(bean.getUserId() + ""), position);
            }
        });
        dialog.show();
    }

    private void delete(FollowDynamicBean bean, final int position) {
        // The body holds the signed-in user's id and the moment id. If put throws, body keeps
        // whatever was added before the failure.
        JSONObject body = new JSONObject();
        try {
            body.put("userId", ApplicationData.getInstance().getUserId());
            body.put("momentsId", bean.getAloneMomentsId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://api.sample-host.example:9100/xhs-api/moments/deleteAloneMoments", "deleteAloneMoments", body.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                removed(position);
                MsgBean msgBean = new MsgBean();
                msgBean.setFlag(1001);
                // After the row is removed, an event with flag 1001 is posted on the event bus for
                // any subscriber.
                getEventBus().post(msgBean);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                showToast(msg);
            }
        }, this);
    }

    private void shield(int requestId, String path, String body, final int position) {
        // The progress dialog is closed in onResponse. The activity is also passed as the
        // RequestCallBack, whose onFail closes the dialog and shows the message.
        showCommonProgressDialog();
        RequestUtils.getInstance().postExecute(requestId, "http://api.sample-host.example:9100/xhs-api/" + path, body, this, new CommonCallback<Boolean>(this) {
            @Override
            public void onResponse(Boolean response, int id) {
                dismissCommonPregressDialog();
                // Only a true response removes the item; null or false shows the callback's
                // message instead.
                if (response != null && response) {
                    removed(position);
                } else {
                    showToast(getMessage());
                }
            }
        });
    }

    private void removed(int position) {
        // Every video is released before the row is removed, so no player is left on a removed
        // item.
        GSYVideoManager.releaseAllVideos();
        adapter.remove(position);
        // Once the last moment is gone, the screen closes instead of showing an empty list.
        if (dynamicList.isEmpty()) {
            finish();
        }
    }

    /**
     * Success is handled by each request's own callback, so this is left empty.
     */
    @Override
    public void onSuccess(int id, int code, String msg, Object resp) {
    }

    @Override
    public void onFail(int id, int code, String msg) {
        dismissCommonPregressDialog();
        showToast(msg);
    }
}
