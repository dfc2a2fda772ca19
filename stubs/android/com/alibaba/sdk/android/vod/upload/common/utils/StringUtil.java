// Stand-in for the Aliyun VOD upload SDK's StringUtil (com.alibaba.sdk.android.vod.upload.common.utils): string checks.
package com.alibaba.sdk.android.vod.upload.common.utils;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
