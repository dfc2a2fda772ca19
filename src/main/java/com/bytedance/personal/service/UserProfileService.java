/*
 * Declares Retrofit endpoints for the user's own profile: reading and updating notification
 * settings, changing the name, signature, avatar, cover, gender, birthday and ID, submitting
 * identity certification, and fetching shop user info. Every method is an HTTP POST that returns
 * an RxJava Observable, so nothing is sent until it is subscribed. The profile edits return
 * FFResponse of the common User entity, so one response carries the whole updated user rather than
 * just the changed field. Certification returns only a String.
 */
package com.bytedance.personal.service;

import com.bytedance.personal.entites.req.REQEditUserInfo;
import com.bytedance.personal.entites.req.REQIdentitySubmitEntity;
import com.bytedance.personal.entites.req.REQUserImageEntity;
import com.bytedance.personal.entites.resp.RESPUserNotifyEntity;
import com.bytedance.personal.entites.resp.UserInfoBean;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * All methods except shopUserInfo take the same ten positional String headers, in the order sign,
 * timestamp, language, apiVersionCode, devicePlatform, deviceBrand, deviceType, deviceVersion,
 * deviceId, token. A swapped argument therefore compiles and sends the wrong header, and Retrofit
 * omits any header whose value is null. Name, sign, gender, birthday and ID all use
 * REQEditUserInfo as the body, and avatar and cover share REQUserImageEntity, so only the path
 * differs between them. updateUserNotify posts back the same RESPUserNotifyEntity type that
 * getUserNotify returns. shopUserInfo declares no headers or body.
 */
public interface UserProfileService {

    // 获取用户通知设置
    @POST("/user/api/generate/v1/getUserNotify")
    Observable<FFResponse<RESPUserNotifyEntity>> getUserNotify(
            @Header("sign") String argString,
            @Header("timestamp") String argString1,
            @Header("language") String argString2,
            @Header("apiVersionCode") String argString3,
            @Header("devicePlatform") String argString4,
            @Header("deviceBrand") String argString5,
            @Header("deviceType") String argString6,
            @Header("deviceVersion") String argString7,
            @Header("deviceId") String argString8,
            @Header("token") String argString9);


    // 更新用户通知设置
    @POST("/user/api/generate/v1/updateUserNotify")
    Observable<FFResponse<RESPUserNotifyEntity>> updateUserNotify(
            @Header("sign") String argString,
            @Header("timestamp") String argString1,
            @Header("language") String argString2,
            @Header("apiVersionCode") String argString3,
            @Header("devicePlatform") String argString4,
            @Header("deviceBrand") String argString5,
            @Header("deviceType") String argString6,
            @Header("deviceVersion") String argString7,
            @Header("deviceId") String argString8,
            @Header("token") String argString9,
            @Body RESPUserNotifyEntity argRESPUserNotifyEntity);


    // 修改个人信息的名字
    @POST("/user/api/update/v1/updateName")
    Observable<FFResponse<User>> updateName(
            @Header("sign") String argString,
            @Header("timestamp") String argString1,
            @Header("language") String argString2,
            @Header("apiVersionCode") String argString3,
            @Header("devicePlatform") String argString4,
            @Header("deviceBrand") String argString5,
            @Header("deviceType") String argString6,
            @Header("deviceVersion") String argString7,
            @Header("deviceId") String argString8,
            @Header("token") String argString9,
            @Body REQEditUserInfo argREQEditUserInfo);

    // 修改个人签名
    @POST("/user/api/update/v1/updateSign")
    Observable<FFResponse<User>> updateSign(
            @Header("sign") String argString,
            @Header("timestamp") String argString1,
            @Header("language") String argString2,
            @Header("apiVersionCode") String argString3,
            @Header("devicePlatform") String argString4,
            @Header("deviceBrand") String argString5,
            @Header("deviceType") String argString6,
            @Header("deviceVersion") String argString7,
            @Header("deviceId") String argString8,
            @Header("token") String argString9,
            @Body REQEditUserInfo argREQEditUserInfo);

