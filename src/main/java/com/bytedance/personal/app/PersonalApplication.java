/*
 * Stores the host Application in a static field when the component is initialised, then calls an
 * empty initFeedBack hook that a subclass may override.
 */
package com.bytedance.personal.app;

import android.app.Application;
import android.util.Log;

import com.fenletia.common.app.IComponentApplication;

public class PersonalApplication implements IComponentApplication {
    private static final String TAG = PersonalApplication.class.getSimpleName();

    /**
     * Stays null until init has run, so callers of instance() must come after component init.
     */
    private static Application instance;

    public static Application instance(){
        return instance;
    }


    @Override
    public void init(Application application) {
        Log.e(TAG, "PersonalApplication init: " );
        instance = application;
        initFeedBack(application);
    }

    protected void initFeedBack(Application application) {

    }
}
