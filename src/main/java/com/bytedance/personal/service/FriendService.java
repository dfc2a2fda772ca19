/*
 * Retrofit declaration of the friend, contact and follow endpoints. Each method is a POST that
 * returns an RxJava Observable of an FFResponse wrapping the result type, and no request goes out
 * until a caller subscribes. Every method takes the same ten headers in the same order: sign,
 * timestamp, language, apiVersionCode, devicePlatform, deviceBrand, deviceType, deviceVersion,
 * deviceId and token. A single body follows them. The interface computes none of these values, so
 * signing, timestamps and token lookup belong to the caller, and Retrofit leaves a header out of
 * the request when its argument is null.
 */
package com.bytedance.personal.service;

import com.bytedance.personal.entites.req.REQAttentionEntity;
import com.bytedance.personal.entites.req.REQAttentionListEntity;
import com.bytedance.personal.entites.req.REQBlockUserEntity;
import com.bytedance.personal.entites.req.REQFriendContactEntity;
import com.bytedance.personal.entites.req.REQFriendInfoData;
import com.bytedance.personal.entites.req.REQFriendInfoTypeEntity;
import com.bytedance.personal.entites.req.REQMyFriendEntity;
import com.bytedance.personal.entites.req.REQPhoneContactsEntity;
import com.bytedance.personal.entites.req.REQRecommendedFollowEntity;
import com.bytedance.personal.entites.req.REQRemoveRecommendFollowEntity;
import com.bytedance.personal.entites.req.REQSearchFriendEntity;
import com.bytedance.personal.entites.req.REQSearchRecommendFollowEntity;
import com.bytedance.personal.entites.req.REQUpdateFriendRemarkEntity;
import com.bytedance.personal.entites.resp.RESPAttentionListEntity;
import com.bytedance.personal.entites.resp.RESPAttentionResultEntity;
import com.bytedance.personal.entites.resp.RESPBlockUserResultEntity;
import com.bytedance.personal.entites.resp.RESPFriendContactEntity;
import com.bytedance.personal.entites.resp.RESPFriendInfoEntity;
import com.bytedance.personal.entites.resp.RESPFriendTypeEntity;
import com.bytedance.personal.entites.resp.RESPMyFriendEntity;
import com.bytedance.personal.entites.resp.RESPRecommendFollowEntity;
import com.fenletia.common.http.FFResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Three pairs differ only in path. friendList and searchFriendList both yield lists of
 * RESPMyFriendEntity. recommendFollowList and searchRecommendedFollowList yield lists of
 * RESPRecommendFollowEntity. getPosterAttentionList and getPosterAttentionedList take the same
 * REQAttentionListEntity body and yield lists of RESPAttentionListEntity. removeRecommendList,
 * saveMailList and updateFriendRemark yield only a String payload. saveMailList is the one method
 * whose body is a List of REQPhoneContactsEntity rather than a single object. All paths begin with
 * a slash, so Retrofit resolves them against the host root of the base URL, dropping any path the
 * base URL has.
 */
public interface FriendService {

    /**
     * 获取我的好友
     * @param body
     * @return
     */
    @POST("/user/api/dynamic/v1/friendList")
    Observable<FFResponse<List<RESPMyFriendEntity>>> friendList(@Header("sign") String sign,
                                                                @Header("timestamp") String timestamp,
                                                                @Header("language") String language,
                                                                @Header("apiVersionCode") String apiVersionCode,
                                                                @Header("devicePlatform") String devicePlatform,
                                                                @Header("deviceBrand") String deviceBrand,
                                                                @Header("deviceType") String deviceType,
                                                                @Header("deviceVersion") String deviceVersion,
                                                                @Header("deviceId") String deviceId,
                                                                @Header("token") String token,
                                                                @Body REQMyFriendEntity body);

    /**
     * 获取用户信息详情
     * @param body
     * @return
     */
    @POST("/user/api/dynamic/v1/getUserInfo")
    Observable<FFResponse<RESPFriendInfoEntity>> getFriendDataInfo(@Header("sign") String sign,
                                                                   @Header("timestamp") String timestamp,
                                                                   @Header("language") String language,
                                                                   @Header("apiVersionCode") String apiVersionCode,
                                                                   @Header("devicePlatform") String devicePlatform,
                                                                   @Header("deviceBrand") String deviceBrand,
                                                                   @Header("deviceType") String deviceType,
                                                                   @Header("deviceVersion") String deviceVersion,
                                                                   @Header("deviceId") String deviceId,
                                                                   @Header("token") String token,
                                                                   @Body REQFriendInfoData body);

