// Stand-in for the Aliyun player's AliListPlayer (com.aliyun.player): a player over a list of URLs, each known by a uid.
package com.aliyun.player;

import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;

/**
 * Declares only list-player calls: URLs are added under a uid, then chosen by uid or by next and
 * previous; nothing implements them here.
 */
public interface AliListPlayer extends AliPlayer {

    void addUrl(String url, String uid);

    void clear();

    boolean moveTo(String uid);

    boolean moveToNext();

    boolean moveToPrev();

    void setPreloadCount(int count);

    void redraw();

    void setCacheConfig(CacheConfig config);

    PlayerConfig getConfig();

    void setConfig(PlayerConfig config);

    void enableHardwareDecoder(boolean enable);

    void setAutoPlay(boolean autoPlay);

    void setDefinition(String definition);

    void setScaleMode(IPlayer.ScaleMode mode);

    MediaInfo getMediaInfo();

    long getDuration();

    float getVolume();

    void seekTo(long position);

    void stop();

    void setOnPreparedListener(IPlayer.OnPreparedListener listener);

    void setOnRenderingStartListener(IPlayer.OnRenderingStartListener listener);

    void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener listener);

    void setOnErrorListener(IPlayer.OnErrorListener listener);
}
