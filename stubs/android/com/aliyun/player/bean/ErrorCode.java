// Stand-in for the Aliyun player's ErrorCode (com.aliyun.player.bean).
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN,
    ERROR_DECODE_VIDEO
}
