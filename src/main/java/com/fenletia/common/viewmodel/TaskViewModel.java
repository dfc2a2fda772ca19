/*
 * Calls three TaskService endpoints, integralMax, watchVideo and shareIntegral, and publishes each
 * response on its own lazily created LiveData. Every request takes the same path. It reads the
 * token via the current activity's Application and builds the shared headers. It then runs the
 * service call on the io scheduler and delivers the result on the main thread. A response is
 * dropped if its getter was never called, and errors go only to NetworkError.
 */
package com.fenletia.common.viewmodel;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenletia.common.entity.resp.RESPIntegralFinishStatus;
import com.fenletia.common.entity.resp.RESPIntegralPost;
import com.fenletia.common.entity.resp.RESPShareIntegralPost;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestHeaderUtil;
import com.fenletia.common.http.RequestRetrofit;
import com.fenletia.common.http.exception.NetworkError;
import com.fenletia.common.service.TaskService;
import com.fenletia.common.utils.MyActivityManager;
import com.fenletia.common.utils.TokenUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TaskViewModel extends ViewModel {
    private static final String TAG = "TaskViewModel";

    private MutableLiveData<FFResponse<RESPIntegralFinishStatus>> integralFinishStatus;
    private MutableLiveData<FFResponse<RESPIntegralPost>> watchVideoPost;
    private MutableLiveData<FFResponse<RESPShareIntegralPost>> shareIntegralPost;
    /**
     * Collects subscriptions so onCleared can dispose them; only loadIntegralFinishStatus adds to
     * it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    public MutableLiveData<FFResponse<RESPIntegralFinishStatus>> getIntegralFinishStatus() {
        if (null == integralFinishStatus) {
            integralFinishStatus = new MutableLiveData<>();
        }
        return integralFinishStatus;
    }

    public MutableLiveData<FFResponse<RESPIntegralPost>> getWatchVideoPost() {
        if (null == watchVideoPost) {
            watchVideoPost = new MutableLiveData<>();
        }
        return watchVideoPost;
    }


    public MutableLiveData<FFResponse<RESPShareIntegralPost>> getShareIntegralPost() {
        if (null == shareIntegralPost) {
            shareIntegralPost = new MutableLiveData<>();
        }
        return shareIntegralPost;
    }

    @Override
    protected void onCleared() {
        // clear disposes every held subscription while leaving the container usable. A
        // finish-status request still in flight therefore stops, and its onNext does not run after
        // the ViewModel is cleared.
        disposables.clear();
        super.onCleared();
    }


    /**
     * Queries the integralMax endpoint. Repeated calls each start a new request and add another
     * subscription, and the last response to arrive wins in integralFinishStatus.
     */
    public void loadIntegralFinishStatus() {
        Activity currentActivity = MyActivityManager.getInstance().getCurrentActivity();
        // Requires a non-null current activity. The token is null when no user is stored and is
        // sent unchanged.
        String token = TokenUtil.getToken(currentActivity.getApplication());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        TaskService service = RequestRetrofit.getInstance(TaskService.class);
        // Positional arguments must follow TaskService's order: sign, timestamp, language, API
        // version, platform, brand, type, device version, device id, token. There is no request
        // body.
        Observable<FFResponse<RESPIntegralFinishStatus>> observable = service.integralMax(
                header.getSign(),
                header.getTimestamp(),
                header.getLanguage(),
                header.getApiVersionCode(),
                header.getDevicePlatform(),
                header.getDeviceBrand(),
                header.getDeviceType(),
                header.getDeviceVersion(),
                header.getDeviceId(),
                token
        );


        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<RESPIntegralFinishStatus>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription here is what lets onCleared stop this
                        // request mid-flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FFResponse<RESPIntegralFinishStatus> data) {
                        // Skips the set when getIntegralFinishStatus has not been called yet, so
                        // an unobserved result is discarded instead of cached.
                        if (null != integralFinishStatus) {
                            integralFinishStatus.setValue(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure leaves integralFinishStatus untouched.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts to watchVideo with the same headers and token as loadIntegralFinishStatus. Its
     * subscription is not added to disposables, so onCleared does not stop it.
     */
    public void watchVideo() {
        Activity currentActivity = MyActivityManager.getInstance().getCurrentActivity();
        String token = TokenUtil.getToken(currentActivity.getApplication());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        TaskService service = RequestRetrofit.getInstance(TaskService.class);
        Observable<FFResponse<RESPIntegralPost>> observable = service.watchVideo(
                header.getSign(),
                header.getTimestamp(),
                header.getLanguage(),
                header.getApiVersionCode(),
                header.getDevicePlatform(),
                header.getDeviceBrand(),
                header.getDeviceType(),
                header.getDeviceVersion(),
                header.getDeviceId(),
                token
        );


        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<RESPIntegralPost>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<RESPIntegralPost> data) {
                        // Same null guard as above: the response is kept only if getWatchVideoPost
                        // was called first.
                        if (null != watchVideoPost) {
                            watchVideoPost.setValue(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts to shareIntegral. As with watchVideo, its subscription is not registered with
     * disposables.
     */
    public void shareIntegral() {
        Activity currentActivity = MyActivityManager.getInstance().getCurrentActivity();
        String token = TokenUtil.getToken(currentActivity.getApplication());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        TaskService service = RequestRetrofit.getInstance(TaskService.class);
        Observable<FFResponse<RESPShareIntegralPost>> observable = service.shareIntegral(
                header.getSign(),
                header.getTimestamp(),
                header.getLanguage(),
                header.getApiVersionCode(),
                header.getDevicePlatform(),
                header.getDeviceBrand(),
                header.getDeviceType(),
                header.getDeviceVersion(),
                header.getDeviceId(),
                token
        );
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<RESPShareIntegralPost>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<RESPShareIntegralPost> data) {
                        // The result reaches shareIntegralPost only if getShareIntegralPost
                        // created it beforehand; otherwise it is dropped.
                        if (null != shareIntegralPost) {
                            shareIntegralPost.setValue(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to NetworkError, and shareIntegralPost is not updated on
                        // failure.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
