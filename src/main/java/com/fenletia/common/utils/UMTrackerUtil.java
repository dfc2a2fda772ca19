/*
 * Asks the Umeng tracker SDK for a tracker code for the current activity, passing along a UMID
 * that it looks up first.
 */
package com.fenletia.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.umeng.socialize.tracker.TrackerManager;
import com.umeng.socialize.tracker.TrackerResultHandler;

import java.util.Map;

public class UMTrackerUtil {


    public static void requestTrackerCode(String utdid, String pid, Map map, TrackerResultHandler handler) {
        Activity currentActivity = MyActivityManager.getInstance().getCurrentActivity();
        TrackerManager.requestTrackerCode(currentActivity,
                "YOUR_UMENG_APP_KEY",
                getUMID(),
                utdid,
                pid,
                map,
                handler
        );
    }


    private static String getUMID() {
        Activity currentActivity = MyActivityManager.getInstance().getCurrentActivity();
        String umid = TrackerManager.getUMID(currentActivity);
        // An empty or null UMID shows a toast and is normalised to null. The tracker request in
        // requestTrackerCode still goes ahead with that null.
        if (TextUtils.isEmpty(umid)) {
            ToastUtils.show(MyActivityManager.getInstance().getCurrentActivity(), "UMID获取失败，请稍后重试！", 3000);
            umid = null;
        }
        return umid;
    }

}
