package com.aliyun.apsara.alivclittlevideo.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.aliyun.apsara.alivclittlevideo.entity.req.REQMaterialDeleteEntity;
import com.aliyun.apsara.alivclittlevideo.entity.req.REQMaterialFeed;
import com.aliyun.apsara.alivclittlevideo.entity.req.REQMaterialVideoPoster;
import com.aliyun.apsara.alivclittlevideo.service.VideoFeedService;
import com.aliyun.apsara.alivclittlevideo.service.VideoPublishService;
import com.fenletia.apsara.configlib.app.BaseApplication;
import com.fenletia.common.entity.Material;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestHeaderUtil;
import com.fenletia.common.http.RequestRetrofit;
import com.fenletia.common.http.exception.NetworkError;
import com.fenletia.common.utils.TokenUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Loads the video lists of the player pages (the feed, one video, a poster's works and liked works
 * before and after a video), deletes a video and counts a view. Each list goes out through its own
 * LiveData; a single video goes out on the feed's list, which the player page reads.
 */
public class MaterialViewModel extends ViewModel {
    private static final String TAG = "MaterialViewModel";
    private MutableLiveData<FFResponse<List<Material>>> materialList;
    private MutableLiveData<FFResponse<List<Material>>> posterAfterVideoList;
    private MutableLiveData<FFResponse<List<Material>>> posterBeforeVideoList;
    private MutableLiveData<FFResponse<List<Material>>> likesAfterVideoList;
    private MutableLiveData<FFResponse<List<Material>>> likesBeforeVideoList;
    private MutableLiveData<FFResponse<String>> deleteVideoResult;

    public MutableLiveData<FFResponse<List<Material>>> getMaterialList() {
        if (materialList == null) {
            materialList = new MutableLiveData<>();
        }
        return materialList;
    }

    public MutableLiveData<FFResponse<List<Material>>> getPosterAfterVideoList() {
        if (posterAfterVideoList == null) {
            posterAfterVideoList = new MutableLiveData<>();
        }
        return posterAfterVideoList;
    }

    public MutableLiveData<FFResponse<List<Material>>> getPosterBeforeVideoList() {
        if (posterBeforeVideoList == null) {
            posterBeforeVideoList = new MutableLiveData<>();
        }
        return posterBeforeVideoList;
    }

    public MutableLiveData<FFResponse<List<Material>>> getLikesAfterVideoList() {
        if (likesAfterVideoList == null) {
            likesAfterVideoList = new MutableLiveData<>();
        }
        return likesAfterVideoList;
    }

    public MutableLiveData<FFResponse<List<Material>>> getLikesBeforeVideoList() {
        if (likesBeforeVideoList == null) {
            likesBeforeVideoList = new MutableLiveData<>();
        }
        return likesBeforeVideoList;
    }

    public MutableLiveData<FFResponse<String>> getDeleteVideoResult() {
        if (deleteVideoResult == null) {
            deleteVideoResult = new MutableLiveData<>();
        }
        return deleteVideoResult;
    }

    public void loadMaterialFeed(REQMaterialFeed entity) {
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        post(RequestRetrofit.getInstance(VideoFeedService.class).videoPageList(header.getSign(), header.getTimestamp(),
                header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform(), header.getDeviceBrand(),
                header.getDeviceType(), header.getDeviceVersion(), header.getDeviceId(), token(), entity), getMaterialList());
    }

    /**
     * The one video comes back as a list of one on the feed's LiveData.
     */
    public void loadSingleVideoData(REQMaterialDeleteEntity entity) {
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        post(RequestRetrofit.getInstance(VideoFeedService.class).videoSingleData(header.getSign(), header.getTimestamp(),
                header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform(), header.getDeviceBrand(),
                header.getDeviceType(), header.getDeviceVersion(), header.getDeviceId(), token(), entity), getMaterialList());
    }

    public void loadPosterBeforeVideoList(REQMaterialVideoPoster entity) {
        post(posterVideoList(entity), getPosterBeforeVideoList());
    }

    public void loadPosterAfterVideoList(REQMaterialVideoPoster entity) {
        post(posterVideoList(entity), getPosterAfterVideoList());
    }

    public void loadLikesBeforeVideoList(REQMaterialVideoPoster entity) {
        post(likesVideoList(entity), getLikesBeforeVideoList());
    }

    public void loadLikesAfterVideoList(REQMaterialVideoPoster entity) {
        post(likesVideoList(entity), getLikesAfterVideoList());
    }

    public void deleteMaterial(REQMaterialDeleteEntity entity) {
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        post(RequestRetrofit.getInstance(VideoPublishService.class).deleteVideo(header.getSign(), header.getTimestamp(),
                header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform(), header.getDeviceBrand(),
                header.getDeviceType(), header.getDeviceVersion(), header.getDeviceId(), token(), entity), getDeleteVideoResult());
    }

    /**
     * Counts one view of the video; the reply is not read.
     */
    public void updatePlayNumber(REQMaterialDeleteEntity entity) {
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        post(RequestRetrofit.getInstance(VideoFeedService.class).updateViewsNum(header.getSign(), header.getTimestamp(),
                header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform(), header.getDeviceBrand(),
                header.getDeviceType(), header.getDeviceVersion(), header.getDeviceId(), token(), entity), null);
    }

    private Observable<FFResponse<List<Material>>> posterVideoList(REQMaterialVideoPoster entity) {
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        return RequestRetrofit.getInstance(VideoFeedService.class).getPosterVideoList(header.getSign(), header.getTimestamp(),
                header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform(), header.getDeviceBrand(),
                header.getDeviceType(), header.getDeviceVersion(), header.getDeviceId(), token(), entity);
    }

    private Observable<FFResponse<List<Material>>> likesVideoList(REQMaterialVideoPoster entity) {
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        return RequestRetrofit.getInstance(VideoFeedService.class).getLikesVideoList(header.getSign(), header.getTimestamp(),
                header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform(), header.getDeviceBrand(),
                header.getDeviceType(), header.getDeviceVersion(), header.getDeviceId(), token(), entity);
    }

    /**
     * The token is read at call time, so a login is picked up by the next request.
     */
    private String token() {
        return TokenUtil.getToken(BaseApplication.getApplication());
    }

    private <T> void post(Observable<FFResponse<T>> observable, final MutableLiveData<FFResponse<T>> result) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<T>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull FFResponse<T> entity) {
                        if (result != null) {
                            result.setValue(entity);
                        }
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
