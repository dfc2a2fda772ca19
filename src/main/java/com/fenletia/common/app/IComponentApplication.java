package com.fenletia.common.app;

import android.app.Application;

/**
 * A part of the app that sets itself up when the application starts. BaseApplication calls
 * init for each class named in ModuleConfig.MODULESLIST.
 */
public interface IComponentApplication {
    void init(Application application);
}
