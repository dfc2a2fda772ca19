/*
 * Retrofit declaration of the material feed request. It POSTs a QueryMaterialFeed body with token,
 * timestamp and sign headers and returns an RxJava Observable that emits the FFResponse wrapping
 * the list of materials.
 */
package com.bytedance.imagetext.service;

import com.fenletia.common.entity.Material;
import com.fenletia.common.entity.req.QueryMaterialFeed;
import com.fenletia.common.http.FFResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ImageTextService {


    /**
     * 获取图文列表数据
     */
    @POST("/ugc/api/material/mobile/v1/feed")
    Observable<FFResponse<List<Material>>> feedList(@Body QueryMaterialFeed entity,
                                                    @Header("token") String token,
                                                    @Header("timestamp") String timestamp,
                                                    @Header("sign") String sign);
}
