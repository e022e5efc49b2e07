/*
 * Base fragment that builds its layout once, binds views with ButterKnife, registers on the
 * default EventBus and turns visibility hints into a one-time lazyLoad followed by refreshLoad on
 * later visits. Lifecycle hooks pair up: onResume and onPause time the page for the TalkingData
 * and Umeng agents, and onDestroy unregisters from the bus and cancels network requests tagged
 * with this fragment. It also offers shared helpers: a reused toast, one lazily created progress
 * HUD, and activity navigation. User id, profile and token are looked up in ApplicationData memory
 * first, then fall back to the "isChat" shared preferences or the GreenDao database.
 */
package com.example.android.xtomatoes.frame;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaserUiInterface;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.dialog.ZProgressHUD;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 一个fragment基类
 */

public abstract class BaseFragment extends Fragment implements BaserUiInterface{
    private EventBus eventBus;//事件总线
    private Unbinder unbinder;//解绑定
    /**
     * Last visibility state seen by onVisible or onInvisible.
     */
    public boolean isVisible;
    /**
     * Set once the view has been built; lazyLoad cannot run before this, since a visible hint can
     * arrive before onCreateView.
     */
    private boolean isCreateView;
    /**
     * Becomes true when lazyLoad runs, so later visible hints call refreshLoad instead of loading
     * again.
     */
    public boolean isLoaded;
    /**
     * Kept after onDestroyView so a recreated view reuses the same inflated layout and loaded
     * state.
     */
    public View rootView;

    private ZProgressHUD zProgressHUD;//提示框
    /**
     * One shared instance so each new toast cancels the one still showing.
     */
    private Toast toast;//提示  避免出现无法同时显示的情况

