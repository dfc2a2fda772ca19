package com.aliyun.apsara.alivclittlevideo.service;

import com.aliyun.apsara.alivclittlevideo.entity.req.REQMaterialDeleteEntity;
import com.aliyun.apsara.alivclittlevideo.entity.req.REQMaterialFeed;
import com.aliyun.apsara.alivclittlevideo.entity.req.REQMaterialVideoPoster;
import com.fenletia.common.entity.Material;
import com.fenletia.common.http.FFResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit interface for the material feed endpoints. Every call sends the same ten headers in the
 * same order, and each caller supplies the signing, device and token values itself. The paths
 * start with a slash, so Retrofit resolves them against the host root of the base URL and drops
 * any path segment the base URL carries. Each method returns a cold Observable, so the request is
 * only sent when something subscribes, and it is sent again on each new subscription. Results come
 * wrapped in FFResponse. videoSingleData still returns a list even though it fetches one video.
 * Both it and updateViewsNum send a REQMaterialDeleteEntity as the body, so changing that class
 * changes three requests, counting deleteVideo in VideoPublishService. The feed and both poster
 * list calls share the Material list response type.
 */
public interface VideoFeedService {

    /**
     * 用户点赞过视频列表接口
     * @param sign
     * @param timestamp
     * @param language
     * @param apiVersionCode
     * @param devicePlatform
     * @param deviceBrand
     * @param deviceType
     * @param deviceVersion
     * @param deviceId
     * @param token
     * @param entity
     * @return
     */
    @POST("/ugc/api/material/mobile/v1/getPosterVideoLikeList")
    Observable<FFResponse<List<Material>>> getLikesVideoList(
            @Header("sign") String sign,
            @Header("timestamp") String timestamp ,
            @Header("language") String language ,
            @Header("apiVersionCode") String apiVersionCode ,
            @Header("devicePlatform") String devicePlatform,
            @Header("deviceBrand") String deviceBrand,
            @Header("deviceType") String deviceType,
            @Header("deviceVersion") String deviceVersion,
            @Header("deviceId") String deviceId,
            @Header("token") String token,
            @Body REQMaterialVideoPoster entity);

    /**
     * 用户作品列表
     * @param sign
     * @param timestamp
     * @param language
     * @param apiVersionCode
     * @param devicePlatform
     * @param deviceBrand
     * @param deviceType
     * @param deviceVersion
     * @param deviceId
     * @param token
     * @param entity
     * @return
     */
    @POST("/ugc/api/material/mobile/v1/getPosterVideoList")
    Observable<FFResponse<List<Material>>> getPosterVideoList(
            @Header("sign") String sign,
            @Header("timestamp") String timestamp ,
            @Header("language") String language ,
            @Header("apiVersionCode") String apiVersionCode ,
            @Header("devicePlatform") String devicePlatform,
            @Header("deviceBrand") String deviceBrand,
            @Header("deviceType") String deviceType,
            @Header("deviceVersion") String deviceVersion,
            @Header("deviceId") String deviceId,
            @Header("token") String token,
            @Body REQMaterialVideoPoster entity);

    /**
     * 更新视频播放次数
     * @param sign
     * @param timestamp
     * @param language
     * @param apiVersionCode
     * @param devicePlatform
     * @param deviceBrand
     * @param deviceType
     * @param deviceVersion
     * @param deviceId
     * @param token
     * @param entity
     * @return
     */
    @POST("/ugc/api/material/mobile/v1/updateViewsNum")
    Observable<FFResponse<String>> updateViewsNum(
            @Header("sign") String sign,
            @Header("timestamp") String timestamp ,
            @Header("language") String language ,
            @Header("apiVersionCode") String apiVersionCode ,
            @Header("devicePlatform") String devicePlatform,
            @Header("deviceBrand") String deviceBrand,
            @Header("deviceType") String deviceType,
            @Header("deviceVersion") String deviceVersion,
            @Header("deviceId") String deviceId,
            @Header("token") String token,
            @Body REQMaterialDeleteEntity entity);

    /**
     * 视频feed流
     * @param sign
     * @param timestamp
     * @param language
     * @param apiVersionCode
     * @param devicePlatform
     * @param deviceBrand
     * @param deviceType
     * @param deviceVersion
     * @param deviceId
     * @param token
     * @param entity
     * @return
     */
    @POST("/ugc/api/material/mobile/v1/feed")
    Observable<FFResponse<List<Material>>> videoPageList(
            @Header("sign") String sign,
            @Header("timestamp") String timestamp ,
            @Header("language") String language ,
            @Header("apiVersionCode") String apiVersionCode ,
            @Header("devicePlatform") String devicePlatform,
            @Header("deviceBrand") String deviceBrand,
            @Header("deviceType") String deviceType,
            @Header("deviceVersion") String deviceVersion,
            @Header("deviceId") String deviceId,
            @Header("token") String token,
            @Body REQMaterialFeed entity
    );

    /**
     * 获取单个视频数据
     * @param sign
     * @param timestamp
     * @param language
     * @param apiVersionCode
     * @param devicePlatform
     * @param deviceBrand
     * @param deviceType
     * @param deviceVersion
     * @param deviceId
     * @param token
     * @param body
     * @return
     */
    @POST("/ugc/api/material/mobile/v1/getMaterial")
    Observable<FFResponse<List<Material>>> videoSingleData(
            @Header("sign") String sign,
            @Header("timestamp") String timestamp ,
            @Header("language") String language ,
            @Header("apiVersionCode") String apiVersionCode ,
            @Header("devicePlatform") String devicePlatform,
            @Header("deviceBrand") String deviceBrand,
            @Header("deviceType") String deviceType,
            @Header("deviceVersion") String deviceVersion,
            @Header("deviceId") String deviceId,
            @Header("token") String token,
            @Body REQMaterialDeleteEntity body);

}
