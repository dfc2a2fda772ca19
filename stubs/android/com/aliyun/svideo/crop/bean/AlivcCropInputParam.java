// Stand-in for the Aliyun crop module's AlivcCropInputParam: the clip to crop and the output settings.
package com.aliyun.svideo.crop.bean;

import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;

import java.io.Serializable;

public class AlivcCropInputParam implements Serializable {

    private String path;
    private int ratioMode;
    private int resolutionMode;
    private VideoDisplayMode cropMode;
    private int frameRate;
    private int gop;
    private boolean useGPU;
    private VideoQuality quality;
    private VideoCodecs videoCodecs;
    private int action;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public static class Builder {
        private final AlivcCropInputParam param = new AlivcCropInputParam();

        public Builder setRatioMode(int ratioMode) {
            param.ratioMode = ratioMode;
            return this;
        }

        public Builder setResolutionMode(int resolutionMode) {
            param.resolutionMode = resolutionMode;
            return this;
        }

        public Builder setCropMode(VideoDisplayMode cropMode) {
            param.cropMode = cropMode;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            param.frameRate = frameRate;
            return this;
        }

        public Builder setGop(int gop) {
            param.gop = gop;
            return this;
        }

        public Builder setUseGPU(boolean useGPU) {
            param.useGPU = useGPU;
            return this;
        }

        public Builder setQuality(VideoQuality quality) {
            param.quality = quality;
            return this;
        }

        public Builder setVideoCodecs(VideoCodecs videoCodecs) {
            param.videoCodecs = videoCodecs;
            return this;
        }

        public Builder setAction(int action) {
            param.action = action;
            return this;
        }

        public AlivcCropInputParam build() {
            return param;
        }
    }
}
