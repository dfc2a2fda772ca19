package com.aliyun.svideo.recorder.mixrecorder;

import android.content.Context;

/**
 * Makes the recorder of the given kind; GENERAL is the camera-only recorder.
 */
public class AlivcRecorderFactory {

    public enum RecorderType {
        GENERAL
    }

    public static AlivcRecorder createAlivcRecorderFactory(RecorderType type, Context context) {
        return new AlivcRecorder(context);
    }
}
