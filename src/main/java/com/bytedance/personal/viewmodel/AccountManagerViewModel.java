/*
 * Runs the account-management network calls and publishes each server reply through a LiveData of
 * its own. Every request method reads the stored token and a request header, then calls the
 * matching UserAccountManagerService endpoint on an I/O thread. The FFResponse is delivered on the
 * main thread into one field. Those fields start null and are created only by the paired CallBack
 * getter, so a screen must call the getter before it starts the request. Errors go to
 * NetworkError.error and never reach the LiveData, so observers hear only of replies that arrived.
 */
package com.bytedance.personal.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.personal.app.PersonalApplication;
import com.bytedance.personal.entites.req.REQAccountCheckCodeEntity;
import com.bytedance.personal.entites.req.REQAccountEditPasswordEntity;
import com.bytedance.personal.entites.req.REQAccountPasswordLoginEntity;
import com.bytedance.personal.entites.req.REQAccountSetPasswordEntity;
import com.bytedance.personal.entites.req.REQAccountUpdatePasswordByPhoneEntity;
import com.bytedance.personal.entites.req.REQAccountUpdatePhoneEntity;
import com.bytedance.personal.entites.req.REQAccountUpdatePlatformEntity;
import com.bytedance.personal.entites.req.REQPhoneCodeEntity;
import com.bytedance.personal.entites.resp.RESPUserAccountManagerEntity;
import com.bytedance.personal.service.UserAccountManagerService;
import com.bytedance.personal.viewmodel.interfaces.IAccountManager;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestHeaderUtil;
import com.fenletia.common.http.RequestRetrofit;
import com.fenletia.common.http.exception.NetworkError;
import com.fenletia.common.utils.TokenUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements IAccountManager as request and CallBack pairs, where each request writes only to the
 * LiveData its getter returns; for example, setPassword and setPasswordCallBack share the
 * setPassword field.
 */
public class AccountManagerViewModel extends ViewModel implements IAccountManager {

    /**
     * One LiveData per endpoint, each holding the latest FFResponse; a new observer receives the
     * last stored value straight away, as LiveData does.
     */
    private MutableLiveData<FFResponse<RESPUserAccountManagerEntity>> accountManager;
    private MutableLiveData<FFResponse<String>> setPassword;
    private MutableLiveData<FFResponse<String>> updatePasswordByOld;
    private MutableLiveData<FFResponse<String>> updatePasswordByPhone;
    /**
     * The only field typed with User, because passwordLogin returns an FFResponse of User rather
     * than of String.
     */
    private MutableLiveData<FFResponse<User>> loginByPassword;
    private MutableLiveData<FFResponse<String>> bindPhone;
    private MutableLiveData<FFResponse<String>> updatePhone;
    private MutableLiveData<FFResponse<String>> phoneCodeUpdate;
    private MutableLiveData<FFResponse<String>> testCheckCode;
    /**
     * Filled by unbindThirdPartAuth and handed out by unbindThirdPartAuthCallBack; the field takes
     * its name from the service method delThirdPartAuth instead.
     */
    private MutableLiveData<FFResponse<String>> delThirdPartAuth;
    /**
     * Filled by updateBindThirdPlatform through the service method updatePlatform.
     */
    private MutableLiveData<FFResponse<String>> updatePlatform;
    private MutableLiveData<FFResponse<String>> deleteAccount;

