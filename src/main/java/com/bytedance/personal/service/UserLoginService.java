/*
 * Retrofit declaration of login and session endpoints: requesting a login code, logging in by
 * phone code, by password or through a third party, reading further user info, and updating a push
 * token. Each method is a POST returning an RxJava Observable of an FFResponse, sent only when
 * subscribed. The three login methods, phoneLogin, passwordLogin and thirdPartAuth, yield a User.
 * phoneCode and updatePushToken yield a String, and getOtherInfo yields a RESPOtherInfoEntity.
 */
package com.bytedance.personal.service;

import com.bytedance.personal.entites.req.REQPThirdPartUserReg;
import com.bytedance.personal.entites.req.REQPhoneCodeEntity;
import com.bytedance.personal.entites.req.REQPhonePwdEntity;
import com.bytedance.personal.entites.resp.RESPOtherInfoEntity;
import com.fenletia.common.entity.User;
import com.fenletia.common.entity.req.PostPushToken;
import com.fenletia.common.http.FFResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * thirdPartAuth is the only method here without a token header, so it sends just the nine signing
 * and device headers; every other method adds token after deviceId. phoneCode and phoneLogin post
 * the same REQPhoneCodeEntity type, as does UserAccountManagerService.bindPhone. getOtherInfo is
 * the only method with no body and the only one under the update path group; the others use
 * generate.
 */
public interface UserLoginService {

    /**
     * 手机号验证码登录
     * @param body
     * @return
     */
    @POST("/user/api/generate/v1/phoneLogin")
    Observable<FFResponse<User>> phoneLogin(@Header("sign") String sign,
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
     * 第三方登录
     * @param body
     * @return
     */
    @POST("/user/api/generate/v1/thirdPartAuth")
    Observable<FFResponse<User>> thirdPartAuth(@Header("sign") String sign,
                                            @Header("timestamp") String timestamp,
                                            @Header("language") String language,
                                            @Header("apiVersionCode") String apiVersionCode,
                                            @Header("devicePlatform") String devicePlatform,
                                            @Header("deviceBrand") String deviceBrand,
                                            @Header("deviceType") String deviceType,
                                            @Header("deviceVersion") String deviceVersion,
                                            @Header("deviceId") String deviceId,
                                            @Body REQPThirdPartUserReg body);

    /**
     * 获取登录验证码
     * @param body
     * @return
     */
    @POST("/user/api/generate/v1/phoneCode")
    Observable<FFResponse<String>> phoneCode(@Header("sign") String sign,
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
     * 手机号、密码登录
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
                                               @Body REQPhonePwdEntity body);

    /**
     * 获取用户其他信息
     * @return
     */
    @POST("/user/api/update/v1/getOtherInfo")
    Observable<FFResponse<RESPOtherInfoEntity>> getOtherInfo(@Header("sign") String sign,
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
     * 更新推送token
     * @param body
     * @return
     */
    @POST("/user/api/generate/v1/updatePushToken")
    Observable<FFResponse<String>> updatePushToken(@Header("sign") String sign,
                                             @Header("timestamp") String timestamp,
                                             @Header("language") String language,
                                             @Header("apiVersionCode") String apiVersionCode,
                                             @Header("devicePlatform") String devicePlatform,
                                             @Header("deviceBrand") String deviceBrand,
                                             @Header("deviceType") String deviceType,
                                             @Header("deviceVersion") String deviceVersion,
                                             @Header("deviceId") String deviceId,
                                             @Header("token") String token,
                                                   @Body PostPushToken body);

}
