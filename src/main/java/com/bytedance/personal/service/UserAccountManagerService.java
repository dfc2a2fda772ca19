/*
 * Retrofit declaration of account-management endpoints: reading the account summary, binding or
 * changing the phone, setting, checking and changing passwords, linking and unlinking third-party
 * platforms, and deleting the account. Every method is a POST that takes the same ten headers
 * ending with token. Each returns an RxJava Observable of an FFResponse, and no request is sent
 * until that Observable is subscribed. Four methods send no body, so they carry their input in
 * headers only: accountManagement, delThirdPartAuth, deleteAccount and phoneCodeUpdate.
 */
package com.bytedance.personal.service;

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

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Ten of the twelve methods yield only a String payload. accountManagement yields a
 * RESPUserAccountManagerEntity and passwordLogin yields a User. passwordLogin posts to the same
 * path as UserLoginService.passwordLogin, but its body is built from REQAccountPasswordLoginEntity
 * rather than REQPhonePwdEntity, so the request body differs by which interface a caller uses.
 * accountManagement and deleteAccount sit under the certify group and the rest under generate. All
 * use leading-slash paths, which Retrofit resolves against the base URL's host root.
 */
public interface UserAccountManagerService {

    /**
     * 获取账号管理信息
     *
     * @return
     */
    @POST("/user/api/certify/v1/accountManagement")
    Observable<FFResponse<RESPUserAccountManagerEntity>> accountManagement(@Header("sign") String sign,
                                                                           @Header("timestamp") String timestamp,
                                                                           @Header("language") String language,
                                                                           @Header("apiVersionCode") String apiVersionCode,
                                                                           @Header("devicePlatform") String devicePlatform,
                                                                           @Header("deviceBrand") String deviceBrand,
                                                                           @Header("deviceType") String deviceType,
                                                                           @Header("deviceVersion") String deviceVersion,
                                                                           @Header("deviceId") String deviceId,
                                                                           @Header("token") String token);

    /**
     * 绑定手机号
     *
     * @param body
     * @return
     */
    @POST("/user/api/generate/v1/bindPhone")
    Observable<FFResponse<String>> bindPhone(@Header("sign") String sign,
                                             @Header("timestamp") String timestamp,
                                             @Header("language") String language,
                                             @Header("apiVersionCode") String apiVersionCode,
                                             @Header("devicePlatform") String devicePlatform,
                                             @Header("deviceBrand") String deviceBrand,
                                             @Header("deviceType") String deviceType,
                                             @Header("deviceVersion") String deviceVersion,
                                             @Header("deviceId") String deviceId,
                                             @Header("token") String token,
                                             @Body REQPhoneCodeEntity body);

    /**
     * 解绑第三方登录
     *
     * @return
     */
    @POST("/user/api/generate/v1/delThirdPartAuth")
    Observable<FFResponse<String>> delThirdPartAuth(@Header("sign") String sign,
                                                    @Header("timestamp") String timestamp,
                                                    @Header("language") String language,
                                                    @Header("apiVersionCode") String apiVersionCode,
                                                    @Header("devicePlatform") String devicePlatform,
                                                    @Header("deviceBrand") String deviceBrand,
                                                    @Header("deviceType") String deviceType,
                                                    @Header("deviceVersion") String deviceVersion,
                                                    @Header("deviceId") String deviceId,
                                                    @Header("token") String token);

    /**
     * 删除账号
     *
     * @return
     */
    @POST("/user/api/certify/v1/deleteAccount")
    Observable<FFResponse<String>> deleteAccount(@Header("sign") String sign,
                                                 @Header("timestamp") String timestamp,
                                                 @Header("language") String language,
                                                 @Header("apiVersionCode") String apiVersionCode,
                                                 @Header("devicePlatform") String devicePlatform,
                                                 @Header("deviceBrand") String deviceBrand,
                                                 @Header("deviceType") String deviceType,
                                                 @Header("deviceVersion") String deviceVersion,
                                                 @Header("deviceId") String deviceId,
                                                 @Header("token") String token);

    /**
     * 密码登录
     *
     * @param body
     * @return
     */
    @POST("/user/api/generate/v1/passwordLogin")
    Observable<FFResponse<User>> passwordLogin(@Header("sign") String sign,
                                               @Header("timestamp") String timestamp,
                                               @Header("language") String language,
                                               @Header("apiVersionCode") String apiVersionCode,
                                               @Header("devicePlatform") String devicePlatform,
                                               @Header("deviceBrand") String deviceBrand,
                                               @Header("deviceType") String deviceType,
                                               @Header("deviceVersion") String deviceVersion,
                                               @Header("deviceId") String deviceId,
                                               @Header("token") String token,
                                               @Body REQAccountPasswordLoginEntity body);

