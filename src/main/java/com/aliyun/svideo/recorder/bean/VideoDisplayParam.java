package com.aliyun.svideo.recorder.bean;

/**
 * Display settings of the played-back track in a mixed recording; the recorder here uses the
 * defaults.
 */
public class VideoDisplayParam {

    public VideoDisplayParam(Builder builder) {
    }

    public static class Builder {
        public VideoDisplayParam build() {
            return new VideoDisplayParam(this);
        }
    }
}
