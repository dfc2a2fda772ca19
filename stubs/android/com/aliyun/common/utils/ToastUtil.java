// Stand-in for the Aliyun demo's com.aliyun.common.utils.ToastUtil: shows a short Toast of a text or a string resource.
package com.aliyun.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The third argument (callers pass 1) is not used here; the toast is long when asked for more
     * than two seconds.
     */
    public static void showToast(Context context, String message, int type, int durationMillis) {
        Toast.makeText(context, message, durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
