/*
 * Loads search history and hot keywords, runs keyword searches for all results, users and
 * materials, and clears the history, each through SearchService. Every result has its own
 * LiveData, created lazily by an ISearch getter. That getter must be called before the matching
 * load method, because each onNext writes to the field directly. Requests go out on the io
 * scheduler with the header fields and stored token, and responses are set on the main thread
 * unchanged. Errors go to NetworkError without touching the LiveData, and no subscription is
 * stored, so a started request cannot be cancelled here.
 */
package com.fenletia.apsara.svideo.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.personal.app.PersonalApplication;
import com.fenletia.apsara.svideo.entity.req.REQSearchEntity;
import com.fenletia.apsara.svideo.entity.req.REQSearchKeywordEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPSearchHistoryEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPSearchHotKeywordEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPSearchResultForAllEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPSearchUserEntity;
import com.fenletia.apsara.svideo.service.SearchService;
import com.fenletia.apsara.svideo.viewmodel.intefaces.ISearch;
import com.fenletia.common.entity.Material;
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

public class SearchViewModel extends ViewModel implements ISearch {
    private static final String TAG = "SearchViewModel";
    /**
     * Each field below stays null until its getter runs, then keeps the same instance for the
     * ViewModel's life. The three search-result fields are filled independently, so one keyword
     * search does not refresh the others.
     */
    private MutableLiveData<FFResponse<List<RESPSearchHistoryEntity>>> searchHistory;
    private MutableLiveData<FFResponse<List<RESPSearchHotKeywordEntity>>> searchHotKeywords;
    private MutableLiveData<FFResponse<RESPSearchResultForAllEntity>> searchAllResult;
    private MutableLiveData<FFResponse<List<RESPSearchUserEntity>>> searchUserResult;
    private MutableLiveData<FFResponse<List<Material>>> searchMaterialResult;
    /**
     * Receives the server's string reply after clearHistoryKeywords. That call does not refresh
     * searchHistory, so a new loadSearchHistory is needed for it to change.
     */
    private MutableLiveData<FFResponse<String>> clearHistoryKeywords;

    /**
     * These getters implement ISearch. Each creates its LiveData on the first call only, so all
     * observers of one kind share a single instance.
     */
    @Override
    public MutableLiveData<FFResponse<List<RESPSearchHistoryEntity>>> getSearchHistory() {
        if(searchHistory==null){
            searchHistory = new MutableLiveData<>();
        }
        return searchHistory;
    }

    @Override
    public MutableLiveData<FFResponse<List<RESPSearchHotKeywordEntity>>> getHotKeyword() {
        if(searchHotKeywords==null){
            searchHotKeywords = new MutableLiveData<>();
        }
        return searchHotKeywords;
    }

    @Override
    public MutableLiveData<FFResponse<RESPSearchResultForAllEntity>> getSearchAllResult() {
        if(searchAllResult==null){
            searchAllResult = new MutableLiveData<>();
        }
        return searchAllResult;
    }

    @Override
    public MutableLiveData<FFResponse<List<Material>>> getSearchMaterialResult() {
        if(searchMaterialResult==null){
            searchMaterialResult = new MutableLiveData<>();
        }
        return searchMaterialResult;
    }

    @Override
    public MutableLiveData<FFResponse<List<RESPSearchUserEntity>>> getSearchUserResult() {
        if(searchUserResult==null){
            searchUserResult = new MutableLiveData<>();
        }
        return searchUserResult;
    }

    @Override
    public MutableLiveData<FFResponse<String>> getClearHistoryKeywords() {
        if(clearHistoryKeywords==null){
            clearHistoryKeywords = new MutableLiveData<>();
        }
        return clearHistoryKeywords;
    }

