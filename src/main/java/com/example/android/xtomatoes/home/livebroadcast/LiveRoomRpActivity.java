/*
 * Reports (type 1) or bans (type 2) a live room, using a typed reason plus a cover image that are
 * both sent to the server. The reason is filtered as it is typed, and its length is shown next to
 * a limit. The image is picked in AlbumActivity and comes back through handlerMeg with flag 61,
 * where it is previewed and uploaded at once. Submitting needs a reason and an upload that is in
 * progress or finished. If the upload is still running, isCreated makes the upload's success
 * continue with the submission. Every server reply arrives in onSuccess or onFail, routed by
 * request id.
 */
package com.example.android.xtomatoes.home.livebroadcast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.camera.AlbumActivity;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.logic.LiveLogic;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.utils.TCUtils;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class LiveRoomRpActivity extends BaseActivity implements RequestCallBack {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.linear_back)
    LinearLayout linearBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.linear_right)
    LinearLayout linearRight;
    @BindView(R.id.rl_room_title)
    RelativeLayout rlRoomTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_surplus_num)
    TextView tvSurplusNum;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_change_cover)
    TextView tvChangeCover;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.rl_add_pic)
    RelativeLayout rlAddPic;
    @BindView(R.id.tv_report)
    TextView tvReport;

    /**
     * 1 means report and 2 means ban, read from the intent with 1 as the default; other values
     * match neither branch here or in startPublish.
     */
    private int type;
    private String content;
    private String describe;

    /**
     * isUpLoading is true while a cover upload is pending; isCoverUpLoad turns true after a
     * successful upload and is never reset in this class.
     */
    private boolean isCoverUpLoad=false;
    private boolean isUpLoading=false;
    /**
     * Holds the string the upload reply returns, which is then sent with the report or ban.
     */
    private String coverPic="";
    private String mCurrRoomID;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rp_live_room;
    }

    @Override
    public void initView() {
        type=getIntent().getIntExtra("type",1);
        mCurrRoomID=getIntent().getStringExtra("mCurrRoomID");
        ivBack.setImageResource(R.mipmap.ic_close_create_room);
        // describe is the suffix shown after the typed length. For example, 12 characters under
        // type 2 display as 12/30.
        if(type==1){
            describe="/15";
            tvSurplusNum.setText("0"+describe);
            etContent.setMaxLines(15);
            tvTitle.setText("举报房间");
        }else if(type==2){
            describe="/30";
            tvSurplusNum.setText("0"+describe);
            etContent.setMaxLines(15);
            tvTitle.setText("封禁房间");
        }

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String substance=etContent.getText().toString();
                content=stringFilter(substance.toString());
                if(!substance.equals(content)){
                    etContent.setText(content);
                    etContent.setSelection(content.length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvSurplusNum.setText(s.toString().length()+describe);
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_report, R.id.iv_cover, R.id.linear_back,R.id.rl_add_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_report:
                // The check allows submitting while an upload is still running, not only after one
                // has finished.
                if(TextUtils.isEmpty(etContent.getText().toString().trim())){
                    showToast("请输入理由");
                    return;
                }
                if(!isUpLoading&&!isCoverUpLoad){
                    showToast("请上传封面");
                    return;
                }
                if(!TCUtils.isNetworkAvailable(this)){
                    showToast("网络异常");
                    return;
                }
                // Records that submit was tapped. With an upload pending, only a progress dialog
                // shows now, and onSuccess for the upload calls startPublish later.
                isCreated=true;
                if(isUpLoading){
                    showCommonProgressDialog();
                }else {
                    startPublish();
                }

                break;
            case R.id.linear_back:
                finish();

                break;
            case R.id.iv_cover:
            case R.id.rl_add_pic:
                // The picked image returns through handlerMeg, not as an activity result.
                Intent intent = new Intent(this, AlbumActivity.class);
                intent.putExtra("title", "选择截图");
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void handlerMeg(MsgBean msg) {
        super.handlerMeg(msg);
        // Flag 61 carries the LocalMedia chosen in the album; its path is decoded for the preview
        // and passed to the upload.
        if (msg.getFlag() == 61) {
            LocalMedia bean = (LocalMedia) msg.getObject();
            ivCover.setVisibility(View.VISIBLE);
            tvChangeCover.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeFile(bean.getPath());
            ivCover.setImageBitmap(bitmap);
            upLoadPic(bean.getPath());
        }
    }

    /**
     * 上传封面
     */
    private void upLoadPic(String picPath) {
        // Setting this before posting lets a submit tap during the upload wait instead of failing
        // the cover check.
        isUpLoading=true;
        List<File> files = new ArrayList<>();
        File file = new File(picPath);
        files.add(file);
        RequestUtils.getInstance().cancelTag(this);
        RequestUtils.getInstance().postFile(R.id.uploadLiveCover, "http://api.example:9100/api/leafMomentsFile/uploadLiveCover", null, files, this, new CommonCallback<String>(this) {
            @Override
            public void onResponse(String str, int requestId) {
                //错误判断
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), str);
                }
            }
        });
    }

    @Override
    public void onFail(int link, int code, String errorMessage) {

        switch (link) {
            case R.id.onReport:
                showToast(errorMessage);
                finish();
                break;
            case R.id.onProhibition:
                showToast(errorMessage);
                finish();
                break;
            // A failed upload hides the preview and clears isCreated, so a later successful upload
            // will not submit by itself.
            case R.id.uploadLiveCover:
                isCreated=false;
                isUpLoading=false;
                ivCover.setVisibility(View.GONE);
                tvChangeCover.setVisibility(View.GONE);
                ivCover.setImageBitmap(null);
                showToast(errorMessage);
                break;

        }
    }

    @Override
    public void onSuccess(int link, int code, String message, Object object) {

        switch (link) {
            // A report reply only closes the screen; a ban reply also returns RESULT_OK to the
            // caller.
            case R.id.onReport:
                showToast(message);
                finish();
                break;
            case R.id.onProhibition:
                showToast(message);
                setResult(RESULT_OK);
                finish();
                break;
            // Keeps the returned value as the cover, and if submit was already tapped, carries on
            // with publishing.
            case R.id.uploadLiveCover:
                isUpLoading=false;
                isCoverUpLoad=true;
                coverPic=(String)object;
                if(isCreated){
                    startPublish();
                }
                break;
        }
    }

    /**
     * Builds the request body through LiveLogic from the room id, cover value and current reason
     * text, then posts it under a request id that routes the reply in onSuccess or onFail.
     */
    private void startPublish() {

        showCommonProgressDialog();
        if(type==1){
            RequestUtils.getInstance().postExecute(R.id.onReport,
                    "http://api.example:9100/api/live/liveroomhistory/reportLiveRoom",
                    new LiveLogic().onReport(mCurrRoomID, coverPic, etContent.getText().toString()),
                    LiveRoomRpActivity.this, new CommonCallback<String>(LiveRoomRpActivity.this) {
                        @Override
                        public void onResponse(String str, int requestId) {
                            //错误判断
                            doFailByErrorCode(getCode());
                            if (getRequestCallBack() != null) {
                                getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), str);
                            }
                        }
                    });
        }else if(type==2){

            RequestUtils.getInstance().postExecute(R.id.onProhibition,
                    "http://api.example:9100/api/live/liveroomhistory/forbidRoom",
                    new LiveLogic().onProhibition(mCurrRoomID,coverPic,etContent.getText().toString()),
                    LiveRoomRpActivity.this, new CommonCallback<String>(LiveRoomRpActivity.this) {
                        @Override
                        public void onResponse(String str, int requestId) {
                            //错误判断
                            doFailByErrorCode(getCode());
                            if (getRequestCallBack() != null) {
                                getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), str);
                            }
                        }
                    });
        }
    }

    /**
     * 过滤特殊字符
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Removes every character other than an ASCII letter, digit or ideograph in U+4E00 to
        // U+9FA5, including spaces and line breaks, then trims. Example: "ab c!1" becomes "abc1".
        String regEx = "[^a-zA-Z0-9\\u4E00-\\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Set when submit is tapped and cleared by a failed upload; a successful upload checks it to
     * decide whether to publish.
     */
    private boolean isCreated=false;

}
