package com.allavik.rating.ratingsystem.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (BaseActivity adds each one in onCreate and removes it in onDestroy),
 * so that an expired session can close all of them at once.
 */
public class ActivityManager {

    private static ActivityManager mInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityManager();
        }
        return mInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every registered activity. A copy is walked, since a finished activity removes
     * itself in onDestroy.
     */
    public void finishAllActivity() {
        List<Activity> activities = new ArrayList<>(mActivities);
        mActivities.clear();
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
