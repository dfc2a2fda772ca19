/*
 * Retrofit declaration of the payment, hot-listing and score endpoints, each returning an RxJava
 * Observable. Several paths are declared twice with different response types, PayOrderBean for one
 * channel and PayWxOrderBean for the other. The caller picks the method that matches the pay type
 * it sends, and the converter parses the same endpoint's reply into that bean. aliUpload is the
 * only call whose reply is not wrapped in FFResponse.
 */
package com.fenletia.transfer.https;

import com.fenletia.common.http.FFResponse;
import com.fenletia.transfer.entity.req.PayBondsEntity;
import com.fenletia.transfer.entity.req.PayOrderEntity;
import com.fenletia.transfer.entity.req.UpHotEntity;
import com.fenletia.transfer.entity.req.UpHotGoodsEntity;
import com.fenletia.transfer.entity.resp.AliConfigBean;
import com.fenletia.transfer.entity.resp.PayOrderBean;
import com.fenletia.transfer.entity.resp.PayWxOrderBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each path begins with "/", so Retrofit resolves it from the host root and drops any path part of
 * the base URL.
 */
public interface ApiService {

     //阿里ugc相关
    @POST("/ugc/api/pets/AssumeRole")
    Observable<AliConfigBean> aliUpload();
    //支付宝下单
    @POST("/mall/api/pay/v1/appPay")
    Observable<FFResponse<PayOrderBean>> payOrder(@Body() PayOrderEntity payOrderEntity);
    //微信下单
    @POST("/mall/api/pay/v1/appPay")
    Observable<FFResponse<PayWxOrderBean>> payWxOrder(@Body() PayOrderEntity payOrderEntity);

    //支付宝支付保证金
    @POST("/mall/api/shop/v1/payBond")
    Observable<FFResponse<PayOrderBean>> payBonds(@Body() PayBondsEntity payBondsEntity);

    //微信支付保证金
    @POST("/mall/api/shop/v1/payBond")
    Observable<FFResponse<PayWxOrderBean>> payWxBonds(@Body() PayBondsEntity payBondsEntity);

    //支付宝用户上热点
    @POST("/mall/api/shop/v1/updateHot")
    Observable<FFResponse<PayOrderBean>> updateHot(@Body() UpHotEntity upHotEntity);

    //微信用户上热点
    @POST("/mall/api/shop/v1/updateHot")
    Observable<FFResponse<PayWxOrderBean>> updateWxHot(@Body() UpHotEntity upHotEntity);
    //支付宝商品上热点
    @POST("/mall/api/shop/v1/updateGoodHot")
    Observable<FFResponse<PayOrderBean>> updateGoodHot(@Body() UpHotGoodsEntity upHotEntity);
    //微信商品上热点
    @POST("/mall/api/shop/v1/updateGoodHot")
    Observable<FFResponse<PayWxOrderBean>> updateWxGoodHot(@Body() UpHotGoodsEntity upHotEntity);

    //双倍积分(免费)
    @POST("/user/api/integral/v1/integralRuleDouble")
    Observable<FFResponse<String>> doubleScore();

}
