/*
 * Declares the Retrofit calls behind the image-text view model. Each method POSTs its request
 * object as the JSON body and sends the same ten headers, which the view model fills from
 * RequestHeaderUtil and the stored token. Each returns an RxJava Observable of the shared
 * FFResponse envelope, so callers pick the thread and read the code and data themselves.
 */
package com.bytedance.imagetext.service;

import com.bytedance.imagetext.entity.req.REQFollowListEntity;
import com.bytedance.imagetext.entity.req.REQImageListEntity;
import com.bytedance.imagetext.entity.req.REQMaterialDeleteEntity;
import com.bytedance.imagetext.entity.req.REQTextImageEntity;
import com.bytedance.imagetext.entity.resp.RESPTextImageEntity;
import com.fenletia.common.entity.Material;
import com.fenletia.common.http.FFResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit API of the image-text and follow feeds and of one image-text work. A list reply with
 * code -1 means the list is empty.
 */
public interface TextImageService {

    /**
     * All ten headers are Strings, so swapping two arguments still compiles; the view model's
     * argument order must match this one exactly. The body's pageNum, pageSize and typeId choose
     * the page and the kind of work.
     */
    @POST("/ugc/api/material/mobile/v1/feed")
    Observable<FFResponse<List<Material>>> imageList(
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
            @Body REQImageListEntity body);

    /**
     * Takes the same headers and page fields as imageList but uses its own body type, and replies
     * in the same list shape.
     */
    @POST("/ugc/api/material/mobile/v1/followFeed")
    Observable<FFResponse<List<Material>>> followList(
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
            @Body REQFollowListEntity body);

    /**
     * Replies with a single RESPTextImageEntity instead of a list; the work is picked by the
     * materialId in the body.
     */
    @POST("/ugc/api/material/mobile/v1/getImageText")
    Observable<FFResponse<RESPTextImageEntity>> textImageDetail(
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
            @Body REQTextImageEntity body);

    /**
     * The reply's data is a plain String, and the view model passes it on unread to its delete
     * LiveData.
     */
    @POST("/ugc/api/material/mobile/v1/delMaterial")
    Observable<FFResponse<String>> deleteMaterial(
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
            @Body REQMaterialDeleteEntity body);
}
