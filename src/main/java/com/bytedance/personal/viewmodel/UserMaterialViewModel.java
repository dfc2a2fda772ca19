/*
 * Loads and edits the user's materials: statistics counts, material and liked lists, per-type
 * totals, the draft list, draft deletion, a single video's data and material updates. Each method
 * reads the stored token and the shared header values, calls the matching UserMaterialService
 * method on the io scheduler and writes the reply on the main thread into one of seven lazily
 * created LiveData holders. Every subscription is added to one CompositeDisposable in onSubscribe,
 * and onCleared disposes it, so requests still running when the ViewModel is cleared stop
 * delivering. Failures go only to NetworkError.error and never reach a holder.
 */
package com.bytedance.personal.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.personal.entites.req.REQCaoGaoEntity;
import com.bytedance.personal.entites.req.REQDeleteCaoGaoEntity;
import com.bytedance.personal.entites.req.REQEditVideoEntity;
import com.bytedance.personal.entites.req.REQMaterialTotalNumberEntity;
import com.bytedance.personal.entites.req.REQPosterMaterialListEntity;
import com.bytedance.personal.entites.req.REQUpdateMaterialDataEntity;
import com.bytedance.personal.entites.resp.RESPMaterialStaticsEntity;
import com.bytedance.personal.entites.resp.RESPMaterialTotalNumberEntity;
import com.bytedance.personal.service.UserMaterialService;
import com.bytedance.personal.viewmodel.interfaces.IUserMaterial;
import com.fenletia.apsara.configlib.app.BaseApplication;
import com.fenletia.common.entity.Material;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestHeaderUtil;
import com.fenletia.common.http.RequestRetrofit;
import com.fenletia.common.http.exception.NetworkError;
import com.fenletia.common.utils.TokenUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Five of the eight onNext handlers check their holder for null and drop the reply if it is
 * missing; the handlers for statistics, single video data and material updates write without a
 * check.
 */
public class UserMaterialViewModel  extends ViewModel implements IUserMaterial {
    private final static String TAG = "UserMaterialViewModel";

    /**
     * Shared by getList and getLikeList, so an observer cannot tell which request a value came
     * from; the later reply replaces the earlier one.
     */
    private MutableLiveData<FFResponse<List<Material>>>materialList;
    private MutableLiveData<FFResponse<RESPMaterialTotalNumberEntity>> totalMaterialNumber;
    private MutableLiveData<FFResponse<List<Material>>> caogaoList;
    private MutableLiveData<FFResponse<String>> deleteCaogao;
    private MutableLiveData<FFResponse<String>> updateMaterialData;
    private MutableLiveData<FFResponse<List<Material>>> singleVideoData;
    private MutableLiveData<FFResponse<RESPMaterialStaticsEntity>> materialStaticsCount;
    /**
     * Collects the Disposable of every request; once disposed, it also disposes anything added to
     * it later, so a subscription that starts after onCleared never delivers.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCleared() {
        // Disposing cancels the running requests before the ViewModel finishes clearing, so their
        // callbacks no longer reach the holders.
        disposables.dispose();
        super.onCleared();
    }


    /**
     * updateMaterialData writes here without a null check, so this getter must run before that
     * reply arrives.
     */
    public MutableLiveData<FFResponse<String>> getUpdateMaterialData() {
        if(updateMaterialData == null) this.updateMaterialData = new MutableLiveData<FFResponse<String>>();
        return updateMaterialData;
    }

    /**
     * getVideoData also writes here without a null check.
     */
    public MutableLiveData<FFResponse<List<Material>>> getSingleVideoData() {
        if(singleVideoData == null) this.singleVideoData = new MutableLiveData<FFResponse<List<Material>>>();
        return singleVideoData;
    }

    /**
     * If this holder is still null, loadCaoGaoList drops its reply without any log.
     */
    public MutableLiveData<FFResponse<List<Material>>> getCaogaoList() {
        if(null == caogaoList) this.caogaoList = new MutableLiveData<>();
        return caogaoList;
    }

    /**
     * deleteCaoGao drops its reply if this getter has not been called.
     */
    public MutableLiveData<FFResponse<String>> getDeleteCaogao() {
        if(null == deleteCaogao) this.deleteCaogao = new MutableLiveData<>();
        return deleteCaogao;
    }

    /**
     * getStaticsCount writes here without a null check.
     */
    public MutableLiveData<FFResponse<RESPMaterialStaticsEntity>> getMaterialStaticsCount() {
        if(null == materialStaticsCount) this.materialStaticsCount = new MutableLiveData<>();
        return materialStaticsCount;
    }

    public MutableLiveData<FFResponse<List<Material>>> getMaterialList() {
        if(null == materialList) this.materialList = new MutableLiveData<>();
        return materialList;
    }

    public MutableLiveData<FFResponse<RESPMaterialTotalNumberEntity>> getTotalMaterialNumber() {
        if(null == totalMaterialNumber) this.totalMaterialNumber = new MutableLiveData<>();
        return totalMaterialNumber;
    }

