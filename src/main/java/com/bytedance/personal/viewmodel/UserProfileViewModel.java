/*
 * Holds the logged-in user's profile for the screens and sends each edit to the server through
 * Retrofit with RxJava. Every public request method follows the same steps: it reads the stored
 * token, builds the request header set, calls a service endpoint on an IO thread, and delivers the
 * reply on the main thread into one of three LiveData holders. Those holders are created lazily by
 * their getters, which the edit methods never call, so a screen has to call the matching getter
 * before it triggers a request. Eight methods share the user holder, so an observer sees only the
 * latest reply, whichever edit produced it.
 */
package com.bytedance.personal.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.personal.app.PersonalApplication;
import com.bytedance.personal.entites.req.REQEditUserInfo;
import com.bytedance.personal.entites.req.REQIdentitySubmitEntity;
import com.bytedance.personal.entites.req.REQRegionUpdate;
import com.bytedance.personal.entites.req.REQUserImageEntity;
import com.bytedance.personal.entites.resp.RESPUserNotifyEntity;
import com.bytedance.personal.service.RegionService;
import com.bytedance.personal.service.UserProfileService;
import com.bytedance.personal.viewmodel.interfaces.IUserProfileEdit;
import com.fenletia.common.entity.User;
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

/**
 * Implements the edit contract from IUserProfileEdit as fire-and-forget calls: no method returns a
 * result, and callers read the outcome only by observing the LiveData getters.
 */
public class UserProfileViewModel extends ViewModel implements IUserProfileEdit {
    private static final String TAG = "UserProfileViewModel";
    /**
     * Holds the reply from submitIdentity only; stays null until getSaveCertify() is first called.
     */
    private MutableLiveData<FFResponse<String>> saveCertify;
    /**
     * Shared by the name, sign, code, sex, birthday, location, head and cover updates, because
     * every one of those endpoints replies with an FFResponse of User; stays null until getUser()
     * runs.
     */
    private MutableLiveData<FFResponse<User>> user;
    /**
     * Written by both loadNotifyManager and updateNotifyManager, so one observer sees the initial
     * load and every later save.
     */
    private MutableLiveData<FFResponse<RESPUserNotifyEntity>> userNotify;

    /**
     * Lazily creates the holder and returns the same instance on every later call, so observers
     * registered early keep receiving later replies; there is no locking, so it is meant to be
     * called from the main thread.
     */
    public MutableLiveData<FFResponse<String>> getSaveCertify() {
        if (saveCertify == null) {
            saveCertify = new MutableLiveData<>();
        }
        return saveCertify;
    }

    /**
     * 这个变量只要是设置关于用户的操作
     */
    public MutableLiveData<FFResponse<User>> getUser() {
        // After the first call the same instance is returned, so a screen that observes it and
        // then calls several edit methods receives each reply in turn on one LiveData.
        if (user == null) {
            user = new MutableLiveData<>();
        }
        return user;
    }

