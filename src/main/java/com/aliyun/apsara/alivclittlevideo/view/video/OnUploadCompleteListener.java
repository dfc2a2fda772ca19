package com.aliyun.apsara.alivclittlevideo.view.video;

/**
 * Told when the cover and the video of a publish have both been uploaded, or when an upload
 * failed.
 */
public interface OnUploadCompleteListener {

    void onSuccess(String videoId, String imageUrl, String describe);

    void onFailure(String code, String msg);
}
