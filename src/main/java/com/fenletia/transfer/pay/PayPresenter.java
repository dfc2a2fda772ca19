package com.fenletia.transfer.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.transfer.R;
import com.fenletia.transfer.pay.ali.AliPayBuilder;
import com.fenletia.transfer.pay.wx.WxPayBuilder;
import com.fenletia.transfer.utils.AppUtil;

import java.lang.ref.WeakReference;

/**
 * 这里处理了支付宝和微信支付
 */
public class PayPresenter {
    private WeakReference<Activity> mActivityRef;
    private PayCallback mPayCallback;

    /**
     * Only stored and returned here. No payment path in this class reads it.
     */
    private long mBalanceValue;

    private String mAliPartner, mAliSellerId, mAliPrivateKey;
    private String mWxAppID;
    private String mServiceNameAli, mServiceNameWx;
    private String mAliCallbackUrl;

    public PayPresenter(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    /**
     * The callback is read when a payment starts, so set it before calling any pay method.
     */
    public void setPayCallback(PayCallback payCallback) {
        mPayCallback = payCallback;
    }

    public long getBalanceValue() {
        return mBalanceValue;
    }

    public void setBalanceValue(long balanceValue) {
        mBalanceValue = balanceValue;
    }

    public void setAliPartner(String aliPartner) {
        mAliPartner = aliPartner;
    }

    public void setAliSellerId(String aliSellerId) {
        mAliSellerId = aliSellerId;
    }

    public void setAliPrivateKey(String aliPrivateKey) {
        mAliPrivateKey = aliPrivateKey;
    }

    public void setWxAppID(String wxAppID) {
        mWxAppID = wxAppID;
    }

    public void setServiceNameAli(String serviceNameAli) {
        mServiceNameAli = serviceNameAli;
    }

    public void setServiceNameWx(String serviceNameWx) {
        mServiceNameWx = serviceNameWx;
    }

    public void setAliCallbackUrl(String aliCallbackUrl) {
        mAliCallbackUrl = aliCallbackUrl;
    }

    /**
     * 保证金支付
     *
     * @param payType     支付类型 1：微信支付；2：支付宝
     * @param otherParams 从服务器获取的参数；如果服务器没有返回appId，就需要在activity通过接口设置
     */
    public void payBonds(String payType, String otherParams) {
        // A null or empty type only shows a toast. Any value other than "1" (WeChat) or "2"
        // (Alipay) falls through the switch with no toast and no callback.
        if (TextUtils.isEmpty(payType)) {
            ToastUtils.show(getHostActivity(), R.string.not_select_pay_type);
            return;
        }
        switch (payType) {
            case "1":
                wxPayBonds(otherParams);
                break;

            case "2":
                aliPayBonds(otherParams);
                break;
        }
    }

    /**
     * 保证金支付 支付宝
     *
     * @param otherParams 从服务器获取的参数；如果服务器没有返回appId，就需要在activity通过接口设置
     */
    private void aliPayBonds(String otherParams) {
        // After release() this returns silently. Neither callback method is called.
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        // The Alipay client package must be installed. Otherwise only a toast is shown and the
        // callback is never invoked.
        if (!AppUtil.isAppExist("com.eg.android.AlipayGphone")) {
            ToastUtils.show(activity, R.string.coin_ali_not_install);
            return;
        }

        // A fresh builder is made for each payment and gets the callback held at this moment. A
        // later setPayCallback does not reach a payment already in progress.
        AliPayBuilder builder = new AliPayBuilder(activity);
        builder.setPayCallback(mPayCallback);
        builder.payBonds(otherParams);
    }

    /**
     * 保证金支付 微信
     *
     * @param otherParams 从服务器获取的参数；如果服务器没有返回appId，就需要在activity通过接口设置
     */
    private void wxPayBonds(String otherParams) {
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        // The WeChat client package must be installed. Otherwise only a toast is shown and the
        // callback is never invoked.
        if (!AppUtil.isAppExist("com.tencent.mm")) {
            ToastUtils.show(activity, R.string.coin_wx_not_install);
            return;
        }

        // mWxAppID is whatever setWxAppID last stored, possibly null. Set it before paying when
        // the server parameters carry no appId.
        WxPayBuilder builder = new WxPayBuilder(activity, mWxAppID);
        builder.setPayCallback(mPayCallback);
        builder.payBonds(otherParams);
    }

    /**
     * 购买商品
     *
     * @param goodsId     商品id
     * @param payType     支付类型 1：微信支付；2：支付宝
     * @param otherParams 从服务器获取的参数；如果服务器没有返回appId，就需要在activity通过接口设置
     */
    public void payGoods(String goodsId, String payType, String otherParams) {
        if (TextUtils.isEmpty(payType)) {
            ToastUtils.show(getHostActivity(), R.string.not_select_pay_type);
            return;
        }
        switch (payType) {
            case "1":
                // payType is still passed on, even though it has already chosen the channel here.
                wxPayGoods(goodsId, payType, otherParams);
                break;

            case "2":
                aliPayGoods(goodsId, payType, otherParams);
                break;
        }
    }

    /**
     * 购买商品 支付宝支付
     *
     * @param goodsId     商品id
     * @param payType     支付类型 1：微信支付；2：支付宝
     * @param otherParams 从服务器获取的参数；如果服务器没有返回appId，就需要在activity通过接口设置
     */
    private void aliPayGoods(String goodsId, String payType, String otherParams) {
        // Unlike wxPayGoods, the Alipay goods path also requires a non-empty goodsId. Without one
        // it returns silently and never calls back.
        Activity activity = getHostActivity();
        if (activity == null || TextUtils.isEmpty(goodsId)) {
            return;
        }
        if (!AppUtil.isAppExist("com.eg.android.AlipayGphone")) {
            ToastUtils.show(activity, R.string.coin_ali_not_install);
            return;
        }

        AliPayBuilder builder = new AliPayBuilder(activity);
        builder.setPayCallback(mPayCallback);
        builder.payGoods(goodsId, payType, otherParams);
    }

    /**
     * 购买商品 微信支付
     *
     * @param goodsId     商品id
     * @param payType     支付类型 1：微信支付；2：支付宝
     * @param otherParams 从服务器获取的参数；如果服务器没有返回appId，就需要在activity通过接口设置
     */
    private void wxPayGoods(String goodsId, String payType, String otherParams) {
        // goodsId is not checked here and is passed on as given, even if empty.
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (!AppUtil.isAppExist("com.tencent.mm")) {
            ToastUtils.show(activity, R.string.coin_wx_not_install);
            return;
        }

        WxPayBuilder builder = new WxPayBuilder(activity, mWxAppID);
        builder.setPayCallback(mPayCallback);
        builder.payGoods(goodsId, payType, otherParams);
    }

    /**
     * 打赏
     *
     * @param payType     支付类型 1：微信支付；2：支付宝
     * @param params      其他参数
     * @param orderNo     打赏单号
     * @param serviceName 支付服务名称
     * @param name        被打赏用户的名字
     * @param body        打赏说明
     * @param extra1      附加参数
     * @param extra2      附加参数
     */
    public void payHot(String payType, String params, String orderNo, String serviceName, String name, String body, String extra1, String extra2) {
        if (TextUtils.isEmpty(payType)) {
            ToastUtils.show(getHostActivity(), R.string.not_select_pay_type);
            return;
        }
        switch (payType) {
            case "1":
                // The argument order changes here. params moves from second to last to match the
                // helper signatures. Keep both lists in step when editing.
                wxPayHot(orderNo, serviceName, name, body, extra1, extra2, params);
                break;

            case "2":
                aliPayHot(orderNo, serviceName, name, body, extra1, extra2, params);
                break;
        }
    }

    /**
     * 打赏 支付宝
     *
     * @param orderNo     打赏单号
     * @param serviceName 支付服务名称
     * @param name        被打赏用户的名字
     * @param body        打赏说明
     * @param extra1      附加参数
     * @param extra2      附加参数
     * @param params      其他参数
     */
    private void aliPayHot(String orderNo, String serviceName, String name, String body, String extra1, String extra2, String params) {
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (!AppUtil.isAppExist("com.eg.android.AlipayGphone")) {
            ToastUtils.show(activity, R.string.coin_ali_not_install);
            return;
        }
        AliPayBuilder builder = new AliPayBuilder(activity);
        builder.setPayCallback(mPayCallback);
        builder.payHot(orderNo, serviceName, name, body, extra1, extra2, params);
    }

    /**
     * 打赏 微信
     *
     * @param orderNo     打赏单号
     * @param serviceName 支付服务名称
     * @param name        被打赏用户的名字
     * @param body        打赏说明
     * @param extra1      附加参数
     * @param extra2      附加参数
     * @param params      其他参数
     */
    private void wxPayHot(String orderNo, String serviceName, String name, String body, String extra1, String extra2, String params) {
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (!AppUtil.isAppExist("com.tencent.mm")) {
            ToastUtils.show(activity, R.string.coin_wx_not_install);
            return;
        }
        WxPayBuilder builder = new WxPayBuilder(activity, mWxAppID);
        builder.setPayCallback(mPayCallback);
        builder.payHot(orderNo, serviceName, name, body, extra1, extra2, params);
    }

    /**
     * 购买的商品支付打赏
     *
     * @param payType     支付类型 1：微信支付；2：支付宝
     * @param params      其他参数
     * @param orderNo     打赏单号
     * @param serviceName 支付服务名称
     * @param name        被打赏用户的名字
     * @param body        打赏说明
     * @param extra1      附加参数
     * @param extra2      附加参数
     */
    public void payGoodsHot(String payType, String params, String orderNo, String serviceName, String name, String body, String extra1, String extra2) {
        if (TextUtils.isEmpty(payType)) {
            ToastUtils.show(getHostActivity(), R.string.not_select_pay_type);
            return;
        }
        switch (payType) {
            case "1":
                // Same dispatch as payHot, but the builders' goods-tip methods are used. params
                // again moves to the last position.
                wxPayGoodsHot(orderNo, serviceName, name, body, extra1, extra2, params);
                break;

            case "2":
                aliPayGoodsHot(orderNo, serviceName, name, body, extra1, extra2, params);
                break;
        }
    }

    /**
     * 购买的商品支付打赏 支付宝
     *
     * @param orderNo     打赏单号
     * @param serviceName 支付服务名称
     * @param name        被打赏用户的名字
     * @param body        打赏说明
     * @param extra1      附加参数
     * @param extra2      附加参数
     * @param params      其他参数
     */
    private void aliPayGoodsHot(String orderNo, String serviceName, String name, String body, String extra1, String extra2, String params) {
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (!AppUtil.isAppExist("com.eg.android.AlipayGphone")) {
            ToastUtils.show(activity, R.string.coin_ali_not_install);
            return;
        }
        AliPayBuilder builder = new AliPayBuilder(activity);
        builder.setPayCallback(mPayCallback);
        builder.payGoodsHot(orderNo, serviceName, name, body, extra1, extra2, params);
    }

    /**
     * 购买的商品支付打赏 微信
     *
     * @param orderNo     打赏单号
     * @param serviceName 支付服务名称
     * @param name        被打赏用户的名字
     * @param body        打赏说明
     * @param extra1      附加参数
     * @param extra2      附加参数
     * @param params      其他参数
     */
    private void wxPayGoodsHot(String orderNo, String serviceName, String name, String body, String extra1, String extra2, String params) {
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (!AppUtil.isAppExist("com.tencent.mm")) {
            ToastUtils.show(activity, R.string.coin_wx_not_install);
            return;
        }
        WxPayBuilder builder = new WxPayBuilder(activity, mWxAppID);
        builder.setPayCallback(mPayCallback);
        builder.payGoodsHot(orderNo, serviceName, name, body, extra1, extra2, params);
    }

    /**
     * Clears the activity and callback. Afterwards every channel method returns before creating a
     * builder, so no result is reported. Builders already created keep the references they were
     * given.
     */
    public void release() {
        mActivityRef = null;
        mPayCallback = null;
    }

    private Activity getHostActivity() {
        return mActivityRef == null ? null : mActivityRef.get();
    }
}
