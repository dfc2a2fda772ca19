// Stand-in for the Aliyun player's PlayerConfig (com.aliyun.player.nativeclass).
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mClearFrameWhenStop;
}
