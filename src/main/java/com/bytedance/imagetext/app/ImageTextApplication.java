package com.bytedance.imagetext.app;

import android.app.Application;

import com.fenletia.common.app.IComponentApplication;

/**
 * Keeps the Application passed to init in a static field; the image-text view models read the
 * token through it.
 */
public class ImageTextApplication implements IComponentApplication {
    private static final String TAG = "ImageTextApplication";
    private static Application instance;

    /**
     * Returns null until init has run.
     */
    public static Application instance() {
        return instance;
    }

    @Override
    public void init(Application application) {
        instance = application;
    }
}
