package com.fenletia.common.utils;

import android.content.Context;

public class DpUtil {

    /**
     * dp to pixels at the screen density, rounded.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
