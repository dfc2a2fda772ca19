// Stand-in for the Aliyun short-video demo's FastClickUtil: tells a second tap within half a second from a real one.
package com.aliyun.svideo.common.utils;

public class FastClickUtil {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