    /**
     * 获取更新手机号验证码
     *
     * @return
     */
    @POST("/user/api/generate/v1/phoneCodeUpdate")
    Observable<FFResponse<String>> phoneCodeUpdate(@Header("sign") String sign,
                                                   @Header("timestamp") String timestamp,
                                                   @Header("language") String language,
                                                   @Header("apiVersionCode") String apiVersionCode,
                                                   @Header("devicePlatform") String devicePlatform,
                                                   @Header("deviceBrand") String deviceBrand,
                                                   @Header("deviceType") String deviceType,
                                                   @Header("deviceVersion") String deviceVersion,
                                                   @Header("deviceId") String deviceId,
                                                   @Header("token") String token);

    /**
     * 设置密码
     *
     * @param body
     * @return
     */
    @POST("/user/api/generate/v1/savePassword")
    Observable<FFResponse<String>> savePassword(@Header("sign") String sign,
                                                @Header("timestamp") String timestamp,
                                                @Header("language") String language,
                                                @Header("apiVersionCode") String apiVersionCode,
                                                @Header("devicePlatform") String devicePlatform,
                                                @Header("deviceBrand") String deviceBrand,
                                                @Header("deviceType") String deviceType,
                                                @Header("deviceVersion") String deviceVersion,
                                                @Header("deviceId") String deviceId,
                                                @Header("token") String token,
                                                @Body REQAccountSetPasswordEntity body);

    /**
     * 校验验证码
     *
     * @param body
     * @return
     */
    @POST("/user/api/generate/v1/testCheckCode")
    Observable<FFResponse<String>> testCheckCode(@Header("sign") String sign,
                                                 @Header("timestamp") String timestamp,
                                                 @Header("language") String language,
                                                 @Header("apiVersionCode") String apiVersionCode,
                                                 @Header("devicePlatform") String devicePlatform,
                                                 @Header("deviceBrand") String deviceBrand,
                                                 @Header("deviceType") String deviceType,
                                                 @Header("deviceVersion") String deviceVersion,
                                                 @Header("deviceId") String deviceId,
                                                 @Header("token") String token,
                                                 @Body REQAccountCheckCodeEntity body);

    /**
     * 修改密码
     *
     * @param body
     * @return
     */
    @POST("/user/api/generate/v1/updatePassword")
    Observable<FFResponse<String>> updatePassword(@Header("sign") String sign,
                                                  @Header("timestamp") String timestamp,
                                                  @Header("language") String language,
                                                  @Header("apiVersionCode") String apiVersionCode,
                                                  @Header("devicePlatform") String devicePlatform,
                                                  @Header("deviceBrand") String deviceBrand,
                                                  @Header("deviceType") String deviceType,
                                                  @Header("deviceVersion") String deviceVersion,
                                                  @Header("deviceId") String deviceId,
                                                  @Header("token") String token,
                                                  @Body REQAccountEditPasswordEntity body);

    /**
     * 通过手机设置密码
     *
     * @param body
     * @return
     */
    @POST("/user/api/generate/v1/updatePasswordByPhone")
    Observable<FFResponse<String>> updatePasswordByPhone(@Header("sign") String sign,
                                                         @Header("timestamp") String timestamp,
                                                         @Header("language") String language,
                                                         @Header("apiVersionCode") String apiVersionCode,
                                                         @Header("devicePlatform") String devicePlatform,
                                                         @Header("deviceBrand") String deviceBrand,
                                                         @Header("deviceType") String deviceType,
                                                         @Header("deviceVersion") String deviceVersion,
                                                         @Header("deviceId") String deviceId,
                                                         @Header("token") String token,
                                                         @Body REQAccountUpdatePasswordByPhoneEntity body);

    /**
     * 更换手机号
     *
     * @param body
     * @return
     */
    @POST("/user/api/generate/v1/updatePhone")
    Observable<FFResponse<String>> updatePhone(@Header("sign") String sign,
                                               @Header("timestamp") String timestamp,
                                               @Header("language") String language,
                                               @Header("apiVersionCode") String apiVersionCode,
                                               @Header("devicePlatform") String devicePlatform,
                                               @Header("deviceBrand") String deviceBrand,
                                               @Header("deviceType") String deviceType,
                                               @Header("deviceVersion") String deviceVersion,
                                               @Header("deviceId") String deviceId,
                                               @Header("token") String token,
                                               @Body REQAccountUpdatePhoneEntity body);

    /**
     * 绑定第三方平台
     *
     * @param body
     * @return
     */
    @POST("/user/api/generate/v1/updatePlatform")
    Observable<FFResponse<String>> updatePlatform(@Header("sign") String sign,
                                                  @Header("timestamp") String timestamp,
                                                  @Header("language") String language,
                                                  @Header("apiVersionCode") String apiVersionCode,
                                                  @Header("devicePlatform") String devicePlatform,
                                                  @Header("deviceBrand") String deviceBrand,
                                                  @Header("deviceType") String deviceType,
                                                  @Header("deviceVersion") String deviceVersion,
                                                  @Header("deviceId") String deviceId,
                                                  @Header("token") String token,
                                                  @Body REQAccountUpdatePlatformEntity body);
}
