/*
 * Gives each screen one fixed start-up order and the matching teardown. onCreate styles the status
 * bar from flags a subclass set beforehand, sets the layout, binds views, and registers on the
 * event bus and in the app context. Only then does it hand over to initView and initData.
 * onDestroy unregisters, unbinds, closes the dialogs it holds, cancels the page's requests and
 * leaves the app context. Permission answers are sorted into two empty hooks, and the other
 * methods wrap intents, toasts, the progress dialog and the logged-in user's data.
 */
package com.example.android.xtomatoes.baseui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.IsChatAppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.dialog.RemoteLoginDialog;
import com.example.android.xtomatoes.dialog.ZProgressHUD;
import com.example.android.xtomatoes.frame.permission.request.RequestPermissions;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.activitymanager.ActivityStackManager;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: sets the layout named by getLayoutId, binds its views, registers it on
 * the event bus, then calls initView and initData. The helpers are those of frame.BaseFragment,
 * for activities.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaserUiInterface {
    /**
     * Null until onCreate reaches the bus lines, which is why onDestroy checks it before
     * unregistering.
     */
    private EventBus eventBus;
    private Unbinder unbinder;
    /**
     * Created on the first progress-dialog call and reused for every later one, so the three show
     * overloads and the dismiss all act on a single dialog.
     */
    private ZProgressHUD zProgressHUD;
    /**
     * The most recent toast, kept only so the next showToast can cancel it.
     */
    private Toast toast;
    private Dialog upDateDialog;

    // Set by subclasses before super.onCreate, which reads them.
    private boolean transparent = false;
    /**
     * Used only when transparent is false; if both are false the status bar keeps the theme's
     * look.
     */
    private boolean changeTopColor = true;
    /**
     * Unlike the other two flags, this one is read on every touch, so a page may change it at any
     * time.
     */
    private boolean needHideKeyBoard = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBar is called only here, so changing transparent or changeTopColor after
        // onCreate leaves the bar as it is.
        setStatusBar();
        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife looks its views up in the
        // content that was just set.
        unbinder = ButterKnife.bind(this);
        eventBus = EventBus.getDefault();
        // EventBus refuses to register an object that has no @Subscribe method; handlerMeg gives
        // every subclass one.
        eventBus.register(this);
        // Kept until onDestroy, so popAllActivity can close the open screens.
        IsChatAppContext.getInstance().pushActivity(this);
        // Runs last so subclasses can already use bound views and the registered bus inside
        // initView and initData.
        initView();
        initData();
    }

    private void setStatusBar() {
        // setStatusBarColor exists from API 21, so on older systems the bar is left untouched.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = getWindow();
        View decor = window.getDecorView();
        // transparent wins over changeTopColor when both are true.
        if (transparent) {
            // The layout draws under a see-through status bar.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (changeTopColor) {
            // A white status bar with dark icons, like the white title bars of the pages.
            window.setStatusBarColor(Color.WHITE);
            // The light-status-bar flag exists from API 23; on 21 and 22 the bar turns white but
            // keeps the system's icon colour.
            if (Build.VERSION.SDK_INT >= 23) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public void setChangeTopColor(boolean changeTopColor) {
        this.changeTopColor = changeTopColor;
    }

    public void setNeedHideKeyBoard(boolean needHideKeyBoard) {
        this.needHideKeyBoard = needHideKeyBoard;
    }

    /**
     * A touch outside the focused input closes the soft keyboard, unless the page turned it off.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first event of a gesture is checked, so one tap hides the keyboard once and the
        // moves and up that follow are left alone.
        if (needHideKeyBoard && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            // With no focus getCurrentFocus returns null, which fails instanceof, so nothing
            // happens; a focused view that is not an EditText is ignored too.
            if (focus instanceof EditText) {
                Rect rect = new Rect();
                focus.getGlobalVisibleRect(rect);
                // Both sides are screen coordinates: for a field at (0,200)-(1080,320), a tap at
                // (50,900) lies outside and hides the keyboard, while one at (50,250) keeps it.
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
            }
        }
        // The touch is always passed on, so the view under the finger still gets it even after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // These may be null if onCreate stopped before setting them.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Dialogs are closed before super.onDestroy so none is left showing on a window that is
        // going away.
        dismissCommonPregressDialog();
        if (upDateDialog != null && upDateDialog.isShowing()) {
            upDateDialog.dismiss();
        }
        //取消tag中为页面类的网络请求
        RequestUtils.getInstance().cancelTag(this);
        // Pairs with pushActivity in onCreate, so the app context stops listing this screen.
        IsChatAppContext.getInstance().popActivity(this);
        super.onDestroy();
    }

    /**
     * Pages override this to hear the app's MsgBean events. Flag 103 (this account logged in
     * elsewhere) opens the notice on the screen in front; its button leads to the login page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerMeg(MsgBean msgBean) {
        // Every registered screen receives the event, so the front-screen and finishing checks
        // make a single notice appear, on the visible page; a subclass that overrides this without
        // calling super loses it.
        if (msgBean.getFlag() == 103 && ActivityStackManager.getInstance().getCurrentActivity() == this && !isFinishing()) {
            new RemoteLoginDialog(this).show();
        }
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    /**
     * The update dialog (an UpDateDialog) that UpdateUtils.check built for this screen; it is
     * closed with the screen.
     */
    public void setUpDateDialog(Dialog upDateDialog) {
        this.upDateDialog = upDateDialog;
    }

    /**
     * true when every permission is already granted; otherwise they are asked for and the answer
     * comes to requestPermissionSuccess or requestPermissionFail with the same requestCode.
     */
    public boolean requestPermission(String[] permissions, int requestCode) {
        return RequestPermissions.getInstance().requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only for a non-empty result, so the empty arrays Android delivers when the
        // request is interrupted count as a failure; results {GRANTED, DENIED} end false and go to
        // requestPermissionFail.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            requestPermissionSuccess(requestCode, permissions, grantResults);
        } else {
            requestPermissionFail(requestCode, permissions, grantResults);
        }
    }

    public void requestPermissionSuccess(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    public void requestPermissionFail(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    @Override
    public void startActivity(Class<?> cls) {
        // Each of these four wraps cls in an explicit Intent, copies the bundle into its extras
        // when one is given, and starts it.
        startActivity(new Intent(this, cls));
    }

    @Override
    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    @Override
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /** Shows the title bar's back button, which closes the page, and the title. */
    protected void showTitleBar(String title) {
        // The layout must contain linear_back, iv_back and tv_title; findViewById returns null for
        // any that is missing and the call on it then throws.
        findViewById(R.id.linear_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.linear_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showToast(String msg) {
        // The previous toast is cancelled so a new message replaces it at once.
        if (toast != null) {
            toast.cancel();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_toast, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_toast);
        tv.setText(msg);
        toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // A finishing screen builds the toast but does not show it; it is still stored, so the
        // next call cancels it without effect.
        if (isFinishing()) {
            return;
        }
        toast.show();
    }

    /**
     * 小菊花提示框
     */
    @Override
    public void showCommonProgressDialog() {
        // The default lets touches outside the dialog leave it open.
        showCommonProgressDialog(false);
    }

    @Override
    public void showCommonProgressDialog(boolean tochoutside) {
        if (zProgressHUD == null) {
            zProgressHUD = new ZProgressHUD(this);
        }
        zProgressHUD.setCanceledOnTouchOutside(tochoutside);
        // The dialog is shared with the overload that sets a message, so the text is hidden here
        // to keep an earlier message from showing.
        zProgressHUD.hideTextMessage();
        zProgressHUD.show();
    }

    @Override
    public void showCommonProgressDialog(String msg, boolean tochoutside) {
        if (zProgressHUD == null) {
            zProgressHUD = new ZProgressHUD(this);
        }
        zProgressHUD.setMessage(msg);
        zProgressHUD.setCanceledOnTouchOutside(tochoutside);
        zProgressHUD.show();
    }

    @Override
    public void dismissCommonPregressDialog() {
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
    }

    public UserInfoBean getUserInfo() {
        return ApiUtils.getUserInfo(this);
    }

    /**
     * 从内存和数据库中重新查询一次个人信息
     */
    public UserInfoBean upDateUserInfo() {
        // Returns null when there is no user id or no stored row; ApplicationData is updated only
        // on a hit, so a miss leaves its current user in place.
        UserInfoBean userInfoBean = null;
        String userId = getUserId_2();
        if (userId != null) {
            userInfoBean = GreenDaoUtils.searchUserInfoById(userId);
        }
        if (userInfoBean != null) {
            ApplicationData.getInstance().setUserInfoBean(userInfoBean);
        }
        return userInfoBean;
    }

    /**
     * The logged-in user's id, from memory or else from the "isChat" preferences; null when
     * nobody is logged in.
     */
    public String getUserId_2() {
        return ApiUtils.getUserId(this);
    }

    public String getUserName() {
        return ApplicationData.getInstance().getUserName();
    }

    public String getUserPortrait() {
        return ApplicationData.getInstance().getPortrait();
    }

    public int getmColor(int colorid) {
        return ContextCompat.getColor(this, colorid);
    }

    public int getStatusBarHeight() {
        // getIdentifier returns 0 when the framework has no dimen of that name, and the method
        // then returns 0 instead of a height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
