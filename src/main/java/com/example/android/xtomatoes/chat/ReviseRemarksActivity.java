/*
 * Lets the user set the remark shown for one friend. It sends the trimmed remark with the user id
 * and friend id to the server and, on code 200, rewrites local and IM data. When the friend is
 * stored, saved updates the stored FriendBean and the RongIM user cache. It then always posts a
 * new FriendBean with flag 12 whose nickName and userName both hold the remark, returns the remark
 * and finishes. targetId is read as a string extra and is parsed to a long only in saved.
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
import com.example.android.xtomatoes.bean.chat.FriendBean;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.url.DomainUrl;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改好友备注：extra "targetId" 是好友 id，"name" 是当前显示的名字。保存成功后更新本地好友和融云用户缓存，
 * 发出 flag 12（带改名后的 FriendBean），并以 "name" 返回新备注。
 */
public class ReviseRemarksActivity extends BaseActivity implements View.OnClickListener {
    private EditText etName;
    private String targetId;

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
        ((TextView) findViewById(R.id.tv_title)).setText("修改备注");
        ((TextView) findViewById(R.id.tv_right)).setText("完成");
        etName = findViewById(R.id.et_name);
    }

    @Override
    public void initData() {
        // Kept as a string: it is sent to the server as it is and used as the IM user id; it is
        // null if the extra is missing.
        targetId = getIntent().getStringExtra("targetId");
        etName.setText(getIntent().getStringExtra("name"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linear_back) {
            finish();
        } else if (view.getId() == R.id.linear_right) {
            // Trimmed, so a remark of only spaces counts as empty and no request is made.
            final String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showToast("请输入备注");
                return;
            }
            JSONObject object = new JSONObject();
            // The catch only logs, so the request still goes out with whatever keys were put.
            try {
                object.put("userId", getUserId_2());
                // Sent as the string from the extra, not as a number.
                object.put("friendUserId", targetId);
                object.put("nickName", name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog is shown before the call and dismissed in both onSuccess and onFail.
            showCommonProgressDialog();
            CommonApiProvider.getPostCommon(DomainUrl.UPDATE_FRIEND_NICK_NAME, "updateFriendNickname", object.toString(),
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
        // When the friend is not stored locally, neither the local row nor the IM cache is
        // changed, but the event and result still go out.
        FriendBean friendBean = GreenDaoUtils.searchFriendById(targetId);
        if (friendBean != null) {
            friendBean.setNickName(name);
            GreenDaoUtils.correctFriendInfo(friendBean);
            // The IM cache shows the remark as the user's name, keeping the stored portrait, or an
            // empty Uri when it is null.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(targetId, name,
                    Uri.parse(friendBean.getUserPortrait() == null ? "" : friendBean.getUserPortrait())));
        }
        // The friend lists and the chat title show the remark as the friend's name.
        FriendBean renamed = new FriendBean();
        // Needs targetId to be a decimal long; a null or other string makes parseLong throw here,
        // after the server has accepted the change.
        renamed.setFriendUserId(Long.parseLong(targetId));
        renamed.setNickName(name);
        renamed.setUserName(name);
        MsgBean msgBean = new MsgBean();
        msgBean.setFlag(12);
        // Receivers get only the friend id and the remark; every other field of this FriendBean is
        // left unset.
        msgBean.setObject(renamed);
        getEventBus().post(msgBean);
        // The new remark also goes back as the result, for a caller that started this screen for a
        // result.
        setResult(RESULT_OK, new Intent().putExtra("name", name));
        finish();
    }
}
