/*
 * Declares Retrofit POST endpoints for attention, a notification count, six paged notification
 * lists, one official-notice detail and an order query. Every call except orderQuery sends the
 * same ten headers, sign through token, taken as separate String arguments in one fixed order, so
 * callers must supply each value on every call. The list calls all take a REQNotifyEntity body
 * carrying pageNum and pageSize. Every method returns an RxJava Observable that wraps an
 * FFResponse of the matching response type.
 */
package com.bytedance.message.service

import com.bytedance.message.entity.req.OrderEntity
import com.bytedance.message.entity.req.REQAttentionEntity
import com.bytedance.message.entity.req.REQNotifyEntity
import com.bytedance.message.entity.req.REQOfficialNotifyDetailEntity
import com.bytedance.message.entity.resp.OrderQueryBean
import com.bytedance.message.entity.resp.RESPAttentionResultEntity
import com.bytedance.message.entity.resp.RESPCommentAtEntity
import com.bytedance.message.entity.resp.RESPFansNotifyEntity
import com.bytedance.message.entity.resp.RESPOfficialNotifyEntity
import com.bytedance.message.entity.resp.RESPOrderNotifyEntity
import com.bytedance.message.entity.resp.RESPSystemNotifyEntity
import com.bytedance.message.entity.resp.RESPThumbUpNotifyEntity
import com.bytedance.message.entity.resp.RESPTotalNumberNotifyEntity
import com.fenletia.common.http.FFResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit builds the implementation from these annotations. All ten header parameters are
 * Strings, so swapping two arguments at a call site still compiles and sends the wrong values
 * under the wrong header names. With Retrofit's RxJava adapter, the returned Observable starts the
 * request only when it is subscribed, and each new subscription sends the request again.
 */
interface NotifyService {
    /**
     * Paths begin with a slash, so Retrofit resolves them against the host of the base URL and
     * drops any path segments the base URL carries. This call posts a REQAttentionEntity body and
     * yields a single RESPAttentionResultEntity rather than a list.
     */
    @POST("/user/api/dynamic/v1/attention")
    fun attention(@Header("sign") sign: String,
                  @Header("timestamp") timestamp: String,
                  @Header("language") language: String,
                  @Header("apiVersionCode") apiVersionCode: String,
                  @Header("devicePlatform") devicePlatform: String,
                  @Header("deviceBrand") deviceBrand: String,
                  @Header("deviceType") deviceType: String,
                  @Header("deviceVersion") deviceVersion: String,
                  @Header("deviceId") deviceId: String,
                  @Header("token") token: String,
                  @Body data: REQAttentionEntity)
    : Observable<FFResponse<RESPAttentionResultEntity>>

    @POST("/message/api/system/notify/v1/NotifyNum")
    fun getNotifyNumber(@Header("sign") sign: String,
                        @Header("timestamp") timestamp: String,
                        @Header("language") language: String,
                        @Header("apiVersionCode") apiVersionCode: String,
                        @Header("devicePlatform") devicePlatform: String,
                        @Header("deviceBrand") deviceBrand: String,
                        @Header("deviceType") deviceType: String,
                        @Header("deviceVersion") deviceVersion: String,
                        @Header("deviceId") deviceId: String,
                        @Header("token") token: String)
    : Observable<FFResponse<RESPTotalNumberNotifyEntity>>

    /**
     * The REQNotifyEntity body selects which page and how many items come back. For example,
     * pageNum 2 with pageSize 20 asks for the second page of twenty, and the result is that page
     * as a list of RESPSystemNotifyEntity.
     */
    @POST("/message/api/system/notify/v1/systemNotify")
    fun getSystemNotifyList(@Header("sign") sign: String,
                            @Header("timestamp") timestamp: String,
                            @Header("language") language: String,
                            @Header("apiVersionCode") apiVersionCode: String,
                            @Header("devicePlatform") devicePlatform: String,
                            @Header("deviceBrand") deviceBrand: String,
                            @Header("deviceType") deviceType: String,
                            @Header("deviceVersion") deviceVersion: String,
                            @Header("deviceId") deviceId: String,
                            @Header("token") token: String,
                            @Body data: REQNotifyEntity)
    : Observable<FFResponse<List<RESPSystemNotifyEntity>>>

    /**
     * The method name and the path differ: getThumbsUpNotifyList posts to materialNotify. When
     * matching a call to its endpoint, go by the path in the annotation. The same paging body
     * yields RESPThumbUpNotifyEntity items.
     */
    @POST("/message/api/system/notify/v1/materialNotify")
    fun getThumbsUpNotifyList(@Header("sign") sign: String,
                              @Header("timestamp") timestamp: String,
                              @Header("language") language: String,
                              @Header("apiVersionCode") apiVersionCode: String,
                              @Header("devicePlatform") devicePlatform: String,
                              @Header("deviceBrand") deviceBrand: String,
                              @Header("deviceType") deviceType: String,
                              @Header("deviceVersion") deviceVersion: String,
                              @Header("deviceId") deviceId: String,
                              @Header("token") token: String,
                              @Body data: REQNotifyEntity)
    : Observable<FFResponse<List<RESPThumbUpNotifyEntity>>>

