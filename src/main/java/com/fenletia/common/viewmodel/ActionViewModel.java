/*
 * Sends action-log entries to the server through ActionService and publishes each response on a
 * lazily created LiveData. A caller obtains getReportActionResult first and then calls
 * reportLogAction. The request runs on the io scheduler and its result is delivered on the main
 * thread.
 */
package com.fenletia.common.viewmodel;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenletia.common.entity.req.REQActionLogEntity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestHeaderUtil;
import com.fenletia.common.http.RequestRetrofit;
import com.fenletia.common.http.exception.NetworkError;
import com.fenletia.common.service.ActionService;
import com.fenletia.common.utils.MyActivityManager;
import com.fenletia.common.utils.TokenUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ActionViewModel extends ViewModel {
    private static final String TAG = "ActionViewModel";

    /**
     * Stays null until getReportActionResult is first called. reportLogAction checks for that, so
     * a response arriving before anyone asked for the LiveData is dropped.
     */
    private MutableLiveData<FFResponse<String>> reportActionResult;


    public MutableLiveData<FFResponse<String>> getReportActionResult() {
        if (null == reportActionResult) {
            reportActionResult = new MutableLiveData<>();
        }
        return reportActionResult;
    }



    public void reportLogAction(REQActionLogEntity actionLogEntity) {

        // Requires a non-null current activity. Its Application context is used to read the stored
        // token, which is null when no user is saved and is still sent as is.
        Activity currentActivity = MyActivityManager.getInstance().getCurrentActivity();
        String token = TokenUtil.getToken(currentActivity.getApplication());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        ActionService service = RequestRetrofit.getInstance(ActionService.class);
        // Arguments are positional and must follow ActionService.reportLogAction's parameter
        // order: sign, timestamp, language, API version, platform, brand, type, device version,
        // device id, token, then the body.
        Observable<FFResponse<String>> observable = service.reportLogAction(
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
                actionLogEntity
        );

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<String> data) {
                        if (null != reportActionResult) {
                            reportActionResult.setValue(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are handed to NetworkError only and the LiveData is not
                        // updated, so observers see no value for a failed call.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }





}
