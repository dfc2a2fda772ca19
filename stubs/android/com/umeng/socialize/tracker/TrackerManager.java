// Stand-in for Umeng share's TrackerManager: no Umeng service here, so there is no UMID and every tracker code request fails.
package com.umeng.socialize.tracker;

import android.content.Context;

import java.util.Map;

public class TrackerManager {

    public static String getUMID(Context context) {
        return null;
    }

    public static void requestTrackerCode(Context context, String appKey, String umid, String utdid, String pid,
                                          Map map, TrackerResultHandler handler) {
        handler.codeGenerateFailed(new Throwable("tracker service unavailable"));
    }
}
