// Stand-in for Tencent push TPNS (com.tencent.android.tpush): a plain stand-in, no push service.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Registration hands out a device token, made once per install and kept in preferences; accounts
 * bound to it are kept in memory.
 */
public class XGPushManager {

    public enum AccountType {
        UNKNOWN(0), EMAIL(1);

        private final int value;

        AccountType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class AccountInfo {
        public int accountType;
        public String accountName;

        public AccountInfo(int accountType, String accountName) {
            this.accountType = accountType;
            this.accountName = accountName;
        }
    }

    static final List<AccountInfo> accounts = new ArrayList<>();

    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("tpns", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        callback.onSuccess(token, 0);
    }

    public static void upsertAccounts(Context context, List<AccountInfo> accountInfoList, XGIOperateCallback callback) {
        for (AccountInfo info : accountInfoList) {
            accounts.removeIf(a -> a.accountType == info.accountType);
            accounts.add(info);
        }
        callback.onSuccess(null, 0);
    }
}