    /**
     * Sends the header fields and token positionally, then the entity, and posts the history list
     * to searchHistory. Calling it again starts a second request, and the response that arrives
     * last is the one observers keep.
     */
    @Override
    public void loadSearchHistory(REQSearchEntity entity) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        // A single Header read keeps this request's sign and timestamp from the same
        // RequestHeaderUtil.get call.
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(SearchService.class)
                .searchHistory(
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
                .subscribe(new Observer<FFResponse<List<RESPSearchHistoryEntity>>>() {

                    // The Disposable is discarded, so this request runs to completion even after
                    // the ViewModel is cleared.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    // observeOn places this on the main thread, which LiveData.setValue requires.
                    // getSearchHistory must have run, or the field is still null here.
                    @Override
                    public void onNext(@NonNull FFResponse<List<RESPSearchHistoryEntity>> listFFResponse) {
                        searchHistory.setValue(listFFResponse);
                    }

                    // On failure, searchHistory keeps its previous value and NetworkError receives
                    // the throwable.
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
     * Same request shape and REQSearchEntity type as loadSearchHistory, but it calls hotKeyword
     * and fills searchHotKeywords.
     */
    @Override
    public void loadHotKeyword(REQSearchEntity entity) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        // The arguments are positional, so their order here must match the parameter order
        // SearchService declares, or values would be sent under the wrong names.
        RequestRetrofit.getInstance(SearchService.class)
                .hotKeyword(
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
                .subscribe(new Observer<FFResponse<List<RESPSearchHotKeywordEntity>>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    // The whole FFResponse is posted and nothing here inspects it, so observers
                    // must check its contents themselves.
                    @Override
                    public void onNext(@NonNull FFResponse<List<RESPSearchHotKeywordEntity>> listFFResponse) {
                        searchHotKeywords.setValue(listFFResponse);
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
     * Takes a REQSearchKeywordEntity rather than a REQSearchEntity. The single combined result
     * object, not a list, goes to searchAllResult.
     */
    @Override
    public void loadSearchAllResult(REQSearchKeywordEntity entity) {
        // The token and header are read anew on every call, so this ViewModel caches no value
        // between requests.
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(SearchService.class)
                .searchAll(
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
                .subscribe(new Observer<FFResponse<RESPSearchResultForAllEntity>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    // Delivered on the main thread. getSearchAllResult must already have created
                    // the field.
                    @Override
                    public void onNext(@NonNull FFResponse<RESPSearchResultForAllEntity> listFFResponse) {
                        searchAllResult.setValue(listFFResponse);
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
     * Calls searchUser with the keyword entity and posts the returned user list to
     * searchUserResult. The all-results and material LiveData are not touched.
     */
    @Override
    public void loadSearchUserResult(REQSearchKeywordEntity entity) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(SearchService.class)
                .searchUser(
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
                .subscribe(new Observer<FFResponse<List<RESPSearchUserEntity>>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    // Posts the user list on the main thread and requires getSearchUserResult to
                    // have run first.
                    @Override
                    public void onNext(@NonNull FFResponse<List<RESPSearchUserEntity>> listFFResponse) {
                        searchUserResult.setValue(listFFResponse);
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
     * Calls searchMaterial with the keyword entity. The reply is a list of the shared Material
     * type and is posted to searchMaterialResult.
     */
    @Override
    public void loadSearchMaterialResult(REQSearchKeywordEntity entity) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(SearchService.class)
                .searchMaterial(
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
                .subscribe(new Observer<FFResponse<List<Material>>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    // Main-thread delivery. The Material list is stored as received, including an
                    // empty list if the server returns one.
                    @Override
                    public void onNext(@NonNull FFResponse<List<Material>> listFFResponse) {
                        searchMaterialResult.setValue(listFFResponse);
                    }

                    // Errors leave searchMaterialResult as it was, so an earlier result stays
                    // visible to its observers.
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
     * Takes no body, so only the header fields and token are sent. The server's string reply is
     * posted to clearHistoryKeywords, which its getter must have created first.
     */
    @Override
    public void clearHistoryKeywords() {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(SearchService.class)
                .clearHistoryKeywords(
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
                .subscribe(new Observer<FFResponse<String>>() {

                    // As elsewhere in this class, the Disposable is ignored, so the clear request
                    // cannot be cancelled once started.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    // The reply is set on the main thread. Observers of searchHistory see no
                    // change from this call.
                    @Override
                    public void onNext(@NonNull FFResponse<String> listFFResponse) {
                        clearHistoryKeywords.setValue(listFFResponse);
                    }

                    // A failed clear is reported only to NetworkError. clearHistoryKeywords gets
                    // no value, so observers waiting on it are not notified.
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
