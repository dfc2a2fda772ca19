/*
 * Returns, without creating it, an audio-cache folder inside the app's external mp4 files
 * directory.
 */
package com.aliyun.apsara.alivclittlevideo.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    public static File getAudioCacheDir(Context context) {
        return new File(context.getExternalFilesDir("mp4"),"audio-cache");
    }
}
