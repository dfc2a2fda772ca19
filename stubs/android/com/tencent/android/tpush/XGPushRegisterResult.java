// Stand-in for Tencent push TPNS (com.tencent.android.tpush): a plain stand-in, no push service.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private final String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
