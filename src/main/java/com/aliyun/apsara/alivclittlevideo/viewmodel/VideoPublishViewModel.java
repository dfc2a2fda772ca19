package com.aliyun.apsara.alivclittlevideo.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.aliyun.apsara.alivclittlevideo.entity.req.REQVideoUploadAuthEntity;
import com.aliyun.apsara.alivclittlevideo.entity.resp.RESPVodUploadAuthEntity;
import com.aliyun.apsara.alivclittlevideo.service.VideoPublishService;
import com.aliyun.apsara.alivclittlevideo.viewmodel.intefaces.IVideoPublish;
import com.aliyun.svideo.common.entity.VideoPublishCreateEntity;
import com.fenletia.apsara.configlib.app.BaseApplication;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestHeaderUtil;
import com.fenletia.common.http.RequestRetrofit;
import com.fenletia.common.http.exception.NetworkError;
import com.fenletia.common.utils.TokenUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks for the addresses to upload an edited video and its cover to, then creates the video once
 * both are uploaded. Each reply goes out through its own LiveData.
 */
public class VideoPublishViewModel extends ViewModel implements IVideoPublish {
    private static final String TAG = "VideoPublishViewModel";
    private MutableLiveData<FFResponse<RESPVodUploadAuthEntity>> videoUploadAuth;
    private MutableLiveData<FFResponse<String>> videoPublishResult;

    @Override
    public MutableLiveData<FFResponse<RESPVodUploadAuthEntity>> getVideoUploadAuth() {
        if (videoUploadAuth == null) {
            videoUploadAuth = new MutableLiveData<>();
        }
        return videoUploadAuth;
    }

    @Override
    public MutableLiveData<FFResponse<String>> getVideoPublishResult() {
        if (videoPublishResult == null) {
            videoPublishResult = new MutableLiveData<>();
        }
        return videoPublishResult;
    }

    @Override
    public void requestVideoUploadAuth(REQVideoUploadAuthEntity authEntity) {
        String token = TokenUtil.getToken(BaseApplication.getApplication());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(VideoPublishService.class)
                .getVideoUploadAuth(
                        header.getSign(),
                        header.getTimestamp(),
                        header.getLanguage(),
                        header.getApiVersionCode(),
                        header.getDevicePlatform(),
                        header.getDeviceBrand(),
                        header.getDeviceType(),
                        header.getDeviceVersion(),
                        header.getDeviceId(),
                        token,
                        authEntity
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<RESPVodUploadAuthEntity>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull FFResponse<RESPVodUploadAuthEntity> entity) {
                        getVideoUploadAuth().setValue(entity);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestVideoPublish(VideoPublishCreateEntity createEntity) {
        String token = TokenUtil.getToken(BaseApplication.getApplication());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(VideoPublishService.class)
                .createVideo(
                        header.getSign(),
                        header.getTimestamp(),
                        header.getLanguage(),
                        header.getApiVersionCode(),
                        header.getDevicePlatform(),
                        header.getDeviceBrand(),
                        header.getDeviceType(),
                        header.getDeviceVersion(),
                        header.getDeviceId(),
                        token,
                        createEntity
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull FFResponse<String> entity) {
                        getVideoPublishResult().setValue(entity);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
