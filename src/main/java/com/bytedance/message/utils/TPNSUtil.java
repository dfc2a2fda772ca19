/*
 * Registers the device with TPNS and binds an account to it through static methods. regPush relays
 * the registration outcome to a listener kept in a static field. clearAndAppendAccount upserts one
 * account and only logs the result.
 */
package com.bytedance.message.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

public class TPNSUtil {
    private static final String TAG = "TPNSUtil";
    private static RegisterCallBackListener mRegisterCallBackListener;

    public static void regPush(Context context, RegisterCallBackListener registerCallBackListener) {
        // Stored statically and read at callback time, so the listener from the latest regPush
        // call receives every pending result. With a null listener the outcome is only logged.
        mRegisterCallBackListener = registerCallBackListener;
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d(TAG, "注册成功，设备token为：" + data);
                if (mRegisterCallBackListener != null) {
                    mRegisterCallBackListener.onSuccess(data, flag);
                }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d(TAG, "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                if (mRegisterCallBackListener != null) {
                    mRegisterCallBackListener.onFail(data, errCode, msg);
                }
            }
        });
    }

    /**
     * 绑定账号
     *
     * @param account 标识用户身份的唯一ID
     */
    public static void clearAndAppendAccount(Context context, String account) {
        // Wraps the account string as a single EMAIL-type account and upserts that one-element
        // list. Success and failure both log only the returned data, not the error code or
        // message.
        XGPushManager.AccountInfo accountInfo = new XGPushManager.AccountInfo(XGPushManager.AccountType.EMAIL.getValue(),account);
        List<XGPushManager.AccountInfo> list = new ArrayList<>();
        list.add(accountInfo);
        XGPushManager.upsertAccounts(context, list, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e(TAG, "账号绑定成功: " + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e(TAG, "账号绑定失败: " + data);
            }
        });
    }

    public interface RegisterCallBackListener {
        void onSuccess(Object data, int flag);

        void onFail(Object data, int errCode, String msg);
    }
}
