// Stand-in for the Aliyun short-video SDK's VideoDisplayMode (how a clip fills the output frame).
package com.aliyun.svideosdk.common.struct.common;

public enum VideoDisplayMode {
    FILL
}
