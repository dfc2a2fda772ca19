/*
 * Declares the pet and feed HTTP endpoints as a Retrofit interface, and each of its 15 methods
 * maps to one POST path under /ugc/api. Each call returns an RxJava Observable, and nothing is
 * sent until that Observable is subscribed, so RetrofitUtils transformers can set the threads
 * first. Every method except aliUpload wraps its payload in FFResponse, while aliUpload yields
 * AliConfigBean directly. Methods with a parameter send it as the JSON body through @Body, and
 * four of them (petList, petScanList, delPet and petLocationList) share PetScanEntity as that
 * body.
 */
package com.fenletia.petcard.https;

import com.fenletia.common.http.FFResponse;
import com.fenletia.petcard.entity.req.BindQrCodeEntity;
import com.fenletia.petcard.entity.req.EditNoticeEntity;
import com.fenletia.petcard.entity.req.EditPetInfoEntity;
import com.fenletia.petcard.entity.req.EditPhoneEntity;
import com.fenletia.petcard.entity.req.PetHomeImages;
import com.fenletia.petcard.entity.req.PetInfoEntity;
import com.fenletia.petcard.entity.req.PetScanEntity;
import com.fenletia.petcard.entity.req.PetVideoEntity;
import com.fenletia.petcard.entity.req.VarietiesListEntity;
import com.fenletia.petcard.entity.req.WorkEntity;
import com.fenletia.transfer.entity.resp.AliConfigBean;
import com.fenletia.petcard.entity.resp.BannerVideoBean;
import com.fenletia.petcard.entity.resp.BindQrCodeBean;
import com.fenletia.petcard.entity.resp.LatLngBean;
import com.fenletia.petcard.entity.resp.PetInfoBean;
import com.fenletia.petcard.entity.resp.PetListBean;
import com.fenletia.petcard.entity.resp.PetScanBean;
import com.fenletia.petcard.entity.resp.VarietiesListBean;
import com.fenletia.petcard.entity.resp.WorkBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * aliUpload, bannerAndVideo and getHomeImages take no parameters, so they post without a body.
 * bannerAndVideo and getHomeImages call the same petHomePage path but declare different response
 * types, BannerVideoBean and a List of PetHomeImages, so the same reply is decoded into two
 * shapes.
 */
public interface ApiService {

    /**
     * 阿里上传配置
     */

    @POST("/ugc/api/pets/AssumeRole")
    Observable<AliConfigBean> aliUpload();

    /**
     * 获取banner和视频
     */

    @POST("/ugc/api/pets/v1/petHomePage")
    Observable<FFResponse<BannerVideoBean>> bannerAndVideo();

    /**
     * 获取banner图
     */

    @POST("/ugc/api/pets/v1/petHomePage")
    Observable<FFResponse<List<PetHomeImages>>> getHomeImages();

    /**
     * 绑定二维码
     */
    @POST("/ugc/api/pets/v1/save")
    Observable<FFResponse<BindQrCodeBean>> bindQrCode(@Body BindQrCodeEntity entity);

    /**
     * 宠物品种列表
     */
    @POST("/ugc/api/pets/v1/getPetBreed")
    Observable<FFResponse<List<VarietiesListBean>>> petVarietiesList(@Body VarietiesListEntity entity);


    /**
     * 添加宠物短视频
     */
    @POST("/ugc/api/pets/v1/updatePetVideo")
    Observable<FFResponse<PetInfoBean>> petVideo(@Body PetVideoEntity entity);


    /**
     * 获取宠物信息
     */
    @POST("/ugc/api/pets/v1/getPetInfo")
    Observable<FFResponse<PetInfoBean>> petInfo(@Body PetInfoEntity entity);


    //    获取宠物列表

    @POST("/ugc/api/pets/v1/getPetList")
    Observable<FFResponse<List<PetListBean>>> petList(@Body PetScanEntity entity);


//    获取宠物数据

    @POST("/ugc/api/pets/v1/petScanList")
    Observable<FFResponse<List<PetScanBean>>> petScanList(@Body PetScanEntity entity);


//    获取列表

    @POST("/ugc/api/material/mobile/v1/feed")
    Observable<FFResponse<List<WorkBean>>> list(@Body WorkEntity entity);


    //      删除宠物

    @POST("/ugc/api/pets/v1/delPet")
    Observable<FFResponse<String>> delPet(@Body PetScanEntity entity);


//    编辑宠物信息

    @POST("/ugc/api/pets/v1/updatePetInfo")
    Observable<FFResponse<BindQrCodeBean>> editPetInfo(@Body EditPetInfoEntity entity);


//    编辑捡宠通知

    @POST("/ugc/api/pets/v1/updateNotice")
    Observable<FFResponse<String>> editNotice(@Body EditNoticeEntity entity);

    //    通知人电话更换

    @POST("/ugc/api/pets/v1/updatePhone")
    Observable<FFResponse<String>> editPhone(@Body EditPhoneEntity entity);


    //    获取定位信息

    @POST("/ugc/api/pets/v1/getPosition")
    Observable<FFResponse<List<LatLngBean>>> petLocationList(@Body PetScanEntity entity);
}
