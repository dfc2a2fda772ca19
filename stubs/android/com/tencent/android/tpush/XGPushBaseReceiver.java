// Stand-in for Tencent push TPNS (com.tencent.android.tpush): a plain stand-in, no push service.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the push broadcasts into callbacks. What TPNS would deliver, a sender gives as extras:
 * PUSH_MESSAGE with "title", "content", "customContent" is a pass-through message; FEEDBACK with
 * "type" "showed" or "clicked" (and "actionType", NotificationAction's type; "msgId") is a
 * notification shown or clicked.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String customContent = intent.getStringExtra("customContent");
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(title, content, customContent));
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            long msgId = intent.getLongExtra("msgId", 0);
            if ("showed".equals(intent.getStringExtra("type"))) {
                onNotificationShowedResult(context, new XGPushShowedResult(msgId, title, content, customContent));
            } else if ("clicked".equals(intent.getStringExtra("type"))) {
                int actionType = intent.getIntExtra("actionType", NotificationAction.clicked.getType());
                onNotificationClickedResult(context, new XGPushClickedResult(msgId, title, content, customContent, actionType));
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult message);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attributeKey);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attributeKey);
}
