// Stand-in for the Aliyun short-video SDK's recorder MediaInfo (output size, frame rate, codec of a recording).
package com.aliyun.svideosdk.common.struct.recorder;

import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;

public class MediaInfo {

    private int fps;
    private int videoWidth;
    private int videoHeight;
    private VideoCodecs videoCodec;

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getFps() {
        return fps;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoCodec(VideoCodecs videoCodec) {
        this.videoCodec = videoCodec;
    }

    public VideoCodecs getVideoCodec() {
        return videoCodec;
    }
}