    /**
     * Fetches the account-management data with no body, only the header values and the token, and
     * stores the reply in accountManager, which accountManagerCallBack must already have created.
     */
    @Override
    public void accountManager() {
        // Read on every call rather than cached in a field, so each request sends whatever
        // TokenUtil holds at that moment.
        String token = TokenUtil.getToken(PersonalApplication.instance());
        // All nine header arguments below come from this one Header object, and they are
        // positional, so their order must match the service method's parameter list.
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        // subscribeOn moves the HTTP call to an I/O thread and observeOn brings the results back
        // to the main thread, which setValue in onNext requires; calling setValue from a
        // background thread throws.
        RequestRetrofit.getInstance(UserAccountManagerService.class)
                .accountManagement(header.getSign(),header.getTimestamp(),header.getLanguage(),
                        header.getApiVersionCode(),header.getDevicePlatform(),header.getDeviceBrand(),
                        header.getDeviceType(),header.getDeviceVersion(),header.getDeviceId(),token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<RESPUserAccountManagerEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<RESPUserAccountManagerEntity> response) {
                        // Stores the whole FFResponse without checking its contents, so observers
                        // are left to interpret the reply.
                        accountManager.setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the request end here and leave the LiveData unchanged, so an
                        // observer keeps seeing the previous value.
                        NetworkError.error(e);
                    }

                    // Does nothing, so the LiveData keeps the last value after the stream ends.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the caller's entity as the body after the token; the reply goes to setPassword, which
     * setPasswordCallBack creates.
     */
    @Override
    public void setPassword(REQAccountSetPasswordEntity entity) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserAccountManagerService.class)
                .savePassword(header.getSign(),header.getTimestamp(),header.getLanguage(),
                        header.getApiVersionCode(),header.getDevicePlatform(),header.getDeviceBrand(),
                        header.getDeviceType(),header.getDeviceVersion(),header.getDeviceId(),token,entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<String> response) {
                        setPassword.setValue(response);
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
     * Calls the service method updatePassword, not one named after this method, and the reply
     * lands in updatePasswordByOld.
     */
    @Override
    public void updatePasswordByOld(REQAccountEditPasswordEntity entity) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserAccountManagerService.class)
                .updatePassword(header.getSign(),header.getTimestamp(),header.getLanguage(),
                        header.getApiVersionCode(),header.getDevicePlatform(),header.getDeviceBrand(),
                        header.getDeviceType(),header.getDeviceVersion(),header.getDeviceId(),token, entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<String> response) {
                        updatePasswordByOld.setValue(response);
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
     * Same flow with a REQAccountUpdatePasswordByPhoneEntity body. Its result is kept in its own
     * field, apart from updatePasswordByOld, so the two can be observed independently.
     */
    @Override
    public void updatePasswordByPhone(REQAccountUpdatePasswordByPhoneEntity entity) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserAccountManagerService.class)
                .updatePasswordByPhone(header.getSign(),header.getTimestamp(),header.getLanguage(),
                        header.getApiVersionCode(),header.getDevicePlatform(),header.getDeviceBrand(),
                        header.getDeviceType(),header.getDeviceVersion(),header.getDeviceId(),token, entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<String> response) {
                        updatePasswordByPhone.setValue(response);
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
     * Calls passwordLogin and, like every method here, attaches whatever token is stored at that
     * moment; the returned User goes into loginByPassword.
     */
    @Override
    public void loginByPassword(REQAccountPasswordLoginEntity entity) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserAccountManagerService.class)
                .passwordLogin(header.getSign(),header.getTimestamp(),header.getLanguage(),
                        header.getApiVersionCode(),header.getDevicePlatform(),header.getDeviceBrand(),
                        header.getDeviceType(),header.getDeviceVersion(),header.getDeviceId(),token, entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<User>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<User> response) {
                        // Nothing else in this class reads or keeps the returned User; observers
                        // of loginByPasswordCallBack receive it.
                        loginByPassword.setValue(response);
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
     * Binds a phone using a REQPhoneCodeEntity body; the reply is stored in bindPhone and read
     * through bindPhoneCallBack.
     */
    @Override
    public void bindPhone(REQPhoneCodeEntity entity) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserAccountManagerService.class)
                .bindPhone(header.getSign(),header.getTimestamp(),header.getLanguage(),
                        header.getApiVersionCode(),header.getDevicePlatform(),header.getDeviceBrand(),
                        header.getDeviceType(),header.getDeviceVersion(),header.getDeviceId(),token, entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<String> response) {
                        bindPhone.setValue(response);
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
     * Same flow as bindPhone, but with a REQAccountUpdatePhoneEntity body and the updatePhone
     * endpoint and field.
     */
    @Override
    public void updatePhone(REQAccountUpdatePhoneEntity entity) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserAccountManagerService.class)
                .updatePhone(header.getSign(),header.getTimestamp(),header.getLanguage(),
                        header.getApiVersionCode(),header.getDevicePlatform(),header.getDeviceBrand(),
                        header.getDeviceType(),header.getDeviceVersion(),header.getDeviceId(),token, entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<String> response) {
                        updatePhone.setValue(response);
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
     * Takes no body: phoneCodeUpdate receives only the header values and the token, so the request
     * carries nothing else.
     */
    @Override
    public void phoneCodeUpdate(){
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserAccountManagerService.class)
                .phoneCodeUpdate(header.getSign(),header.getTimestamp(),header.getLanguage(),
                        header.getApiVersionCode(),header.getDevicePlatform(),header.getDeviceBrand(),
                        header.getDeviceType(),header.getDeviceVersion(),header.getDeviceId(),token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<String> response) {
                        phoneCodeUpdate.setValue(response);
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
     * Submits the caller's check-code entity and stores the reply in testCheckCode. Whether the
     * check passed must be read from that reply, because onNext runs for any response that
     * arrives.
     */
    @Override
    public void testCheckCode(REQAccountCheckCodeEntity checkCodeEntity) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserAccountManagerService.class)
                .testCheckCode(header.getSign(),header.getTimestamp(),header.getLanguage(),
                        header.getApiVersionCode(),header.getDevicePlatform(),header.getDeviceBrand(),
                        header.getDeviceType(),header.getDeviceVersion(),header.getDeviceId(),token,checkCodeEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<String> response) {
                        testCheckCode.setValue(response);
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
     * Calls delThirdPartAuth with no body, so the request carries only the token and headers; the
     * reply goes to the delThirdPartAuth field.
     */
    @Override
    public void unbindThirdPartAuth(){
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserAccountManagerService.class)
                .delThirdPartAuth(header.getSign(),header.getTimestamp(),header.getLanguage(),
                        header.getApiVersionCode(),header.getDevicePlatform(),header.getDeviceBrand(),
                        header.getDeviceType(),header.getDeviceVersion(),header.getDeviceId(),token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<String> response) {
                        delThirdPartAuth.setValue(response);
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
     * Sends the platform entity to updatePlatform; the result is published in updatePlatform and
     * exposed by updateBindThirdPlatformCallBack.
     */
    @Override
    public void updateBindThirdPlatform(REQAccountUpdatePlatformEntity updatePlatformEntity) {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserAccountManagerService.class)
                .updatePlatform(header.getSign(),header.getTimestamp(),header.getLanguage(),
                        header.getApiVersionCode(),header.getDevicePlatform(),header.getDeviceBrand(),
                        header.getDeviceType(),header.getDeviceVersion(),header.getDeviceId(),token,updatePlatformEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<String> response) {
                        updatePlatform.setValue(response);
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
     * Like accountManager, takes only the headers and the token. The reply in deleteAccount is the
     * only signal observers get, because errors leave it unchanged.
     */
    @Override
    public void deleteAccount() {
        String token = TokenUtil.getToken(PersonalApplication.instance());
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserAccountManagerService.class)
                .deleteAccount(header.getSign(),header.getTimestamp(),header.getLanguage(),
                        header.getApiVersionCode(),header.getDevicePlatform(),header.getDeviceBrand(),
                        header.getDeviceType(),header.getDeviceVersion(),header.getDeviceId(),token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<String> response) {
                        // Runs on the main thread because of observeOn; LiveData notifies only
                        // observers of deleteAccountCallBack that are active.
                        deleteAccount.setValue(response);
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
     * Creates accountManager lazily and caches it. Repeated calls return the same instance, so
     * every observer shares one stream. Call this before accountManager() so that onNext has a
     * target.
     */
    @Override
    public MutableLiveData<FFResponse<RESPUserAccountManagerEntity>> accountManagerCallBack() {
        if (accountManager == null){
            accountManager = new MutableLiveData<>();
        }
        // Returns the mutable field itself, so callers can also set values on it.
        return accountManager;
    }

    /**
     * Same lazy pattern as accountManagerCallBack; returns the field that setPassword writes to.
     */
    @Override
    public MutableLiveData<FFResponse<String>> setPasswordCallBack() {
        if (setPassword == null){
            setPassword = new MutableLiveData<>();
        }
        return setPassword;
    }

    /**
     * Returns the field that updatePasswordByOld fills, creating it on first use.
     */
    @Override
    public MutableLiveData<FFResponse<String>> updatePasswordByOldCallBack() {
        if (updatePasswordByOld == null){
            updatePasswordByOld = new MutableLiveData<>();
        }
        return updatePasswordByOld;
    }

    /**
     * Returns the field that updatePasswordByPhone fills, creating it on first use.
     */
    @Override
    public MutableLiveData<FFResponse<String>> updatePasswordByPhoneCallBack() {
        if (updatePasswordByPhone == null){
            updatePasswordByPhone = new MutableLiveData<>();
        }
        return updatePasswordByPhone;
    }

    /**
     * Creates the User-typed LiveData that loginByPassword fills. The value stays in the
     * ViewModel, so an observer attached after a configuration change receives the last login
     * reply again.
     */
    @Override
    public MutableLiveData<FFResponse<User>> loginByPasswordCallBack() {
        if (loginByPassword == null){
            loginByPassword = new MutableLiveData<>();
        }
        return loginByPassword;
    }

    /**
     * Returns bindPhone, creating it on first use; it must exist before bindPhone runs.
     */
    @Override
    public MutableLiveData<FFResponse<String>> bindPhoneCallBack() {
        if (bindPhone == null){
            bindPhone = new MutableLiveData<>();
        }
        return bindPhone;
    }

    /**
     * Returns updatePhone, filled by the request method of the same name.
     */
    @Override
    public MutableLiveData<FFResponse<String>> updatePhoneCallBack() {
        if (updatePhone == null){
            updatePhone = new MutableLiveData<>();
        }
        return updatePhone;
    }

    /**
     * Returns phoneCodeUpdate, the target of the bodiless phone code request.
     */
    @Override
    public MutableLiveData<FFResponse<String>> phoneCodeUpdateCallBack() {
        if (phoneCodeUpdate == null){
            phoneCodeUpdate = new MutableLiveData<>();
        }
        return phoneCodeUpdate;
    }

    /**
     * Returns testCheckCode, which holds the latest check-code reply.
     */
    @Override
    public MutableLiveData<FFResponse<String>> testCheckCodeCallBack() {
        if (testCheckCode == null){
            testCheckCode = new MutableLiveData<>();
        }
        return testCheckCode;
    }

    /**
     * Returns delThirdPartAuth, the field that unbindThirdPartAuth fills, even though its name
     * differs from this getter's.
     */
    @Override
    public MutableLiveData<FFResponse<String>> unbindThirdPartAuthCallBack() {
        if (delThirdPartAuth == null){
            delThirdPartAuth = new MutableLiveData<>();
        }
        return delThirdPartAuth;
    }

    /**
     * Returns updatePlatform, which updateBindThirdPlatform fills.
     */
    @Override
    public MutableLiveData<FFResponse<String>> updateBindThirdPlatformCallBack() {
        if (updatePlatform == null){
            updatePlatform = new MutableLiveData<>();
        }
        return updatePlatform;
    }

    /**
     * Last of the pairs: as with the others, deleteAccount's onNext has nothing to write to unless
     * this getter has run first.
     */
    @Override
    public MutableLiveData<FFResponse<String>> deleteAccountCallBack() {
        if (deleteAccount == null){
            deleteAccount = new MutableLiveData<>();
        }
        return deleteAccount;
    }

}
