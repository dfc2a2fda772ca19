/*
 * Declares Retrofit endpoints for a user's material: the poster list, the liked list, material
 * counts, dynamic counts, the draft list, deleting and updating a draft, loading one video's data
 * for editing, an upload configuration fetch and a shop deposit state check. Each method only maps
 * its arguments onto an HTTP POST, and Retrofit generates the implementation. Each call returns an
 * RxJava Observable, so the request is sent only when something subscribes. The interface computes
 * no header values: the caller supplies the sign, timestamp, token and device fields as plain
 * strings. The request entities and the FFResponse wrapper are converted by whatever converter the
 * Retrofit instance is built with.
 */
package com.bytedance.personal.service;

import com.fenletia.transfer.entity.resp.AliConfigBean;
import com.bytedance.personal.entites.req.REQCaoGaoEntity;
import com.bytedance.personal.entites.req.REQDeleteCaoGaoEntity;
import com.bytedance.personal.entites.req.REQEditVideoEntity;
import com.bytedance.personal.entites.req.REQMaterialTotalNumberEntity;
import com.bytedance.personal.entites.req.REQPosterMaterialListEntity;
import com.bytedance.personal.entites.req.REQUpdateMaterialDataEntity;
import com.bytedance.personal.entites.resp.BondStateBean;
import com.bytedance.personal.entites.resp.RESPMaterialStaticsEntity;
import com.bytedance.personal.entites.resp.RESPMaterialTotalNumberEntity;
import com.fenletia.common.entity.Material;
import com.fenletia.common.http.FFResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface UserMaterialService {


    //阿里Oss获取Token配置
    @POST("/ugc/api/pets/AssumeRole")
    Observable<AliConfigBean> aliUpload();


    // 我的作品
    @POST("/ugc/api/material/mobile/v1/posterList")
    Observable<FFResponse<List<Material>>> getMaterialList(
            @Header("sign") String argString,
            @Header("timestamp") String argString1,
            @Header("language") String argString2,
            @Header("apiVersionCode") String argString3,
            @Header("devicePlatform") String argString4,
            @Header("deviceBrand") String argString5,
            @Header("deviceType") String argString6,
            @Header("deviceVersion") String argString7,
            @Header("deviceId") String argString8,
            @Header("token") String argString9,
            @Body REQPosterMaterialListEntity argReqPosterMaterialListEntity);


    // 我的作品 - 喜欢
    @POST("/ugc/api/material/mobile/v1/likeList")
    Observable<FFResponse<List<Material>>> getLikeList(
            @Header("sign") String argString,
            @Header("timestamp") String argString1,
            @Header("language") String argString2,
            @Header("apiVersionCode") String argString3,
            @Header("devicePlatform") String argString4,
            @Header("deviceBrand") String argString5,
            @Header("deviceType") String argString6,
            @Header("deviceVersion") String argString7,
            @Header("deviceId") String argString8,
            @Header("token") String argString9,
            @Body REQPosterMaterialListEntity argReqPosterMaterialListEntity);

    // 我的作品的数量统计
    @POST("/ugc/api/material/mobile/v1/getMaterialNum")
    Observable<FFResponse<RESPMaterialTotalNumberEntity>> getMaterialNum(
            @Header("sign") String argString,
            @Header("timestamp") String argString1,
            @Header("language") String argString2,
            @Header("apiVersionCode") String argString3,
            @Header("devicePlatform") String argString4,
            @Header("deviceBrand") String argString5,
            @Header("deviceType") String argString6,
            @Header("deviceVersion") String argString7,
            @Header("deviceId") String argString8,
            @Header("token") String argString9,
            @Body REQMaterialTotalNumberEntity argReqMaterialTotalNumberEntity);


    // 动态数量统计
    @POST("/user/api/dynamic/v1/getCount")
    Observable<FFResponse<RESPMaterialStaticsEntity>> getStaticsCount(
            @Header("sign") String argString,
            @Header("timestamp") String argString1,
            @Header("language") String argString2,
            @Header("apiVersionCode") String argString3,
            @Header("devicePlatform") String argString4,
            @Header("deviceBrand") String argString5,
            @Header("deviceType") String argString6,
            @Header("deviceVersion") String argString7,
            @Header("deviceId") String argString8,
            @Header("token") String argString9);

    //自己获取自己的草稿箱列表
    @POST("/ugc/api/material/mobile/v1/draftList")
    Observable<FFResponse<List<Material>>> loadCaoGao(
            @Header("sign") String argString,
            @Header("timestamp") String argString1,
            @Header("language") String argString2,
            @Header("apiVersionCode") String argString3,
            @Header("devicePlatform") String argString4,
            @Header("deviceBrand") String argString5,
            @Header("deviceType") String argString6,
            @Header("deviceVersion") String argString7,
            @Header("deviceId") String argString8,
            @Header("token") String argString9,
            @Body REQCaoGaoEntity argREQCaoGaoEntity);


//删除草稿素材
    @POST("/ugc/api/material/mobile/v1/delDraft")
    Observable<FFResponse<String>> deleteCaoGao(
            @Header("sign") String argString,
            @Header("timestamp") String argString1,
            @Header("language") String argString2,
            @Header("apiVersionCode") String argString3,
            @Header("devicePlatform") String argString4,
            @Header("deviceBrand") String argString5,
            @Header("deviceType") String argString6,
            @Header("deviceVersion") String argString7,
            @Header("deviceId") String argString8,
            @Header("token") String argString9,
            @Body REQDeleteCaoGaoEntity argREQDeleteCaoGaoEntity);
    /**
     * Sends the edited draft in REQUpdateMaterialDataEntity to updateDraft. The reply is only a
     * String inside FFResponse, not the updated Material, so a local copy of the draft is not
     * refreshed by this call. Reloading through loadCaoGao is the way to get the server's version.
     */
    @POST("/ugc/api/material/mobile/v1/updateDraft")//更新草稿
    Observable<FFResponse<String>> updateMaterialData(
            @Header("sign") String argString,
            @Header("timestamp") String argString1,
            @Header("language") String argString2,
            @Header("apiVersionCode") String argString3,
            @Header("devicePlatform") String argString4,
            @Header("deviceBrand") String argString5,
            @Header("deviceType") String argString6,
            @Header("deviceVersion") String argString7,
            @Header("deviceId") String argString8,
            @Header("token") String argString9,
            @Body REQUpdateMaterialDataEntity argREQUpdateMaterialDataEntity);
    /**
     * The call fetches the data of one video for editing, but the response is declared as a List
     * of Material. The result therefore has to be taken from that list, and an empty list has to
     * be handled.
     */
    @POST("/ugc/api/material/mobile/v1/getMaterial")//获取编辑视频的数据
    Observable<FFResponse<List<Material>>> videoSingleData(
            @Header("sign") String argString,
            @Header("timestamp") String argString1,
            @Header("language") String argString2,
            @Header("apiVersionCode") String argString3,
            @Header("devicePlatform") String argString4,
            @Header("deviceBrand") String argString5,
            @Header("deviceType") String argString6,
            @Header("deviceVersion") String argString7,
            @Header("deviceId") String argString8,
            @Header("token") String argString9,
            @Body REQEditVideoEntity argREQEditVideoEntity);
    /***
     * 押金保证金是否缴纳了
     */

    @POST("/mall/api/shop/v1/shopState")
    Observable<FFResponse<BondStateBean>> shopState();

}