    /**
     * Uses the same headers and the same paging body as the other list calls. Only the path and
     * the element type, RESPFansNotifyEntity, change.
     */
    @POST("/message/api/system/notify/v1/fansNotify")
    fun getFansNotifyList(@Header("sign") sign: String,
                          @Header("timestamp") timestamp: String,
                          @Header("language") language: String,
                          @Header("apiVersionCode") apiVersionCode: String,
                          @Header("devicePlatform") devicePlatform: String,
                          @Header("deviceBrand") deviceBrand: String,
                          @Header("deviceType") deviceType: String,
                          @Header("deviceVersion") deviceVersion: String,
                          @Header("deviceId") deviceId: String,
                          @Header("token") token: String,
                          @Body data: REQNotifyEntity)
    : Observable<FFResponse<List<RESPFansNotifyEntity>>>

    /**
     * Posts to commentNotify with the paging body. The items come back as RESPCommentAtEntity
     * rather than a type named after the path.
     */
    @POST("/message/api/system/notify/v1/commentNotify")
    fun getCommentAtNotifyList(@Header("sign") sign: String,
                               @Header("timestamp") timestamp: String,
                               @Header("language") language: String,
                               @Header("apiVersionCode") apiVersionCode: String,
                               @Header("devicePlatform") devicePlatform: String,
                               @Header("deviceBrand") deviceBrand: String,
                               @Header("deviceType") deviceType: String,
                               @Header("deviceVersion") deviceVersion: String,
                               @Header("deviceId") deviceId: String,
                               @Header("token") token: String,
                               @Body data: REQNotifyEntity)
    : Observable<FFResponse<List<RESPCommentAtEntity>>>

    /**
     * Order notices are paged the same way as the other lists. This list is separate from
     * orderQuery below, which uses another path prefix and takes no headers.
     */
    @POST("/message/api/system/notify/v1/orderNotify")
    fun getOrderNotifyList(@Header("sign") sign: String,
                           @Header("timestamp") timestamp: String,
                           @Header("language") language: String,
                           @Header("apiVersionCode") apiVersionCode: String,
                           @Header("devicePlatform") devicePlatform: String,
                           @Header("deviceBrand") deviceBrand: String,
                           @Header("deviceType") deviceType: String,
                           @Header("deviceVersion") deviceVersion: String,
                           @Header("deviceId") deviceId: String,
                           @Header("token") token: String,
                           @Body data: REQNotifyEntity)
    : Observable<FFResponse<List<RESPOrderNotifyEntity>>>

    /**
     * The path is spelled officiaNotify, and the server must match that spelling exactly. Renaming
     * it here changes the URL that is requested. The call returns a paged list of
     * RESPOfficialNotifyEntity.
     */
    @POST("/message/api/system/notify/v1/officiaNotify")
    fun officiaNotify(@Header("sign") sign: String,
                      @Header("timestamp") timestamp: String,
                      @Header("language") language: String,
                      @Header("apiVersionCode") apiVersionCode: String,
                      @Header("devicePlatform") devicePlatform: String,
                      @Header("deviceBrand") deviceBrand: String,
                      @Header("deviceType") deviceType: String,
                      @Header("deviceVersion") deviceVersion: String,
                      @Header("deviceId") deviceId: String,
                      @Header("token") token: String,
                      @Body data: REQNotifyEntity)
    : Observable<FFResponse<List<RESPOfficialNotifyEntity>>>

    /**
     * Takes a REQOfficialNotifyDetailEntity body instead of the paging body. It returns a single
     * RESPOfficialNotifyEntity, the same type that officiaNotify returns inside a list.
     */
    @POST("/message/api/system/notify/v1/officiaNotifyInfo")
    fun officiaNotifyInfo(@Header("sign") sign: String,
                          @Header("timestamp") timestamp: String,
                          @Header("language") language: String,
                          @Header("apiVersionCode") apiVersionCode: String,
                          @Header("devicePlatform") devicePlatform: String,
                          @Header("deviceBrand") deviceBrand: String,
                          @Header("deviceType") deviceType: String,
                          @Header("deviceVersion") deviceVersion: String,
                          @Header("deviceId") deviceId: String,
                          @Header("token") token: String,
                          @Body data: REQOfficialNotifyDetailEntity)
    : Observable<FFResponse<RESPOfficialNotifyEntity>>

    /**
     * The only endpoint under /mall, and the only one that declares none of the ten headers. It
     * sends just the OrderEntity body and yields one OrderQueryBean.
     */
    @POST("/mall/api/order/v1/orderQuery")
    fun orderQuery(@Body data: OrderEntity): Observable<FFResponse<OrderQueryBean>>
}
