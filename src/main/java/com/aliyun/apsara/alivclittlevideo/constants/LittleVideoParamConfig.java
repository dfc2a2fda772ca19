package com.aliyun.apsara.alivclittlevideo.constants;

import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;

/**
 * Parameters the little-video screens hand to the editor.
 */
public class LittleVideoParamConfig {

    public static class Editor {
        /**
         * Imported clips fill the output frame.
         */
        public static final VideoDisplayMode VIDEO_SCALE = VideoDisplayMode.FILL;
        public static final VideoQuality VIDEO_QUALITY = VideoQuality.HD;
    }
}
