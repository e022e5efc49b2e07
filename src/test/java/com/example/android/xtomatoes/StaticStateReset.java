package com.example.android.xtomatoes;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Static state that outlives a test in Robolectric, reset before each test, as a new process would
 * start. ButterKnife takes one click a frame: a click turns its static switch off until a runnable
 * that it posts to the main looper turns it on again, and Robolectric drops that runnable when a
 * test ends without idling. FileProvider and the UCropListUtils singleton keep the app data folder
 * of the first test, and each test has a new one. DoubleUtils keeps the time of the last tap while
 * the clock starts anew. GSYVideoManager keeps the player of an earlier test and
 * its mute switch. EventBus keeps the screens of earlier tests subscribed (a follow feed of an
 * earlier Home would upload a post a second time).
 */
public class StaticStateReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            field("butterknife.internal.DebouncingOnClickListener", "enabled").setBoolean(null, true);
            ((Map<?, ?>) field("android.support.v4.content.FileProvider", "sCache").get(null)).clear();
            field("com.example.android.xtomatoes.utils.UCropListUtils", "uCropListUtils").set(null, null);
            field("com.luck.picture.lib.tools.DoubleUtils", "lastClickTime").setLong(null, -800);
            field("com.shuyu.gsyvideoplayer.GSYVideoManager", "instance").set(null, null);
            field("org.greenrobot.eventbus.EventBus", "defaultInstance").set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(String type, String name) throws ReflectiveOperationException {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
