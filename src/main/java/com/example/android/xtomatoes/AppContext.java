/*
 * Holds app-wide state for the process. onCreate stores the single instance for getInstance, makes
 * a main-looper Handler and registers the activity stack tracker. In the main process only, it
 * also sets up the IM client. The greenDAO session and the video cache proxy are created on their
 * first request and reused after that. The hot-search list is one shared mutable list: callers
 * change it in place, then call onHotSearchItemChange to run every listener registered by key.
 * getInstance and getHandler return null until onCreate has run.
 */
package com.example.android.xtomatoes;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.danikula.videocache.HttpProxyCacheServer;
import com.example.android.xtomatoes.bean.chat.SearchItemBean;
import com.example.android.xtomatoes.chat.plugin.MyExtensionMoudle;
import com.example.android.xtomatoes.chat.provider.AnonymousMessageItemProvider;
import com.example.android.xtomatoes.chat.provider.MyDynamicMessageItemProvider;
import com.example.android.xtomatoes.chat.provider.MyInformationNotificationMessageItemProvider;
import com.example.android.xtomatoes.chat.provider.MyLiverRoomMessageItemProvider;
import com.example.android.xtomatoes.chat.provider.MyTextMessageItemProvider;
import com.example.android.xtomatoes.chat.provider.SupportMessageCancelItemProvider;
import com.example.android.xtomatoes.chat.provider.SupportMessageItemProvider;
import com.example.android.xtomatoes.chat.provider.bean.AnonymousMessage;
import com.example.android.xtomatoes.chat.provider.bean.LTMomentShareMesageTypeIdentifier;
import com.example.android.xtomatoes.chat.provider.bean.LiveRoomMeaage;
import com.example.android.xtomatoes.chat.provider.bean.SupportMessage;
import com.example.android.xtomatoes.chat.provider.bean.SupportMessageCancel;
import com.example.android.xtomatoes.greendao.DaoMaster;
import com.example.android.xtomatoes.greendao.DaoSession;
import com.example.android.xtomatoes.listeners.BaseListener;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.url.DomainUrl;
import com.example.android.xtomatoes.utils.activitymanager.ActivityStackManager;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Application: the app-wide Context, the greenDAO session, the video cache proxy, a main
 * thread Handler, the OSS credentials request and the cached hot-search list with its change
 * listeners.
 */
public class AppContext extends Application {
    private static AppContext instance;

    private DaoSession daoSession;
    private HttpProxyCacheServer proxy;
    private Handler handler;
    /**
     * Returned by reference from getHotSearchList, so callers read and fill this same list with no
     * copy in between.
     */
    private final List<SearchItemBean> hotSearchList = new ArrayList<>();
    /**
     * A LinkedHashMap, so listeners run in the order their keys were first added; putting an
     * existing key again keeps its place.
     */
    private final Map<String, BaseListener> hotSearchListeners = new LinkedHashMap<>();

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so code called later in this method can already reach
        // getInstance.
        instance = this;
        // Bound to the main looper, so work posted through getHandler from any thread runs on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper());
        // The open activities, for the answers that act on the current one (code 901).
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        // The IM client, in the main process only: the app's listeners and providers, its
        // message types with the item providers that show them, and its extension bar.
        if (getPackageName().equals(getCurProcessName(this))) {
            RongIM.init(this);
            IsChatAppContext.init(this);
            RongIM.registerMessageType(LTMomentShareMesageTypeIdentifier.class);
            RongIM.registerMessageType(LiveRoomMeaage.class);
            RongIM.registerMessageType(SupportMessage.class);
            RongIM.registerMessageType(SupportMessageCancel.class);
            RongIM.registerMessageType(AnonymousMessage.class);
            RongIM.registerMessageTemplate(new MyDynamicMessageItemProvider(this));
            RongIM.registerMessageTemplate(new MyLiverRoomMessageItemProvider());
            RongIM.registerMessageTemplate(new SupportMessageItemProvider());
            RongIM.registerMessageTemplate(new SupportMessageCancelItemProvider());
            RongIM.registerMessageTemplate(new AnonymousMessageItemProvider());
            RongIM.registerMessageTemplate(new MyTextMessageItemProvider());
            RongIM.registerMessageTemplate(new MyInformationNotificationMessageItemProvider());
            // Unregisters every registered module that is a DefaultExtensionModule, subclasses
            // included, before the app's own module is added below.
            for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
                if (module instanceof DefaultExtensionModule) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(module);
                }
            }
            RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionMoudle());
        }
    }

    /**
     * synchronized, so two threads asking at once still open the database only once; later calls
     * return the same session.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = DaoMaster.newDevSession(this, "xtomatoes.db");
        }
        return daoSession;
    }

    /**
     * The local proxy that caches the splash and feed videos while they play.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast needs this app's Application to be AppContext; any Context of the app leads to
        // that one object, so all callers share one proxy.
        AppContext app = (AppContext) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Looks for the entry whose pid equals this process's pid. It returns null if the
     * ActivityManager or its process list is unavailable or nothing matches; the equals check in
     * onCreate is then false and the IM setup is skipped.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    /**
     * Asks the server for the STS credentials of direct OSS uploads; the reply reaches
     * callBack as the raw JSON text.
     */
    public void getOSSToken(CommonResponse<String> callBack) {
        // The body is the empty JSON object "{}", posted to the path "leafMomentsFile/getSts"
        // under DomainUrl.OSS_TOKEN.
        CommonApiProvider.getPostCommon(DomainUrl.OSS_TOKEN, "leafMomentsFile/getSts", "{}", callBack);
    }

    public List<SearchItemBean> getHotSearchList() {
        return hotSearchList;
    }

    /**
     * One listener per key: a screen that registers again replaces its earlier listener.
     */
    public void addHotSearchItemChangeListener(String key, BaseListener listener) {
        hotSearchListeners.put(key, listener);
    }

    /**
     * Runs each listener synchronously on the caller's thread, with no arguments, in key-insertion
     * order.
     */
    public void onHotSearchItemChange() {
        for (BaseListener listener : hotSearchListeners.values()) {
            listener.onListener();
        }
    }
}
