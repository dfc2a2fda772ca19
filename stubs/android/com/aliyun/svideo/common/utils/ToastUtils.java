// Stand-in for the Aliyun short-video demo's ToastUtils: shows a plain Toast, long when asked for more than two seconds.
package com.aliyun.svideo.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message, int durationMillis) {
        Toast.makeText(context, message, durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * The third argument (callers pass 1) is not used here.
     */
    public static void show(Context context, String message, int type, int durationMillis) {
        show(context, message, durationMillis);
    }
}
