// Stand-in for Huawei AGConnect config (com.huawei.agconnect.config): a plain stand-in, no agconnect-services.json.
package com.huawei.agconnect.config;

import android.content.Context;

/** The app ships no agconnect-services.json, so every value is empty. */
public class AGConnectServicesConfig {

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return "";
    }
}
