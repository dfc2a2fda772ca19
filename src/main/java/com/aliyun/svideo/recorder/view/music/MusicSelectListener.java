package com.aliyun.svideo.recorder.view.music;

import com.aliyun.svideo.base.http.MusicFileBean;

/**
 * Told which music (and from which point, in ms) the user picked for the recording.
 */
public interface MusicSelectListener {
    void onMusicSelect(MusicFileBean musicFileBean, long startTime);
}
