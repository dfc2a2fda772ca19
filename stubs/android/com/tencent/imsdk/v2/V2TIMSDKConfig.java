// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): a plain in-memory replacement, no IM service.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
