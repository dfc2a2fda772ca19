/*
 * Declares the Retrofit endpoints for saving a picture post and for updating its draft. Each call
 * returns an RxJava Observable that emits one FFResponse with a String payload.
 * ImagesPublishViewModel fills the common signing, device and token headers before every request.
 */
package com.aliyun.svideo.recorder.images.service;

import com.aliyun.svideo.recorder.images.entity.req.REQSaveImageEntity;
import com.fenletia.common.http.FFResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ImagesPublishService {
    /**
     * Creates a new post. The REQSaveImageEntity body is serialized by whatever converter the
     * shared Retrofit instance uses.
     */
    @POST("/ugc/api/material/mobile/v1/saveImage")
    Observable<FFResponse<String>> saveImage(
            @Header("sign") String sign,
            @Header("timestamp") String timestamp,
            @Header("language") String language,
            @Header("apiVersionCode") String apiVersionCode,
            @Header("devicePlatform") String devicePlatform,
            @Header("deviceBrand") String deviceBrand,
            @Header("deviceType") String deviceType,
            @Header("deviceVersion") String deviceVersion,
            @Header("deviceId") String deviceId,
            @Header("token") String token,
            @Body REQSaveImageEntity body);

    /**
     * This call takes the same headers and body type as saveImage and differs only in its path.
     */
    @POST("/ugc/api/material/mobile/v1/updateDraft")
    Observable<FFResponse<String>> updateDraft(
            @Header("sign") String sign,
            @Header("timestamp") String timestamp,
            @Header("language") String language,
            @Header("apiVersionCode") String apiVersionCode,
            @Header("devicePlatform") String devicePlatform,
            @Header("deviceBrand") String deviceBrand,
            @Header("deviceType") String deviceType,
            @Header("deviceVersion") String deviceVersion,
            @Header("deviceId") String deviceId,
            @Header("token") String token,
            @Body REQSaveImageEntity body);
}
