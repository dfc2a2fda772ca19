// Stand-in for Tencent push TPNS (com.tencent.android.tpush): a plain stand-in, no push service.
package com.tencent.android.tpush;

import android.content.Context;

/** Keeps the settings; there are no vendor channels to switch on. */
public class XGPushConfig {
    static boolean otherPush;
    static String oppoAppId;
    static String oppoAppKey;

    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }

    public static void setOppoPushAppId(Context context, String appId) {
        oppoAppId = appId;
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
        oppoAppKey = appKey;
    }
}
