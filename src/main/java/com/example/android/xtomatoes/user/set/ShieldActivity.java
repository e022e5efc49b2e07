/*
 * Lists the users and moments the current user has shielded and lets them lift a shield. Two
 * adapters share one screen: users in a single-column list and moments in a three-column grid,
 * each filled by its own paged query. A tap on a row opens UnShieldDialog, which either opens the
 * profile or moment, or calls cancel; cancel posts to the server and, on success, removes that
 * item from the adapter it came from.
 */
package com.example.android.xtomatoes.user.set;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.dialog.UnShieldDialog;
import com.example.android.xtomatoes.home.DetailActivity;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.user.adapter.ShieldDynamicAdapter;
import com.example.android.xtomatoes.user.adapter.ShieldUserAdapter;
import com.example.android.xtomatoes.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The users and moments I have shielded (imUserShield / imMomentShield queryListPageByUserId); a
 * tap opens UnShieldDialog, which views the profile or moment, or cancels the shield.
 */
public class ShieldActivity extends BaseActivity {
    private static final String BASE_URL = "http://api.sample-host.example:9100/xhs-api/";
    /**
     * Both adapters start empty and are filled by initData; cancel later removes items from them
     * one by one.
     */
    private ShieldUserAdapter userAdapter;
    private ShieldDynamicAdapter dynamicAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shield;
    }

    @Override
    public void initView() {
        showTitleBar("屏蔽管理");
        // Each adapter reports a tap with the tapped bean as data[0], so the casts here must match
        // the list type of that adapter.
        userAdapter = new ShieldUserAdapter(this, new ArrayList<UserInfoBean>(), new OptListener() {
            @Override
            public void onOptClick(View view, Object... data) {
                onUserClick((UserInfoBean) data[0]);
            }
        });
        dynamicAdapter = new ShieldDynamicAdapter(this, new ArrayList<FollowDynamicBean>(), new OptListener() {
            @Override
            public void onOptClick(View view, Object... data) {
                onDynamicClick((FollowDynamicBean) data[0]);
            }
        });
        RecyclerView users = findViewById(R.id.rv_shield_user);
        users.setLayoutManager(new LinearLayoutManager(this));
        users.setAdapter(userAdapter);
        RecyclerView dynamics = findViewById(R.id.rv_shield_dynamic);
        // Moments are shown three to a row.
        dynamics.setLayoutManager(new GridLayoutManager(this, 3));
        dynamics.setAdapter(dynamicAdapter);
    }

    @Override
    public void initData() {
        // One body is shared by both queries; it is not changed after these two calls, so both
        // send the same user id and paging.
        Map<String, String> body = new HashMap<>();
        body.put("userId", ApplicationData.getInstance().getUserId());
        // Only the first page of up to 100 entries is asked for; no later pages are loaded on this
        // screen.
        body.put("page", "1");
        body.put("pageSize", "100");
        post("imUserShield/queryListPageByUserId", body, new CommonResponse<BaseResultBean<List<UserInfoBean>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<UserInfoBean>> result) {
                super.onSuccess(result);
                userAdapter.setNewData(result.getData());
            }
        });
        post("imMomentShield/queryListPageByUserId", body, new CommonResponse<BaseResultBean<List<FollowDynamicBean>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<FollowDynamicBean>> result) {
                super.onSuccess(result);
                dynamicAdapter.setNewData(result.getData());
            }
        });
    }

    /**
     * The path is both appended to the base URL and used as the request tag, e.g.
     * "imUserShield/queryListPageByUserId".
     */
    private void post(String path, Map<String, String> body, CommonResponse response) {
        CommonApiProvider.getPostCommon(BASE_URL + path, path, CommonUtils.toBody(body, null), response, this);
    }

    private void onUserClick(final UserInfoBean user) {
        // The last constructor argument is true for a user and false for a moment in the two calls
        // of this class.
        UnShieldDialog dialog = new UnShieldDialog(this, new UnShieldDialog.OnUnShieldClick() {
            @Override
            public void onUnShield() {
                Map<String, String> body = new HashMap<>();
                // The shielded user's id goes in shieldUserId; cancel adds the current user's id
                // as userId.
                body.put("shieldUserId", String.valueOf(user.getId()));
                cancel("imUserShield/cancelShieldUser", body, userAdapter, user);
            }

            @Override
            public void onViewDetail() {
                PersonalCenterActivity.start(ShieldActivity.this, String.valueOf(user.getId()));
            }
        }, true);
        dialog.setContext(user.getUserName(), null);
        dialog.setViewDetail("查看主页");
        dialog.show();
    }

    private void onDynamicClick(final FollowDynamicBean dynamic) {
        UnShieldDialog dialog = new UnShieldDialog(this, new UnShieldDialog.OnUnShieldClick() {
            @Override
            public void onUnShield() {
                Map<String, String> body = new HashMap<>();
                // A moment's shield is lifted by its aloneMomentsId, not by the author's id.
                body.put("aloneMomentsId", String.valueOf(dynamic.getAloneMomentsId()));
                cancel("imMomentShield/cancelShieldMoment", body, dynamicAdapter, dynamic);
            }

            @Override
            public void onViewDetail() {
                DetailActivity.start(ShieldActivity.this, dynamic);
            }
        }, false);
        dialog.setDyContext(dynamic.getUserName(), dynamic.getMomentsInfo());
        dialog.setViewDetail("查看动态");
        dialog.show();
    }

    /** Cancels the shield on the server, then takes the item off its list. */
    private void cancel(String path, Map<String, String> body, final BaseQuickAdapter adapter, final Object item) {
        // The caller's map is filled in here, so each onUnShield builds a new one.
        body.put("userId", ApplicationData.getInstance().getUserId());
        post(path, body, new CommonResponse<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The item is looked up again rather than using a saved position, since other
                // items may have been removed in the meantime. indexOf uses equals, and -1 (item
                // gone or list replaced) skips the removal.
                int position = adapter.getData().indexOf(item);
                if (position >= 0) {
                    adapter.remove(position);
                }
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                showToast(message);
            }
        });
    }
}
