package com.example.android.xtomatoes.frame.broadcast;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.android.xtomatoes.utils.AlarmManagerUtil;

/**
 * The online-time alarm went off. An alarm set as repeating (extra "repeat") is set again for
 * the next interval, until it is cancelled.
 */
public class OnlineBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm is set again only when the firing intent carries repeat=true.
        if (intent.getBooleanExtra("repeat", false)) {
            // The next alarm counts from now, not from the previous fire time, so a late alarm
            // shifts every later one.
            AlarmManagerUtil.sendRepeatAlarmBroadcast(context, 0, AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis(), AlarmManagerUtil.INTERVALMILLIS);
        }
    }
}
