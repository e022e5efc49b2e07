/*
 * Lets a user pick a cover image and enter a title, then opens the camera anchor activity to start
 * a live broadcast once the server checks allow it. On start it sends a real-name check and a
 * broadcast-forbid check; a picked cover arrives as a message, is previewed and is uploaded.
 * Publishing can start from three places: the create button, a finished upload after that button
 * was pressed, or a forbid re-check that succeeds after an earlier check has answered. The flags
 * isUpLoading, isCreated, isPassForbidCheck and isForbid carry state between these asynchronous
 * callbacks, which all come back through onSuccess and onFail by request id.
 */
package com.example.android.xtomatoes.home.livebroadcast.smalllive.prepare;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.camera.AlbumActivity;
import com.example.android.xtomatoes.dialog.ConfirmDialog;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.TCCameraAnchorActivity;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.utils.TCUtils;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.user.set.RealNameIdentificationActivity;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreateLiveRoomActivity extends BaseActivity implements RequestCallBack {


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.rl_add_pic)
    RelativeLayout rlAddPic;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_create_room)
    TextView tvCreateRoom;
    @BindView(R.id.et_room_title)
    EditText etRoomTitle;
    @BindView(R.id.tv_surplus_num)
    TextView tvSurplusNum;
    @BindView(R.id.rl_room_title)
    RelativeLayout rlRoomTitle;
    @BindView(R.id.tv_change_cover)
    TextView tvChangeCover;

    private boolean isCoverUpLoad = false;
    /**
     * True from the start of a cover upload until it succeeds or fails; while it is set, the
     * create button waits instead of publishing.
     */
    private boolean isUpLoading = false;
    /**
     * Holds the server's string from the last successful upload; it stays empty when the user
     * creates the room without a cover and is sent as cover_pic.
     */
    private String coverPic = "";
    /**
     * Records that the create button passed validation, so a later upload success publishes; a
     * failed upload clears it.
     */
    private boolean isCreated = false;
    /**
     * Compared only with 992 in startPublish; at its initial 991 the camera anchor activity is
     * chosen.
     */
    private int mRecordType = 991;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_live_room;
    }

    @Override
    public void initView() {
        // The watcher below shows the title length against 30, e.g. typing five characters shows
        // 5/30.
        tvSurplusNum.setText("0/30");

        etRoomTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvSurplusNum.setText(s.toString().length() + "/30");
            }
        });
    }

    @Override
    public void initData() {
        // Both requests start together, and their answers come back separately through onSuccess
        // or onFail.
        isRealName();
        checkForbid();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.iv_close, R.id.iv_cover, R.id.rl_add_pic, R.id.tv_create_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close: //关闭
                finish();
                break;
            case R.id.iv_cover:
            // The cover preview and the add area both open the album picker, so an existing cover
            // can be replaced.
            case R.id.rl_add_pic:
                //点击添加图片
                Intent intent = new Intent(this, AlbumActivity.class);
                intent.putExtra("title", "选择封面");
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.tv_create_room:
                //点击立即创建
                if (TextUtils.isEmpty(etRoomTitle.getText().toString().trim())) {
                    showToast("请输入非空直播标题");
                } else if (!TCUtils.isNetworkAvailable(this)) {
                    showToast("当前网络环境不能发布直播");
                } else {
                    // Set before publishing so that an upload still running can publish when it
                    // finishes.
                    isCreated = true;
                    if (isUpLoading) {
                        // Waits for the upload; its onSuccess sees isCreated and calls
                        // startPublish.
                        showCommonProgressDialog();
                    } else {
                        startPublish();
                    }
                }
                break;
        }
    }

    @Override
    public void handlerMeg(MsgBean msg) {
        super.handlerMeg(msg);
        switch (msg.getFlag()) {
            // A message with flag 61 carries the chosen LocalMedia; the preview shows at once
            // while the upload runs.
            case 61:
                LocalMedia localMedia = (LocalMedia) msg.getObject();
                ivCover.setVisibility(View.VISIBLE);
                tvChangeCover.setVisibility(View.VISIBLE);
                LoadingImageUtils.loadLocationFilePic(this, localMedia.getPath(), ivCover);//加载封面
                upLoadPic(localMedia.getPath());
                break;
        }
    }

    @Override
    public void onFail(int requestId, int errorCode, String msg) {
        switch (requestId) {
            // Clearing isCreated stops a pending create from publishing later, and the preview is
            // removed because the cover was not stored.
            case R.id.uploadLiveCover:
                isCreated = false;
                isUpLoading = false;
                dismissCommonPregressDialog();


                ivCover.setVisibility(View.GONE);
                tvChangeCover.setVisibility(View.GONE);
                ivCover.setImageBitmap(null);

                showToast(msg);
                break;
            case R.id.isRealName:
                showToast(msg);
                break;
            case R.id.checkForbid:
                // Closes the dialog shown by startPublish; isPassForbidCheck keeps its value, so
                // the next create click checks again.
                dismissCommonPregressDialog();
                showToast(msg);
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, int errorCode, String msg, Object object) {
        switch (requestId) {
            case R.id.uploadLiveCover:
                // Any code other than 200 takes the failure path, so the preview is removed and
                // isCreated cleared just as for a network error.
                if (errorCode != 200) {
                    onFail(requestId, errorCode, msg);
                    break;
                }
                isUpLoading = false;
                isCoverUpLoad = true;
                coverPic = (String) object;
                // Publishes only if the create button was pressed while the upload was running.
                if (isCreated) {
                    startPublish();
                }
                break;
            case R.id.isRealName:
                // Only code 5001 opens the dialog; other codes for this request do nothing here.
                if (errorCode == 5001) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(this, "亲～实名认证后才能开启直播哦~");
                    confirmDialog.setTitleColor(R.color.color_2A2A2A);
                    confirmDialog.setCancelColor(R.color.color_007AFF);
                    confirmDialog.setSureColor(R.color.color_007AFF);
                    confirmDialog.setBackgroundColor(R.color.color_ccf2f2f2);
                    confirmDialog.setCancelMessage("暂不认证");
                    confirmDialog.setSureMessage("实名认证");
                    confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                        @Override
                        public void onSureClick() {
                            startActivity(RealNameIdentificationActivity.class);
                        }

                        @Override
                        public void onCanelClick() {
                            finish();
                        }
                    });
                    // Touching outside the dialog does not close it.
                    confirmDialog.setmCanceledOnTouchOutside(false);
                    // Any dismissal, including after cancel, also finishes this activity.
                    confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                    confirmDialog.show();
                }
                break;
            case R.id.checkForbid:
                dismissCommonPregressDialog();
                // The first answer only records the result; answers that come after
                // isPassForbidCheck is set act on it. Example: at start a 200 sets isForbid false
                // quietly, while a later re-check from startPublish that returns 200 publishes at
                // once.
                if (errorCode == 200) {
                    isForbid = false;
                    if (isPassForbidCheck) {
                        startPublish();
                    }
                } else {
                    isForbid = true;
                    if (isPassForbidCheck) {
                        showToast(msg);
                    }
                }
                // Set after any answered check, so startPublish relies on isForbid from then on; a
                // failed request leaves it false.
                isPassForbidCheck = true;
                break;
        }
    }

    private boolean isPassForbidCheck = false;
    private boolean isForbid = false;

    /**
     * Posts an empty body; the callback passes the code and message to onSuccess under
     * R.id.isRealName.
     */
    private void isRealName() {
        RequestUtils.getInstance().postExecute(R.id.isRealName, "http://app.example:9100/xhs-api/imUser/checkRealname", "", this, new CommonCallback<String>(CreateLiveRoomActivity.this) {
            @Override
            public void onResponse(String response, int requestId) {
                // doFailByErrorCode runs before forwarding, and onSuccess then branches on the
                // same code.
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null)
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), response);
            }
        });
    }

    private void checkForbid() {
        RequestUtils.getInstance().postExecute(R.id.checkForbid, "http://app.example:9100/xhs-api/live/liveroomhistory/checkForbidStatus", "", this, new CommonCallback<String>(CreateLiveRoomActivity.this) {
            @Override
            public void onResponse(String response, int requestId) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null)
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), response);
            }
        });
    }

    private void upLoadPic(String path) {
        // Set before the request is sent, so a create click that comes before the answer waits for
        // it.
        isUpLoading = true;
        List<File> files = new ArrayList<>();
        files.add(new File(path));
        RequestUtils.getInstance().cancelTag(this);
        RequestUtils.getInstance().postFile(R.id.uploadLiveCover, "http://app.example:9100/xhs-api/leafMomentsFile/uploadLiveCover", null, files, this, new CommonCallback<String>(CreateLiveRoomActivity.this) {
            @Override
            public void onResponse(String response, int requestId) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null)
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), response);
            }
        });
    }

    private void startPublish() {
        // Needs an answered forbid check that allowed broadcasting; otherwise it re-checks, and a
        // 200 answer calls this method again.
        if (isPassForbidCheck && !isForbid) {
            Intent intent = null;
            if (mRecordType != 992) {
                intent = new Intent(this, TCCameraAnchorActivity.class);
            }
            if (intent != null) {
                // Falls back to the user name when the title is empty; the untrimmed text is what
                // gets sent.
                intent.putExtra("room_title", TextUtils.isEmpty(etRoomTitle.getText().toString()) ? getUserName() : etRoomTitle.getText().toString());
                intent.putExtra("user_id", getUserId_2());
                intent.putExtra("user_nick", getUserName());
                intent.putExtra("user_headpic", getUserPortrait());
                intent.putExtra("cover_pic", coverPic);
                intent.putExtra("user_location", getString(R.string.text_live_close_lbs));
                startActivity(intent);

                // Posts a message with flag 63 on the event bus, then reports RESULT_OK to any
                // caller and finishes.
                MsgBean msgBean = new MsgBean();
                msgBean.setFlag(63);
                getEventBus().post(msgBean);

                setResult(RESULT_OK);
                finish();
            }
        } else {
            // 禁播状态未确认时先重新检测
            showCommonProgressDialog();
            checkForbid();
        }
    }

}
