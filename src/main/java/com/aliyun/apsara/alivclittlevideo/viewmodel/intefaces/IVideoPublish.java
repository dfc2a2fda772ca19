/*
 * A view-model contract that pairs each void request method with a getter returning a
 * MutableLiveData of an FFResponse. Callers issue the request, then observe the matching LiveData
 * for the outcome. One pair covers upload authorisation and the other covers publishing.
 */
package com.aliyun.apsara.alivclittlevideo.viewmodel.intefaces;

import androidx.lifecycle.MutableLiveData;

import com.aliyun.apsara.alivclittlevideo.entity.req.REQVideoUploadAuthEntity;
import com.aliyun.apsara.alivclittlevideo.entity.resp.RESPVodUploadAuthEntity;
import com.aliyun.svideo.common.entity.VideoPublishCreateEntity;
import com.fenletia.common.http.FFResponse;

public interface IVideoPublish {
    void requestVideoUploadAuth(REQVideoUploadAuthEntity authEntity);
    MutableLiveData<FFResponse<RESPVodUploadAuthEntity>> getVideoUploadAuth();
    void requestVideoPublish(VideoPublishCreateEntity createEntity);
    MutableLiveData<FFResponse<String>> getVideoPublishResult();
}
