package com.aliyun.svideo.recorder.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Whether the screen has a notch (a display cutout), which the full-screen flag would cover.
 */
public class NotchScreenUtil {

    public static boolean checkNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
