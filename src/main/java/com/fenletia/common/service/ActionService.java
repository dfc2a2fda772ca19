/*
 * Retrofit declaration of one POST endpoint that saves an action log. The REQActionLogEntity is
 * sent as the body and ten String parameters become request headers. The call yields an RxJava
 * Observable of FFResponse<String>.
 */
package com.fenletia.common.service;

import com.fenletia.common.entity.req.REQActionLogEntity;
import com.fenletia.common.http.FFResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ActionService {

    /**
     * All ten header arguments are Strings, so the compiler cannot catch swapped positions; sign
     * comes first here, unlike MaterialCommentService where the body leads. Retrofit omits a
     * header whose value is null.
     */
    @POST("/user/api/generate/v1/saveActionLog")
    Observable<FFResponse<String>> reportLogAction(@Header("sign") String sign,
                                                   @Header("timestamp") String timestamp,
                                                   @Header("language") String language,
                                                   @Header("apiVersionCode") String apiVersionCode,
                                                   @Header("devicePlatform") String devicePlatform,
                                                   @Header("deviceBrand") String deviceBrand,
                                                   @Header("deviceType") String deviceType,
                                                   @Header("deviceVersion") String deviceVersion,
                                                   @Header("deviceId") String deviceId,
                                                   @Header("token") String token,
                                                   @Body REQActionLogEntity reqActionLogEntity);
}
