/*
 * Declares, for Retrofit, the two calls of the reporting flow. getReportType posts with no body
 * and yields the list of report types. submit posts a REQReportSubmitEntity and yields a String
 * payload inside FFResponse. Both return RxJava Observables whose request runs only on
 * subscription, and both paths start with a slash, so they are resolved from the root of the base
 * URL.
 */
package com.fenletia.apsara.svideo.service;

import com.fenletia.common.entity.req.REQReportSubmitEntity;
import com.fenletia.common.entity.resp.RESPReportTypeEntity;
import com.fenletia.common.http.FFResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Both methods take the same ten leading String headers in the same order, sign first and token
 * last, and submit adds the body as an eleventh parameter. Because every header is a String bound
 * by position, a swapped argument compiles but sends the wrong header. The Java names source,
 * brand, device, osVersion and uuid are sent as devicePlatform, deviceBrand, deviceType,
 * deviceVersion and deviceId.
 */
public interface ReportService {
    /**
     * 举报 获取类型
     *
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
    @POST("/ugc/api/material/comment/mobile/v1/getReportType")
    Observable<FFResponse<List<RESPReportTypeEntity>>> getReportType(@Header("sign") String sign,
                                                                     @Header("timestamp") String timestamp,
                                                                     @Header("language") String language,
                                                                     @Header("apiVersionCode") String apiVersionCode,
                                                                     @Header("devicePlatform") String source,
                                                                     @Header("deviceBrand") String brand,
                                                                     @Header("deviceType") String device,
                                                                     @Header("deviceVersion") String osVersion,
                                                                     @Header("deviceId") String uuid,
                                                                     @Header("token") String token);

    /**
     * 提交举报
     *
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
     * @param request
     * @return
     */
    @POST("/ugc/api/material/comment/mobile/v1/report")
    Observable<FFResponse<String>> submit(@Header("sign") String sign,
                                          @Header("timestamp") String timestamp,
                                          @Header("language") String language,
                                          @Header("apiVersionCode") String apiVersionCode,
                                          @Header("devicePlatform") String source,
                                          @Header("deviceBrand") String brand,
                                          @Header("deviceType") String device,
                                          @Header("deviceVersion") String osVersion,
                                          @Header("deviceId") String uuid,
                                          @Header("token") String token,
                                          @Body REQReportSubmitEntity request);
}
