/*
 * Shows a promotion poster whose details arrive as intent extras, and stores today's date locally.
 * Closing through either close handler or the back key sets RESULT_OK before leaving, so the
 * caller gets the same result however the poster is dismissed. Tapping the poster reports the view
 * to a statistics endpoint. It then opens ActiveDetailActivity with a URL carrying the user id,
 * the activity id and an MD5 token that changes each minute.
 */
package com.example.android.xtomatoes.home;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.utils.DateUtils;
import com.example.android.xtomatoes.utils.MD5Util;
import com.example.android.xtomatoes.utils.ShareLocalUtils;
import com.example.android.xtomatoes.utils.statebar.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdvertisementActivity extends BaseActivity implements RequestCallBack {

    @BindView(R.id.iv_poster)
    ImageView ivPoster;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_act)
    RelativeLayout rlAct;
    @BindView(R.id.iv_close_two)
    ImageView ivCloseTwo;
    private String userId;
    private String activeName;
    private String activeStartTime;
    private String id;
    private String activeImg;
    private String activeUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    public void initView() {
        StatusBarUtil.darkMode(this);
        com.example.android.xtomatoes.utils.statebar.other.StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 102);
        // A missing extra is null, and the concatenations below turn a null userId or id into the
        // text null.
        userId = getIntent().getStringExtra("userId");
        activeName = getIntent().getStringExtra("activeName");
        activeStartTime = getIntent().getStringExtra("activeStartTime");
        activeImg = getIntent().getStringExtra("activeImg");
        id = getIntent().getStringExtra("Id");
        activeUrl = getIntent().getStringExtra("activeUrl");
        Glide.with(this).load(activeImg).into(ivPoster);
        // Stores today's date, as formatted by DateUtils.getDate, under the TodayDate key.
        ShareLocalUtils.saveShare("TodayDate", DateUtils.getDate(new Date()));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onFail(int requestId, int code, String message) {

    }

    @Override
    public void onSuccess(int requestId, int code, String message, Object data) {

    }

    /**
     * The public void (View) signature matches what Android requires for android:onClick handlers;
     * onBackTwo behaves the same.
     */
    public void onBack(View view) {
        setResult(RESULT_OK);
        onBackPressed();
    }

    public void onBackTwo(View view) {
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sets the result; the event still goes on to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void loadActiveDetail(View view) {
        // The view is reported before the detail page is opened.
        doMark();
        Intent intent = new Intent(AdvertisementActivity.this, ActiveDetailActivity.class);
        intent.putExtra(ActiveDetailActivity.RULES_TITLE, activeName);
        intent.putExtra(ActiveDetailActivity.RULES_URL, String.format("http://tool.sampleco.example/hd3/?userId=%1$s&activeId=%2$s&isJoinActive=%3$s",
                userId, id, "0"));

        SimpleDateFormat sdf = new SimpleDateFormat();
        // Pattern mm formats the minute of the hour, e.g. 14:07 gives 07, so the token below
        // changes every minute.
        sdf.applyPattern("mm");
        //获取当前时间
        Date date = new Date();
        String startTime = sdf.format(date);
        // With userId 12, activeStartTime S and minute 07, the hashed text is 12S07 followed by a
        // fixed suffix.
        String token = userId + activeStartTime + startTime + "sampleco";
        // The parameters are joined with &, so they extend a query string already present in
        // activeUrl.
        intent.putExtra(ActiveDetailActivity.RULES_URL, activeUrl + "&userid=" + userId +
                "&token=" + MD5Util.getMD5(token) + "&activeid=" + id);
        startActivity(intent);
        // RESULT_OK is set and the poster closed, so going back from the detail page does not
        // return to the poster.
        setResult(RESULT_OK);
        onBackPressed();
    }

    private void doMark() {
        // Prefixing an empty string turns the ids into text, giving null for a missing id.
        String json = new DynamicLogic().statisticsActiveData("" + id, "" + userId);
        // The response callback passes the code to doFailByErrorCode and then forwards the result
        // to getRequestCallBack when one is set.
        RequestUtils.getInstance().postExecute(R.id.getActiveIcon, "http://app.redberry.example:9100/xhs-api/activity/statisticsActiveData", json, this, new CommonCallback<Object>(this) {
            @Override
            public void onResponse(Object response, int requestId) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), response);
                }
            }
        });
    }
}
