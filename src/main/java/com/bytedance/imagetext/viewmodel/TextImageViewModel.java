/*
 * Backs the image-text screens with one LiveData per call to TextImageService. Each public load
 * method takes a fresh header snapshot from RequestHeaderUtil and reads the token through
 * ImageTextApplication's static Application. It builds the Retrofit call and hands it to send with
 * the matching LiveData. send runs the call on the io scheduler, delivers the reply on the main
 * thread and adds the subscription to a CompositeDisposable that onCleared empties.
 * ImageTextApplication.init has to run before any load; until then token() passes null to
 * TokenUtil.
 */
package com.bytedance.imagetext.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.imagetext.app.ImageTextApplication;
import com.bytedance.imagetext.entity.req.REQFollowListEntity;
import com.bytedance.imagetext.entity.req.REQImageListEntity;
import com.bytedance.imagetext.entity.req.REQMaterialDeleteEntity;
import com.bytedance.imagetext.entity.req.REQTextImageEntity;
import com.bytedance.imagetext.entity.resp.RESPTextImageEntity;
import com.bytedance.imagetext.service.TextImageService;
import com.fenletia.common.entity.Material;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestHeaderUtil;
import com.fenletia.common.http.RequestRetrofit;
import com.fenletia.common.http.exception.NetworkError;
import com.fenletia.common.utils.TokenUtil;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Image-text feed, follow feed, one image-text work and its deletion, each reply published whole
 * through its own LiveData (code -1 on a list = empty).
 */
public class TextImageViewModel extends ViewModel {

    private static final String TAG = "TextImageViewModel";

    /**
     * These four fields start null and are created on first use by their getters. The load methods
     * go through the getters too, so send never receives a null LiveData.
     */
    private MutableLiveData<FFResponse<List<Material>>> imageList;
    private MutableLiveData<FFResponse<List<Material>>> followList;
    private MutableLiveData<FFResponse<RESPTextImageEntity>> textImageDetail;
    private MutableLiveData<FFResponse<String>> deleteResult;
    /**
     * Holds every subscription send has started and not yet disposed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns the same instance on each call, so a screen can observe it before the first load and
     * still get that load's reply.
     */
    public MutableLiveData<FFResponse<List<Material>>> getImageList() {
        if (imageList == null) {
            imageList = new MutableLiveData<>();
        }
        return imageList;
    }

    public MutableLiveData<FFResponse<List<Material>>> getFollowList() {
        if (followList == null) {
            followList = new MutableLiveData<>();
        }
        return followList;
    }

    public MutableLiveData<FFResponse<RESPTextImageEntity>> getTextImageDetail() {
        if (textImageDetail == null) {
            textImageDetail = new MutableLiveData<>();
        }
        return textImageDetail;
    }

    public MutableLiveData<FFResponse<String>> getDeleteResult() {
        if (deleteResult == null) {
            deleteResult = new MutableLiveData<>();
        }
        return deleteResult;
    }

    /**
     * 图文列表
     */
    public void loadImageList(REQImageListEntity entity) {
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        // Passes getImageList() rather than the field so the LiveData exists even when no observer
        // asked for it first.
        send(RequestRetrofit.getInstance(TextImageService.class)
                .imageList(header.getSign(), header.getTimestamp(), header.getLanguage(), header.getApiVersionCode(),
                        header.getDevicePlatform(), header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion(),
                        header.getDeviceId(), token(), entity), getImageList());
    }

    /**
     * 关注列表
     */
    public void loadFollowList(REQFollowListEntity entity) {
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        send(RequestRetrofit.getInstance(TextImageService.class)
                .followList(header.getSign(), header.getTimestamp(), header.getLanguage(), header.getApiVersionCode(),
                        header.getDevicePlatform(), header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion(),
                        header.getDeviceId(), token(), entity), getFollowList());
    }

    /**
     * 图文详情
     */
    public void loadTextImageDetail(REQTextImageEntity entity) {
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        send(RequestRetrofit.getInstance(TextImageService.class)
                .textImageDetail(header.getSign(), header.getTimestamp(), header.getLanguage(), header.getApiVersionCode(),
                        header.getDevicePlatform(), header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion(),
                        header.getDeviceId(), token(), entity), getTextImageDetail());
    }

    /**
     * 删除图文
     */
    public void deleteTextImage(REQMaterialDeleteEntity entity) {
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        send(RequestRetrofit.getInstance(TextImageService.class)
                .deleteMaterial(header.getSign(), header.getTimestamp(), header.getLanguage(), header.getApiVersionCode(),
                        header.getDevicePlatform(), header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion(),
                        header.getDeviceId(), token(), entity), getDeleteResult());
    }

    /**
     * Reads the token anew on each request instead of caching it, so each call uses whatever token
     * is stored at that moment.
     */
    private String token() {
        return TokenUtil.getToken(ImageTextApplication.instance());
    }

    @Override
    protected void onCleared() {
        // clear() disposes the pending calls, so no reply reaches a LiveData after the view model
        // is gone. It also leaves the composite usable, unlike dispose().
        disposables.clear();
        super.onCleared();
    }

    /**
     * Runs the call on io and sets the reply on the main thread; failures go only to NetworkError.
     */
    private <T> void send(Observable<FFResponse<T>> call, final MutableLiveData<FFResponse<T>> result) {
        // subscribeOn moves the network call off the main thread. observeOn is needed because
        // LiveData.setValue must run on the main thread.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here, at subscribe time, lets onCleared cancel a call that
                        // is still in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FFResponse<T> res) {
                        // Sets the whole envelope, including replies whose code is not a success,
                        // so observers must check the code. A later reply replaces the earlier
                        // one, and a new observer gets the latest.
                        result.setValue(res);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the LiveData is not touched, so its observers get no callback
                        // and keep the last value they had.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
