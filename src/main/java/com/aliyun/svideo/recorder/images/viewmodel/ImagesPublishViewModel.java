/*
 * Sends picture-post save and draft-update requests and publishes each server response through its
 * own LiveData. Each request reads the token and a fresh header set, runs on the IO scheduler and
 * delivers on the main thread. getPostResult or getUpdateResult must be called before its request
 * is sent, because onNext sets that LiveData directly. Failures go to NetworkError and set no
 * value, so observers see nothing on error. Every subscription is kept in one CompositeDisposable,
 * which is cleared when the ViewModel is cleared.
 */
package com.aliyun.svideo.recorder.images.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.aliyun.svideo.recorder.app.AliyunRecorderApplication;
import com.aliyun.svideo.recorder.images.entity.req.REQSaveImageEntity;
import com.aliyun.svideo.recorder.images.service.ImagesPublishService;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestHeaderUtil;
import com.fenletia.common.http.RequestRetrofit;
import com.fenletia.common.http.exception.NetworkError;
import com.fenletia.common.utils.TokenUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ImagesPublishViewModel extends ViewModel {

    //上传图文返回结果
    private MutableLiveData<FFResponse<String>> postResult;
    //更新草稿返回结果
    private MutableLiveData<FFResponse<String>> updateResult;

    /**
     * Holds every in-flight subscription. Clearing it drops the callbacks, so no result is posted
     * after the owner is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }

    /**
     * Creates the LiveData on first use and then returns the same instance, so all observers share
     * it.
     */
    public MutableLiveData<FFResponse<String>> getPostResult() {
        if (postResult == null) {
            postResult = new MutableLiveData<>();
        }
        return postResult;
    }

    public MutableLiveData<FFResponse<String>> getUpdateResult() {
        if (updateResult == null) {
            updateResult = new MutableLiveData<>();
        }
        return updateResult;
    }

    /**
     * 上传图文
     */
    public void postData(REQSaveImageEntity entity) {
        // The token is read again on every call, so a changed login is picked up without
        // rebuilding the ViewModel.
        String token = TokenUtil.getToken(AliyunRecorderApplication.instance());
        // The header set is fetched per request, so sign and timestamp are not reused between
        // calls.
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(ImagesPublishService.class)
                .saveImage(header.getSign(), header.getTimestamp(), header.getLanguage(), header.getApiVersionCode(),
                        header.getDevicePlatform(), header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion(),
                        header.getDeviceId(), token, entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracking the Disposable lets onCleared cancel this request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FFResponse<String> res) {
                        postResult.setValue(res);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only NetworkError sees the failure, and postResult keeps its previous
                        // value.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 更新草稿
     */
    public void updateData(REQSaveImageEntity entity) {
        String token = TokenUtil.getToken(AliyunRecorderApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(ImagesPublishService.class)
                .updateDraft(header.getSign(), header.getTimestamp(), header.getLanguage(), header.getApiVersionCode(),
                        header.getDevicePlatform(), header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion(),
                        header.getDeviceId(), token, entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked like the save request, so it is cancelled by the same clear.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FFResponse<String> res) {
                        updateResult.setValue(res);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error updateResult is not set, so it keeps its last response.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