    /**
     * 获取好友信息类型
     * @param body
     * @return
     */
    @POST("/user/api/dynamic/v1/FriendInfoType")
    Observable<FFResponse<RESPFriendTypeEntity>> getFriendInfoType(@Header("sign") String sign,
                                                         @Header("timestamp") String timestamp,
                                                         @Header("language") String language,
                                                         @Header("apiVersionCode") String apiVersionCode,
                                                         @Header("devicePlatform") String devicePlatform,
                                                         @Header("deviceBrand") String deviceBrand,
                                                         @Header("deviceType") String deviceType,
                                                         @Header("deviceVersion") String deviceVersion,
                                                         @Header("deviceId") String deviceId,
                                                         @Header("token") String token,
                                                         @Body REQFriendInfoTypeEntity body);

    /**
     * 获取通讯录
     * @param body
     * @return
     */
    @POST("/user/api/dynamic/v1/getMailList")
    Observable<FFResponse<List<RESPFriendContactEntity>>> getMailList(@Header("sign") String sign,
                                                                      @Header("timestamp") String timestamp,
                                                                      @Header("language") String language,
                                                                      @Header("apiVersionCode") String apiVersionCode,
                                                                      @Header("devicePlatform") String devicePlatform,
                                                                      @Header("deviceBrand") String deviceBrand,
                                                                      @Header("deviceType") String deviceType,
                                                                      @Header("deviceVersion") String deviceVersion,
                                                                      @Header("deviceId") String deviceId,
                                                                      @Header("token") String token,
                                                                      @Body REQFriendContactEntity body);

    /**
     * 获取发现-推荐关注列表
     * @param body
     * @return
     */
    @POST("/user/api/dynamic/v1/recommeList")
    Observable<FFResponse<List<RESPRecommendFollowEntity>>> recommendFollowList(@Header("sign") String sign,
                                                                                @Header("timestamp") String timestamp,
                                                                                @Header("language") String language,
                                                                                @Header("apiVersionCode") String apiVersionCode,
                                                                                @Header("devicePlatform") String devicePlatform,
                                                                                @Header("deviceBrand") String deviceBrand,
                                                                                @Header("deviceType") String deviceType,
                                                                                @Header("deviceVersion") String deviceVersion,
                                                                                @Header("deviceId") String deviceId,
                                                                                @Header("token") String token,
                                                                                @Body REQRecommendedFollowEntity body);

    /**
     * 发现-移除推荐关注
     * @param body
     * @return
     */
    @POST("/user/api/dynamic/v1/removeRecommeList")
    Observable<FFResponse<String>> removeRecommendList(@Header("sign") String sign,
                                                       @Header("timestamp") String timestamp,
                                                       @Header("language") String language,
                                                       @Header("apiVersionCode") String apiVersionCode,
                                                       @Header("devicePlatform") String devicePlatform,
                                                       @Header("deviceBrand") String deviceBrand,
                                                       @Header("deviceType") String deviceType,
                                                       @Header("deviceVersion") String deviceVersion,
                                                       @Header("deviceId") String deviceId,
                                                       @Header("token") String token,
                                                       @Body REQRemoveRecommendFollowEntity body);

    /**
     * 保存手机通讯录
     * @param body
     * @return
     */
    @POST("/user/api/dynamic/v1/saveMailList")
    Observable<FFResponse<String>> saveMailList(@Header("sign") String sign,
                                                @Header("timestamp") String timestamp,
                                                @Header("language") String language,
                                                @Header("apiVersionCode") String apiVersionCode,
                                                @Header("devicePlatform") String devicePlatform,
                                                @Header("deviceBrand") String deviceBrand,
                                                @Header("deviceType") String deviceType,
                                                @Header("deviceVersion") String deviceVersion,
                                                @Header("deviceId") String deviceId,
                                                @Header("token") String token,
                                                @Body List<REQPhoneContactsEntity> body);

    /**
     * 发现-检索好友
     * @param body
     * @return
     */
    @POST("/user/api/dynamic/v1/getFriend")
    Observable<FFResponse<List<RESPMyFriendEntity>>> searchFriendList(@Header("sign") String sign,
                                                                      @Header("timestamp") String timestamp,
                                                                      @Header("language") String language,
                                                                      @Header("apiVersionCode") String apiVersionCode,
                                                                      @Header("devicePlatform") String devicePlatform,
                                                                      @Header("deviceBrand") String deviceBrand,
                                                                      @Header("deviceType") String deviceType,
                                                                      @Header("deviceVersion") String deviceVersion,
                                                                      @Header("deviceId") String deviceId,
                                                                      @Header("token") String token,
                                                                      @Body REQSearchFriendEntity body);

