/*
 * Receives Tencent TPNS push callbacks through XGPushBaseReceiver. Register, unregister and tag
 * results are only logged, each picking its message by whether the error code is 0. A shown
 * notification has its custom content parsed in two levels, the outer JSON and its "ext" string,
 * for logging. A clicked notification forwards its ext string on the LiveEventBus channel
 * "pushMessageExt", which is the only result passed to the rest of the app; deleted notifications
 * and account or attribute results need no handling.
 */
package com.bytedance.message.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class TPNSMessageReceiver extends XGPushBaseReceiver {
    private static NotificationManager mNotificationManager;
    /**
     * Public, so other classes can log under the same tag.
     */
    public static final String TAG = TPNSMessageReceiver.class.getSimpleName();

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        message.toString();
    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        // Nothing is logged when either argument is null.
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        Log.i(TAG, "onNotificationShowedResult: " + notifiShowedRlt);
        String customContent = notifiShowedRlt.getCustomContent();
        if (customContent != null) {
            // The custom content is an outer JSON object whose "ext" field is itself JSON text, so
            // it is parsed twice; for example, ext holding {"page":"follow"} yields an object with
            // page "follow".
            JSONObject json = JSONObject.parseObject(customContent);
            String text = json == null ? null : json.getString("ext");
            JSONObject jsonObject = JSONObject.parseObject(text);
            if (jsonObject != null) {
                jsonObject.getString("page");
            }
            Log.d(TAG, "onNotificationShowedResult: " + jsonObject);
        }
        // Logged for every shown notification, with the channel the push came through.
        Log.d(TAG, "您有1条新消息, 通知被展示 ， " + notifiShowedRlt.toString() + ", PushChannel:" + notifiShowedRlt.getPushChannel());
    }



    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // A null context or result skips logging.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Error code 0 is success and logs the token; any other code logs the result and the code.
        if (errorCode == 0) {
            text = "注册成功1. token：" + message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.d(TAG, text);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // Same pattern as registration: 0 logs success, any other code logs it with the failure
        // text.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(TAG, text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        // The tag name is quoted in both the success and failure messages.
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(TAG, text);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        // Mirrors the set-tag result, with delete texts.
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(TAG, text);
    }


    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        // Only the clicked action forwards anything; the delete action and any other action type
        // do nothing.
        if (message.getActionType() == NotificationAction.clicked.getType()) {
            // 通知在通知栏被点击，把 ext 转发给页面处理
            Log.i(TAG, "onNotificationClickedResult: " + message.getCustomContent());
            if (message.getCustomContent() != null) {
                JSONObject json = JSONObject.parseObject(message.getCustomContent());
                // The inner ext string is posted unparsed on the "pushMessageExt" channel.
                // Observers of that key receive the same ext string that handleTPNSPushMessage
                // takes; custom content without ext posts nothing.
                String ext = json == null ? null : json.getString("ext");
                if (ext != null) {
                    LiveEventBus.get("pushMessageExt").post(ext);
                }
            }
        } else if (message.getActionType() == NotificationAction.delete.getType()) {
            // 通知被清除，无需处理
        }
    }

    /**
     * Account results are accepted and ignored.
     */
    @Override
    public void onSetAccountResult(Context context, int errCode, String account) {

    }

    @Override
    public void onDeleteAccountResult(Context context, int errCode, String account) {

    }


    /**
     * Attribute set and delete results are accepted and ignored.
     */
    @Override
    public void onSetAttributeResult(Context context, int errCode, String attributeKey) {

    }

    @Override
    public void onDeleteAttributeResult(Context context, int errCode, String attributeKey) {

    }
}
