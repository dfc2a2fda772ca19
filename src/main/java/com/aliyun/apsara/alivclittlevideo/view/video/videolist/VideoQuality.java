package com.aliyun.apsara.alivclittlevideo.view.video.videolist;

/**
 * The definition the list player asks for.
 */
public enum VideoQuality {
    /**
     * The original definition, as uploaded.
     */
    PLAY("OD");

    private final String value;

    VideoQuality(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
