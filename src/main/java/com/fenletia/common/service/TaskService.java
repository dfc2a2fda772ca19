/*
 * Retrofit declarations for three integral endpoints: integralMax, watchVideo and shareIntegral.
 * Each is a POST with no request body, and every input travels as one of ten String headers in the
 * same order as ActionService, from sign through token. Each returns an RxJava Observable of
 * FFResponse, typed per call as RESPIntegralFinishStatus, RESPIntegralPost or
 * RESPShareIntegralPost.
 */
package com.fenletia.common.service;

import com.fenletia.common.entity.resp.RESPIntegralFinishStatus;
import com.fenletia.common.entity.resp.RESPIntegralPost;
import com.fenletia.common.entity.resp.RESPShareIntegralPost;
import com.fenletia.common.http.FFResponse;

import io.reactivex.Observable;

import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TaskService {

    @POST("/user/api/integral/v1/integralMax")
    Observable<FFResponse<RESPIntegralFinishStatus>> integralMax(@Header("sign") String sign,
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
     * Same header list as integralMax; only the path and the result type RESPIntegralPost differ,
     * so a new integral endpoint can follow this pattern.
     */
    @POST("/user/api/integral/v1/watchVideo")
    Observable<FFResponse<RESPIntegralPost>> watchVideo(@Header("sign") String sign,
                                                      @Header("timestamp") String timestamp,
                                                      @Header("language") String language,
                                                      @Header("apiVersionCode") String apiVersionCode,
                                                      @Header("devicePlatform") String devicePlatform,
                                                      @Header("deviceBrand") String deviceBrand,
                                                      @Header("deviceType") String deviceType,
                                                      @Header("deviceVersion") String deviceVersion,
                                                      @Header("deviceId") String deviceId,
                                                      @Header("token") String token);

    @POST("/user/api/integral/v1/shareIntegral")
    Observable<FFResponse<RESPShareIntegralPost>> shareIntegral(@Header("sign") String sign,
                                                        @Header("timestamp") String timestamp,
                                                        @Header("language") String language,
                                                        @Header("apiVersionCode") String apiVersionCode,
                                                        @Header("devicePlatform") String devicePlatform,
                                                        @Header("deviceBrand") String deviceBrand,
                                                        @Header("deviceType") String deviceType,
                                                        @Header("deviceVersion") String deviceVersion,
                                                        @Header("deviceId") String deviceId,
                                                        @Header("token") String token);
}
