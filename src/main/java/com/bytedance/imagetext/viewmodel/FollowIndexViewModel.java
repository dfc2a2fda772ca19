/*
 * View model that fetches the follow feed and publishes it through LiveData. loadFeed signs a
 * timestamp, calls ImageTextService.feedList on an IO thread, and sets feedList on the main thread
 * to the response data or null. Observers must obtain feedList through getFeedList before loadFeed
 * runs, because the callback writes to the field directly.
 */
package com.bytedance.imagetext.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.imagetext.service.ImageTextService;
import com.fenletia.common.entity.Material;
import com.fenletia.common.entity.req.QueryMaterialFeed;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit;
import com.fenletia.common.utils.SignUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.TreeMap;

public class FollowIndexViewModel extends ViewModel {


    private static final String TAG = "FollowIndexViewModel";


    private MutableLiveData<List<Material>> feedList;

    /**
     * Lazily creates the LiveData so repeated calls return the same instance.
     */
    public MutableLiveData<List<Material>> getFeedList() {
        if (feedList == null) {
            feedList = new MutableLiveData<>();
        }
        return feedList;
    }


    public void loadFeed(QueryMaterialFeed queryMaterialFeed) {
        TreeMap<String, String> paramsMap = new TreeMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        paramsMap.put("timestamp", timestamp);
        // The signature covers only the timestamp entry; TreeMap keeps parameters in key order for
        // SignUtil.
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
                            // A response without data sets the value to null rather than leaving
                            // the previous list in place.
                            feedList.setValue(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged, and feedList keeps its previous value.
                        Log.e(TAG, "feed request failed", throwable);
                    }
                });
    }
}
