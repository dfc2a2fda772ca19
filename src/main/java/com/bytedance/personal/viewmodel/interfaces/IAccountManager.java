/*
 * Declares account operations for a view model: checking a code, binding or changing a phone,
 * changing, setting or resetting a password, deleting the account, binding or unbinding a
 * third-party platform, loading account settings and logging in with a password. Each of the
 * twelve request methods returns void and is paired by name with a CallBack method returning a
 * MutableLiveData of FFResponse, which is where the outcome of that request is read. Most pairs
 * carry a String payload; only the settings load and the password login carry typed data.
 */
package com.bytedance.personal.viewmodel.interfaces;

import androidx.lifecycle.MutableLiveData;

import com.bytedance.personal.entites.req.REQAccountCheckCodeEntity;
import com.bytedance.personal.entites.req.REQAccountEditPasswordEntity;
import com.bytedance.personal.entites.req.REQAccountPasswordLoginEntity;
import com.bytedance.personal.entites.req.REQAccountSetPasswordEntity;
import com.bytedance.personal.entites.req.REQAccountUpdatePasswordByPhoneEntity;
import com.bytedance.personal.entites.req.REQAccountUpdatePhoneEntity;
import com.bytedance.personal.entites.req.REQAccountUpdatePlatformEntity;
import com.bytedance.personal.entites.req.REQPhoneCodeEntity;
import com.bytedance.personal.entites.resp.RESPUserAccountManagerEntity;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;

public interface IAccountManager {

    void testCheckCode(REQAccountCheckCodeEntity param);
    MutableLiveData<FFResponse<String>> testCheckCodeCallBack();


    void bindPhone(REQPhoneCodeEntity param);
    MutableLiveData<FFResponse<String>> bindPhoneCallBack();

    void updatePhone(REQAccountUpdatePhoneEntity param);
    MutableLiveData<FFResponse<String>> updatePhoneCallBack();

    /**
     * Takes no parameter, as do deleteAccount, unbindThirdPartAuth and accountManager.
     */
    void phoneCodeUpdate();
    MutableLiveData<FFResponse<String>> phoneCodeUpdateCallBack();

    void updatePasswordByPhone(REQAccountUpdatePasswordByPhoneEntity param);
    MutableLiveData<FFResponse<String>> updatePasswordByPhoneCallBack();

    void updatePasswordByOld(REQAccountEditPasswordEntity param);
    MutableLiveData<FFResponse<String>> updatePasswordByOldCallBack();

    void deleteAccount();
    MutableLiveData<FFResponse<String>> deleteAccountCallBack();

    void updateBindThirdPlatform(REQAccountUpdatePlatformEntity param);
    MutableLiveData<FFResponse<String>> updateBindThirdPlatformCallBack();

    void unbindThirdPartAuth();
    MutableLiveData<FFResponse<String>> unbindThirdPartAuthCallBack();

    void accountManager();
    MutableLiveData<FFResponse<RESPUserAccountManagerEntity>> accountManagerCallBack();

    void setPassword(REQAccountSetPasswordEntity param);
    MutableLiveData<FFResponse<String>> setPasswordCallBack();

    /**
     * Its callback yields a User rather than a String.
     */
    void loginByPassword(REQAccountPasswordLoginEntity param);
    MutableLiveData<FFResponse<User>> loginByPasswordCallBack();
}
