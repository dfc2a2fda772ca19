/*
 * Sends a region-list request and a location-update request through Retrofit service proxies, runs
 * each on the RxJava io scheduler and hands the reply back on the Android main thread. Both
 * requests pass the same header values from RequestHeaderUtil, but only the update also sends the
 * stored login token. Replies land in two lazily created LiveData holders, so the UI must call the
 * matching getter before starting a request, or the reply has nowhere to go.
 */
package com.bytedance.personal.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.personal.app.PersonalApplication;
import com.bytedance.personal.entites.Region;
import com.bytedance.personal.entites.req.REQRegionUpdate;
import com.bytedance.personal.service.RegionService;
import com.bytedance.personal.viewmodel.interfaces.IRegion;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.exception.NetworkError;
import com.fenletia.common.http.RequestHeaderUtil;
import com.fenletia.common.http.RequestRetrofit;
import com.fenletia.common.utils.TokenUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Region lookups and the location update, each exposed as LiveData. Only successful responses
 * reach these holders; failures go only to NetworkError.
 */
public class RegionViewModel extends ViewModel implements IRegion {
    private final static String TAG ="RegionViewModel";

    /**
     * Receives the reply of updateChooseCity, and stays null until getUser() is first called.
     */
    private MutableLiveData<FFResponse<User>>user;
    private   MutableLiveData<FFResponse<List<Region>>>region;


    /**
     * Creates the holder on the first call and returns that same instance afterwards, so every
     * observer shares one stream of region-list replies.
     */
    public MutableLiveData<FFResponse<List<Region>>> getRegion() {
        if(null == region) this.region = new MutableLiveData<>();
        return region;
    }

    public MutableLiveData<FFResponse<User>> getUser() {
        if(null == user) this.user = new MutableLiveData<>();
        return user;
    }

    @Override
    public void getList(String parentCode) {
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        // Only the parent code is set on the request body.
        Region region = new Region();
        region.setParentCode(parentCode);
        // The call runs on the io scheduler and the consumer runs on the main thread, which
        // LiveData.setValue requires; errors skip the consumer and go to NetworkError.error.
        RequestRetrofit.getInstance(RegionService.class).getList(header.getSign(), header.getTimestamp()
                , header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform()
                , header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion()
                , header.getDeviceId(), region
                )

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FFResponse<List<Region>>>() {
                    @Override
                    public void accept(FFResponse<List<Region>> listFFResponse) throws Exception {

                        // If getRegion() has not been called yet, region is null and setValue
                        // throws; the catch only prints the stack trace, so the reply is dropped.
                        try{
                            RegionViewModel.this.region.setValue(listFFResponse);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, NetworkError::error);
    }

    @Override
    public void updateChooseCity(REQRegionUpdate req) {
        // Unlike getList, this request also carries the token stored for the application context.
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(RegionService.class).updateLocation(header.getSign(), header.getTimestamp()
                , header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform()
                , header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion()
                , header.getDeviceId(),token,req
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FFResponse<User>>() {
                    @Override
                    public void accept(FFResponse<User> userffResponse) throws Exception {
                        // The same rule as getList applies here: getUser() must run first, or the
                        // reply is dropped after the stack trace prints.
                        try{
                            user.setValue(userffResponse);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, NetworkError::error);
    }


}
