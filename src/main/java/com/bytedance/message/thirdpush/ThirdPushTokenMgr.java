/*
 * Holds one token string in a lazily created singleton. A vendor callback stores the token with
 * setThirdPushToken. setPushTokenToTIM then picks a business id by device brand and hands both to
 * the IM SDK's offline push manager. The calls must come in this order, since with no token the
 * upload is only logged and skipped. The result comes back asynchronously and is only logged.
 */
package com.bytedance.message.thirdpush;

import android.text.TextUtils;
import android.util.Log;

import com.fenletia.common.utils.BrandUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

/**
 * Keeps the vendor push token and hands it to the IM with the business id of this device's
 * vendor, so that the IM can push offline messages through that vendor.
 */
public class ThirdPushTokenMgr {

    private static final String TAG = ThirdPushTokenMgr.class.getSimpleName();

    private static ThirdPushTokenMgr instance;
    private String thirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        // The outer test skips the lock once the instance exists. The inner test stops two threads
        // that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ThirdPushTokenMgr.class) {
                if (instance == null) {
                    instance = new ThirdPushTokenMgr();
                }
            }
        }
        return instance;
    }

    public void setThirdPushToken(String thirdPushToken) {
        this.thirdPushToken = thirdPushToken;
    }

    /**
     * Does nothing until a token is set.
     */
    public void setPushTokenToTIM() {
        // TextUtils.isEmpty is true for both null and "", for example before any vendor callback
        // has arrived.
        if (TextUtils.isEmpty(thirdPushToken)) {
            Log.i(TAG, "setPushTokenToTIM: no token yet");
            return;
        }
        long businessId;
        // Brands are tested in this order and the first match wins; any other brand falls back to
        // the FCM business id.
        if (BrandUtil.isBrandHuawei()) {
            businessId = PrivateConstants.HW_PUSH_BUZID;
        } else if (BrandUtil.isBrandOppo()) {
            businessId = PrivateConstants.OPPO_PUSH_BUZID;
        } else if (BrandUtil.isBrandVivo()) {
            businessId = PrivateConstants.VIVO_PUSH_BUZID;
        } else if (BrandUtil.isBrandXiaoMi()) {
            businessId = PrivateConstants.XM_PUSH_BUZID;
        } else {
            businessId = PrivateConstants.GOOGLE_FCM_PUSH_BUZID;
        }
        V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(businessId, thirdPushToken);
        // The callback runs later. Success and failure are only logged, and nothing here tries
        // again.
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "setOfflinePushConfig success");
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "setOfflinePushConfig failed - code: " + code + ", desc: " + desc);
            }
        });
    }
}