    /**
     * 用户消息classify获取
     */
    public MutableLiveData<FFResponse<RESPUserNotifyEntity>> getUserNotify() {
        // Lazy creation as in the other getters; loadNotifyManager and updateNotifyManager write
        // to this field directly and rely on it already existing.
        if (userNotify == null) {
            userNotify = new MutableLiveData<>();
        }
        return userNotify;
    }
    /**
     * Sends a new display name; the value is whatever param.toString() yields, so a null param
     * throws a NullPointerException before any request is made.
     */
    @Override
    public void editUserName(Object param) {
        // Read on every call rather than cached, so a token stored after a fresh login is picked
        // up by the next request.
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        REQEditUserInfo editUserInfo = new REQEditUserInfo();
        // toString() lets callers pass any text type, for example a CharSequence taken straight
        // from an input field.
        editUserInfo.setInfo(param.toString());
        // The header values go in the fixed order sign, timestamp, language, API version,
        // platform, brand, type, OS version, device id, then the token and the body; every method
        // in this class keeps that order. subscribeOn(io) keeps the network call off the UI
        // thread, and observeOn(mainThread) is what allows the callback to use setValue, which
        // LiveData permits only on the main thread.
        RequestRetrofit.getInstance(UserProfileService.class).updateName(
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
                editUserInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FFResponse<User>>() {
                    @Override
                    public void accept(FFResponse<User> user) {
                        try {
                            // Only the name update logs its reply; the other edit methods set the
                            // value silently.
                            Log.i(TAG, "修改用户名称: " + user);
                            // Qualified with the outer class because the callback parameter is
                            // also named user and shadows the field; if getUser() has not been
                            // called yet the field is null and the resulting exception is caught
                            // below.
                            UserProfileViewModel.this.user.setValue(user);
                        } catch (Exception e) {
                            // Errors thrown while delivering the value are only printed; network
                            // and HTTP failures take the separate NetworkError::error path.
                            e.printStackTrace();
                        }
                    }
                }, NetworkError::error);
    }
    /**
     * Same flow as editUserName, but posts to the updateSign endpoint and does not log the reply.
     */
    @Override
    public void editUserSign(Object param) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        REQEditUserInfo editUserInfo = new REQEditUserInfo();
        editUserInfo.setInfo(param.toString());
        RequestRetrofit.getInstance(UserProfileService.class).updateSign(headers.getSign(), headers.getTimestamp(), headers.getLanguage(), headers.getApiVersionCode(), headers.getDevicePlatform(), headers.getDeviceBrand(), headers.getDeviceType(), headers.getDeviceVersion(), headers.getDeviceId(), token, editUserInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FFResponse<User>>() {
                    @Override
                    public void accept(FFResponse<User> user) {
                        try {
                            UserProfileViewModel.this.user.setValue(user);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, NetworkError::error);
    }
    /**
     * Same flow, posting param.toString() to the updateID endpoint; the reply also replaces the
     * shared user value.
     */
    @Override
    public void editUserCode(Object param) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        REQEditUserInfo editUserInfo = new REQEditUserInfo();
        editUserInfo.setInfo(param.toString());
        RequestRetrofit.getInstance(UserProfileService.class).updateID(headers.getSign(), headers.getTimestamp(), headers.getLanguage(), headers.getApiVersionCode(), headers.getDevicePlatform(), headers.getDeviceBrand(), headers.getDeviceType(), headers.getDeviceVersion(), headers.getDeviceId(), token, editUserInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FFResponse<User>>() {
                    @Override
                    public void accept(FFResponse<User> user) {
                        try {
                            UserProfileViewModel.this.user.setValue(user);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, NetworkError::error);
    }
    /**
     * Same flow against updateGender; a numeric param such as Integer 1 is sent as the text "1",
     * so the caller decides the encoding.
     */
    @Override
    public void editUserSex(Object param) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        REQEditUserInfo editUserInfo = new REQEditUserInfo();
        editUserInfo.setInfo(param.toString());
        RequestRetrofit.getInstance(UserProfileService.class).updateGender(headers.getSign(), headers.getTimestamp(), headers.getLanguage(), headers.getApiVersionCode(), headers.getDevicePlatform(), headers.getDeviceBrand(), headers.getDeviceType(), headers.getDeviceVersion(), headers.getDeviceId(), token, editUserInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FFResponse<User>>() {
                    @Override
                    public void accept(FFResponse<User> user) {
                        try {
                            UserProfileViewModel.this.user.setValue(user);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, NetworkError::error);
    }
    /**
     * Same flow against updateBirthday; no date formatting happens here, so the caller must pass a
     * value whose toString() already has the form the server expects.
     */
    @Override
    public void editUserBirthday(Object param) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        REQEditUserInfo editUserInfo = new REQEditUserInfo();
        editUserInfo.setInfo(param.toString());
        RequestRetrofit.getInstance(UserProfileService.class).updateBirthday(headers.getSign(), headers.getTimestamp(), headers.getLanguage(), headers.getApiVersionCode(), headers.getDevicePlatform(), headers.getDeviceBrand(), headers.getDeviceType(), headers.getDeviceVersion(), headers.getDeviceId(), token, editUserInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FFResponse<User>>() {
                    @Override
                    public void accept(FFResponse<User> user) {
                        try {
                            UserProfileViewModel.this.user.setValue(user);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, NetworkError::error);
    }

    /**
     * Unlike the other edits, this one takes a prepared request object instead of wrapping
     * param.toString() in REQEditUserInfo.
     */
    @Override
    public void editUserLocation(Object param) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        // Uses RegionService instead of UserProfileService; the cast throws ClassCastException
        // before any request if param is not a REQRegionUpdate, and the reply is still a User, so
        // it lands in the shared user holder.
        RequestRetrofit.getInstance(RegionService.class).updateLocation(headers.getSign(), headers.getTimestamp(), headers.getLanguage(), headers.getApiVersionCode(), headers.getDevicePlatform(), headers.getDeviceBrand(), headers.getDeviceType(), headers.getDeviceVersion(), headers.getDeviceId(), token, (REQRegionUpdate) param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FFResponse<User>>() {
                    @Override
                    public void accept(FFResponse<User> user) {
                        try {
                            UserProfileViewModel.this.user.setValue(user);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, NetworkError::error);
    }

    /**
     * Fetches the current notification settings; it takes no body, only the token and headers.
     */
    @Override
    public void loadNotifyManager() {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        // Uses a full Observer instead of a Consumer pair; only onNext and onError do work.
        RequestRetrofit.getInstance(UserProfileService.class).getUserNotify(headers.getSign(), headers.getTimestamp(), headers.getLanguage(), headers.getApiVersionCode(), headers.getDevicePlatform(), headers.getDeviceBrand(), headers.getDeviceType(), headers.getDeviceVersion(), headers.getDeviceId(), token).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中执行
                .subscribe(new Observer<FFResponse<RESPUserNotifyEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(FFResponse<RESPUserNotifyEntity> entityUserNotify) {
                        // Unlike the edit callbacks, there is no try/catch here, so
                        // getUserNotify() must have been called before the reply arrives.
                        UserProfileViewModel.this.userNotify.setValue(entityUserNotify);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to the same shared handler the edit methods use, and
                        // userNotify keeps its previous value.
                        NetworkError.error(e);
                    }
                    @Override
                    public void onComplete() {

                    }

                });
    }
    /**
     * Sends the edited settings entity back; the server's reply overwrites userNotify, so a screen
     * observing the load also receives the saved state.
     */
    @Override
    public void updateNotifyManager(RESPUserNotifyEntity entity) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserProfileService.class).updateUserNotify(headers.getSign(), headers.getTimestamp(), headers.getLanguage(), headers.getApiVersionCode(), headers.getDevicePlatform(), headers.getDeviceBrand(), headers.getDeviceType(), headers.getDeviceVersion(), headers.getDeviceId(), token, entity).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中执行
                .subscribe(new Observer<FFResponse<RESPUserNotifyEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(FFResponse<RESPUserNotifyEntity> entityUserNotify) {
                        // Replaces the loaded settings with the server's copy after the save, so
                        // the screen shows what the server accepted rather than the local entity.
                        UserProfileViewModel.this.userNotify.setValue(entityUserNotify);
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
     * Submits the identity data; the reply carries a String payload and goes only to saveCertify,
     * separate from the user holder.
     */
    @Override
    public void submitIdentity(REQIdentitySubmitEntity entity) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserProfileService.class).saveCertify(headers.getSign(), headers.getTimestamp(), headers.getLanguage(), headers.getApiVersionCode(), headers.getDevicePlatform(), headers.getDeviceBrand(), headers.getDeviceType(), headers.getDeviceVersion(), headers.getDeviceId(), token, entity).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中执行
                .subscribe(new Observer<FFResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FFResponse<String> entitySaveCertify) {
                        // Requires getSaveCertify() to have been called first, because this method
                        // writes to the field without creating it.
                        UserProfileViewModel.this.saveCertify.setValue(entitySaveCertify);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure saveCertify is not updated, so observers get no value for a
                        // failed submission.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }
    //===================上传图片====================
    @Override
    public void updateUserHead(REQUserImageEntity entity) {
        // Avatar upload: the image entity goes to the updateHeadOther endpoint, and the returned
        // User replaces the shared user value.
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserProfileService.class).updateHeadOther(headers.getSign(), headers.getTimestamp(), headers.getLanguage(), headers.getApiVersionCode(), headers.getDevicePlatform(), headers.getDeviceBrand(), headers.getDeviceType(), headers.getDeviceVersion(), headers.getDeviceId(), token, entity).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中执行
                .subscribe(new Observer<FFResponse<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FFResponse<User> entityUser) {
                        // A successful avatar change reaches every observer of getUser(), the same
                        // as a name or birthday edit.
                        UserProfileViewModel.this.user.setValue(entityUser);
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
     * Cover upload, the same flow as updateUserHead but against the updateCover endpoint.
     */
    @Override
    public void updateUserCover(REQUserImageEntity entity) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header headers = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserProfileService.class).updateCover(headers.getSign(), headers.getTimestamp(), headers.getLanguage(), headers.getApiVersionCode(), headers.getDevicePlatform(), headers.getDeviceBrand(), headers.getDeviceType(), headers.getDeviceVersion(), headers.getDeviceId(), token, entity).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中执行
                .subscribe(new Observer<FFResponse<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FFResponse<User> entityUser) {
                        // Replaces the shared user value, so the updated cover is seen through the
                        // same observer as every other profile edit.
                        UserProfileViewModel.this.user.setValue(entityUser);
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
