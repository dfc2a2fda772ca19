/*
 * Declares the Retrofit endpoints of the mall. They cover goods categories, banners, goods lists
 * and details, favorites, browse history, comments, receiving addresses, order creation and points
 * payment, order lists, order counts and state changes, shop info, and refunds with a logistics
 * lookup. Every method returns an RxJava Observable of FFResponse that wraps the payload type, and
 * GoodsCommentFragment, for example, checks the response code itself after subscribing. That
 * fragment gets an implementation through RequestRetrofit2.getInstance(ApiService.class). Every
 * path starts with a slash, so Retrofit resolves it from the host root of the base URL and drops
 * any path the base URL carries.
 */
package com.fenletia.scoremall.http;

import com.fenletia.common.http.FFResponse;
import com.fenletia.scoremall.entity.req.AddAddressEntity;
import com.fenletia.scoremall.entity.req.ApplyRefundEntity;
import com.fenletia.scoremall.entity.req.BuyerOrderListEntity;
import com.fenletia.scoremall.entity.req.CommentListEntity;
import com.fenletia.scoremall.entity.req.CreateOrderEntity;
import com.fenletia.scoremall.entity.req.EditAddressEntity;
import com.fenletia.scoremall.entity.req.GoodsCommentEntity;
import com.fenletia.scoremall.entity.req.GoodsDetail2Entity;
import com.fenletia.scoremall.entity.req.GoodsDetailEntity;
import com.fenletia.scoremall.entity.req.GoodsIdEntity;
import com.fenletia.scoremall.entity.req.OrderDetailEntity;
import com.fenletia.scoremall.entity.req.PlatformEntity;
import com.fenletia.scoremall.entity.req.RefundEntity;
import com.fenletia.scoremall.entity.req.ScoreGoodsEntity;
import com.fenletia.scoremall.entity.req.SellerOrderListEntity;
import com.fenletia.scoremall.entity.resp.AddressBean;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;
import com.fenletia.scoremall.entity.resp.BuyerOrderDetailBean;
import com.fenletia.scoremall.entity.resp.CommentNumBean;
import com.fenletia.scoremall.entity.resp.CreateOrderBean;
import com.fenletia.scoremall.entity.resp.ExpressBean;
import com.fenletia.scoremall.entity.resp.GoodsBannerBean;
import com.fenletia.scoremall.entity.resp.GoodsClassifyBean;
import com.fenletia.scoremall.entity.resp.GoodsCommentBean2;
import com.fenletia.scoremall.entity.resp.GoodsDetailBean;
import com.fenletia.scoremall.entity.resp.GoodsInfoBean;
import com.fenletia.scoremall.entity.resp.OrderNumBean;
import com.fenletia.scoremall.entity.resp.RefundDetailBean;
import com.fenletia.scoremall.entity.resp.ShopInfoBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Every endpoint except getGoodsBanner uses POST, and getGoodsClassify, getAddressList and
 * getOrderNum post without a body parameter. The two getOrderList methods share one path and
 * differ only in body type, so Java picks the buyer or seller variant from the static type of the
 * argument. Several request types are shared between endpoints. OrderDetailEntity serves
 * getCommentNum, orderDetail, sureGetGoods, cancelOrder, delOrder and getShopInfo. RefundEntity
 * serves refundDetail, getExpressInfo and cancelRefund, and GoodsDetail2Entity serves goodsDetail
 * and saveBrowseHistory. A field change in one of these types reaches every endpoint that uses it.
 */
public interface ApiService {

    /**
     * 获取商品分类列表
     */
    @POST("/mall/api/integralShop/v1/integralGoodsType")
    Observable<FFResponse<List<GoodsClassifyBean>>> getGoodsClassify();

    /**
     * 获取商品轮播图
     */
    @GET("/mall/api/ads/v1/getList")
    Observable<FFResponse<List<GoodsBannerBean>>> getGoodsBanner();

    /**
     * 商品列表
     */
    @POST("/mall/api/integralShop/v1/IntegralGood")
    Observable<FFResponse<List<GoodsInfoBean>>> getGoodsList(@Body ScoreGoodsEntity entity);

    /**
     * 商品详情
     */
    @POST("/mall/api/integralShop/v1/IntegralGoodDetail")
    Observable<FFResponse<GoodsDetailBean>> goodsDetail(@Body GoodsDetail2Entity entity);


    /**
     * 收藏操作
     */
    @POST("/mall/api/integralShop/v1/addFavorite")
    Observable<FFResponse<String>> addFavorite(@Body GoodsIdEntity entity);

    /**
     * 取消收藏操作
     */
    @POST("/mall/api/integralShop/v1/delFavorite")
    Observable<FFResponse<String>> delFavorite(@Body GoodsIdEntity entity);

