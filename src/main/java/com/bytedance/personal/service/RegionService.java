/*
 * Retrofit declaration of two region endpoints, each a POST returning an RxJava Observable of an
 * FFResponse that is sent only once subscribed. getList posts a Region as the body and receives a
 * list of Region. It takes no token header, only the nine signing and device headers.
 * updateLocation adds the token header, posts a REQRegionUpdate and receives a User. Callers
 * supply every header value themselves.
 */
package com.bytedance.personal.service;

import com.bytedance.personal.entites.Region;
import com.bytedance.personal.entites.req.REQRegionUpdate;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The two paths sit in different groups, generate and update. Both start with a slash, so Retrofit
 * resolves them against the root of the base URL's host rather than appending them to its path.
 */
public interface RegionService {

    /**
     * 获取地区列表
     * @param body
     * @return
     */
    @POST("/user/api/generate/v1/getRegion")
    Observable<FFResponse<List<Region>>> getList(@Header("sign") String sign,
                                                        @Header("timestamp") String timestamp,
                                                        @Header("language") String language,
                                                        @Header("apiVersionCode") String apiVersionCode,
                                                        @Header("devicePlatform") String devicePlatform,
                                                        @Header("deviceBrand") String deviceBrand,
                                                        @Header("deviceType") String deviceType,
                                                        @Header("deviceVersion") String deviceVersion,
                                                        @Header("deviceId") String deviceId,
                                                        @Body Region body);

    /**
     * 修改地址字段
     * @param body
     * @return
     */
    @POST("/user/api/update/v1/updateLocation")
    Observable<FFResponse<User>> updateLocation(@Header("sign") String sign,
                                                @Header("timestamp") String timestamp,
                                                @Header("language") String language,
                                                @Header("apiVersionCode") String apiVersionCode,
                                                @Header("devicePlatform") String devicePlatform,
                                                @Header("deviceBrand") String deviceBrand,
                                                @Header("deviceType") String deviceType,
                                                @Header("deviceVersion") String deviceVersion,
                                                @Header("deviceId") String deviceId,
                                                @Header("token") String token,
                                                @Body REQRegionUpdate body);

}
