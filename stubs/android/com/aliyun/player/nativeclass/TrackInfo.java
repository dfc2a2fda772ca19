// Stand-in for the Aliyun player's TrackInfo (com.aliyun.player.nativeclass): one stream of a source.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    private int mVideoWidth;
    private int mVideoHeight;
    private String mVodDefinition;

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public String getVodDefinition() {
        return mVodDefinition;
    }
}
