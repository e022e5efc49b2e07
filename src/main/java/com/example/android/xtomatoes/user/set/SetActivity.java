/*
 * Settings screen that maps each clickable row id to an action. Most rows open another activity.
 * The agreement, privacy and feedback rows pass a title and an address as intent extras. The
 * contact row first requests the call-phone permission, and the exit row asks for confirmation
 * before logging out. Confirming logout posts a request to the server, then runs exitlogin whether
 * the server returns 200, another code, or fails. exitlogin disconnects chat and the live room,
 * removes the push alias, clears stored user data and cached messages, closes activities, posts a
 * flag-1006 event and reopens the home screen.
 */
package com.example.android.xtomatoes.user.set;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.IsChatAppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.dialog.ConfirmDialog;
import com.example.android.xtomatoes.dialog.ContactCustomerDialog;
import com.example.android.xtomatoes.frame.permission.PermissionUtils;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.MLVBLiveRoom;
import com.example.android.xtomatoes.login.logic.LoginLogic;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.user.RulesActivity;
import com.example.android.xtomatoes.utils.ShareLocalUtils;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;
import com.example.android.xtomatoes.utils.umeng.UmengUtils;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

/**
 * Description: 设置界面
 */
public class SetActivity extends BaseActivity {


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
    @BindView(R.id.ll_permission_set)
    LinearLayout llPermissionSet;
    @BindView(R.id.ll_message_set)
    LinearLayout llMessageSet;
    @BindView(R.id.ll_account_safe)
    LinearLayout llAccountSafe;
    @BindView(R.id.ll_real_name_identification)
    LinearLayout llRealNameIdentification;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.ll_user_agreement)
    LinearLayout llUserAgreement;
    @BindView(R.id.exit_account)
    LinearLayout exitAccount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initView() {
        linearBack.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.mipmap.back_black);
        tvTitle.setText("设置");
        tvLeft.setTextSize(16);
        tvRight.setTextSize(16);
    }

    @Override
    public void initData() {

    }

    /**
     * Every id in this annotation needs a matching case in the switch below; an id listed without
     * a case would simply do nothing when clicked.
     */
    @OnClick({R.id.linear_back, R.id.ll_permission_set, R.id.ll_message_set, R.id.ll_account_safe, R.id.ll_real_name_identification, R.id.ll_about_us, R.id.ll_user_agreement, R.id.ll_contact_customer, R.id.exit_account,R.id.help_course,R.id.ll_feed_back,R.id.ll_privacy_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                finish();
                break;
            case R.id.ll_permission_set:
                startActivity(PermissionSettingsActivity.class);
                break;
            case R.id.ll_message_set:
                startActivity(MessageSetActivity.class);
                break;
            case R.id.ll_account_safe:
                startActivity(AccountSafeActivity.class);
                break;
            case R.id.ll_real_name_identification://实名认证
                startActivity(RealNameIdentificationActivity.class);
                break;
            case R.id.ll_about_us:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.ll_user_agreement:
                // Passes the page title and address under the keys title and rules_url. The
                // feedback and privacy rows below reuse the same keys with their own values.
                Intent intent = new Intent(this, RulesActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("rules_url", "http://app.server.example:9100/api/agreement/getServiceAgree");
                startActivity(intent);
                break;
            case R.id.ll_contact_customer:
                // The dialog opens here only when requestPermission returns true. Otherwise,
                // ResultCode1 ties the later grant or refusal to the two permission callbacks at
                // the end of the class.
                if (requestPermission(new String[]{"android.permission.CALL_PHONE"}, PermissionUtils.ResultCode1)) {
                    new ContactCustomerDialog(this).show();
                }
                break;
            case R.id.exit_account:
                showConfirmDialog();
                break;
            case R.id.help_course:// 帮助教程
                startActivity(SuggestionsActivity.class);
                break;
            case R.id.ll_feed_back://意见反馈
                // Opens a different activity from the agreement rows but sends the same title and
                // rules_url extra keys.
                Intent feed_back_intent = new Intent(this, FeedBackActivity.class);
                feed_back_intent.putExtra("title","意见反馈");
                feed_back_intent.putExtra("rules_url", "http://forms.example/feedback");
                startActivity(feed_back_intent);
                break;
            case R.id.ll_privacy_protocol://隐私协议
                Intent intent_p = new Intent(this, RulesActivity.class);
                intent_p.putExtra("title","隐私协议");
                intent_p.putExtra("rules_url", "http://app.server.example:9100/api/agreement/getPrivacyAgree");
                startActivity(intent_p);
                break;
        }
    }

    private AlertDialog alertDialog;
    private void showConfirmDialog(){
        ConfirmDialog confirmDialog = new ConfirmDialog(this,"确认退出");
        confirmDialog.setTitleColor(R.color.color_2A2A2A);
        confirmDialog.setCancelColor(R.color.color_007AFF);
        confirmDialog.setSureColor(R.color.color_007AFF);
        confirmDialog.setCancelMessage("取消");
        confirmDialog.setSureMessage("确定");
        confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
            @Override
            public void onSureClick() {
                // Shown before the logout request. Both callbacks dismiss it after the local
                // sign-out has run.
                showCommonProgressDialog();
                LoginLogic loginLogic = new LoginLogic();
                CommonApiProvider.getPostCommon("http://app.server.example:9100/api/login/logOut", "logOut", LoginLogic.logOut(getUserId_2()), new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> bean) {
                        super.onSuccess(bean);
                        // Both branches sign out locally. A non-200 code only adds a toast with
                        // the server message.
                        if (bean.getCode() == 200) {
                            exitlogin();
                        } else {
                            exitlogin();
                            showToast(bean.getMsg());
                        }
                        dismissCommonPregressDialog();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // A failed request still signs the user out locally, then shows the
                        // failure message.
                        exitlogin();
                        dismissCommonPregressDialog();
                        showToast(msg);
                    }
                }, SetActivity.this);
            }

            @Override
            public void onCanelClick() {

            }
        });
        confirmDialog.show();
    }
    private void showDialog() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                    .setTitle("确认退出")//设置对话框的标题
                    .setIcon(android.R.drawable.ic_dialog_info)//设置对话框的左上角图标
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {//确定按钮
                        public void onClick(DialogInterface dialog, int which) {
                            showCommonProgressDialog();
                            LoginLogic loginLogic = new LoginLogic();
                            CommonApiProvider.getPostCommon("http://app.server.example:9100/api/login/logOut", "logOut", LoginLogic.logOut(getUserId_2()), new CommonResponse<BaseResultBean<String>>() {
                                @Override
                                public void onSuccess(BaseResultBean<String> bean) {
                                    super.onSuccess(bean);
                                    if (bean.getCode() == 200) {
                                        exitlogin();
                                    } else {
                                        exitlogin();
                                        showToast(bean.getMsg());
                                    }
                                    dismissCommonPregressDialog();
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    super.onFail(code, msg);
                                    exitlogin();
                                    dismissCommonPregressDialog();
                                    showToast(msg);
                                }
                            }, SetActivity.this);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {//关闭按钮
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        } else {
            alertDialog.show();
        }
    }

    private void exitlogin() {
        // Guards against RongIM.getInstance() returning null before disconnecting.
        if (RongIM.getInstance()!=null){
            RongIM.getInstance().logout();//断开融云连接
        }

        MLVBLiveRoom.sharedInstance(this).logout();
        // Runs before setDataNull, which clears the login data, so the user id is read while it is
        // still set.
        UmengUtils.deleteAlias(this, ApplicationData.getInstance().getUserId());
        ApplicationData.getInstance().setDataNull(this);//退出登录清除数据
        GreenDaoUtils.clearAllCache();//清除缓存的消息
        MobclickAgent.onProfileSignOff();
        IsChatAppContext.getInstance().popAllActivity();
        // Resets the saved_topic preference to an empty string so the next session does not
        // inherit it.
        ShareLocalUtils.saveShare("saved_topic", "");
        // finish only marks this activity to close, so the event post and the startActivity call
        // below still run.
        finish();
        MsgBean msgBean = new MsgBean();
        // Flag 1006 marks this event as a sign-out for subscribers on the shared event bus.
        msgBean.setFlag(1006);
        getEventBus().post(msgBean);
        // Opens the home screen after popAllActivity and finish have closed the existing screens.
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void requestPermissionSuccess(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.requestPermissionSuccess(requestCode, permissions, grantResults);
        // Only ResultCode1, the code used by the contact row, opens the dialog. Other request
        // codes get only the base class handling.
        if (requestCode == PermissionUtils.ResultCode1) {
            new ContactCustomerDialog(this).show();
        }
    }

    @Override
    public void requestPermissionFail(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.requestPermissionFail(requestCode, permissions, grantResults);
        // A refused call permission shows the refusal text, and the contact dialog is not opened.
        if (requestCode == PermissionUtils.ResultCode1) {
            showToast(getString(R.string.Permission_Refuse));
        }
    }
}
