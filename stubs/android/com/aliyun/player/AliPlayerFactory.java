// Stand-in for the Aliyun player's AliPlayerFactory (com.aliyun.player): hands out a plain player that keeps its state and renders nothing.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliPlayerFactory {

    /** The list player serves a single source too. */
    public static AliPlayer createAliPlayer(Context context) {
        return new PlainListPlayer();
    }

    public static AliListPlayer createAliListPlayer(Context context) {
        return new PlainListPlayer();
    }

    /**
     * Keeps the list of URLs and moves through it. Each move takes that URL as its source and, on the
     * main thread, reports loading begun, prepared and loading ended; the first start after that
     * reports rendering started. There is no engine: no frames, a duration of 0, no looping and no
     * info or error events.
     */
    private static class PlainListPlayer implements AliListPlayer {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final List<String> mUids = new ArrayList<>();
        private final Map<String, String> mUrls = new HashMap<>();
        private PlayerConfig mConfig = new PlayerConfig();
        private final MediaInfo mMediaInfo = new MediaInfo();
        private int mIndex = -1;
        private int mGeneration;
        private UrlSource mSource;
        private boolean mPrepared;
        private boolean mRendered;
        private boolean mAutoPlay;
        private boolean mMute;
        private OnPreparedListener mPreparedListener;
        private OnRenderingStartListener mRenderingStartListener;
        private OnLoadingStatusListener mLoadingStatusListener;

        @Override
        public void addUrl(String url, String uid) {
            if (!mUrls.containsKey(uid)) {
                mUids.add(uid);
            }
            mUrls.put(uid, url);
        }

        @Override
        public void clear() {
            stop();
            mUids.clear();
            mUrls.clear();
            mIndex = -1;
        }

        @Override
        public boolean moveTo(String uid) {
            int index = mUids.indexOf(uid);
            return index >= 0 && moveToIndex(index);
        }

        @Override
        public boolean moveToNext() {
            return mIndex + 1 < mUids.size() && moveToIndex(mIndex + 1);
        }

        @Override
        public boolean moveToPrev() {
            return mIndex - 1 >= 0 && moveToIndex(mIndex - 1);
        }

        private boolean moveToIndex(int index) {
            mIndex = index;
            UrlSource source = new UrlSource();
            source.setUri(mUrls.get(mUids.get(index)));
            setDataSource(source);
            prepare();
            return true;
        }

        @Override
        public void setDataSource(UrlSource source) {
            mSource = source;
        }

        @Override
        public void prepare() {
            mPrepared = false;
            mRendered = false;
            final int generation = ++mGeneration;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A later move or a stop drops this preparation.
                    if (generation != mGeneration || mSource == null) {
                        return;
                    }
                    if (mLoadingStatusListener != null) {
                        mLoadingStatusListener.onLoadingBegin();
                    }
                    mPrepared = true;
                    if (mLoadingStatusListener != null) {
                        mLoadingStatusListener.onLoadingEnd();
                    }
                    if (mPreparedListener != null) {
                        mPreparedListener.onPrepared();
                    }
                    if (mAutoPlay) {
                        start();
                    }
                }
            });
        }

        @Override
        public void start() {
            if (!mPrepared) {
                return;
            }
            if (!mRendered) {
                mRendered = true;
                final int generation = mGeneration;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation == mGeneration && mRenderingStartListener != null) {
                            mRenderingStartListener.onRenderingStart();
                        }
                    }
                });
            }
        }

        /**
         * Playback state is left as it was in this stub, whereas the Aliyun player pauses here and
         * a later start resumes from that point.
         */
        @Override
        public void pause() {
        }

        @Override
        public void stop() {
            mGeneration++;
            mPrepared = false;
            mRendered = false;
        }

        @Override
        public void release() {
            clear();
            mSource = null;
        }

        /**
         * Both seek calls drop the position in this stub, unlike the Aliyun player, which moves
         * playback to it.
         */
        @Override
        public void seekTo(long position) {
        }

        @Override
        public void seekTo(long position, SeekMode mode) {
        }

        @Override
        public long getDuration() {
            return 0;
        }

        @Override
        public float getVolume() {
            return mMute ? 0f : 1f;
        }

        @Override
        public MediaInfo getMediaInfo() {
            return mMediaInfo;
        }

        /**
         * The count is ignored here; the Aliyun list player preloads that many sources around the
         * current one, while this stub only takes a source when moved to it.
         */
        @Override
        public void setPreloadCount(int count) {
        }

        @Override
        public void setSurface(Surface surface) {
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
        }

        @Override
        public void redraw() {
        }

        /**
         * The settings are dropped in this stub, so nothing is cached on disk, whereas the Aliyun
         * player caches played media under the given directory when the config enables it.
         */
        @Override
        public void setCacheConfig(CacheConfig config) {
        }

        @Override
        public PlayerConfig getConfig() {
            return mConfig;
        }

        @Override
        public void setConfig(PlayerConfig config) {
            mConfig = config;
        }

        @Override
        public void enableHardwareDecoder(boolean enable) {
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            mAutoPlay = autoPlay;
        }

        @Override
        public void setDefinition(String definition) {
        }

        @Override
        public void setScaleMode(ScaleMode mode) {
        }

        @Override
        public void setLoop(boolean loop) {
        }

        @Override
        public void setMute(boolean mute) {
            mMute = mute;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            mPreparedListener = listener;
        }

        @Override
        public void setOnRenderingStartListener(OnRenderingStartListener listener) {
            mRenderingStartListener = listener;
        }

        @Override
        public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
            mLoadingStatusListener = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
        }
    }
}
