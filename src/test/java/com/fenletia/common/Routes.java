package com.fenletia.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Opening screens by route in tests, as the app does. */
public final class Routes {

    private Routes() {
    }

    /**
     * ARouter starts screens from the application it was first initialised with, and Robolectric
     * makes a new application for every test: call this before a test navigates. A route that an
     * earlier test started may still be passing the interceptors; it lands here and is dropped.
     */
    public static void reset() {
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
            for (int i = 0; i < 4; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * The next screen the app started, or null. A route passes ARouter's interceptors on a worker
     * thread first, so the start may come a moment after the call.
     */
    public static Intent nextStarted() {
        try {
            Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            return null;
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
