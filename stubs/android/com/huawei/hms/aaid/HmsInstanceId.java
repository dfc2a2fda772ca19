// Stand-in for Huawei push AAID (com.huawei.hms.aaid): a plain stand-in, no HMS Core.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

/** There is no HMS Core here, so no push token can be had. */
public class HmsInstanceId {

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(907135000, "HMS Core not available");
    }
}
