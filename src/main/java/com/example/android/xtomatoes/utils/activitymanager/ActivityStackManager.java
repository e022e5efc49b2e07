package com.example.android.xtomatoes.utils.activitymanager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open, oldest first; the Application registers it for the lifecycle
 * callbacks.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /** The activity opened last that is not finished yet; null when none is open. */
    public synchronized Activity getCurrentActivity() {
        // Last in the list is the activity that was created or resumed most recently.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Added on create, so an activity that has never been resumed still counts. It leaves the
        // list only on destroy.
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // The one in front is last.
        if (activities.remove(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Each activity is in the list at most once, so one remove is enough.
        activities.remove(activity);
    }

    /**
     * Start, pause, stop and save do not change the order.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
