/*
 * View model for the image-text page that loads the material feed and the first- and second-level
 * comments, each into its own lazily created LiveData. Every request builds a timestamp, signs it
 * with SignUtil, runs the Retrofit call on an IO thread and delivers the result on the main
 * thread. Each getter must be called before its request method, since the success callbacks write
 * to the fields directly. Feed failures publish null, while comment failures are only logged.
 */
package com.bytedance.imagetext.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.imagetext.service.ImageTextService;
import com.fenletia.common.entity.Material;
import com.fenletia.common.entity.req.QueryMaterialComment;
import com.fenletia.common.entity.req.QueryMaterialFeed;
import com.fenletia.common.entity.resp.MaterialComment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit;
import com.fenletia.common.service.MaterialCommentService;
import com.fenletia.common.utils.SignUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.TreeMap;

public class ImageTextViewModel extends ViewModel {


    private static final String TAG = "ImageTextViewModel";


    private MutableLiveData<List<Material>> feedList;

    /**
     * Returns one shared instance, created on the first call.
     */
    public MutableLiveData<List<Material>> getFeedList() {
        if (feedList == null) {
            feedList = new MutableLiveData<>();
        }
        return feedList;
    }


    public void loadFeed(QueryMaterialFeed queryMaterialFeed) {
        TreeMap<String, String> paramsMap = new TreeMap<>();
        // The same timestamp string is both signed here and passed to the request, so the two
        // always match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        paramsMap.put("timestamp", timestamp);
        String sign = SignUtil.sign("SIGN_SECRET_PLACEHOLDER", paramsMap);

        RequestRetrofit.getInstance(ImageTextService.class).feedList(queryMaterialFeed,
                "ACCESS_TOKEN_PLACEHOLDER", timestamp, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FFResponse<List<Material>>>() {
                    @Override
                    public void accept(FFResponse<List<Material>> listFFResponse) throws Exception {
                        if (listFFResponse.getData() != null) {
                            feedList.setValue(listFFResponse.getData());
                        } else {
                            feedList.setValue(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure publishes null, the same value as a response without data, so
                        // observers cannot tell the two apart.
                        feedList.setValue(null);
                    }
                });
    }


    /*----------------  评论是使用viewModel   ------------------------*/
    private MutableLiveData<FFResponse<List<MaterialComment>>> firstCommentData;

    /**
     * Holds the whole FFResponse rather than just its list, so observers receive the response
     * wrapper and not only the data.
     */
    public MutableLiveData<FFResponse<List<MaterialComment>>> getFirstCommentData() {
        if (firstCommentData == null) {
            firstCommentData = new MutableLiveData<>();
        }
        return firstCommentData;
    }

    private MutableLiveData<FFResponse<List<MaterialComment>>> secondCommentData;

    public MutableLiveData<FFResponse<List<MaterialComment>>> getSecondCommentData() {
        if (secondCommentData == null) {
            secondCommentData = new MutableLiveData<>();
        }
        return secondCommentData;
    }

    /**
     * 请求一级评论通过viewModel
     *
     * @param queryMaterialComment
     */
    public void requestFirstCommentData(QueryMaterialComment queryMaterialComment) {
        TreeMap<String, String> paramsMap = new TreeMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        paramsMap.put("timestamp", timestamp);
        // Signing covers only the timestamp; the query object is not part of the signed map.
        String sign = SignUtil.sign("SIGN_SECRET_PLACEHOLDER", paramsMap);

        RequestRetrofit.getInstance(MaterialCommentService.class)
                .list(queryMaterialComment, "ACCESS_TOKEN_PLACEHOLDER", "", "", "", "", "", timestamp, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FFResponse<List<MaterialComment>>>() {
                    @Override
                    public void accept(FFResponse<List<MaterialComment>> listFFResponse) throws Exception {
                        // The response is published as is, even when its data is null.
                        firstCommentData.setValue(listFFResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged, so firstCommentData keeps its last value.
                        Log.e(TAG, "first comment request failed", throwable);
                    }
                });
    }


    /**
     * Same flow as requestFirstCommentData, but it calls secondList and publishes to
     * secondCommentData, which getSecondCommentData must have created first.
     */
    public void requestSecondCommentData(QueryMaterialComment secondMaterialComment) {
        TreeMap<String, String> paramsMap = new TreeMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        paramsMap.put("timestamp", timestamp);
        String sign = SignUtil.sign("SIGN_SECRET_PLACEHOLDER", paramsMap);

        RequestRetrofit.getInstance(MaterialCommentService.class)
                .secondList(secondMaterialComment, "ACCESS_TOKEN_PLACEHOLDER", "", "", "", "", "", timestamp, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FFResponse<List<MaterialComment>>>() {
                    @Override
                    public void accept(FFResponse<List<MaterialComment>> listFFResponse) throws Exception {
                        secondCommentData.setValue(listFFResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only logged; secondCommentData is left unchanged.
                        Log.e(TAG, "second comment request failed", throwable);
                    }
                });
    }


}