    // 修改个人信头像
    @POST("/user/api/update/v1/updateHeadOther")
    Observable<FFResponse<User>> updateHeadOther(
            @Header("sign") String argString,
            @Header("timestamp") String argString1,
            @Header("language") String argString2,
            @Header("apiVersionCode") String argString3,
            @Header("devicePlatform") String argString4,
            @Header("deviceBrand") String argString5,
            @Header("deviceType") String argString6,
            @Header("deviceVersion") String argString7,
            @Header("deviceId") String argString8,
            @Header("token") String argString9,
            @Body REQUserImageEntity argREQUserImageEntity);

    // 修改个人信封面
    @POST("/user/api/update/v1/updateCoverOther")
    Observable<FFResponse<User>> updateCover(
            @Header("sign") String argString,
            @Header("timestamp") String argString1,
            @Header("language") String argString2,
            @Header("apiVersionCode") String argString3,
            @Header("devicePlatform") String argString4,
            @Header("deviceBrand") String argString5,
            @Header("deviceType") String argString6,
            @Header("deviceVersion") String argString7,
            @Header("deviceId") String argString8,
            @Header("token") String argString9,
            @Body REQUserImageEntity argREQUserImageEntity);


    // 修改性别
    @POST("/user/api/update/v1/updateGender")
    Observable<FFResponse<User>> updateGender(
            @Header("sign") String argString,
            @Header("timestamp") String argString1,
            @Header("language") String argString2,
            @Header("apiVersionCode") String argString3,
            @Header("devicePlatform") String argString4,
            @Header("deviceBrand") String argString5,
            @Header("deviceType") String argString6,
            @Header("deviceVersion") String argString7,
            @Header("deviceId") String argString8,
            @Header("token") String argString9,
            @Body REQEditUserInfo argREQEditUserInfo);

    // 修改生日
    @POST("/user/api/update/v1/updateBirthday")
    Observable<FFResponse<User>> updateBirthday(
            @Header("sign") String argString,
            @Header("timestamp") String argString1,
            @Header("language") String argString2,
            @Header("apiVersionCode") String argString3,
            @Header("devicePlatform") String argString4,
            @Header("deviceBrand") String argString5,
            @Header("deviceType") String argString6,
            @Header("deviceVersion") String argString7,
            @Header("deviceId") String argString8,
            @Header("token") String argString9,
            @Body REQEditUserInfo argREQEditUserInfo);

    // 修改ID
    @POST("/user/api/update/v1/updateID")
    Observable<FFResponse<User>> updateID(
            @Header("sign") String argString,
            @Header("timestamp") String argString1,
            @Header("language") String argString2,
            @Header("apiVersionCode") String argString3,
            @Header("devicePlatform") String argString4,
            @Header("deviceBrand") String argString5,
            @Header("deviceType") String argString6,
            @Header("deviceVersion") String argString7,
            @Header("deviceId") String argString8,
            @Header("token") String argString9,
            @Body REQEditUserInfo argREQEditUserInfo);

    // 身份认证
    @POST("/user/api/certify/v1/saveCertify")
    Observable<FFResponse<String>> saveCertify(
            @Header("sign") String argString,
            @Header("timestamp") String argString1,
            @Header("language") String argString2,
            @Header("apiVersionCode") String argString3,
            @Header("devicePlatform") String argString4,
            @Header("deviceBrand") String argString5,
            @Header("deviceType") String argString6,
            @Header("deviceVersion") String argString7,
            @Header("deviceId") String argString8,
            @Header("token") String argString9,
            @Body REQIdentitySubmitEntity argREQIdentitySubmitEntity);


    // 店铺用户信息
    @POST("/mall/api/shop/v1/shopUserInfo")
    Observable<FFResponse<UserInfoBean>> shopUserInfo();


}
