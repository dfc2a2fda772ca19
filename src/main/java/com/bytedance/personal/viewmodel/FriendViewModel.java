/*
 * Connects the friend, follow and contact screens to the server. Each request method reads the
 * login token and a request header, calls one FriendService endpoint through RequestRetrofit, and
 * posts the parsed FFResponse into one of the MutableLiveData fields on the main thread. The lazy
 * getters create those holders on first call, but most callbacks write to their field directly, so
 * the matching getter must run before a response arrives. Failures are passed to
 * NetworkError.error and post nothing, so observers only receive responses that were delivered.
 * The two attention-list requests share a single holder.
 */
package com.bytedance.personal.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.personal.app.PersonalApplication;
import com.bytedance.personal.entites.req.REQAttentionEntity;
import com.bytedance.personal.entites.req.REQAttentionListEntity;
import com.bytedance.personal.entites.req.REQBlockUserEntity;
import com.bytedance.personal.entites.req.REQFriendContactEntity;
import com.bytedance.personal.entites.req.REQFriendInfoData;
import com.bytedance.personal.entites.req.REQFriendInfoTypeEntity;
import com.bytedance.personal.entites.req.REQMyFriendEntity;
import com.bytedance.personal.entites.req.REQPhoneContactsEntity;
import com.bytedance.personal.entites.req.REQRecommendedFollowEntity;
import com.bytedance.personal.entites.req.REQRemoveRecommendFollowEntity;
import com.bytedance.personal.entites.req.REQSearchFriendEntity;
import com.bytedance.personal.entites.req.REQSearchRecommendFollowEntity;
import com.bytedance.personal.entites.req.REQUpdateFriendRemarkEntity;
import com.bytedance.personal.entites.resp.RESPAttentionListEntity;
import com.bytedance.personal.entites.resp.RESPAttentionResultEntity;
import com.bytedance.personal.entites.resp.RESPBlockUserResultEntity;
import com.bytedance.personal.entites.resp.RESPFriendContactEntity;
import com.bytedance.personal.entites.resp.RESPFriendInfoEntity;
import com.bytedance.personal.entites.resp.RESPFriendTypeEntity;
import com.bytedance.personal.entites.resp.RESPMyFriendEntity;
import com.bytedance.personal.entites.resp.RESPRecommendFollowEntity;
import com.bytedance.personal.service.FriendService;
import com.bytedance.personal.viewmodel.interfaces.IFriend;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestHeaderUtil;
import com.fenletia.common.http.RequestRetrofit;
import com.fenletia.common.http.exception.NetworkError;
import com.fenletia.common.utils.TokenUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Keeps one LiveData holder per kind of request. Because it is an Android ViewModel, the holders
 * outlive configuration changes, and an observer that re-attaches receives the last value posted
 * to them.
 */
public class FriendViewModel extends ViewModel implements IFriend {
    /**
     * Log tag used only by the contact-upload callbacks and the friend-type callback.
     */
    private static final String TAG = "FriendViewModel";
    /**
     * Null until getRecommendFollowList is first called. It receives the responses of
     * recommendedAttentionList.
     */
    private MutableLiveData<FFResponse<List<RESPRecommendFollowEntity>>> recommendFollowList;
    /**
     * Receives the responses of searchRecommendedFriend, separate from recommendFollowList, so a
     * search result never replaces the plain recommendation list held there.
     */
    private MutableLiveData<FFResponse<List<RESPRecommendFollowEntity>>> searchRecommendFollowList;
    /**
     * Receives the responses of myFriendList. Its element type, RESPMyFriendEntity, is shared with
     * searchFriendList.
     */
    private MutableLiveData<FFResponse<List<RESPMyFriendEntity>>> myFriendList;
    /**
     * Receives the responses of searchFriend, kept apart from myFriendList so a search does not
     * replace the full list an observer may still show.
     */
    private MutableLiveData<FFResponse<List<RESPMyFriendEntity>>> searchFriendList;
    /**
     * Receives the responses of contactFriendList. That method's callback is the only one here
     * that reaches its holder through the getter and inside a try block.
     */
    private MutableLiveData<FFResponse<List<RESPFriendContactEntity>>> contactFriendList;
    /**
     * Receives the response of postContactPhone. The payload type is a plain String wrapped in
     * FFResponse.
     */
    private MutableLiveData<FFResponse<String>> postContactPhone;
    /**
     * Receives the responses of attention.
     */
    private MutableLiveData<FFResponse<RESPAttentionResultEntity>> attentionResult;
    /**
     * Receives the responses of updateFriendRemark. That callback creates this holder itself
     * before posting to it.
     */
    private MutableLiveData<FFResponse<String>> updateRemarkResult;
    /**
     * Receives the responses of friendInfoData.
     */
    private MutableLiveData<FFResponse<RESPFriendInfoEntity>> friendInfoData;
    /**
     * Receives the responses of friendInfoType.
     */
    private MutableLiveData<FFResponse<RESPFriendTypeEntity>> friendType;
    /**
     * Shared holder: both posterAttentionList and posterAttentionedList post their responses here.
     */
    private MutableLiveData<FFResponse<List<RESPAttentionListEntity>>> posterAttentionList;
    /**
     * Receives the responses of removeRecommendedAttention.
     */
    private MutableLiveData<FFResponse<String>> removeRecFriend;
    /**
     * Receives the responses of doBlockUser.
     */
    private MutableLiveData<FFResponse<RESPBlockUserResultEntity>> blockUserResult;