    /**
     * umeng使用到的参数  区分不同tab中相同的fragment
     */
    public int topicNum;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is built only once per fragment instance, so inflating, registering and the
        // first load all run a single time; binding is redone when the view is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            eventBus = EventBus.getDefault();
            eventBus.register(this);
            isCreateView = true;
            initView();
            initData();
            onVisible();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean a) {
        super.setUserVisibleHint(a);
        // getUserVisibleHint now returns the value just passed to super.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }


    /**
     * Example in a pager: hidden page is created with hint false, so nothing loads; swiping to it
     * sets hint true and lazyLoad runs once; leaving and returning calls refreshLoad.
     */
    protected void onVisible() {
        isVisible = true;
        if (isLoaded) {
            refreshLoad();
        }
        // On the first call from onCreateView this also requires the hint to be true, so an
        // offscreen page waits for its visible hint.
        if (!isLoaded && isCreateView) {
            if (getUserVisibleHint()) {
                isLoaded = true;
                lazyLoad();
            }
        }
    }


    protected abstract void lazyLoad();

    /**
     * 刷新操作
     */
    protected void refreshLoad()
    {

    }

    public void detelayedPlay()
    {

    }

    protected void onInvisible() {
        isVisible = false;
    }

    /**
     * Only the bindings are released; rootView stays, and onCreateView binds again on reuse.
     */
    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            // Registration happened only when the view was first built, so eventBus may still be
            // null here.
            eventBus.unregister(this);
        }
        //取消tag中为页面类的网络请求
        RequestUtils.getInstance().cancelTag(this);
    }

    /**
     * Default main-thread subscriber that subclasses can override; it also gives every registered
     * subclass at least one subscriber method, which EventBus requires on register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerMeg(MsgBean msg) {

    }
    /**
     * 页面数据发送日志
     */
    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getContext(), getClass().getSimpleName());
        // topicNum is appended for Umeng only, so the same fragment class in different tabs counts
        // as separate pages; TalkingData gets the plain class name.
        MobclickAgent.onPageStart(getClass().getSimpleName()+topicNum);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must end the same page names started in onResume.
        TCAgent.onPageEnd(getContext(), getClass().getSimpleName());
        MobclickAgent.onPageEnd(getClass().getSimpleName()+topicNum);
    }


    @Override
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    /**
     * 携带参数跳转
     *
     * @param cls
     * @param bundle
     */
    @Override
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        // Extras from the bundle are copied into the intent before starting.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 携带参数跳转
     *
     * @param cls
     * @param bundle
     * @param requestCode
     */
    @Override
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showToast(int resId) {
        if (toast != null) {
            toast.cancel();
        }

        // The toast is created and shown only while the activity exists and is not
        // finishing.
        if (getActivity()==null||getActivity().isFinishing()){
            return;
        }
        toast = Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        if (getActivity() == null) {
            return;
        }
        // Unlike the resource version, this one uses a custom layout shown at the screen center.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_toast, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_toast);
        tv.setText(msg);
        toast = new Toast(getActivity());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The null activity case was handled before inflating.
        if (getActivity().isFinishing()){
            return;
        }
        toast.show();
    }

    /**
     * 小菊花提示框
     */
    @Override
    public void showCommonProgressDialog() {

        // The HUD is created on first use and reused by all three overloads.
        if (zProgressHUD == null) {
            zProgressHUD = new ZProgressHUD(getContext());
        }
        zProgressHUD.setCanceledOnTouchOutside(false);
        // Hides any text that the message overload set earlier.
        zProgressHUD.hideTextMessage();
        zProgressHUD.show();
    }

    /**
     * 小菊花提示框
     */
    @Override
    public void showCommonProgressDialog(boolean tochoutside) {

        if (zProgressHUD == null) {
            zProgressHUD = new ZProgressHUD(getContext());
        }
        zProgressHUD.setCanceledOnTouchOutside(tochoutside);
        zProgressHUD.hideTextMessage();
        zProgressHUD.show();

    }
    /**
     * 小菊花提示框
     *
     * @param Msg
     * @param tochoutside
     */
    @Override
    public void showCommonProgressDialog(String Msg, boolean tochoutside) {
        if (zProgressHUD == null) {
            zProgressHUD = new ZProgressHUD(getContext());
        }
        // This overload sets the message and leaves the text visible.
        zProgressHUD.setMessage(Msg);
        zProgressHUD.setCanceledOnTouchOutside(tochoutside);
        zProgressHUD.show();
    }
    @Override
    public void dismissCommonPregressDialog() {

        // Does nothing if no HUD was ever created.
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public UserInfoBean getUserInfo() {
        // Memory first; only when empty is the database queried with the user id.
        UserInfoBean userInfoBean = ApplicationData.getInstance().getUserInfoBean();
        if (userInfoBean == null) {
            String userId = getUserId();
            if (userId != null) {
                userInfoBean = GreenDaoUtils.searchUserInfoById(userId);
            }
            // The result is cached even when null, so the next call queries again.
            ApplicationData.getInstance().setUserInfoBean(userInfoBean);
        }

        return userInfoBean;
    }

    /**
     * 从内存和数据库中重新查询一次个人信息
     * @return
     */
    public UserInfoBean upDateUserInfo() {
        // Skips the memory cache and always queries the database.
        UserInfoBean userInfoBean = null;

        String userId = getUserId();
        if (userId != null) {
            userInfoBean = GreenDaoUtils.searchUserInfoById(userId);
        }
        if (userInfoBean != null) {
            // The cache is only overwritten on a hit, so a missing row leaves the old in-memory
            // profile in place while null is returned.
            ApplicationData.getInstance().setUserInfoBean(userInfoBean);
        }
        return userInfoBean;
    }

    public String getUserId() {
        // Falls back to the "id" key in the "isChat" preferences; that value is not written back
        // to memory, and null is returned if neither holds an id or the fragment has no context.
        String userId = ApplicationData.getInstance().getUserId();
        if (userId == null) {
            if (getContext() != null) {
                SharedPreferences chat = getContext().getSharedPreferences("isChat", Context.MODE_PRIVATE);
                userId = chat.getString("id", null);
            }
        }

        return userId;
    }


    public int getmColor(int colorid) {
        // Resolves the color resource through the attached context.
        return ContextCompat.getColor(getContext(), colorid);
    }

    /**
     * true 可以继续  false 重新登录
     */
    public boolean isLogin() {
        // An empty in-memory token is reloaded from the "loginToken" preference; false is returned
        // only when both memory and preferences hold no token.
        if (TextUtils.isEmpty(ApplicationData.getInstance().getToken())) {
            SharedPreferences chat = getContext().getSharedPreferences("isChat", Context.MODE_PRIVATE);
            //从本地读取token存入内存
            ApplicationData.getInstance().setToken(chat.getString("loginToken", null));
            if (TextUtils.isEmpty(ApplicationData.getInstance().getToken())) {
                return false;
            }
        }
        return true;
    }


}
