package com.example.android.xtomatoes;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import com.example.android.xtomatoes.network.service.MyOkHttpClient;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.robolectric.shadows.ShadowPausedLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Static state that outlives a test in Robolectric, reset before each test, as a new process would
 * start. ButterKnife takes one click a frame: a click turns its static switch off until a runnable
 * that it posts to the main looper turns it on again, and Robolectric drops that runnable when a
 * test ends without idling. FileProvider and the UCropListUtils singleton keep the app data folder
 * of the first test, and each test has a new one. DoubleUtils and FastClickUtil keep the time of
 * the last tap while the clock starts anew. GSYVideoManager keeps the player of an earlier test and
 * its mute switch. EventBus keeps the screens of earlier tests subscribed (a follow feed of an
 * earlier Home would upload a post a second time). Each test also has its own backend: the OSS
 * client, the live room, the uploads, the IM clients and the push aliases would keep an earlier
 * test's server, its screens or its users (whose ids start anew with each server), ApplicationData
 * its login, ActivityStackManager its screens as the open ones, and GreenDaoUtils the database of the
 * first test, which is emptied as a new install. A new process starts with no calls under way: the
 * app's HTTP clients finish (or, after 10 s, cancel) what an earlier test left running, and what
 * their callbacks posted to the main looper, which all tests share, is dropped.
 */
public class StaticStateReset implements TestEnvironmentLifecyclePlugin {
    /**
     * This runs before each test's application is set up.
     */
    @Override
    public void onSetupApplicationState() {
        try {
            // Calls must settle before the loopers are reset. What their callbacks posted is then
            // dropped along with the rest.
            finishCalls("appOkHttpClient");
            finishCalls("noVerifierHttpClient");
            ShadowPausedLooper.resetLoopers();
            // This turns ButterKnife's click switch back on, since the runnable that would do it
            // was dropped.
            field("butterknife.internal.DebouncingOnClickListener", "enabled").setBoolean(null, true);
            ((Map<?, ?>) field("android.support.v4.content.FileProvider", "sCache").get(null)).clear();
            field("com.example.android.xtomatoes.utils.UCropListUtils", "uCropListUtils").set(null, null);
            // A value of -800 puts the last tap a full 800 ms window before a clock that starts at
            // 0.
            field("com.luck.picture.lib.tools.DoubleUtils", "lastClickTime").setLong(null, -800);
            field("com.example.android.xtomatoes.utils.FastClickUtil", "lastClickTime").setLong(null, 0);
            field("com.shuyu.gsyvideoplayer.GSYVideoManager", "instance").set(null, null);
            // With no default instance, the next getDefault builds a bus with no subscribers.
            field("org.greenrobot.eventbus.EventBus", "defaultInstance").set(null, null);
            field("com.example.android.xtomatoes.oss.OssUploadorDownFileUtils", "ossUploadorDownFileUtils").set(null, null);
            field("com.example.android.xtomatoes.home.livebroadcast.smalllive.room.MLVBLiveRoomImpl", "instance").set(null, null);
            field("com.example.android.xtomatoes.utils.UpLoadUtils", "upLoadUtils").set(null, null);
            field("com.example.android.xtomatoes.IsChatAppContext", "mRongCloudInstance").set(null, null);
            field("com.example.android.xtomatoes.frame.broadcast.BroadcastManager", "instance").set(null, null);
            field("io.rong.imkit.RongContext", "instance").set(null, null);
            field("com.umeng.message.PushAgent", "instance").set(null, null);
            ((Collection<?>) field("com.tencent.imsdk.TIMManager", "clients").get(null)).clear();
            ((Map<?, ?>) field("com.tencent.imsdk.TIMManager", "groups").get(null)).clear();
            // The client list and group map are emptied first. renew then keeps the same final
            // object, so whoever holds it sees the reset fields.
            renew("com.tencent.imsdk.TIMManager", "instance");
            renew("com.example.android.xtomatoes.ApplicationData", "INSTANCE");
            renew("com.example.android.xtomatoes.utils.activitymanager.ActivityStackManager", "INSTANCE");
            // only after a first test: RongIM's class needs the main looper, GreenDaoUtils' an application
            if (AppContext.getInstance() != null) {
                renew("io.rong.imkit.RongIM", "INSTANCE");
                // The first test's database is kept and emptied row by row, as a new install would
                // find it.
                AbstractDaoSession session = (AbstractDaoSession) field(GreenDaoUtils.class.getName(), "daoSession").get(null);
                for (AbstractDao<?, ?> dao : session.getAllDaos()) {
                    dao.deleteAll();
                }
            }
        } catch (ReflectiveOperationException e) {
            // A reflective failure stops the setup, so a renamed or missing field shows at once.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits up to 10 s of wall time for the client's running and queued calls, then cancels what
     * is left. A client that was never created is skipped.
     */
    private static void finishCalls(String client) throws ReflectiveOperationException {
        OkHttpClient http = (OkHttpClient) field(MyOkHttpClient.class.getName(), client).get(null);
        if (http == null) {
            return;
        }
        Dispatcher dispatcher = http.dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait ends; the remaining calls are still
                // cancelled below.
                Thread.currentThread().interrupt();
                break;
            }
        }
        dispatcher.cancelAll();
    }

    /** Gives a final singleton the fields of a new instance. */
    private static void renew(String type, String name) throws ReflectiveOperationException {
        Object instance = field(type, name).get(null);
        // The runtime class is used, and only the fields declared on it are copied; inherited
        // fields keep their values.
        Constructor<?> constructor = instance.getClass().getDeclaredConstructor();
        constructor.setAccessible(true);
        Object fresh = constructor.newInstance();
        for (Field field : instance.getClass().getDeclaredFields()) {
            // Static fields are skipped, so the field that holds the singleton itself is left
            // alone.
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(instance, field.get(fresh));
            }
        }
    }

    private static Field field(String type, String name) throws ReflectiveOperationException {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
