/*
 * Starts an Alipay payment for one of four kinds of charge. Each pay method builds a request body,
 * calls the matching ApiService endpoint and hands the resulting observable to pay. pay ties the
 * request to the activity, takes the order string from a code-200 reply, runs the SDK call off the
 * main thread and reports through onPayResult. onPayResult calls the callback once and then drops
 * both the activity and the callback. Set the callback before calling a pay method, and use a new
 * builder for each payment, since mActivity is null once onPayResult has run.
 */
package com.fenletia.transfer.pay.ali;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.transfer.Constants;
import com.fenletia.transfer.R;
import com.fenletia.transfer.entity.req.PayBondsEntity;
import com.fenletia.transfer.entity.req.PayOrderEntity;
import com.fenletia.transfer.entity.req.UpHotEntity;
import com.fenletia.transfer.entity.req.UpHotGoodsEntity;
import com.fenletia.transfer.entity.resp.PayOrderBean;
import com.fenletia.transfer.https.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.pay.PayCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 支付宝支付方式：服务器下单得到订单串，再交给支付宝SDK支付。
 */
public class AliPayBuilder {

    private Activity mActivity;
    /**
     * Set only through setPayCallback; once onPayResult has run it is null.
     */
    private PayCallback mPayCallback;

    public AliPayBuilder(Activity activity) {
        mActivity = activity;
    }

    public AliPayBuilder setPayCallback(PayCallback callback) {
        WeakReference<PayCallback> weakReference = new WeakReference<>(callback);
        mPayCallback = weakReference.get();
        return this;
    }

    public void payGoods(String id, String type, String money) {
        // The title is the yuan sign, the raw amount and a fixed suffix, and the same string goes
        // in as the amount; for example money "9.9" gives the title "￥9.9购买商品".
        PayOrderEntity payOrderEntity = new PayOrderEntity("￥" + money + "购买商品", money, id, type);
        pay(RequestRetrofit2.getInstance(ApiService.class).payOrder(payOrderEntity));
    }

    public void payBonds(String money) {
        pay(RequestRetrofit2.getInstance(ApiService.class).payBonds(new PayBondsEntity(money, Constants.PAY_TYPE_ALI)));
    }

    /**
     * 参数顺序同 WxPayBuilder.payHot
     */
    public void payHot(String highBase, String length, String lowBase, String materialId,
                       String target, String tips, String price) {
        // Fixed values here: an empty goodId, payType 2 and type 1. target goes into the mubiao
        // slot, and price is passed before tips even though the method takes tips before price.
        UpHotEntity upHotEntity = new UpHotEntity("", highBase, length, lowBase, materialId, target, 2, price, tips, 1);
        pay(RequestRetrofit2.getInstance(ApiService.class).updateHot(upHotEntity));
    }

    /**
     * 参数顺序同 WxPayBuilder.payGoodsHot
     */
    public void payGoodsHot(String highBase, String goodsId, String length, String lowBase,
                            String target, String tips, String price) {
        // Passed as goodsId, highBase, length, lowBase, target, payType 2, price, tips, so goodsId
        // moves to the front and no materialId is sent.
        UpHotGoodsEntity upHotEntity = new UpHotGoodsEntity(goodsId, highBase, length, lowBase, target, 2, price, tips);
        pay(RequestRetrofit2.getInstance(ApiService.class).updateGoodHot(upHotEntity));
    }

    /**
     * Every pay method funnels into here; the observable must emit one FFResponse whose data
     * carries the order string.
     */
    private void pay(Observable<FFResponse<PayOrderBean>> order) {
        // The lifecycle binding uses mActivity, so this needs the activity that was given to the
        // constructor.
        order.compose(RetrofitUtils.bindLifeCircleActivity(mActivity))
                .subscribe(bean -> {
                    // A null reply, a code other than 200 or missing data simply returns: no toast
                    // is shown and the callback is not told.
                    if (null == bean || 200 != bean.getCode() || null == bean.getData()) {
                        return;
                    }
                    String orderInfo = bean.getData().getOrderInfo();
                    // An empty or null order string shows the failure toast but, unlike a failed
                    // request, leaves the callback uncalled and the references in place.
                    if (TextUtils.isEmpty(orderInfo)) {
                        ToastUtils.show(mActivity, R.string.charge_failed);
                        return;
                    }
                    // 支付宝SDK的支付是同步调用，要在子线程里执行
                    Observable.fromCallable(() -> new PayTask(mActivity).payV2(orderInfo, true))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onPayResult, ex -> onPayResult(null));
                }, ex -> {
                    // A failed request both shows the toast and reports failure, which also clears
                    // the builder's references.
                    ToastUtils.show(mActivity, R.string.charge_failed);
                    onPayResult(null);
                });
    }

    /**
     * resultStatus 9000 为支付成功，其余都算失败
     */
    private void onPayResult(Map<String, String> result) {
        // With no callback set the result is dropped, but the references below are still cleared.
        if (mPayCallback != null) {
            // A null map, from the SDK call throwing or the request failing, counts as failure,
            // and so does any other status value or a missing key.
            if (result != null && "9000".equals(result.get("resultStatus"))) {
                mPayCallback.onSuccess();
            } else {
                mPayCallback.onFailed();
            }
        }
        // Clearing these after a result means a second pay on the same builder starts with no
        // activity.
        mActivity = null;
        mPayCallback = null;
    }
}
