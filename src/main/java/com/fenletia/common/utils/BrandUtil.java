package com.fenletia.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Phone maker checks (for choosing a push channel), by Build.BRAND and Build.MANUFACTURER.
 */
public class BrandUtil {

    public static boolean isBrandHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isBrandVivo() {
        return is("vivo");
    }

    public static boolean isBrandOppo() {
        return is("oppo") || is("realme");
    }

    public static boolean isBrandXiaoMi() {
        return is("xiaomi") || is("redmi");
    }

    /**
     * True when Google Play services is installed. Looked up through the current activity, so
     * false while there is none.
     */
    public static boolean isGoogleServiceSupport() {
        Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        if (activity == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean is(String brand) {
        return brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