    /**
     * 加载海报、视频统计数量
     */
    @Override
    public void getStaticsCount() {
        // The token is read through BaseApplication, the same source every request in this class
        // uses; this request sends no body.
        String token = TokenUtil.getToken(BaseApplication.getApplication());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserMaterialService.class).getStaticsCount(header.getSign(), header.getTimestamp()
                , header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform()
                , header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion()
                , header.getDeviceId(), token
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<RESPMaterialStaticsEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable here lets onCleared cancel the request; every
                        // observer in this class does the same.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FFResponse<RESPMaterialStaticsEntity> value) {
                        // Throws if getMaterialStaticsCount() was never called, because this
                        // handler has no null check.
                        materialStaticsCount.setValue(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The holders keep their last value on failure, so an observer sees no
                        // change when a request fails.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取列表
     * @param req
     */
    @Override
    public void getList(REQPosterMaterialListEntity req) {
        // The whole reply replaces the earlier value in materialList; nothing is merged with it.
        String token = TokenUtil.getToken(BaseApplication.getApplication());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserMaterialService.class).getMaterialList(header.getSign(), header.getTimestamp()
                , header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform()
                , header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion()
                , header.getDeviceId(),token,req
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<List<Material>>> (){

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FFResponse<List<Material>>value) {
                        // Drops the reply if getMaterialList() was never called.
                        if(null != materialList) materialList.setValue(value);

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
     * Works like getList but calls getLikeList on the service, and writes into the same
     * materialList holder, so running both at once leaves whichever finishes last.
     */
    @Override
    public void getLikeList(REQPosterMaterialListEntity req) {
        String token = TokenUtil.getToken(BaseApplication.getApplication());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserMaterialService.class).getLikeList(header.getSign(), header.getTimestamp()
                , header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform()
                , header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion()
                , header.getDeviceId(),token,req
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<List<Material>>> (){

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FFResponse<List<Material>>value) {
                        if(null != materialList) materialList.setValue(value);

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
     * 获取各类型数量
     * @param req
     */
    @Override
    public void loadMaterialTotalNumber(REQMaterialTotalNumberEntity req) {
        // The reply goes to totalMaterialNumber and is dropped if that holder is null.
        String token = TokenUtil.getToken(BaseApplication.getApplication());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserMaterialService.class).getMaterialNum(header.getSign(), header.getTimestamp()
                , header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform()
                , header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion()
                , header.getDeviceId(),token,req
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<RESPMaterialTotalNumberEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FFResponse<RESPMaterialTotalNumberEntity> value) {
                        if(null != totalMaterialNumber) totalMaterialNumber.setValue(value);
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
     * 加载草稿箱列表
     * @param entity
     */
    @Override
    public void loadCaoGaoList(REQCaoGaoEntity entity) {
        // Draft replies go to caogaoList, not materialList, so the draft list and the material
        // list can be observed separately.
        String token = TokenUtil.getToken(BaseApplication.getApplication());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserMaterialService.class).loadCaoGao(header.getSign(), header.getTimestamp()
                , header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform()
                , header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion()
                , header.getDeviceId(),token,entity
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<List<Material>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FFResponse<List<Material>> value) {
                        if(null != caogaoList) caogaoList.setValue(value);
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
     * Reports only a String result in deleteCaogao and does not reload caogaoList, so the caller
     * must call loadCaoGaoList again to see the change.
     */
    @Override
    public void deleteCaoGao(REQDeleteCaoGaoEntity entity) {
        String token = TokenUtil.getToken(BaseApplication.getApplication());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserMaterialService.class).deleteCaoGao(header.getSign(), header.getTimestamp()
                , header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform()
                , header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion()
                , header.getDeviceId(),token,entity
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FFResponse<String> value) {
                        if(null != deleteCaogao) deleteCaogao.setValue(value);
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
     * 获取单个视频信息
     * @param entity
     */
    @Override
    public void getVideoData(REQEditVideoEntity entity) {
        // The reply is typed as a list of Material even though one video is requested, and it is
        // stored unchanged in singleVideoData.
        String token = TokenUtil.getToken(BaseApplication.getApplication());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserMaterialService.class).videoSingleData(header.getSign(), header.getTimestamp()
                , header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform()
                , header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion()
                , header.getDeviceId(),token,entity
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<List<Material>>>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FFResponse<List<Material>> value) {
                        // There is no null check, so getSingleVideoData() must run before the
                        // reply arrives.
                        singleVideoData.setValue(value);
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
     * 更新材料库信息
     * @param reqUpdateMaterialDataEntity
     */
    @Override
    public void updateMaterialData(REQUpdateMaterialDataEntity reqUpdateMaterialDataEntity) {
        // The reply is only a String result, and the lists held in this ViewModel are not
        // refreshed by this call.
        String token = TokenUtil.getToken(BaseApplication.getApplication());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserMaterialService.class).updateMaterialData(header.getSign(), header.getTimestamp()
                , header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform()
                , header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion()
                , header.getDeviceId(),token,reqUpdateMaterialDataEntity
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FFResponse<String> value) {
                        // There is no null check, so getUpdateMaterialData() must run first.
                        updateMaterialData.setValue(value);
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
