/*
 * Declares, for Retrofit, the search calls: three searches against one path, hot keywords and
 * search history fetched with a REQSearchEntity body, and a history clear sent with no body. Every
 * method returns an RxJava Observable of FFResponse whose POST runs on subscription, and every one
 * sends the same ten headers. Both versionCode and apiVersionCode go out as the apiVersionCode
 * header, and source, brand, device, osVersion and uuid are sent as devicePlatform, deviceBrand,
 * deviceType, deviceVersion and deviceId.
 */
package com.fenletia.apsara.svideo.service;

import com.fenletia.apsara.svideo.entity.req.REQSearchEntity;
import com.fenletia.apsara.svideo.entity.req.REQSearchKeywordEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPSearchHistoryEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPSearchHotKeywordEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPSearchResultForAllEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPSearchUserEntity;
import com.fenletia.common.entity.Material;
import com.fenletia.common.http.FFResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * searchAll, searchMaterial and searchUser post a REQSearchKeywordEntity to the same /v1/search
 * path. They differ only in the type the response is decoded into: one combined result object, a
 * list of Material, or a list of RESPSearchUserEntity. Retrofit picks the decoding from the
 * declared return type, not from the request, so the caller must choose the method whose type
 * matches what the server returns for that body. A mismatched shape makes decoding fail, and the
 * subscriber gets the error through onError. Headers are bound by position, so swapped String
 * arguments compile but are sent under the wrong names.
 */
public interface SearchService {
    /**
     * 所有搜索结果 素材 话题 用户
     * @param sign
     * @param timestamp
     * @param language
     * @param versionCode
     * @param source
     * @param brand
     * @param device
     * @param osVersion
     * @param uuid
     * @param token
     * @param request
     * @return
     */
    @POST("/ugc/api/material/mobile/v1/search")
    Observable<FFResponse<RESPSearchResultForAllEntity>> searchAll(@Header("sign")String sign,
                                                                   @Header("timestamp")String timestamp,
                                                                   @Header("language")String language,
                                                                   @Header("apiVersionCode")String versionCode,
                                                                   @Header("devicePlatform")String source,
                                                                   @Header("deviceBrand")String brand,
                                                                   @Header("deviceType")String device,
                                                                   @Header("deviceVersion")String osVersion,
                                                                   @Header("deviceId")String uuid,
                                                                   @Header("token")String token,
                                                                   @Body REQSearchKeywordEntity request);

    /**
     * 所有搜索结果 素材
     * @param sign
     * @param timestamp
     * @param language
     * @param versionCode
     * @param source
     * @param brand
     * @param device
     * @param osVersion
     * @param uuid
     * @param token
     * @param request
     * @return
     */
    @POST("/ugc/api/material/mobile/v1/search")
    Observable<FFResponse<List<Material>>> searchMaterial(@Header("sign")String sign,
                                                              @Header("timestamp")String timestamp,
                                                              @Header("language")String language,
                                                              @Header("apiVersionCode")String versionCode,
                                                              @Header("devicePlatform")String source,
                                                              @Header("deviceBrand")String brand,
                                                              @Header("deviceType")String device,
                                                              @Header("deviceVersion")String osVersion,
                                                              @Header("deviceId")String uuid,
                                                              @Header("token")String token,
                                                              @Body REQSearchKeywordEntity request);

    /**
     * 所有搜索结果 用户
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
    @POST("/ugc/api/material/mobile/v1/search")
    Observable<FFResponse<List<RESPSearchUserEntity>>> searchUser(@Header("sign")String sign,
                                                                          @Header("timestamp")String timestamp,
                                                                          @Header("language")String language,
                                                                          @Header("apiVersionCode")String apiVersionCode,
                                                                          @Header("devicePlatform")String source,
                                                                          @Header("deviceBrand")String brand,
                                                                          @Header("deviceType")String device,
                                                                          @Header("deviceVersion")String osVersion,
                                                                          @Header("deviceId")String uuid,
                                                                          @Header("token")String token,
                                                                          @Body REQSearchKeywordEntity request);

    /**
     * 热搜词
     * @param sign
     * @param timestamp
     * @param language
     * @param versionCode
     * @param source
     * @param brand
     * @param device
     * @param osVersion
     * @param uuid
     * @param token
     * @param request
     * @return
     */
    @POST("/ugc/api/material/mobile/v1/getHotWord")
    Observable<FFResponse<List<RESPSearchHotKeywordEntity>>> hotKeyword(@Header("sign")String sign,
                                                                  @Header("timestamp")String timestamp,
                                                                  @Header("language")String language,
                                                                  @Header("apiVersionCode")String versionCode,
                                                                  @Header("devicePlatform")String source,
                                                                  @Header("deviceBrand")String brand,
                                                                  @Header("deviceType")String device,
                                                                  @Header("deviceVersion")String osVersion,
                                                                  @Header("deviceId")String uuid,
                                                                  @Header("token")String token,
                                                                  @Body REQSearchEntity request);

    /**
     * 清空搜索历史词
     * @param sign
     * @param timestamp
     * @param language
     * @param versionCode
     * @param source
     * @param brand
     * @param device
     * @param osVersion
     * @param uuid
     * @param token
     * @return
     */
    @POST("/ugc/api/material/mobile/v1/deleteHistory")
    Observable<FFResponse<String>> clearHistoryKeywords(@Header("sign")String sign,
                                                        @Header("timestamp")String timestamp,
                                                        @Header("language")String language,
                                                        @Header("apiVersionCode")String versionCode,
                                                        @Header("devicePlatform")String source,
                                                        @Header("deviceBrand")String brand,
                                                        @Header("deviceType")String device,
                                                        @Header("deviceVersion")String osVersion,
                                                        @Header("deviceId")String uuid,
                                                        @Header("token")String token);

    /**
     * 搜索记录
     * @param sign
     * @param timestamp
     * @param language
     * @param versionCode
     * @param source
     * @param brand
     * @param device
     * @param osVersion
     * @param uuid
     * @param token
     * @param request
     * @return
     */
    @POST("/ugc/api/material/mobile/v1/getHistory")
    Observable<FFResponse<List<RESPSearchHistoryEntity>>> searchHistory(@Header("sign")String sign,
                                                                        @Header("timestamp")String timestamp,
                                                                        @Header("language")String language,
                                                                        @Header("apiVersionCode")String versionCode,
                                                                        @Header("devicePlatform")String source,
                                                                        @Header("deviceBrand")String brand,
                                                                        @Header("deviceType")String device,
                                                                        @Header("deviceVersion")String osVersion,
                                                                        @Header("deviceId")String uuid,
                                                                        @Header("token")String token,
                                                                        @Body REQSearchEntity request);

}
