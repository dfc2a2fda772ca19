// Stand-in for the Aliyun short-video editor's Transcoder: no transcoding; hands the added clips back unchanged on the main thread.
package com.aliyun.svideo.editor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.svideo.media.MediaInfo;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;

import java.util.ArrayList;
import java.util.List;

public class Transcoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
    private TransCallback transCallback;
    private boolean cancelled;

    public interface TransCallback {
        void onError(Throwable errorMsg, int errorCode);

        void onProgress(int progress);

        void onComplete(List<MediaInfo> previewList);

        void onCancelComplete();
    }

    public void init(Context context) {
    }

    public void setTransCallback(TransCallback transCallback) {
        this.transCallback = transCallback;
    }

    public void addMedia(MediaInfo mediaInfo) {
        mediaInfos.add(mediaInfo);
    }

    /**
     * Clips whose mime type is a video one.
     */
    public int getVideoCount() {
        int count = 0;
        for (MediaInfo info : mediaInfos) {
            if (info.mimeType != null && info.mimeType.startsWith("video")) {
                count++;
            }
        }
        return count;
    }

    public void transcode(Context context, VideoDisplayMode scaleMode) {
        cancelled = false;
        final ArrayList<MediaInfo> result = new ArrayList<>(mediaInfos);
        mediaInfos.clear();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled || transCallback == null) {
                    return;
                }
                transCallback.onProgress(100);
                transCallback.onComplete(result);
            }
        });
    }

    public void cancel() {
        cancelled = true;
        mediaInfos.clear();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (transCallback != null) {
                    transCallback.onCancelComplete();
                }
            }
        });
    }

    public void release() {
        transCallback = null;
        mediaInfos.clear();
    }
}
