/*
 * Keeps the CreateMaterialActivity passed to its constructor. It also declares two AsyncTask
 * fields, a directory-name array and a PhoneStateManger, which the constructor does not set.
 */
package com.aliyun.svideo.recorder.init;

import android.os.AsyncTask;

import com.aliyun.svideo.recorder.activity.CreateMaterialActivity;
import com.aliyun.svideo.recorder.util.voice.PhoneStateManger;

public class VideoRecordInit {
    private CreateMaterialActivity activity;

    private AsyncTask<Void, Void, Void> initAssetPath;
    private AsyncTask<Void, Void, Void> copyAssetsTask;
    private String[] mEffDirs;
    private PhoneStateManger phoneStateManger;

    public VideoRecordInit(CreateMaterialActivity activity) {
        this.activity = activity;
    }
}