    /**
     * Creates the holder on first call and returns that same instance on every later call. A
     * screen can therefore observe it before a request is fired, and the later callback posts to
     * the object being observed.
     */
    public MutableLiveData<FFResponse<List<RESPRecommendFollowEntity>>> getRecommendFollowList(){
        if(null == recommendFollowList){
            recommendFollowList = new MutableLiveData<>();
        }
        return recommendFollowList;
    }
    /**
     * Same lazy creation. searchRecommendedFriend's callback writes the field without a null
     * check, so this getter has to run before that response is delivered.
     */
    public MutableLiveData<FFResponse<List<RESPRecommendFollowEntity>>> getSearchRecommendFollowList() {
        if (null == searchRecommendFollowList) {
            searchRecommendFollowList = new MutableLiveData<>();
        }
        return searchRecommendFollowList;
    }
    /**
     * Lazy holder for myFriendList's results. Call it before the request, because the callback
     * writes to the field directly.
     */
    public MutableLiveData<FFResponse<List<RESPMyFriendEntity>>> getMyFriendList() {
        if (null == myFriendList) {
            myFriendList = new MutableLiveData<>();
        }
        return myFriendList;
    }

    /**
     * Lazy holder for searchFriend's results. The same ordering rule applies: obtain it before the
     * response can arrive.
     */
    public MutableLiveData<FFResponse<List<RESPMyFriendEntity>>> getSearchFriendList() {
        if (null == searchFriendList) {
            searchFriendList = new MutableLiveData<>();
        }
        return searchFriendList;
    }

    /**
     * Lazy holder for contact results. contactFriendList also calls it from its callback, so here
     * the ordering rule does not apply.
     */
    public MutableLiveData<FFResponse<List<RESPFriendContactEntity>>> getContactFriendList(){
        if(null == contactFriendList){
            contactFriendList = new MutableLiveData<>();
        }
        return contactFriendList;
    }

    /**
     * Lazy holder for the contact-upload result. postContactPhone's callback needs it to exist
     * before the response is delivered.
     */
    public MutableLiveData<FFResponse<String>> getPostContactPhone() {
        if (null == postContactPhone) {
            postContactPhone = new MutableLiveData<>();
        }
        return postContactPhone;
    }
    /**
     * Lazy holder for attention results. attention's callback writes to the field directly, so
     * call this first.
     */
    public MutableLiveData<FFResponse<RESPAttentionResultEntity>> getAttentionResult() {
        if (null == attentionResult) {
            attentionResult = new MutableLiveData<>();
        }
        return attentionResult;
    }
    /**
     * Lazy holder for remark updates. updateFriendRemark calls it before posting, so callers may
     * obtain it at any time.
     */
    public MutableLiveData<FFResponse<String>> getUpdateRemarkResult() {
        if (null == updateRemarkResult) {
            updateRemarkResult = new MutableLiveData<>();
        }
        return updateRemarkResult;
    }
    /**
     * Lazy holder for friend details. friendInfoData's callback needs it created in advance.
     */
    public MutableLiveData<FFResponse<RESPFriendInfoEntity>> getFriendInfoData() {
        if (null == friendInfoData) {
            friendInfoData = new MutableLiveData<>();
        }
        return friendInfoData;
    }
    /**
     * Lazy holder for the friend-type result. friendInfoType's callback needs it created in
     * advance.
     */
    public MutableLiveData<FFResponse<RESPFriendTypeEntity>> getFriendType() {
        if (null == friendType) {
            friendType = new MutableLiveData<>();
        }
        return friendType;
    }

