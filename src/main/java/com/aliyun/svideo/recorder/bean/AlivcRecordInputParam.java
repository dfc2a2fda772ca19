/*
 * Bundles the settings a record screen starts with and derives the output frame size from two
 * small codes. The Builder writes straight into one instance, and build hands out that same
 * instance, so setter calls made after build still change it. getVideoWidth maps resolutionMode to
 * a width, and getVideoHeight scales that width by ratioMode. A code outside the listed ranges
 * falls to the default branch, which gives a width of 720 or a 16:9 height.
 */
package com.aliyun.svideo.recorder.bean;

import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;

/**
 * Recording settings. The record fragment receives them as JSON (Gson), so every field is plain
 * data. Durations are in ms; resolutionMode 0..3 = 360p, 480p, 540p, 720p; ratioMode 0..2 =
 * 3:4, 1:1, 9:16.
 */
public class AlivcRecordInputParam {

    private int resolutionMode;
    private int ratioMode;
    /**
     * Both are in ms and copied as given; nothing checks that the minimum is below the maximum.
     */
    private int maxDuration;
    private int minDuration;
    private VideoQuality videoQuality;
    private int gop;
    private int frame;
    private VideoCodecs videoCodec;
    private String videoOutputPath;
    private RenderingMode mRenderingMode;
    private boolean isUseFlip;
    private boolean isSvideoRace;
    /**
     * These four have no getter here. The builder sets them, and Gson writes them out along with
     * every other field when the object is turned into JSON.
     */
    private VideoDisplayParam playDisplayParam;
    private int mixBackgroundColor;
    private String mixBackgroundImagePath;
    private int mixBackgroundImageMode;
    private AlivcMixBorderParam mixVideoBorderParam;

    public int getResolutionMode() {
        return resolutionMode;
    }

    public int getRatioMode() {
        return ratioMode;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public int getGop() {
        return gop;
    }

    public int getFrame() {
        return frame;
    }

    public VideoCodecs getVideoCodec() {
        return videoCodec;
    }

    public String getVideoOutputPath() {
        return videoOutputPath;
    }

    /**
     * Null when the builder's setVideoRenderingMode was never called.
     */
    public RenderingMode getmRenderingMode() {
        return mRenderingMode;
    }

    public boolean isUseFlip() {
        return isUseFlip;
    }

    public boolean isSvideoRace() {
        return isSvideoRace;
    }

    /**
     * Output width for the resolution mode.
     */
    public int getVideoWidth() {
        // Example: mode 2 gives 540. Mode 3, and also 4 or -1, reach the default branch and give
        // 720.
        switch (resolutionMode) {
            case 0:
                return 360;
            case 1:
                return 480;
            case 2:
                return 540;
            default:
                return 720;
        }
    }

    /**
     * Output height: the width at the ratio mode's aspect.
     */
    public int getVideoHeight() {
        // Integer math multiplies first and then rounds down. A width of 540 gives 720 at 3:4
        // (540*4/3) and 960 at 9:16 (540*16/9). A width of 480 at 9:16 gives 7680/9 = 853.33,
        // which becomes 853.
        int width = getVideoWidth();
        switch (ratioMode) {
            case 0:
                // A height of 4/3 times the width makes the 3:4 portrait frame, so 720 wide gives
                // 960 high.
                return width * 4 / 3;
            case 1:
                return width;
            default:
                return width * 16 / 9;
        }
    }

    /**
     * The param is created together with the builder, so build returns that same object on every
     * call. Unset ints stay 0, unset booleans false and unset objects null.
     */
    public static class Builder {
        /**
         * Final, so one builder can only ever fill one param.
         */
        private final AlivcRecordInputParam param = new AlivcRecordInputParam();

        public Builder setResolutionMode(int resolutionMode) {
            param.resolutionMode = resolutionMode;
            return this;
        }

        public Builder setRatioMode(int ratioMode) {
            param.ratioMode = ratioMode;
            return this;
        }

        public Builder setMaxDuration(int maxDuration) {
            param.maxDuration = maxDuration;
            return this;
        }

        public Builder setMinDuration(int minDuration) {
            param.minDuration = minDuration;
            return this;
        }

        public Builder setVideoQuality(VideoQuality videoQuality) {
            param.videoQuality = videoQuality;
            return this;
        }

        public Builder setGop(int gop) {
            param.gop = gop;
            return this;
        }

        public Builder setFrame(int frame) {
            param.frame = frame;
            return this;
        }

        public Builder setVideoCodec(VideoCodecs videoCodec) {
            param.videoCodec = videoCodec;
            return this;
        }

        public Builder setVideoOutputPath(String videoOutputPath) {
            param.videoOutputPath = videoOutputPath;
            return this;
        }

        /**
         * The only way to set the rendering mode, which is read back through getmRenderingMode.
         */
        public Builder setVideoRenderingMode(RenderingMode renderingMode) {
            param.mRenderingMode = renderingMode;
            return this;
        }

        public Builder setIsUseFlip(boolean isUseFlip) {
            param.isUseFlip = isUseFlip;
            return this;
        }

        public Builder setSvideoRace(boolean isSvideoRace) {
            param.isSvideoRace = isSvideoRace;
            return this;
        }

        public Builder setPlayDisplayParam(VideoDisplayParam playDisplayParam) {
            param.playDisplayParam = playDisplayParam;
            return this;
        }

        public Builder setMixBackgroundColor(int mixBackgroundColor) {
            param.mixBackgroundColor = mixBackgroundColor;
            return this;
        }

        public Builder setMixBackgroundImagePath(String mixBackgroundImagePath) {
            param.mixBackgroundImagePath = mixBackgroundImagePath;
            return this;
        }

        public Builder setMixBackgroundImageMode(int mixBackgroundImageMode) {
            param.mixBackgroundImageMode = mixBackgroundImageMode;
            return this;
        }

        public Builder setMixVideoBorderParam(AlivcMixBorderParam mixVideoBorderParam) {
            param.mixVideoBorderParam = mixVideoBorderParam;
            return this;
        }

        /**
         * No checks are made: durations and mode codes pass through as set, and the getters above
         * map out-of-range modes to their default branch.
         */
        public AlivcRecordInputParam build() {
            return param;
        }
    }
}
