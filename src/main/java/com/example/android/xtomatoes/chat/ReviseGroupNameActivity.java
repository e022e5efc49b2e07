/*
 * Lets the user rename a group. It shows the current name, sends the trimmed new name with the
 * group id and user id to the server, and changes local and IM state only on code 200. initView
 * sets up the title bar and initData reads the extras, so groupId is set before any click. saved
 * then changes the stored group, refreshes the RongIM group cache with the new name and any stored
 * icon, posts the event, returns the name and finishes.
 */
package com.example.android.xtomatoes.chat;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.chat.GroupBean;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.url.DomainUrl;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改群名称：extra "targetId" 是群 id（long），"name" 是当前群名。保存成功后更新本地群和融云群缓存，
 * 发出 flag 2（本地群已改），并以 "name" 返回新群名。
 */
public class ReviseGroupNameActivity extends BaseActivity implements View.OnClickListener {
    private EditText etName;
    private long groupId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_revise_name;
    }

    @Override
    public void initView() {
        findViewById(R.id.linear_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.linear_right).setVisibility(View.VISIBLE);
        findViewById(R.id.linear_back).setOnClickListener(this);
        findViewById(R.id.linear_right).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("修改群名称");
        ((TextView) findViewById(R.id.tv_right)).setText("完成");
        etName = findViewById(R.id.et_name);
    }

    @Override
    public void initData() {
        // A missing extra gives group id 0, which is still sent.
        groupId = getIntent().getLongExtra("targetId", 0);
        etName.setText(getIntent().getStringExtra("name"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linear_back) {
            finish();
        } else if (view.getId() == R.id.linear_right) {
            // Trimmed, so a name of only spaces counts as empty and is refused before any request.
            final String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showToast("请输入群名");
                return;
            }
            JSONObject object = new JSONObject();
            // The catch only logs, so the request still goes out with whatever keys were put.
            try {
                object.put("groupId", groupId);
                object.put("name", name);
                object.put("userId", getUserId_2());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog is shown before the call and dismissed in both onSuccess and onFail.
            showCommonProgressDialog();
            CommonApiProvider.getPostCommon(DomainUrl.UPDATE_GROUP, "updateGroup", object.toString(),
                    new CommonResponse<BaseResultBean<String>>() {
                        @Override
                        public void onSuccess(BaseResultBean<String> bean) {
                            super.onSuccess(bean);
                            dismissCommonPregressDialog();
                            // A reply whose code is not 200 shows the server's message and changes
                            // nothing locally.
                            if (bean.getCode() != 200) {
                                showToast(bean.getMsg());
                                return;
                            }
                            // Saves the same final name that was sent.
                            saved(name);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            super.onFail(code, msg);
                            dismissCommonPregressDialog();
                            showToast(msg);
                        }
                    }, this);
        }
    }

    private void saved(String name) {
        // Looks the group up by its id as a string; when no local row exists, only the IM cache,
        // the event and the result are updated.
        GroupBean groupBean = GreenDaoUtils.searchGroupById(groupId + "");
        String icon = "";
        if (groupBean != null) {
            groupBean.setName(name);
            GreenDaoUtils.correctGroupInfo(groupBean);
            // A null icon becomes an empty string, because Uri.parse does not take null.
            icon = groupBean.getIcon() == null ? "" : groupBean.getIcon();
        }
        // The IM cache gets the new name even when no local row exists, with an empty icon Uri in
        // that case.
        RongIM.getInstance().refreshGroupInfoCache(new Group(groupId + "", name, Uri.parse(icon)));
        MsgBean msgBean = new MsgBean();
        // Flag 2 carries no object; it only signals that the group changed.
        msgBean.setFlag(2);
        getEventBus().post(msgBean);
        // The new name also goes back as the result, for a caller that started this screen for a
        // result.
        setResult(RESULT_OK, new Intent().putExtra("name", name));
        finish();
    }
}
