/*
 * Configures and registers push through TPNS (XGPush) using a lazily created singleton. initConfig
 * switches on vendor channels, setting up the OPPO channel first on OPPO devices. regPush then
 * registers with the application context and relays the outcome to a callback held in a static
 * field, so the callback from the latest call receives every pending result.
 */
package com.bytedance.message.utils;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.fenletia.apsara.configlib.app.BaseApplication;
import com.fenletia.common.utils.BrandUtil;

public class PushKit {

    private final String TAG = PushKit.class.getSimpleName();
    private static PushKit instance;

    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that both passed the first check from creating two instances.
     */
    public static PushKit getInstance() {
        if (instance == null) {
            synchronized (PushKit.class) {
                if (instance == null) {
                    instance = new PushKit();
                }
            }
        }
        return instance;
    }

    /**
     * 开启离线推送平台
     */
    public void initConfig(Context context) {
        // Heytap init and the OPPO ids are set before enableOtherPush, so they are already
        // configured when vendor channels are switched on.
        if (BrandUtil.isBrandOppo()) {
            initOPPOConfig();
        }
        XGPushConfig.enableOtherPush(context, true);
    }

    /**
     * 初始化OPPO配置
     */
    private void initOPPOConfig() {
        HeytapPushManager.init(BaseApplication.getApplication(),true);
        XGPushConfig.setOppoPushAppId(BaseApplication.getApplication(), "YOUR_OPPO_APP_KEY");
        XGPushConfig.setOppoPushAppKey(BaseApplication.getApplication(), "YOUR_OPPO_APP_SECRET");
    }

    private static PushRegisterCallBack mPushRegisterCallBack;

    /**
     * 注册推送
     */
    public void regPush(PushRegisterCallBack pushRegisterCallBack) {
        // Static and read when TPNS answers, so a later regPush call takes over the results of an
        // earlier pending registration. A null callback leaves the outcome unreported.
        mPushRegisterCallBack = pushRegisterCallBack;
        XGPushManager.registerPush(BaseApplication.getApplication(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
               if (mPushRegisterCallBack != null) {
                   mPushRegisterCallBack.onSuccess(data, flag);
               }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                if (mPushRegisterCallBack != null) {
                    mPushRegisterCallBack.onFail(data, errCode, msg);
                }
            }
        });
    }

    public interface PushRegisterCallBack {
        void onSuccess(Object data, int flag);

        void onFail(Object data, int errCode, String msg);
    }
}
