/*
 * Fetches three kinds of app configuration from the server through ConfigService and exposes each
 * result to the UI as LiveData. A caller first obtains the LiveData from its getter, which creates
 * it lazily, and then calls the matching load method. The request runs on the RxJava io scheduler,
 * and its response is delivered on the Android main thread and written into that LiveData
 * unchanged. All three subscriptions are added to one CompositeDisposable, which is cleared when
 * the ViewModel is cleared, so responses that arrive afterwards are dropped.
 */
package com.fenletia.apsara.svideo.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.personal.app.PersonalApplication;
import com.fenletia.apsara.svideo.entity.req.REQADConfigEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPADConfigEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPRecordConfigEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPShareConfigEntity;
import com.fenletia.apsara.svideo.service.ConfigService;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestHeaderUtil;
import com.fenletia.common.http.RequestRetrofit;
import com.fenletia.common.http.exception.NetworkError;
import com.fenletia.common.utils.TokenUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ConfigViewModel extends ViewModel {
    /**
     * Holds the latest record-config response. It stays null until getRecordConfig runs, so that
     * getter must be called before loadRecordConfig delivers a result.
     */
    private MutableLiveData<FFResponse<RESPRecordConfigEntity>> recordConfig;
    private MutableLiveData<FFResponse<RESPShareConfigEntity>> shareConfig;
    private MutableLiveData<FFResponse<List<RESPADConfigEntity>>> adConfig;
    /**
     * Collects the Disposable of every request started here, so onCleared can cancel all those
     * still running in one call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Creates the LiveData on the first call and returns the same instance afterwards, so every
     * observer shares one stream.
     */
    public MutableLiveData<FFResponse<RESPRecordConfigEntity>> getRecordConfig() {
        if(recordConfig==null){
            recordConfig = new MutableLiveData<>();
        }
        return recordConfig;
    }

    public MutableLiveData<FFResponse<RESPShareConfigEntity>> getShareConfig() {
        if(shareConfig==null){
            shareConfig = new MutableLiveData<>();
        }
        return shareConfig;
    }

    public MutableLiveData<FFResponse<List<RESPADConfigEntity>>> getAdConfig() {
        if(adConfig==null){
            adConfig = new MutableLiveData<>();
        }
        return adConfig;
    }

    /**
     * Clearing the CompositeDisposable, rather than disposing it, cancels pending requests while
     * leaving it usable. Without this, a late response would still call setValue after the owner
     * has let the ViewModel go.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }

    /**
     * Sends the header fields and the stored token in the positional order ConfigService expects,
     * and posts the response to recordConfig. Calling it twice starts two requests, and whichever
     * answer arrives last is the value that stays.
     */
    public void loadRecordConfig() {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        // One Header object is read for all fields, so the sign and timestamp sent together come
        // from the same RequestHeaderUtil.get call.
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(ConfigService.class)
                .getRecordConfig(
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
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<RESPRecordConfigEntity>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    // Runs on the main thread because of observeOn, which LiveData.setValue
                    // requires. The whole FFResponse is stored without its contents being checked.
                    @Override
                    public void onNext(@NonNull FFResponse<RESPRecordConfigEntity> entity) {
                        recordConfig.setValue(entity);
                    }

                    // Failures are handed to NetworkError and recordConfig is left untouched, so
                    // observers keep whatever value they last saw.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadShareConfig() {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(ConfigService.class)
                .getShareConfig(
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
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<RESPShareConfigEntity>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull FFResponse<RESPShareConfigEntity> entity) {
                        shareConfig.setValue(entity);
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

    /**
     * Unlike the other two loads, this sends no header fields or token, and the request carries
     * only the given entity. The resulting list goes to adConfig, which getAdConfig must have
     * created first.
     */
    public void loadAdConfig(REQADConfigEntity entity) {
        RequestRetrofit.getInstance(ConfigService.class)
                .getADConfig(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<List<RESPADConfigEntity>>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull FFResponse<List<RESPADConfigEntity>> entity) {
                        adConfig.setValue(entity);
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