    /**
     * 发现-检索推荐关注用户列表
     * @param body
     * @return
     */
    @POST("/user/api/dynamic/v1/getUser")
    Observable<FFResponse<List<RESPRecommendFollowEntity>>> searchRecommendedFollowList(@Header("sign") String sign,
                                                                                @Header("timestamp") String timestamp,
                                                                                @Header("language") String language,
                                                                                @Header("apiVersionCode") String apiVersionCode,
                                                                                @Header("devicePlatform") String devicePlatform,
                                                                                @Header("deviceBrand") String deviceBrand,
                                                                                @Header("deviceType") String deviceType,
                                                                                @Header("deviceVersion") String deviceVersion,
                                                                                @Header("deviceId") String deviceId,
                                                                                @Header("token") String token,
                                                                                @Body REQSearchRecommendFollowEntity body);

    /**
     * 发现-关注用户
     * @param body
     * @return
     */
    @POST("/user/api/dynamic/v1/attention")
    Observable<FFResponse<RESPAttentionResultEntity>> attention(@Header("sign") String sign,
                                                                @Header("timestamp") String timestamp,
                                                                @Header("language") String language,
                                                                @Header("apiVersionCode") String apiVersionCode,
                                                                @Header("devicePlatform") String devicePlatform,
                                                                @Header("deviceBrand") String deviceBrand,
                                                                @Header("deviceType") String deviceType,
                                                                @Header("deviceVersion") String deviceVersion,
                                                                @Header("deviceId") String deviceId,
                                                                @Header("token") String token,
                                                                @Body REQAttentionEntity body);

    /**
     * 屏蔽用户
     * @param body
     * @return
     */
    @POST("/user/api/dynamic/v1/block")
    Observable<FFResponse<RESPBlockUserResultEntity>> blockUser(@Header("sign") String sign,
                                                                @Header("timestamp") String timestamp,
                                                                @Header("language") String language,
                                                                @Header("apiVersionCode") String apiVersionCode,
                                                                @Header("devicePlatform") String devicePlatform,
                                                                @Header("deviceBrand") String deviceBrand,
                                                                @Header("deviceType") String deviceType,
                                                                @Header("deviceVersion") String deviceVersion,
                                                                @Header("deviceId") String deviceId,
                                                                @Header("token") String token,
                                                                @Body REQBlockUserEntity body);

    /**
     * 更新好友备注
     * @param body
     * @return
     */
    @POST("/user/api/dynamic/v1/updateRemark")
    Observable<FFResponse<String>> updateFriendRemark(@Header("sign") String sign,
                                                      @Header("timestamp") String timestamp,
                                                      @Header("language") String language,
                                                      @Header("apiVersionCode") String apiVersionCode,
                                                      @Header("devicePlatform") String devicePlatform,
                                                      @Header("deviceBrand") String deviceBrand,
                                                      @Header("deviceType") String deviceType,
                                                      @Header("deviceVersion") String deviceVersion,
                                                      @Header("deviceId") String deviceId,
                                                      @Header("token") String token,
                                                      @Body REQUpdateFriendRemarkEntity body);

    /**
     * 获取关注列表
     * @param body
     * @return
     */
    @POST("/user/api/dynamic/v1/attentionList")
    Observable<FFResponse<List<RESPAttentionListEntity>>> getPosterAttentionList(@Header("sign") String sign,
                                                                                       @Header("timestamp") String timestamp,
                                                                                       @Header("language") String language,
                                                                                       @Header("apiVersionCode") String apiVersionCode,
                                                                                       @Header("devicePlatform") String devicePlatform,
                                                                                       @Header("deviceBrand") String deviceBrand,
                                                                                       @Header("deviceType") String deviceType,
                                                                                       @Header("deviceVersion") String deviceVersion,
                                                                                       @Header("deviceId") String deviceId,
                                                                                       @Header("token") String token,
                                                                                       @Body REQAttentionListEntity body);

    /**
     * 获取粉丝列表
     * @param body
     * @return
     */
    @POST("/user/api/dynamic/v1/attentionedList")
    Observable<FFResponse<List<RESPAttentionListEntity>>> getPosterAttentionedList(@Header("sign") String sign,
                                                                                       @Header("timestamp") String timestamp,
                                                                                       @Header("language") String language,
                                                                                       @Header("apiVersionCode") String apiVersionCode,
                                                                                       @Header("devicePlatform") String devicePlatform,
                                                                                       @Header("deviceBrand") String deviceBrand,
                                                                                       @Header("deviceType") String deviceType,
                                                                                       @Header("deviceVersion") String deviceVersion,
                                                                                       @Header("deviceId") String deviceId,
                                                                                       @Header("token") String token,
                                                                                       @Body REQAttentionListEntity body);
}
