/*
 * Tells whether a package is installed by asking the application's PackageManager for its info. A
 * NameNotFoundException means absent, and getting any info back means present.
 */
package com.fenletia.transfer.utils;

import android.content.pm.PackageManager;

import com.fenletia.apsara.configlib.app.BaseApplication;

/**
 * 判断手机上是否安装了某个应用
 */
public class AppUtil {

    public static boolean isAppExist(String packageName) {
        try {
            BaseApplication.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
