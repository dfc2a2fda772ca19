/*
 * Drives login and related account calls: third-party login, phone-code and password login,
 * sending a verification code, updating the push token and loading account statistics. Each method
 * takes the same header values from RequestHeaderUtil, builds a call on the UserLoginService
 * proxy, runs it on the io scheduler and delivers the reply on the main thread into one of four
 * lazily created LiveData holders. All three login methods write into the same user holder, so an
 * observer of getUser() sees whichever reply arrives last. Only updatePushToken checks its holder
 * for null, and only thirdPartAuthLogin catches the failure of a missing holder.
 */
package com.bytedance.personal.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.personal.app.PersonalApplication;
import com.bytedance.personal.entites.req.REQPThirdPartUserReg;
import com.bytedance.personal.entites.req.REQPhoneCodeEntity;
import com.bytedance.personal.entites.req.REQPhonePwdEntity;
import com.bytedance.personal.entites.resp.RESPOtherInfoEntity;
import com.bytedance.personal.service.UserLoginService;
import com.fenletia.common.entity.User;
import com.fenletia.common.entity.req.PostPushToken;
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
 * 个人中心ViewModel
 **/
public class UserLoginViewModel extends ViewModel{
    /**
     * Log tag used for the third-party login result and the push-token result.
     */
    private  static final String TAG = "UserLoginViewModel";
    /**
     * Shared by third-party, phone-code and password login, and null until getUser() is called.
     */
    private MutableLiveData<FFResponse<User>> user;
    /**
     * Filled only by loadOtherInfo.
     */
    private MutableLiveData<FFResponse<RESPOtherInfoEntity>> otherInfo;
    /**
     * Filled only by sendPhoneCode, with the server's String reply.
     */
    private MutableLiveData<FFResponse<String>>sendCode;
    /**
     * Filled only by updatePushToken, the one method here that checks its holder for null before
     * writing.
     */
    private MutableLiveData<FFResponse<String>> updatePushToken;

    /**
     * Each getter creates its holder on the first call and returns the same one afterwards; it
     * must be reached before the matching request's reply arrives.
     */
    public MutableLiveData<FFResponse<User>> getUser() {
        if(user == null) this.user = new MutableLiveData<>();
        return user;
    }

    public MutableLiveData<FFResponse<RESPOtherInfoEntity>> getOtherInfo() {
        if(null == otherInfo) this.otherInfo = new MutableLiveData<>();
        return otherInfo;
    }

    public MutableLiveData<FFResponse<String>> getSendCode() {
        if(null == sendCode) this.sendCode = new MutableLiveData<>();
        return sendCode;
    }

    public MutableLiveData<FFResponse<String>> getUpdatePushToken() {
        if(null == updatePushToken) this.updatePushToken = new MutableLiveData<>();
        return updatePushToken;
    }

    /**
     * 三方登陆
     * @param req
     */
    public void  thirdPartAuthLogin(REQPThirdPartUserReg req){
        // No stored token is sent with this request, unlike every other request in this class.
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserLoginService.class).thirdPartAuth(header.getSign(), header.getTimestamp()
                , header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform()
                , header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion()
                , header.getDeviceId(),req
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FFResponse<User>>() {
                    @Override
                    public void accept(FFResponse<User> userFFResponse) throws Exception {
                        // If getUser() was never called, user is null and setValue throws; the
                        // catch prints the trace and the reply is lost.
                        try{
                            // Logs the whole response through its toString, at error level, before
                            // publishing it.
                            Log.e(TAG,"注册结果: " + userFFResponse);
                            user.setValue(userFFResponse);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, NetworkError::error);
    }

    /**
     * 更新推送token
     * @param req
     */
    public  void updatePushToken(PostPushToken req){
        // The token is looked up on each call instead of being held in this class.
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserLoginService.class).updatePushToken(header.getSign(), header.getTimestamp()
                , header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform()
                , header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion()
                , header.getDeviceId(), TokenUtil.getToken(PersonalApplication.instance()),req
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FFResponse<String>>(){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<String> value) {
                        Log.i(TAG,"用户推送token更新结果: " + value);
                        // Thanks to the null check, a reply that arrives before
                        // getUpdatePushToken() has been called is logged but not published.
                        if(null != updatePushToken) updatePushToken.setValue(value);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures reach only NetworkError.error, and no holder gets an error
                        // value, so observers see nothing change when a request fails.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * 加载用户应统计基本数据
     */
    public void loadOtherInfo(){
        // Takes no request body; only the header values and the stored token are sent.
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserLoginService.class).getOtherInfo(header.getSign(), header.getTimestamp()
                , header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform()
                , header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion()
                , header.getDeviceId(), TokenUtil.getToken(PersonalApplication.instance())
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new  Observer<FFResponse<RESPOtherInfoEntity>>(){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<RESPOtherInfoEntity> value) {
                        // There is no null check, so getOtherInfo() must have been called before
                        // the reply arrives.
                        otherInfo.setValue(value);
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
     * The String reply goes to sendCode, which must already exist through getSendCode().
     */
    public void sendPhoneCode(REQPhoneCodeEntity reqPhoneCodeEntity){
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserLoginService.class).phoneCode(header.getSign(), header.getTimestamp()
                , header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform()
                , header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion()
                , header.getDeviceId(), TokenUtil.getToken(PersonalApplication.instance()),reqPhoneCodeEntity
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new  Observer<FFResponse<String>>(){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<String> value) {
                        sendCode.setValue(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });}


    /**
     * Takes the same request type as sendPhoneCode; the reply goes into the shared user holder.
     */
    public void loginPhoneCode(REQPhoneCodeEntity reqPhoneCodeEntity){
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserLoginService.class).phoneLogin(header.getSign(), header.getTimestamp()
                , header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform()
                , header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion()
                , header.getDeviceId(), TokenUtil.getToken(PersonalApplication.instance()),reqPhoneCodeEntity
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new  Observer<FFResponse<User>>(){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<User> value) {
                        // Overwrites whatever a third-party or password login last put in user.
                        user.setValue(value);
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
     * Sends the current stored token along with the credentials, as loginPhoneCode does.
     */
    public void passwordLogin(REQPhonePwdEntity reqPhonePwdEntity){
        RequestHeaderUtil.Header header = RequestHeaderUtil.get();
        RequestRetrofit.getInstance(UserLoginService.class).passwordLogin(header.getSign(), header.getTimestamp()
                , header.getLanguage(), header.getApiVersionCode(), header.getDevicePlatform()
                , header.getDeviceBrand(), header.getDeviceType(), header.getDeviceVersion()
                , header.getDeviceId(), TokenUtil.getToken(PersonalApplication.instance()),reqPhonePwdEntity
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new  Observer<FFResponse<User>>(){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FFResponse<User> value) {
                        // Writes to user without a null check, like loginPhoneCode, so getUser()
                        // must run first.
                        user.setValue(value);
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
