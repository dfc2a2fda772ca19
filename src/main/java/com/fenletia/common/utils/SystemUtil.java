package com.fenletia.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

/**
 * Device and app version facts.
 */
public class SystemUtil {
    private static final String TAG = "SystemUtil";

    /**
     * The brand, e.g. "HUAWEI", "samsung".
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * The model, e.g. "VCE-AL00".
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * The Android release, e.g. "9".
     */
    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * This app's versionCode, 0 when the package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    /**
     * This app's versionName, "" when the package info cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getPackageInfo: " + e.getMessage());
            return null;
        }
    }
}
