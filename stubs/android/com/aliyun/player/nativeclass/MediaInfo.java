// Stand-in for the Aliyun player's MediaInfo (com.aliyun.player.nativeclass): the streams of the prepared source.
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private final List<TrackInfo> mTrackInfos = new ArrayList<>();

    public List<TrackInfo> getTrackInfos() {
        return mTrackInfos;
    }
}
