/*
 * Loads the list of report types and submits a report through ReportService, publishing each
 * server response through a lazily created LiveData. For either action the caller gets the
 * LiveData from its getter first, then calls getTypeList or submit. The request runs on the io
 * scheduler, and its FFResponse is set on the main thread. Failures go to NetworkError and leave
 * the LiveData unchanged. No subscription is stored, so nothing here cancels a request once it has
 * started.
 */
package com.fenletia.apsara.svideo.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.personal.app.PersonalApplication;
import com.fenletia.apsara.svideo.service.ReportService;
import com.fenletia.apsara.svideo.viewmodel.intefaces.IReport;
import com.fenletia.common.entity.req.REQReportSubmitEntity;
import com.fenletia.common.entity.resp.RESPReportTypeEntity;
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

import java.util.List;

public class ReportViewModel extends ViewModel implements IReport {
    private static final String TAG = "ReportViewModel";
    /**
     * Null until getReportTypeList is called. getTypeList writes into this field directly, so that
     * getter must run first.
     */
    private MutableLiveData<FFResponse<List<RESPReportTypeEntity>>> reportTypeList;
    private MutableLiveData<FFResponse<String>> reportSubmitResult;

    /**
     * Creates the LiveData once and returns the same instance on every later call.
     */
    public MutableLiveData<FFResponse<List<RESPReportTypeEntity>>> getReportTypeList() {
        if(reportTypeList==null){
            reportTypeList = new MutableLiveData<>();
        }
        return reportTypeList;
    }


    public MutableLiveData<FFResponse<String>> getReportSubmitResult() {
        if(reportSubmitResult==null){
            reportSubmitResult = new MutableLiveData<>();
        }
        return reportSubmitResult;
    }


    /**
     * Implements IReport. It sends only the header fields and token, with no request body, and
     * posts the returned type list.
     */
    @Override
    public void getTypeList() {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(ReportService.class)
                .getReportType(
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
                .subscribe(new Observer<FFResponse<List<RESPReportTypeEntity>>>() {

                    // The Disposable is not kept, so this request cannot be cancelled from the
                    // ViewModel.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull FFResponse<List<RESPReportTypeEntity>> entity) {
                        reportTypeList.setValue(entity);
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
     * Sends the same header fields and token as getTypeList, followed by the caller's entity as
     * the last argument. The server's string result is posted to reportSubmitResult, which
     * getReportSubmitResult must have created.
     */
    @Override
    public void submit(REQReportSubmitEntity entity) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(ReportService.class)
                .submit(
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
                        entity
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    // Delivered on the main thread via observeOn, as setValue requires. The
                    // FFResponse is stored as is, without checking whether the submission
                    // succeeded.
                    @Override
                    public void onNext(@NonNull FFResponse<String> entity) {
                        reportSubmitResult.setValue(entity);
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
