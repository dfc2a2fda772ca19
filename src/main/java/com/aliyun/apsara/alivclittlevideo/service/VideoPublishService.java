package com.aliyun.apsara.alivclittlevideo.service;

import com.aliyun.apsara.alivclittlevideo.entity.req.REQMaterialDeleteEntity;
import com.aliyun.apsara.alivclittlevideo.entity.req.REQVideoUploadAuthEntity;
import com.aliyun.apsara.alivclittlevideo.entity.resp.RESPVodUploadAuthEntity;
import com.aliyun.svideo.common.entity.VideoPublishCreateEntity;
import com.fenletia.common.http.FFResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit interface for publishing and deleting videos. It uses the same ten headers as
 * VideoFeedService, in the same order, and they are filled per call. The slash-prefixed paths
 * resolve against the host root of the base URL. getVideoUploadAuth lives under a different path
 * prefix from the other two calls, so a base URL or proxy change must cover both prefixes.
 * deleteVideo shares its body class with the feed service calls. Every method returns a cold
 * Observable, so nothing is sent until something subscribes.
 */
public interface VideoPublishService {

    /**
     * 删除视频记录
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
    @POST("/ugc/api/material/mobile/v1/delMaterial")
    Observable<FFResponse<String>> deleteVideo(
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
            @Body REQMaterialDeleteEntity entity
    );
    /**
     * 获取视频上传凭证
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
    @POST("/ugc/feed/video/v1/createUploadVideo")
    Observable<FFResponse<RESPVodUploadAuthEntity>> getVideoUploadAuth(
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
            @Body REQVideoUploadAuthEntity entity
    );

    /**
     * 创建视频信息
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
     * @param createEntity
     * @return
     */
    @POST("/ugc/api/material/mobile/v1/saveVideo")
    Observable<FFResponse<String>> createVideo(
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
            @Body VideoPublishCreateEntity createEntity
    );

}
