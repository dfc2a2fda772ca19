/*
 * Keeps one IWXAPI for the process. getInstance creates the single wrapper on first use under the
 * class lock, and setAppID builds and registers an API only when there is none yet or the app id
 * has changed. getWxApi returns null until setAppID has run.
 */
package com.fenletia.transfer.pay.wx;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 持有微信的IWXAPI，按appId创建并注册
 */
public class WxApiWrapper {

    private static WxApiWrapper sInstance;

    private IWXAPI mWxApi;
    private String mAppId;

    public static synchronized WxApiWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new WxApiWrapper();
        }
        return sInstance;
    }

    public void setAppID(Context context, String appId) {
        // Calling again with the same id keeps the existing instance; a null id fails the check
        // and always rebuilds.
        if (mWxApi != null && appId != null && appId.equals(mAppId)) {
            return;
        }
        mAppId = appId;
        // Passing the application context keeps this long-lived object from holding on to an
        // activity.
        mWxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        mWxApi.registerApp(appId);
    }

    public IWXAPI getWxApi() {
        return mWxApi;
    }
}
