/*
 * Keeps the Application given to init in a static field that instance() returns. The field is null
 * until init has run.
 */
package com.aliyun.svideo.recorder.app;

import android.app.Application;

import com.fenletia.common.app.IComponentApplication;

public class AliyunRecorderApplication implements IComponentApplication {
    private static final String TAG = "AliyunRecorderApplication";
    private static Application instance;
    public static Application instance() {
        return instance;
    }

    @Override
    public void init(Application application) {
        this.instance = application;

    }
}
