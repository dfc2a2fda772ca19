/*
 * Declares, for Retrofit, the POST calls that fetch app configuration: a guide-page ad list, the
 * recording duration settings and the share settings. Each method returns an RxJava Observable of
 * FFResponse, and the HTTP request is made only when that Observable is subscribed, once per
 * subscription. The paths start with a slash, so Retrofit resolves them against the host of its
 * base URL and drops any path the base URL has.
 */
package com.fenletia.apsara.svideo.service;

import com.fenletia.apsara.svideo.entity.req.REQADConfigEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPADConfigEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPRecordConfigEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPShareConfigEntity;
import com.fenletia.common.http.FFResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * getADConfig sends only its body, serialized by whatever converter Retrofit is built with, and no
 * headers. getRecordConfig and getShareConfig send no body, so Retrofit posts an empty one. They
 * take ten String headers bound by position, so arguments swapped at a call site still compile but
 * go out under the wrong names. Several Java names differ from the header names: source is sent as
 * devicePlatform, brand as deviceBrand, device as deviceType, osVersion as deviceVersion and uuid
 * as deviceId.
 */
public interface ConfigService {

    /**
     * 广告配置
     * @param request
     * @return
     */
    @POST("/user/api/backstage/v1/guidePage")
    Observable<FFResponse<List<RESPADConfigEntity>>> getADConfig(@Body REQADConfigEntity request);

    /**
     * 录制配置
     * @param sign
     * @param timestamp
     * @param language
     * @param apiVersionCode
     * @param source
     * @param brand
     * @param device
     * @param osVersion
     * @param uuid
     * @param token
     * @return
     */
    @POST("/ugc/api/material/mobile/v1/getDuration")
    Observable<FFResponse<RESPRecordConfigEntity>> getRecordConfig(@Header("sign")String sign,
                                                                  @Header("timestamp")String timestamp,
                                                                  @Header("language")String language,
                                                                  @Header("apiVersionCode")String apiVersionCode,
                                                                  @Header("devicePlatform")String source,
                                                                  @Header("deviceBrand")String brand,
                                                                  @Header("deviceType")String device,
                                                                  @Header("deviceVersion")String osVersion,
                                                                  @Header("deviceId")String uuid,
                                                                  @Header("token")String token);

    /**
     * 获取分享配置
     * @param sign
     * @param timestamp
     * @param language
     * @param apiVersionCode
     * @param source
     * @param brand
     * @param device
     * @param osVersion
     * @param uuid
     * @param token
     * @return
     */
    @POST("/ugc/api/material/mobile/v1/getShareConfig")
    Observable<FFResponse<RESPShareConfigEntity>> getShareConfig(@Header("sign")String sign,
                                                                   @Header("timestamp")String timestamp,
                                                                   @Header("language")String language,
                                                                   @Header("apiVersionCode")String apiVersionCode,
                                                                   @Header("devicePlatform")String source,
                                                                   @Header("deviceBrand")String brand,
                                                                   @Header("deviceType")String device,
                                                                   @Header("deviceVersion")String osVersion,
                                                                   @Header("deviceId")String uuid,
                                                                   @Header("token")String token);
}
