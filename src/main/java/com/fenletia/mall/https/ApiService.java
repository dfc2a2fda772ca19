/*
 * Declares the mall module's HTTP endpoints as a Retrofit service interface in which every method
 * is a POST. Each method returns an RxJava Observable of FFResponse that wraps the payload type.
 * Callers obtain the service through RequestRetrofit2.getInstance(ApiService.class), as
 * SellerZaiShouFragment does for sellerGoodList and sellerGoodState, and read getCode, getData and
 * isHasMore from the response. Several request types are shared between endpoints: HotListEntity
 * serves transferList, goodHotList and sellerBill; DelHistoryEntity serves delAccount and
 * orderDetail; GoodsDetailEntity serves goodForm, materialForm and deleteRefundAddress; and
 * BrowseHistoryEntity serves browseHistory and favoriteList.
 */
package com.fenletia.mall.https;

import com.fenletia.common.http.FFResponse;
import com.fenletia.mall.entity.req.AddGoodsEntity;
import com.fenletia.mall.entity.req.AliRefundEntity;
import com.fenletia.mall.entity.req.ApplyTransferEntity;
import com.fenletia.mall.entity.req.BrowseHistoryEntity;
import com.fenletia.mall.entity.req.CashAccountEntity;
import com.fenletia.mall.entity.req.DelHistory2Entity;
import com.fenletia.mall.entity.req.DelHistoryEntity;
import com.fenletia.mall.entity.req.GoodsClassifyEntity;
import com.fenletia.mall.entity.req.GoodsListEntity;
import com.fenletia.mall.entity.req.GoodsManagerEntity;
import com.fenletia.mall.entity.req.GoodsTypeEntity;
import com.fenletia.mall.entity.req.HotListEntity;
import com.fenletia.mall.entity.req.HotTypeEntity;
import com.fenletia.mall.entity.req.MallAdEntity;
import com.fenletia.mall.entity.req.ModifyShopClassEntity;
import com.fenletia.mall.entity.req.RefundInfoEntity;
import com.fenletia.mall.entity.req.RefundRejectEntity;
import com.fenletia.mall.entity.req.SaveAccountEntity;
import com.fenletia.mall.entity.req.SellerAddressEntity;
import com.fenletia.mall.entity.req.SellerManagerStateEntity;
import com.fenletia.mall.entity.req.SendGoodsEntity;
import com.fenletia.mall.entity.req.ShopApplyEntity;
import com.fenletia.mall.entity.req.UpdateGoodEntity;
import com.fenletia.mall.entity.req.UpdateGoodNormEntity;
import com.fenletia.mall.entity.req.UpdateSellerAddress2Entity;
import com.fenletia.mall.entity.req.UpdateSellerAddressEntity;
import com.fenletia.mall.entity.req.WxRefundEntity;
import com.fenletia.mall.entity.resp.AliRefundBean;
import com.fenletia.mall.entity.resp.AuthInfoBean;
import com.fenletia.mall.entity.resp.BannerBean;
import com.fenletia.mall.entity.resp.BondStateBean;
import com.fenletia.mall.entity.resp.BrowseHistoryBean;
import com.fenletia.mall.entity.resp.CashAccountBean;
import com.fenletia.mall.entity.resp.GoodsClassifyBean;
import com.fenletia.mall.entity.resp.GoodsHomeClassBean;
import com.fenletia.mall.entity.resp.GoodsListBean;
import com.fenletia.mall.entity.resp.GoodsManageBean;
import com.fenletia.mall.entity.resp.HotGoodsBean;
import com.fenletia.mall.entity.resp.HotGoodsResultBean;
import com.fenletia.mall.entity.resp.HotInfoBean;
import com.fenletia.mall.entity.resp.HotVideoResultBean;
import com.fenletia.mall.entity.resp.MyCollectionBean;
import com.fenletia.mall.entity.resp.RefundInfoBean;
import com.fenletia.mall.entity.resp.SellerAddressBean;
import com.fenletia.mall.entity.resp.SellerBillListBean;
import com.fenletia.mall.entity.resp.SellerOrderBean;
import com.fenletia.mall.entity.resp.SellerOrderDetailBean;
import com.fenletia.mall.entity.resp.ShopApplyInfoBean;
import com.fenletia.mall.entity.resp.UserInfoBean;
import com.fenletia.mall.entity.resp.WithdrawRecordBean;
import com.fenletia.mall.entity.resp.WuliuBean;
import com.fenletia.mall.entity.resp.WxRefundBean;
import com.fenletia.scoremall.entity.req.GoodsDetailEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    //轮播图
    @POST("/mall/api/ads/v1/getAdList")
    Observable<FFResponse<List<BannerBean>>> showBanner(@Body MallAdEntity entity);

    //商品分类列表
    @POST("/mall/api/goods/v1/goodsType")
    Observable<FFResponse<List<GoodsHomeClassBean>>> getGoodsType(@Body GoodsTypeEntity entity);

    //获取申请保证金情况
    @POST("/mall/api/shop/v1/bondState")
    Observable<FFResponse<BondStateBean>> bondState();

    //获取商品列表
    @POST("/mall/api/goods/v1/goodsList")
    Observable<FFResponse<List<GoodsListBean>>> getGoodsList(@Body GoodsListEntity entity);

    //添加商品
    @POST("/mall/api/integralShop/v1/saveIntegralGoods")
    Observable<FFResponse<String>> addGoods(@Body AddGoodsEntity entity);

    //卖家订单统计
    @POST("/mall/api/shop/v1/orderSellerSateNum")
    Observable<FFResponse<SellerOrderDetailBean>> orderSellerSateNum();

    //浏览记录
    @POST("/mall/api/goods/v1/browseHistory")
    Observable<FFResponse<List<BrowseHistoryBean>>> browseHistory(@Body BrowseHistoryEntity entity);

    //是否实名认证
    @POST("/user/api/certify/v1/getCertify")
    Observable<FFResponse<AuthInfoBean>> authInfo();

    //商户详情
    @POST("/mall/api/shop/v1/shopUserInfo")
    Observable<FFResponse<UserInfoBean>> shopUserInfo();

    //卖家商品管理列表
    @POST("/mall/api/sellerGood/v1/sellerGoodList")
    Observable<FFResponse<List<GoodsManageBean>>> sellerGoodList(@Body GoodsManagerEntity entity);

    //卖家商品上下架
    @POST("/mall/api/sellerGood/v1/sellerGoodState")
    Observable<FFResponse<String>> sellerGoodState(@Body SellerManagerStateEntity entity);

    //卖家商品详情
    @POST("/mall/api/sellerGood/v1/goodForm")
    Observable<FFResponse<HotGoodsResultBean>> goodForm(@Body GoodsDetailEntity entity);

    //提现账号列表
    @POST("/mall/api/sellerGood/v1/accountList")
    Observable<FFResponse<List<CashAccountBean>>> accountList(@Body CashAccountEntity entity);

    //删除提现账号
    @POST("/mall/api/sellerGood/v1/delAccount")
    Observable<FFResponse<String>> delAccount(@Body DelHistoryEntity entity);

    //新增提现账号
    @POST("/mall/api/sellerGood/v1/saveAccount")
    Observable<FFResponse<String>> saveAccount(@Body SaveAccountEntity entity);

    //提现明细
    @POST("/mall/api/pay/v1/transferList")
    Observable<FFResponse<List<WithdrawRecordBean>>> transferList(@Body HotListEntity entity);

    //提现
    @POST("/mall/api/pay/v1/transfer")
    Observable<FFResponse<String>> applyTransfer(@Body ApplyTransferEntity entity);

    //分类列表
    @POST("/mall/api/goods/v1/goodsTwoLevel")
    Observable<FFResponse<List<GoodsClassifyBean>>> goodsClassify(@Body GoodsClassifyEntity entity);

    //店铺申请
    @POST("/mall/api/shop/v1/shopApply")
    Observable<FFResponse<String>> applyShop(@Body ShopApplyEntity entity);

    //点播视频详情
    @POST("/ugc/api/material/mobile/v1/popularGetInfo")
    Observable<FFResponse<HotInfoBean>> popularGetInfo(@Body HotTypeEntity entity);

    //热度专区列表
    @POST("/mall/api/shop/v1/goodHotList")
    Observable<FFResponse<List<HotGoodsBean>>> goodHotList(@Body HotListEntity entity);

    //卖家订单详情
    @POST("/mall/api/order/v1/orderDetail")
    Observable<FFResponse<SellerOrderBean>> orderDetail(@Body DelHistoryEntity entity);

    //卖家发货
    @POST("/mall/api/order/v1/orderDelivery")
    Observable<FFResponse<String>> orderDelivery(@Body SendGoodsEntity entity);

    //我的收藏
    @POST("/mall/api/integralShop/v1/favoriteList")
    Observable<FFResponse<List<MyCollectionBean>>> favoriteList(@Body BrowseHistoryEntity entity);

    //点播视频详情
    @POST("/mall/api/sellerGood/v1/materialForm")
    Observable<FFResponse<HotVideoResultBean>> materialForm(@Body GoodsDetailEntity entity);

    //卖家账单
    @POST("/mall/api/shop/v1/sellerBill")
    Observable<FFResponse<SellerBillListBean>> sellerBill(@Body HotListEntity entity);

    //卖家发货-物流信息列表
    @POST("/mall/api/goods/v1/sellerGetExpressList")
    Observable<FFResponse<List<WuliuBean>>> sellerGetExpressList();

    //获取卖家发货地址
    @POST("/mall/api/shop/v1/sellerAddress")
    Observable<FFResponse<SellerAddressBean>> sellerAddress();

    //卖家地址-保存
    @POST("/mall/api/shop/v1/updateSellerAddress")
    Observable<FFResponse<String>> updateSellerAddress(@Body UpdateSellerAddressEntity entity);

    //删除浏览记录
    @POST("/mall/api/goods/v1/delBrowseHistory")
    Observable<FFResponse<String>> delHistory(@Body DelHistory2Entity entity);

    //修改卖家商品信息
    @POST("/mall/api/sellerGood/v1/updateGood")
    Observable<FFResponse<String>> updateGood(@Body UpdateGoodEntity entity);

    //修改卖家商品规格信息
    @POST("/mall/api/sellerGood/v1/updateGoodNorm")
    Observable<FFResponse<String>> updateGoodNorm(@Body UpdateGoodNormEntity entity);

    //微信支付退款
    @POST("/mall/api/pay/v1/wxPayRefund")
    Observable<FFResponse<WxRefundBean>> wxPayRefund(@Body WxRefundEntity entity);

    //支付宝支付退款
    @POST("/mall/api/pay/v1/aliPayRefund")
    Observable<FFResponse<AliRefundBean>> aliPayRefund(@Body AliRefundEntity entity);

    //订单退款-退款详情
    @POST("/mall/api/pay/v1/refundInfo")
    Observable<FFResponse<RefundInfoBean>> refundInfo(@Body RefundInfoEntity entity);

    //拒绝退款
    @POST("/mall/api/pay/v1/refuseRefund")
    Observable<FFResponse<String>> refuseRefund(@Body RefundRejectEntity entity);

    //店铺状态
    @POST("/mall/api/shop/v1/shopState")
    Observable<FFResponse<BondStateBean>> shopState();

    //店铺申请状态
    @POST("/mall/api/shop/v1/shopApplyInfo")
    Observable<FFResponse<ShopApplyInfoBean>> shopApplyInfo();

    //店铺换分类
    @POST("/mall/api/shop/v1/updateShopClassId")
    Observable<FFResponse<String>> modifyShopClass(@Body ModifyShopClassEntity entity);

    //获取卖家退货地址列表
    @POST("/mall/api/shop/v1/refundAddressList")
    Observable<FFResponse<List<SellerAddressBean>>> refundAddressList();

    //删除卖家退货地址
    @POST("/mall/api/shop/v1/deleteRefundAddress")
    Observable<FFResponse<String>> deleteRefundAddress(@Body GoodsDetailEntity entity);

    //退货地址-保存
    @POST("/mall/api/shop/v1/saveRefundAddress")
    Observable<FFResponse<SellerAddressBean>> saveRefundAddress(@Body SellerAddressEntity entity);

    //退货地址-修改
    @POST("/mall/api/shop/v1/updateRefundAddress")
    Observable<FFResponse<SellerAddressBean>> updateRefundAddress(@Body UpdateSellerAddress2Entity entity);
}
