/*
 * Retrofit declarations for the material comment endpoints: like, post, behavior, list, secondList
 * and delete, plus one pet QR binding check. Each comment call sends its request entity as the
 * body, passes eight String headers in the same order, and returns an RxJava Observable of
 * FFResponse wrapping a type that differs per call. isBindQrCode is different because it sends
 * only a body, with no token or signing headers. The Observables are cold: no request is made
 * until something subscribes, and each subscription sends a new request.
 */
package com.fenletia.common.service;

import com.fenletia.common.entity.req.IsBindEntity;
import com.fenletia.common.entity.req.QueryMaterialComment;
import com.fenletia.common.entity.req.REQMaterialBehaviorEntity;
import com.fenletia.common.entity.req.REQPostCommentDeleteEntity;
import com.fenletia.common.entity.req.REQPostCommentEntity;
import com.fenletia.common.entity.req.REQPostCommentThumbsUpEntity;
import com.fenletia.common.entity.resp.MaterialComment;
import com.fenletia.common.entity.resp.RESPMaterialBehaviorEntity;
import com.fenletia.common.http.FFResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MaterialCommentService {

    /**
     * Header order here is token, devicePlatform, deviceType, deviceBrand, language,
     * apiVersionCode, timestamp, sign, unlike ActionService and TaskService, which start with
     * sign; since all are Strings, a swapped argument still compiles and sends the wrong header.
     * Unlike those services, no deviceVersion or deviceId header is sent.
     */
    @POST("/ugc/api/material/comment/mobile/v1/like")
    Observable<FFResponse<Integer>> thumbUp(@Body REQPostCommentThumbsUpEntity body,
                                            @Header("token") String token,
                                            @Header("devicePlatform") String devicePlatform,
                                            @Header("deviceType") String deviceType,
                                            @Header("deviceBrand") String deviceBrand,
                                            @Header("language") String language,
                                            @Header("apiVersionCode") String apiVersionCode,
                                            @Header("timestamp") String timestamp,
                                            @Header("sign") String sign
    );

    /**
     * Yields the created MaterialComment inside FFResponse; a null body makes Retrofit fail the
     * call with IllegalArgumentException before anything is sent.
     */
    @POST("/ugc/api/material/comment/mobile/v1/post")
    Observable<FFResponse<MaterialComment>> post(@Body REQPostCommentEntity body,
                                         @Header("token") String token,
                                         @Header("devicePlatform") String devicePlatform,
                                         @Header("deviceType") String deviceType,
                                         @Header("deviceBrand") String deviceBrand,
                                         @Header("language") String language,
                                         @Header("apiVersionCode") String apiVersionCode,
                                         @Header("timestamp") String timestamp,
                                         @Header("sign") String sign
    );

    /**
     * Uses the same eight headers in the same order as thumbUp; only the body type and the result
     * type change.
     */
    @POST("/ugc/api/material/comment/mobile/v1/behavior")
    Observable<FFResponse<RESPMaterialBehaviorEntity>> behavior(@Body REQMaterialBehaviorEntity body,
                                                    @Header("token") String token,
                                                    @Header("devicePlatform") String devicePlatform,
                                                    @Header("deviceType") String deviceType,
                                                    @Header("deviceBrand") String deviceBrand,
                                                    @Header("language") String language,
                                                    @Header("apiVersionCode") String apiVersionCode,
                                                    @Header("timestamp") String timestamp,
                                                    @Header("sign") String sign
    );

    /**
     * list and secondList take the same QueryMaterialComment body type and both return a List of
     * MaterialComment; they differ only in endpoint path.
     */
    @POST("/ugc/api/material/comment/mobile/v1/list")
    Observable<FFResponse<List<MaterialComment>>> list(@Body QueryMaterialComment body,
                                                  @Header("token") String token,
                                                  @Header("devicePlatform") String devicePlatform,
                                                  @Header("deviceType") String deviceType,
                                                  @Header("deviceBrand") String deviceBrand,
                                                  @Header("language") String language,
                                                  @Header("apiVersionCode") String apiVersionCode,
                                                  @Header("timestamp") String timestamp,
                                                  @Header("sign") String sign
    );

    @POST("/ugc/api/material/comment/mobile/v1/secondList")
    Observable<FFResponse<List<MaterialComment>>> secondList(@Body QueryMaterialComment body,
                                                        @Header("token") String token,
                                                        @Header("devicePlatform") String devicePlatform,
                                                        @Header("deviceType") String deviceType,
                                                        @Header("deviceBrand") String deviceBrand,
                                                        @Header("language") String language,
                                                        @Header("apiVersionCode") String apiVersionCode,
                                                        @Header("timestamp") String timestamp,
                                                        @Header("sign") String sign
    );

    /**
     * Named delete in Java but posts to the del path, so search by path, not by method name, when
     * tracing server calls.
     */
    @POST("/ugc/api/material/comment/mobile/v1/del")
    Observable<FFResponse<String>> delete(@Body REQPostCommentDeleteEntity body,
                                    @Header("token") String token,
                                    @Header("devicePlatform") String devicePlatform,
                                    @Header("deviceType") String deviceType,
                                    @Header("deviceBrand") String deviceBrand,
                                    @Header("language") String language,
                                    @Header("apiVersionCode") String apiVersionCode,
                                    @Header("timestamp") String timestamp,
                                    @Header("sign") String sign
    );

    /**
     * Sends only the IsBindEntity body under a pets path, with none of the token or sign headers
     * that the other methods here pass.
     */
    @POST("/ugc/api/pets/v1/isBind")
    Observable<FFResponse<String>> isBindQrCode(@Body IsBindEntity body);
}
