package com.fenletia.apsara.configlib.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenletia.common.app.IComponentApplication;
import com.fenletia.common.constants.ModuleConfig;
import com.fenletia.common.utils.MyActivityManager;
import com.fenletia.common.utils.OssUtil;

import java.lang.reflect.Method;

/**
 * The application: sets up routing, keeps the current activity for MyActivityManager, starts
 * each part named in ModuleConfig.MODULESLIST and the OSS client that OssUtil uploads with.
 */
public class BaseApplication extends Application {
    private static final String TAG = "BaseApplication";

    /**
     * The route tables arouter-compiler generates for this app (module name "app") and the
     * arouter-api library's own ones.
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
    };

    private static Application application;

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;

        registerRouteTables();
        ARouter.init(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                MyActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                MyActivityManager.getInstance().setCurrentActivity(activity);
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

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        initModules();
        OssUtil.init(this);
    }

    /**
     * ARouter finds its route tables by scanning the app's dex files, or through the code its
     * Gradle plugin writes into LogisticsCenter, which calls the private register(className) for
     * each table. There is neither here, so this calls register the same way. It runs before
     * ARouter.init because init already looks up the library's interceptor service route.
     */
    private void registerRouteTables() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String className : ROUTE_TABLES) {
                try {
                    Class.forName(className);
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "no route table " + className);
                    continue;
                }
                register.invoke(null, className);
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "registerRouteTables: ", e);
        }
    }

    /**
     * Starts each part named in ModuleConfig.MODULESLIST that exists here; names of parts the
     * app does not have are skipped.
     */
    private void initModules() {
        for (String className : ModuleConfig.MODULESLIST) {
            try {
                Class<?> clazz = Class.forName(className);
                if (IComponentApplication.class.isAssignableFrom(clazz)) {
                    ((IComponentApplication) clazz.newInstance()).init(this);
                }
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "no module " + className);
            } catch (IllegalAccessException | InstantiationException e) {
                Log.e(TAG, "initModules: " + className, e);
            }
        }
    }
}
