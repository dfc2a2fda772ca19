/*
 * Drives comment requests for a material: loading two comment lists, posting a comment, liking,
 * recording a behaviour and deleting. Each request method reads the token via the current activity
 * and builds the shared request headers. It then calls the matching MaterialCommentService
 * endpoint on the io scheduler and sets the result on its own LiveData on the main thread. The
 * LiveData fields are created lazily by their getters, while the request callbacks write to them
 * without a null check. So a screen must call the matching getter before starting the request.
 */
package com.fenletia.common.viewmodel;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenletia.common.entity.req.QueryMaterialComment;
import com.fenletia.common.entity.req.REQMaterialBehaviorEntity;
import com.fenletia.common.entity.req.REQPostCommentDeleteEntity;
import com.fenletia.common.entity.req.REQPostCommentEntity;
import com.fenletia.common.entity.req.REQPostCommentThumbsUpEntity;
import com.fenletia.common.entity.resp.MaterialComment;
import com.fenletia.common.entity.resp.RESPMaterialBehaviorEntity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestHeaderUtil;
import com.fenletia.common.http.RequestRetrofit;
import com.fenletia.common.http.exception.NetworkError;
import com.fenletia.common.service.MaterialCommentService;
import com.fenletia.common.utils.MyActivityManager;
import com.fenletia.common.utils.TokenUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MaterialCommentViewModel extends ViewModel {

    /**
     * The two list results live in separate LiveData, so a response from list and one from
     * secondList never overwrite each other.
     */
    private MutableLiveData<FFResponse<List<MaterialComment>>> firstCommentData;
    private MutableLiveData<FFResponse<List<MaterialComment>>> secondCommentData;
    /**
     * Each of these holds the latest server response of one write operation, wrapped in
     * FFResponse. None is reset between calls, so a newly attached observer receives the previous
     * result.
     */
    private MutableLiveData<FFResponse<MaterialComment>> postCommentData;
    private MutableLiveData<FFResponse<Integer>> postCommentThumbsUp;
    private MutableLiveData<FFResponse<RESPMaterialBehaviorEntity>> postMaterialBehavior;
    private MutableLiveData<FFResponse<String>> postCommentDelete;


    /**
     * Creates the LiveData on first call and returns the same instance afterwards, as every getter
     * here does. Call it from the main thread, since the check-then-create is not synchronised.
     */
    public MutableLiveData<FFResponse<List<MaterialComment>>> getFirstCommentData() {
        if (null == firstCommentData) {
            firstCommentData = new MutableLiveData<>();
        }
        return firstCommentData;
    }

    public MutableLiveData<FFResponse<List<MaterialComment>>> getSecondCommentData() {
        if (null == secondCommentData) {
            secondCommentData = new MutableLiveData<>();
        }
        return secondCommentData;
    }


    public MutableLiveData<FFResponse<MaterialComment>> getPostCommentData() {
        if (null == postCommentData) {
            postCommentData = new MutableLiveData<>();
        }
        return postCommentData;
    }


    public MutableLiveData<FFResponse<Integer>> getPostCommentThumbsUp() {
        if (null == postCommentThumbsUp) {
            postCommentThumbsUp = new MutableLiveData<>();
        }
        return postCommentThumbsUp;
    }

    public MutableLiveData<FFResponse<RESPMaterialBehaviorEntity>> getPostMaterialBehavior() {
        if (null == postMaterialBehavior) {
            postMaterialBehavior = new MutableLiveData<>();
        }
        return postMaterialBehavior;
    }

    public MutableLiveData<FFResponse<String>> getPostCommentDelete() {
        if (null == postCommentDelete) {
            postCommentDelete = new MutableLiveData<>();
        }
        return postCommentDelete;
    }

    /**
     * Loads the first comment list for the given query. The result replaces any earlier value in
     * firstCommentData, so getFirstCommentData must have run before the response arrives.
     */
    public void requestFirstCommentData(QueryMaterialComment queryMaterialComment) {
        // Header values, including timestamp and sign, are read once here and sent with this
        // single request.
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        // The current activity must be non-null and its base context is used for the token lookup.
        // A null token, meaning no saved user, is passed through unchanged.
        String token = TokenUtil.getToken(activity.getBaseContext());
        MaterialCommentService service = RequestRetrofit.getInstance(MaterialCommentService.class);
        // Positional arguments go body, token, platform, type, brand, language, API version,
        // timestamp, sign. This differs from ActionService and TaskService and must match
        // MaterialCommentService's signature.
        Observable<FFResponse<List<MaterialComment>>> observable = service.list(queryMaterialComment,
                token,
                headers.getDevicePlatform(),
                headers.getDeviceType(),
                headers.getDeviceBrand(),
                headers.getLanguage(),
                headers.getApiVersionCode(),
                headers.getTimestamp(),
                headers.getSign()
        );
        // Network work runs on the io scheduler, and observeOn moves the callbacks to the main
        // thread, which setValue in onNext requires.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<List<MaterialComment>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<List<MaterialComment>> data) {
                        firstCommentData.setValue(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only NetworkError handles the error, and firstCommentData
                        // keeps whatever value it held before.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Same flow as requestFirstCommentData, but it calls secondList and publishes to
     * secondCommentData, which getSecondCommentData must have created beforehand.
     */
    public void requestSecondCommentData(QueryMaterialComment queryMaterialComment) {
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        String token = TokenUtil.getToken(activity.getBaseContext());
        MaterialCommentService service = RequestRetrofit.getInstance(MaterialCommentService.class);
        Observable<FFResponse<List<MaterialComment>>> observable = service.secondList(queryMaterialComment,
                token,
                headers.getDevicePlatform(),
                headers.getDeviceType(),
                headers.getDeviceBrand(),
                headers.getLanguage(),
                headers.getApiVersionCode(),
                headers.getTimestamp(),
                headers.getSign()
        );
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<List<MaterialComment>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<List<MaterialComment>> data) {
                        secondCommentData.setValue(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed second-level load leaves secondCommentData unchanged, so a
                        // screen still showing old replies gets no signal from this LiveData.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Posts a new comment and publishes the returned MaterialComment to postCommentData. Every
     * call issues its own request, and postCommentData must already exist when the response
     * arrives.
     */
    public void postCommentData(REQPostCommentEntity comment) {
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        String token = TokenUtil.getToken(activity.getBaseContext());
        MaterialCommentService service = RequestRetrofit.getInstance(MaterialCommentService.class);
        // Same argument order as the list calls, with the REQPostCommentEntity as the body.
        Observable<FFResponse<MaterialComment>> observable = service.post(comment,
                token,
                headers.getDevicePlatform(),
                headers.getDeviceType(),
                headers.getDeviceBrand(),
                headers.getLanguage(),
                headers.getApiVersionCode(),
                headers.getTimestamp(),
                headers.getSign()
        );
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<MaterialComment>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<MaterialComment> data) {
                        postCommentData.setValue(data);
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
     * Sends a like request and publishes the Integer carried by the response to
     * postCommentThumbsUp, which getPostCommentThumbsUp must have created first.
     */
    public void postCommentThumbUpData(REQPostCommentThumbsUpEntity thumbs) {
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        String token = TokenUtil.getToken(activity.getBaseContext());
        MaterialCommentService service = RequestRetrofit.getInstance(MaterialCommentService.class);
        Observable<FFResponse<Integer>> observable = service.thumbUp(thumbs,
                token,
                headers.getDevicePlatform(),
                headers.getDeviceType(),
                headers.getDeviceBrand(),
                headers.getLanguage(),
                headers.getApiVersionCode(),
                headers.getTimestamp(),
                headers.getSign()
        );
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<Integer> data) {
                        postCommentThumbsUp.setValue(data);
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
     * Reports a behaviour on a material through the behavior endpoint. The
     * RESPMaterialBehaviorEntity response goes to postMaterialBehavior, which needs its getter
     * called beforehand.
     */
    public void postMaterialBehavior(REQMaterialBehaviorEntity requestBody) {
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        String token = TokenUtil.getToken(activity.getBaseContext());
        MaterialCommentService service = RequestRetrofit.getInstance(MaterialCommentService.class);
        Observable<FFResponse<RESPMaterialBehaviorEntity>> observable = service.behavior(requestBody,
                token,
                headers.getDevicePlatform(),
                headers.getDeviceType(),
                headers.getDeviceBrand(),
                headers.getLanguage(),
                headers.getApiVersionCode(),
                headers.getTimestamp(),
                headers.getSign()
        );
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<RESPMaterialBehaviorEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<RESPMaterialBehaviorEntity> data) {
                        postMaterialBehavior.setValue(data);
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
     * Deletes a comment through the delete endpoint and publishes the String response to
     * postCommentDelete. Neither comment list LiveData is changed here, so observers must update
     * their lists themselves.
     */
    public void postDelete(REQPostCommentDeleteEntity comment) {
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        String token = TokenUtil.getToken(activity.getBaseContext());
        MaterialCommentService service = RequestRetrofit.getInstance(MaterialCommentService.class);
        Observable<FFResponse<String>> observable = service.delete(comment,
                token,
                headers.getDevicePlatform(),
                headers.getDeviceType(),
                headers.getDeviceBrand(),
                headers.getLanguage(),
                headers.getApiVersionCode(),
                headers.getTimestamp(),
                headers.getSign()
        );
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<String> data) {
                        // Like every onNext in this class, this sets the value directly and relies
                        // on getPostCommentDelete having created the field.
                        postCommentDelete.setValue(data);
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

}
