// Stand-in for the Aliyun short-video SDK's VideoQuality (encoder quality level).
package com.aliyun.svideosdk.common.struct.common;

public enum VideoQuality {
    HD,
    PLAY
}
