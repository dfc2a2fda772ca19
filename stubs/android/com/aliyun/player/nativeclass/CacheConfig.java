// Stand-in for the Aliyun player's CacheConfig (com.aliyun.player.nativeclass): where and how much to cache.
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable;
    public long mMaxDurationS;
    public String mDir;
    public int mMaxSizeMB;
}
