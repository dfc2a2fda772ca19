package com.fenletia.common.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity in front. The application sets it from its activity lifecycle callbacks;
 * only a weak reference is kept, so a destroyed activity is not held on to.
 */
public class MyActivityManager {
    private static final MyActivityManager sInstance = new MyActivityManager();

    private WeakReference<Activity> mCurrentActivity;

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        return sInstance;
    }

    /**
     * The activity last set, or null when none was set or it has been collected.
     */
    public Activity getCurrentActivity() {
        return mCurrentActivity != null ? mCurrentActivity.get() : null;
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }
}
