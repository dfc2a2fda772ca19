// Stand-in for the Aliyun player's IPlayer (com.aliyun.player): the player calls the app makes; no engine on the JVM.
package com.aliyun.player;

import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;

/**
 * Declares player controls and the listener callbacks a player reports through; nothing here
 * implements or invokes them.
 */
public interface IPlayer {

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    enum SeekMode {
        Accurate,
        Inaccurate
    }

    enum ScaleMode {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_TO_FILL
    }

    void setDisplay(SurfaceHolder holder);

    void setLoop(boolean loop);

    void setMute(boolean mute);

    void setOnInfoListener(OnInfoListener listener);

    void prepare();

    void start();

    void pause();

    void release();
}
