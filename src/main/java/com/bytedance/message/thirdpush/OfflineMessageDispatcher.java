package com.bytedance.message.thirdpush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

/**
 * Reads the chat an offline IM push points at. The push carries, under the extra "ext", the JSON
 * {"entity":{"chatType":1,"sender":"...","nickname":"..."}}.
 */
public class OfflineMessageDispatcher {

    private static final String TAG = OfflineMessageDispatcher.class.getSimpleName();

    /**
     * Null when the intent holds no such push.
     */
    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return null;
        }
        String ext = bundle.getString("ext");
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            OfflineMessageContainerBean container = new Gson().fromJson(ext, OfflineMessageContainerBean.class);
            return container == null ? null : container.entity;
        } catch (Exception e) {
            Log.w(TAG, "parseOfflineMessage: " + ext, e);
            return null;
        }
    }

    private static class OfflineMessageContainerBean {
        OfflineMessageBean entity;
    }
}
