package com.aliyun.svideo.recorder.mixrecorder;

import android.content.Context;

import com.aliyun.svideosdk.common.struct.recorder.MediaInfo;

/**
 * The recorder behind the record view: holds the output settings (size, frame rate, codec) that
 * the record view's recordings are made with.
 */
public class AlivcRecorder {

    private final Context context;
    private MediaInfo mediaInfo;

    public AlivcRecorder(Context context) {
        this.context = context;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