    /**
     * 浏览记录添加
     */
    @POST("/mall/api/goods/v1/saveBrowseHistory")
    Observable<FFResponse<String>> saveBrowseHistory(@Body GoodsDetail2Entity entity);

    /**
     * 获取评论列表
     */
    @POST("/mall/api/goodsComment/v1/commentList")
    Observable<FFResponse<List<GoodsCommentBean2>>> getCommentList(@Body CommentListEntity commentListEntity);

    /**
     * 获取评论tab的数量信息
     */
    @POST("/mall/api/goodsComment/v1/relationNum")
    Observable<FFResponse<CommentNumBean>> getCommentNum(@Body OrderDetailEntity orderDetailEntity);


    /**
     * 添加收货地址
     */
    @POST("/mall/api/express/v1/saveReceiveAddress")
    Observable<FFResponse<AddressBean>> addAddress(@Body AddAddressEntity addAddressEntity);

    /**
     * 编辑收货地址
     */
    @POST("/mall/api/express/v1/updateReceiveAddress")
    Observable<FFResponse<AddressBean>> editAddress(@Body EditAddressEntity editAddressEntity);

    /**
     * 收货地址列表
     */
    @POST("/mall/api/express/v1/receiveAddressList")
    Observable<FFResponse<List<AddressBean>>> getAddressList();

    /**
     * 删除地址
     */
    @POST("/mall/api/express/v1/deleteReceiveAddress")
    Observable<FFResponse<String>> deleteAddress(@Body GoodsDetailEntity entity);

    /**
     * 创建订单返回订单号
     */
    @POST("/mall/api/order/v1/createOrder")
    Observable<FFResponse<CreateOrderBean>> createOrder(@Body CreateOrderEntity entity);

    /**
     * 平台积分支付接口
     */
    @POST("/mall/api/sellerGood/v1/platform")
    Observable<FFResponse<String>> platform(@Body PlatformEntity entity);

    /**
     * 根据订单状态获取个人订单列表
     * 待付款、待评价、代发货、待收货、退货退款
     */
    @POST("/mall/api/order/v1/orderList")
    Observable<FFResponse<List<BuyerOrderBean>>> getOrderList(@Body BuyerOrderListEntity orderListEntity);

    /**
     * 根据订单状态获取商家订单列表
     * 待付款、待评价、代发货、待收货、退货退款
     */
    @POST("/mall/api/order/v1/orderList")
    Observable<FFResponse<List<BuyerOrderBean>>> getOrderList(@Body SellerOrderListEntity orderListEntity);


    /**
     * 获取订单的每种状态的数量
     */
    @POST("/mall/api/order/v1/orderSateNum")
    Observable<FFResponse<List<OrderNumBean>>> getOrderNum();

    /**
     * 获取买家订单详情
     */
    @POST("/mall/api/order/v1/orderDetail")
    Observable<FFResponse<BuyerOrderDetailBean>> orderDetail(@Body OrderDetailEntity orderDetailEntity);


    /**
     * 确认收货
     */
    @POST("/mall/api/order/v1/orderFinish")
    Observable<FFResponse<String>> sureGetGoods(@Body OrderDetailEntity orderDetailEntity);

    /**
     * 取消订单
     */
    @POST("/mall/api/order/v1/orderCancel")
    Observable<FFResponse<String>> cancelOrder(@Body OrderDetailEntity orderDetailEntity);

    /**
     * 删除订单
     */
    @POST("/mall/api/order/v1/orderDel")
    Observable<FFResponse<String>> delOrder(@Body OrderDetailEntity orderDetailEntity);

    /**
     * 获取店铺信息
     */
    @POST("/mall/api/shop/v1/shopShow")
    Observable<FFResponse<ShopInfoBean>> getShopInfo(@Body OrderDetailEntity orderDetailEntity);

    /**
     * 添加商品评论
     */
    @POST("/mall/api/goodsComment/v1/saveComment")
    Observable<FFResponse<String>> addGoodsComment(@Body GoodsCommentEntity goodsCommentEntity);

    /**
     * 申请退货退款
     */
    @POST("/mall/api/pay/v1/saveRefund")
    Observable<FFResponse<String>> applyRefund(@Body ApplyRefundEntity applyRefundEntity);

    /**
     * 获取退货退款信息
     */
    @POST("/mall/api/pay/v1/refundInfo")
    Observable<FFResponse<RefundDetailBean>> refundDetail(@Body RefundEntity refundEntity);

    /**
     * 查询物流
     */
    @POST("/mall/api/order/v1/logisticSearch")
    Observable<FFResponse<ExpressBean>> getExpressInfo(@Body RefundEntity refundEntity);
    /**
     * 取消退货退款
     */
    @POST("/mall/api/pay/v1/cancelRefund")
    Observable<FFResponse<String>> cancelRefund(@Body RefundEntity refundEntity);

}