    /**
     * Lazy holder returned to observers of both attention lists. One observer sees the results of
     * both the posterAttentionList and the posterAttentionedList requests.
     */
    public MutableLiveData<FFResponse<List<RESPAttentionListEntity>>> getPosterAttentionList() {
        if(null == posterAttentionList){
            posterAttentionList = new MutableLiveData<>();
        }
        return posterAttentionList;
    }
    /**
     * Lazy holder for the remove-recommendation result. It must exist before
     * removeRecommendedAttention's response arrives.
     */
    public MutableLiveData<FFResponse<String>> getRemoveRecFriend() {
        if(null == removeRecFriend){
            removeRecFriend = new MutableLiveData<>();
        }
        return removeRecFriend;
    }
    /**
     * Lazy holder for block results. It must exist before doBlockUser's response arrives.
     */
    public MutableLiveData<FFResponse<RESPBlockUserResultEntity>> getBlockUserResult() {
        if(null == blockUserResult){
            blockUserResult = new MutableLiveData<>();
        }
        return blockUserResult;
    }
    /**
     * Passes the nine header values, then the token, then the body, in the order the FriendService
     * method takes them. The network call runs on the io scheduler and the callback runs on the
     * Android main thread, which is where LiveData.setValue must be called.
     */
    @Override
    public void recommendedAttentionList(REQRecommendedFollowEntity recommendedFollowEntity) {
        // The token is read from the application context on every request instead of being kept in
        // a field. Each call therefore sends whatever TokenUtil returns at that moment.
        String token = TokenUtil.getToken(PersonalApplication.instance());
        // A header object is fetched for each request and is not stored. Its fields are read
        // immediately, while the request is built.
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(FriendService.class)
                .recommendFollowList(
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
                        recommendedFollowEntity
                        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<List<RESPRecommendFollowEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<List<RESPRecommendFollowEntity>> listFFResponse) {
                        // The whole FFResponse, message included, is posted unchanged, and the
                        // observer interprets it. The field is not null-checked here, so
                        // getRecommendFollowList must already have been called.
                        recommendFollowList.setValue(listFFResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure ends here. The holder keeps its previous
                        // value, so an observer that is waiting for a fresh list sees no change.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends a removal request built from a bare user id. The uid is wrapped in a new
     * REQRemoveRecommendFollowEntity because the endpoint expects a body object, not a raw number.
     */
    @Override
    public void removeRecommendedAttention(long uid) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(FriendService.class)
                .removeRecommendList(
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
                        new REQRemoveRecommendFollowEntity(uid)
                        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<String> stringFFResponse) {
                        // Posts the String-typed response. getRemoveRecFriend must have been
                        // called before this runs.
                        removeRecFriend.setValue(stringFFResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only reported through NetworkError, and removeRecFriend is
                        // left unchanged.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /*上传手机通讯录*/
    @Override
    public void postContactPhone(List<REQPhoneContactsEntity> entity) {
        // The whole list of contacts travels as one request body. Nothing here checks its size or
        // emptiness, so an empty list is still sent.
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(FriendService.class)
                .saveMailList(
                        headers.getSign(),
                        headers.getTimestamp(),
                        headers.getLanguage(),
                        headers.getApiVersionCode(),
                        headers.getDevicePlatform(),
                        headers.getDeviceBrand(),
                        headers.getDeviceType(),
                        headers.getDeviceVersion(),
                        headers.getDeviceId(),
                        token,
                        entity
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FFResponse<String> postContactPhoneEntity) {
                        // Only the server's message text is logged; the full response is posted on
                        // the next line so the observer can read the rest of it.
                        Log.i(TAG, "上传通讯录: " + postContactPhoneEntity.getMsg());
                        // Writes the field directly, so getPostContactPhone must already have been
                        // called.
                        postContactPhone.setValue(postContactPhoneEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the failure before handing it to NetworkError. This is the only
                        // error path in the class that writes its own log line.
                        Log.e(TAG, "上传通讯录错误: " + e.getMessage());
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /*获取通讯录列表*/
    @Override
    public void contactFriendList(REQFriendContactEntity contactEntity) {
        // Subscribes with a value Consumer and an error Consumer instead of a full Observer.
        // NetworkError::error takes the place of onError, and completion and subscription events
        // are ignored.
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(FriendService.class)
                .getMailList(
                        headers.getSign(),
                        headers.getTimestamp(),
                        headers.getLanguage(),
                        headers.getApiVersionCode(),
                        headers.getDevicePlatform(),
                        headers.getDeviceBrand(),
                        headers.getDeviceType(),
                        headers.getDeviceVersion(),
                        headers.getDeviceId(),
                        token,
                        contactEntity
                        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FFResponse<List<RESPFriendContactEntity>>>() {
                    @Override
                    public void accept(FFResponse<List<RESPFriendContactEntity>> listFFResponse) {
                        try {
                            // Reaching the holder through the getter creates it if needed, so no
                            // earlier call is required. The try block catches anything setValue
                            // throws and prints it, which keeps that exception out of RxJava's
                            // error handler and away from NetworkError.
                            getContactFriendList().setValue(listFFResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, NetworkError::error);
    }
    /*搜索推荐*/
    @Override
    public void searchRecommendedFriend(REQSearchRecommendFollowEntity recommendFollowEntity) {
        // A search query goes to a different endpoint from recommendedAttentionList. Its results
        // land in searchRecommendFollowList, so recommendation and search results can be shown
        // side by side without overwriting each other.
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(FriendService.class)
                .searchRecommendedFollowList(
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
                        recommendFollowEntity
                        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<List<RESPRecommendFollowEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<List<RESPRecommendFollowEntity>> recommendFollowEntityFFResponse) {
                        // The search result is posted as received. The field is written without a
                        // null check, so the getter must run first.
                        searchRecommendFollowList.setValue(recommendFollowEntityFFResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Search failures post nothing; observers keep the previous search result,
                        // if there was one.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /*我的关注列表*/
    @Override
    public void myFriendList(REQMyFriendEntity myFriendEntity) {
        // Sends the paging or filter body unchanged to the friendList endpoint. The results are
        // posted to myFriendList.
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(FriendService.class)
                .friendList(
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
                        myFriendEntity
                        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<List<RESPMyFriendEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<List<RESPMyFriendEntity>> listFFResponse) {
                        // Each response replaces the previous value entirely; nothing here appends
                        // pages. Any merging of successive pages has to happen in the observer.
                        myFriendList.setValue(listFFResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures post nothing, so the list an observer already shows stays in
                        // place.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*搜索我的关注列表*/
    @Override
    public void searchFriend(REQSearchFriendEntity searchFriendEntity) {
        // Sends the search body to searchFriendList. The results go to a holder separate from
        // myFriendList even though both carry RESPMyFriendEntity items.
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(FriendService.class)
                .searchFriendList(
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
                        searchFriendEntity
                        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<List<RESPMyFriendEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<List<RESPMyFriendEntity>> listFFResponse) {
                        // Replaces the previous search result. getSearchFriendList must have been
                        // called before this runs.
                        searchFriendList.setValue(listFFResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed search leaves searchFriendList as it was.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*保存好友备注*/
    @Override
    public void updateFriendRemark(REQUpdateFriendRemarkEntity friendRemarkEntity) {
        // Sends the remark update body. The server's String-typed reply is posted to
        // updateRemarkResult.
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(FriendService.class)
                .updateFriendRemark(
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
                        friendRemarkEntity
                        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FFResponse<String> stringFFResponse) {
                        // The getter is called for its side effect: it guarantees the field
                        // exists, so the next line can post even if no screen obtained the holder
                        // before the request.
                        getUpdateRemarkResult();
                        updateRemarkResult.setValue(stringFFResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is posted, so an observer waiting for confirmation of
                        // the remark receives none.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void attention(REQAttentionEntity friend) {
        // Sends the REQAttentionEntity as given. The typed RESPAttentionResultEntity reply is
        // posted to attentionResult.
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(FriendService.class)
                .attention(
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
                        friend
                        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<RESPAttentionResultEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FFResponse<RESPAttentionResultEntity> ffResponse) {
                        // Writes the field directly, so getAttentionResult must already have been
                        // called. Consecutive attention calls each post their own response, in the
                        // order they are delivered.
                        attentionResult.setValue(ffResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed attention request posts nothing to attentionResult.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*好友详情*/
    @Override
    public void friendInfoData(REQFriendInfoData entity) {
        // Requests the details for the friend described by entity. The response is posted to
        // friendInfoData.
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(FriendService.class)
                .getFriendDataInfo(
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
                .subscribe(new Observer<FFResponse<RESPFriendInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FFResponse<RESPFriendInfoEntity> friendInfoDataEntity) {
                        // Posts the details as received. The field has to exist already, because
                        // it is not null-checked here.
                        friendInfoData.setValue(friendInfoDataEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the previously posted details remain in friendInfoData.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void friendInfoType(REQFriendInfoTypeEntity entity) {
        // Requests the friend-type information. The response is posted to friendType.
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(FriendService.class)
                .getFriendInfoType(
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
                .subscribe(new Observer<FFResponse<RESPFriendTypeEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<RESPFriendTypeEntity> friendTypeEntityFFResponse) {
                        // Logs the whole response through its string form before posting it,
                        // unlike the other callbacks, which log nothing or only the message.
                        Log.i(TAG, "friendInfoType: " + friendTypeEntityFFResponse);
                        friendType.setValue(friendTypeEntityFFResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure leaves friendType unchanged.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /*我的关注*/
    @Override
    public void posterAttentionList(REQAttentionListEntity entity) {
        // Fetches one attention list with a REQAttentionListEntity body. The result goes to the
        // posterAttentionList holder that it shares with posterAttentionedList.
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(FriendService.class)
                .getPosterAttentionList(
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
                .subscribe(new Observer<FFResponse<List<RESPAttentionListEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<List<RESPAttentionListEntity>> posterAttentionListEntityFFResponse) {
                        // Writes to the shared holder without a null check, so
                        // getPosterAttentionList must have been called first.
                        posterAttentionList.setValue(posterAttentionListEntityFFResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure posts nothing, so the shared holder keeps whichever list was
                        // posted last.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /*粉丝*/
    @Override
    public void posterAttentionedList(REQAttentionListEntity entity) {
        // Uses the same request type as posterAttentionList but calls the getPosterAttentionedList
        // endpoint. Its results land in the same holder.
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(FriendService.class)
                .getPosterAttentionedList(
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
                .subscribe(new Observer<FFResponse<List<RESPAttentionListEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<List<RESPAttentionListEntity>> posterAttentionListEntityFFResponse) {
                        // Posts to posterAttentionList, the holder the previous method also uses.
                        // If both requests are in flight, an observer of getPosterAttentionList
                        // receives both responses, in the order they are delivered, and the holder
                        // keeps only the last one.
                        posterAttentionList.setValue(posterAttentionListEntityFFResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure here leaves the shared holder as it was, which may still hold
                        // the other list's result.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }




    @Override
    public void doBlockUser(REQBlockUserEntity entity) {
        // Sends the block request body unchanged. The typed RESPBlockUserResultEntity reply is
        // posted to blockUserResult.
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(FriendService.class)
                .blockUser(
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
                .subscribe(new Observer<FFResponse<RESPBlockUserResultEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<RESPBlockUserResultEntity> resultEntityFFResponse) {
                        // Writes the field directly, so getBlockUserResult must have been called
                        // before the response arrives.
                        blockUserResult.setValue(resultEntityFFResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed block request posts nothing, so observers of blockUserResult
                        // get no update for that attempt.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
