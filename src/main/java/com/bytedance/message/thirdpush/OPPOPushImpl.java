/*
 * Creates the notification channel that vendor pushes are posted into, and acts as the push SDK's
 * result callback, passing the register id on to ThirdPushTokenMgr. responseCode is only logged,
 * so the id is stored whatever code comes with it.
 */
package com.bytedance.message.thirdpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * OPPO push: the channel its notifications show in, and the register result, whose id becomes
 * the vendor push token given to the IM.
 */
public class OPPOPushImpl implements ICallBackResultService {

    private static final String TAG = OPPOPushImpl.class.getSimpleName();

    public void createNotificationChannel(Context context) {
        // Notification channels exist only from API 26 (O), so older systems skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("tuikit", "消息通知", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onRegister(int responseCode, String registerID) {
        Log.i(TAG, "onRegister responseCode: " + responseCode + " registerID: " + registerID);
        // The token has to be stored first, because setPushTokenToTIM returns early while no token
        // is set.
        ThirdPushTokenMgr.getInstance().setThirdPushToken(registerID);
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
    }
}
