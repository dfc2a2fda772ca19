package com.fenletia.transfer.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.transfer.Constants;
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
     * @param money       金额
     */
    public void payBonds(String payType, String money) {
        // A null or empty type only shows a toast. Any value other than "1" (WeChat) or "2"
        // (Alipay) falls through the switch with no toast and no callback.
        if (TextUtils.isEmpty(payType)) {
            ToastUtils.show(getHostActivity(), R.string.not_select_pay_type);
            return;
        }
        switch (payType) {
            case Constants.PAY_TYPE_WX:
                wxPayBonds(money);
                break;

            case Constants.PAY_TYPE_ALI:
                aliPayBonds(money);
                break;
        }
    }

    /**
     * 保证金支付 支付宝
     *
     * @param money       金额
     */
    private void aliPayBonds(String money) {
        // After release() this returns silently. Neither callback method is called.
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        // The Alipay client package must be installed. Otherwise only a toast is shown and the
        // callback is never invoked.
        if (!AppUtil.isAppExist(Constants.PACKAGE_NAME_ALI)) {
            ToastUtils.show(activity, R.string.coin_ali_not_install);
            return;
        }

        // A fresh builder is made for each payment and gets the callback held at this moment. A
        // later setPayCallback does not reach a payment already in progress.
        AliPayBuilder builder = new AliPayBuilder(activity);
        builder.setPayCallback(mPayCallback);
        builder.payBonds(money);
    }

    /**
     * 保证金支付 微信
     *
     * @param money       金额
     */
    private void wxPayBonds(String money) {
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        // The WeChat client package must be installed. Otherwise only a toast is shown and the
        // callback is never invoked.
        if (!AppUtil.isAppExist(Constants.PACKAGE_NAME_WX)) {
            ToastUtils.show(activity, R.string.coin_wx_not_install);
            return;
        }

        // mWxAppID is whatever setWxAppID last stored, possibly null. Set it before paying when
        // the server parameters carry no appId.
        WxPayBuilder builder = new WxPayBuilder(activity, mWxAppID);
        builder.setPayCallback(mPayCallback);
        builder.payBonds(money);
    }

    /**
     * 购买商品
     *
     * @param orderNo     订单号
     * @param payType     支付类型 1：微信支付；2：支付宝
     * @param money       金额
     */
    public void payGoods(String orderNo, String payType, String money) {
        if (TextUtils.isEmpty(payType)) {
            ToastUtils.show(getHostActivity(), R.string.not_select_pay_type);
            return;
        }
        switch (payType) {
            case Constants.PAY_TYPE_WX:
                // payType is still passed on, even though it has already chosen the channel here.
                wxPayGoods(orderNo, payType, money);
                break;

            case Constants.PAY_TYPE_ALI:
                aliPayGoods(orderNo, payType, money);
                break;
        }
    }

    /**
     * 购买商品 支付宝支付
     *
     * @param orderNo     订单号
     * @param payType     支付类型 1：微信支付；2：支付宝
     * @param money       金额
     */
    private void aliPayGoods(String orderNo, String payType, String money) {
        // Unlike wxPayGoods, the Alipay goods path also requires a non-empty orderNo. Without one
        // it returns silently and never calls back.
        Activity activity = getHostActivity();
        if (activity == null || TextUtils.isEmpty(orderNo)) {
            return;
        }
        if (!AppUtil.isAppExist(Constants.PACKAGE_NAME_ALI)) {
            ToastUtils.show(activity, R.string.coin_ali_not_install);
            return;
        }

        AliPayBuilder builder = new AliPayBuilder(activity);
        builder.setPayCallback(mPayCallback);
        builder.payGoods(orderNo, payType, money);
    }

    /**
     * 购买商品 微信支付
     *
     * @param orderNo     订单号
     * @param payType     支付类型 1：微信支付；2：支付宝
     * @param money       金额
     */
    private void wxPayGoods(String orderNo, String payType, String money) {
        // orderNo is not checked here and is passed on as given, even if empty.
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (!AppUtil.isAppExist(Constants.PACKAGE_NAME_WX)) {
            ToastUtils.show(activity, R.string.coin_wx_not_install);
            return;
        }

        WxPayBuilder builder = new WxPayBuilder(activity, mWxAppID);
        builder.setPayCallback(mPayCallback);
        builder.payGoods(orderNo, payType, money);
    }

    /**
     * 视频上热门
     *
     * @param payType     支付类型 1：微信支付；2：支付宝
     * @param price       金额
     * @param highBase    预计效果上限
     * @param length      时长
     * @param lowBase     预计效果下限
     * @param materialId  视频id
     * @param target      目标
     * @param tips        说明
     */
    public void payHot(String payType, String price, String highBase, String length, String lowBase, String materialId, String target, String tips) {
        if (TextUtils.isEmpty(payType)) {
            ToastUtils.show(getHostActivity(), R.string.not_select_pay_type);
            return;
        }
        switch (payType) {
            case Constants.PAY_TYPE_WX:
                // The argument order changes here. price moves from second to last to match the
                // helper signatures. Keep both lists in step when editing.
                wxPayHot(highBase, length, lowBase, materialId, target, tips, price);
                break;

            case Constants.PAY_TYPE_ALI:
                aliPayHot(highBase, length, lowBase, materialId, target, tips, price);
                break;
        }
    }

    /**
     * 视频上热门 支付宝
     *
     * @param highBase    预计效果上限
     * @param length      时长
     * @param lowBase     预计效果下限
     * @param materialId  视频id
     * @param target      目标
     * @param tips        说明
     * @param price       金额
     */
    private void aliPayHot(String highBase, String length, String lowBase, String materialId, String target, String tips, String price) {
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (!AppUtil.isAppExist(Constants.PACKAGE_NAME_ALI)) {
            ToastUtils.show(activity, R.string.coin_ali_not_install);
            return;
        }
        AliPayBuilder builder = new AliPayBuilder(activity);
        builder.setPayCallback(mPayCallback);
        builder.payHot(highBase, length, lowBase, materialId, target, tips, price);
    }

    /**
     * 视频上热门 微信
     *
     * @param highBase    预计效果上限
     * @param length      时长
     * @param lowBase     预计效果下限
     * @param materialId  视频id
     * @param target      目标
     * @param tips        说明
     * @param price       金额
     */
    private void wxPayHot(String highBase, String length, String lowBase, String materialId, String target, String tips, String price) {
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (!AppUtil.isAppExist(Constants.PACKAGE_NAME_WX)) {
            ToastUtils.show(activity, R.string.coin_wx_not_install);
            return;
        }
        WxPayBuilder builder = new WxPayBuilder(activity, mWxAppID);
        builder.setPayCallback(mPayCallback);
        builder.payHot(highBase, length, lowBase, materialId, target, tips, price);
    }

    /**
     * 商品上热门
     *
     * @param payType     支付类型 1：微信支付；2：支付宝
     * @param price       金额
     * @param highBase    预计效果上限
     * @param goodsId     商品id
     * @param length      时长
     * @param lowBase     预计效果下限
     * @param target      目标
     * @param tips        说明
     */
    public void payGoodsHot(String payType, String price, String highBase, String goodsId, String length, String lowBase, String target, String tips) {
        if (TextUtils.isEmpty(payType)) {
            ToastUtils.show(getHostActivity(), R.string.not_select_pay_type);
            return;
        }
        switch (payType) {
            case Constants.PAY_TYPE_WX:
                // Same dispatch as payHot, but the builders' goods methods are used. price
                // again moves to the last position.
                wxPayGoodsHot(highBase, goodsId, length, lowBase, target, tips, price);
                break;

            case Constants.PAY_TYPE_ALI:
                aliPayGoodsHot(highBase, goodsId, length, lowBase, target, tips, price);
                break;
        }
    }

    /**
     * 商品上热门 支付宝
     *
     * @param highBase    预计效果上限
     * @param goodsId     商品id
     * @param length      时长
     * @param lowBase     预计效果下限
     * @param target      目标
     * @param tips        说明
     * @param price       金额
     */
    private void aliPayGoodsHot(String highBase, String goodsId, String length, String lowBase, String target, String tips, String price) {
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (!AppUtil.isAppExist(Constants.PACKAGE_NAME_ALI)) {
            ToastUtils.show(activity, R.string.coin_ali_not_install);
            return;
        }
        AliPayBuilder builder = new AliPayBuilder(activity);
        builder.setPayCallback(mPayCallback);
        builder.payGoodsHot(highBase, goodsId, length, lowBase, target, tips, price);
    }

    /**
     * 商品上热门 微信
     *
     * @param highBase    预计效果上限
     * @param goodsId     商品id
     * @param length      时长
     * @param lowBase     预计效果下限
     * @param target      目标
     * @param tips        说明
     * @param price       金额
     */
    private void wxPayGoodsHot(String highBase, String goodsId, String length, String lowBase, String target, String tips, String price) {
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (!AppUtil.isAppExist(Constants.PACKAGE_NAME_WX)) {
            ToastUtils.show(activity, R.string.coin_wx_not_install);
            return;
        }
        WxPayBuilder builder = new WxPayBuilder(activity, mWxAppID);
        builder.setPayCallback(mPayCallback);
        builder.payGoodsHot(highBase, goodsId, length, lowBase, target, tips, price);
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
