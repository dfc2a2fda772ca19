// Stand-in for the Aliyun player's AliPlayer (com.aliyun.player): a player fed by a URL source.
package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.source.UrlSource;

public interface AliPlayer extends IPlayer {

    void setDataSource(UrlSource source);

    void seekTo(long position, SeekMode mode);

    void setSurface(Surface surface);
}
