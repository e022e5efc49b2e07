/*
 * Schedules and cancels one-shot broadcast alarms through AlarmManager. sendAlarmBroadcast targets
 * an explicit receiver class, while the cancel and repeat methods use the OnlineBroadcastReceiver
 * action string. Intent matching ignores extras, so cancelAlarmBroadcast with the same request
 * code cancels an alarm made by sendRepeatAlarmBroadcast, but not one made by sendAlarmBroadcast,
 * whose intent names a component.
 */
package com.example.android.xtomatoes.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerUtil {
    /**
     * 30 * 1000 ms, i.e. 30 seconds.
     */
    public static final long INTERVALMILLIS = 30 * 1000;

    /**
     * 获取AlarmManager系统服务
     */
    public static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * 发送特定的广播
     */
    public static void sendAlarmBroadcast(Context context, int requestCode, int type, long time, Class cls) {
        Intent intent = new Intent(context, cls);
        // FLAG_CANCEL_CURRENT drops any existing matching PendingIntent with this request code
        // before creating the new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = getAlarmManager(context);
        // A window length of 0 asks for delivery at exactly the given trigger time.
        alarmManager.setWindow(type, time, 0, pendingIntent);
    }

    public static void cancelAlarmBroadcast(Context context, int requestCode) {
        Intent intent = new Intent("com.example.android.xtomatoes.OnlineBroadcastReceiver");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = getAlarmManager(context);
        alarmManager.cancel(pendingIntent);
    }


    /**
     * 发送特定的广播
     */
    public static void sendRepeatAlarmBroadcast(Context context, int requestCode, int type, long time, long intervalTime) {
        AlarmManager alarmManager = getAlarmManager(context);
        Intent intent = new Intent("com.example.android.xtomatoes.OnlineBroadcastReceiver");
        intent.putExtra("repeat", true);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The interval is both the delay and the window length. For example, with time T and an
        // interval of 30000, the alarm fires once between T+30000 and T+60000, carrying the extra
        // repeat=true.
        alarmManager.setWindow(type, time + intervalTime, intervalTime, pendingIntent);
    }
}
