/*
 * Pays through WeChat in two stages: one of the four public pay methods builds a request entity
 * and asks the server for a prepay order, and pay() checks the reply and passes it to the WeChat
 * SDK as a PayReq. The outcome arrives later as a BaseResp posted on EventBus, which onPayResponse
 * turns into a success or failure call on the PayCallback. Set the callback before calling a pay
 * method, or failures and results reach no one. Each instance stays on the bus for one payment.
 */
package com.fenletia.transfer.pay.wx;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.transfer.Constants;
import com.fenletia.transfer.R;
import com.fenletia.transfer.entity.req.PayBondsEntity;
import com.fenletia.transfer.entity.req.PayOrderEntity;
import com.fenletia.transfer.entity.req.UpHotEntity;
import com.fenletia.transfer.entity.req.UpHotGoodsEntity;
import com.fenletia.transfer.entity.resp.PayWxOrderBean;
import com.fenletia.transfer.https.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.pay.PayCallback;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信支付方式。
 */
public class WxPayBuilder {

  /**
   * Used for toasts and to bind the request to the Activity lifecycle; set to null once a WeChat
   * result arrives, so an instance serves a single payment.
   */
  private Context mContext;

  /**
   * Checked for null before each use; a missing callback silently drops results.
   */
  private PayCallback mPayCallback;
  private String mOrderParams;
  private String mAppId;

  public WxPayBuilder(Context context, String appId) {
    this.mContext = context;

    //微信
    mAppId = "YOUR_WX_APP_ID";
    WxApiWrapper.getInstance().setAppID(
            mContext,
            mAppId
    );
    // Registration lasts until the first BaseResp reaches onPayResponse, which unregisters, or until
    // a payment attempt ends without reaching WeChat; every instance handles one payment result.
    EventBus.getDefault().register(this);
  }

  public WxPayBuilder setOrderParams(String params) {
    this.mOrderParams = params;
    return this;
  }

  public WxPayBuilder setPayCallback(PayCallback callback) {
    WeakReference<PayCallback> weakReference = new WeakReference<>(callback);
    mPayCallback = weakReference.get();
    return this;
  }

  /**
   * Unregisters only if still registered, so the several failure paths and onPayResponse may all
   * reach it without double unregistering here.
   */
  private void release() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Runs when the order request itself errors, the only pre-WeChat failure that also tells the
   * callback.
   */
  private void onRequestFailed() {
    ToastUtils.show(mContext, R.string.charge_failed);
    if (null != mPayCallback) {
      mPayCallback.onFailed();
    }
    release();
  }

  /**
   * 请求支付
   *
   */
  public void payGoods(String id, String type, String money) {
    // The first argument is a display title built from the amount, e.g. money "9.90" gives
    // "￥9.90购买商品".
    PayOrderEntity payOrderEntity = new PayOrderEntity("￥"+money+"购买商品",money,id,type);
    pay(RequestRetrofit2.getInstance(ApiService.class).payWxOrder(payOrderEntity));
  }

  public void payBonds(String money) {
    // The bond order carries the WeChat pay-type constant, so the server answers with WeChat
    // prepay data.
    PayBondsEntity payBondsEntity = new PayBondsEntity(money,Constants.PAY_TYPE_WX);
    pay(RequestRetrofit2.getInstance(ApiService.class).payWxBonds(payBondsEntity));
  }

  public void payHot(String highBase, String length, String lowBase, String materialId,
                     String target, String tips, String price) {
    // Apart from the caller's values, the entity gets an empty first argument and two fixed 1
    // values.
    UpHotEntity upHotEntity = new UpHotEntity("",highBase,length,lowBase,materialId,target,1,price,tips,1);
    pay(RequestRetrofit2.getInstance(ApiService.class).updateWxHot(upHotEntity));
  }

  public void payGoodsHot(String highBase, String goodsId, String length, String lowBase,
                          String target, String tips, String price) {
    UpHotGoodsEntity upHotEntity = new UpHotGoodsEntity(goodsId,highBase,length,lowBase,target,1,price,tips);
    pay(RequestRetrofit2.getInstance(ApiService.class).updateWxGoodHot(upHotEntity));
  }

  /**
   * Shared by the four pay methods: asks the server for the prepay order, then hands it to WeChat.
   */
  private void pay(Observable<FFResponse<PayWxOrderBean>> order) {
    order.compose(RetrofitUtils.bindLifeCircleActivity(mContext))
            .subscribe(new Consumer<FFResponse<PayWxOrderBean>>() {
              @Override
              public void accept(FFResponse<PayWxOrderBean> bean) {
                // A reply that is null, not code 200 or without data leaves the bus with no toast
                // and no callback call.
                if(null != bean && 200==bean.getCode() && null!=bean.getData()){
                  //start pay
                  String appid = bean.getData().getAppid();
                  String partnerid = bean.getData().getPartnerid();
                  String prepayid = bean.getData().getPrepayid();
                  String packageX = bean.getData().getPackageX();
                  String noncestr = bean.getData().getNoncestr();
                  String timestamp = bean.getData().getTimestamp();
                  String sign = bean.getData().getSign();
                  // Every one of the seven signing fields must be non-empty; if any is missing the
                  // user is told WeChat pay is unavailable and the instance leaves the bus.
                  if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(partnerid) &&
                          !TextUtils.isEmpty(prepayid) && !TextUtils.isEmpty(packageX) &&
                          !TextUtils.isEmpty(noncestr) && !TextUtils.isEmpty(timestamp) && !TextUtils.isEmpty(sign)) {
                    PayReq req = new PayReq();
                    req.appId = appid;
                    req.partnerId = partnerid;
                    req.prepayId = prepayid;
                    req.packageValue = packageX;
                    req.nonceStr = noncestr;
                    req.timeStamp = timestamp;
                    req.sign = sign;
                    final IWXAPI wxApi = WxApiWrapper.getInstance().getWxApi();
                    // Without a WeChat API object nothing can be sent, so the attempt ends here
                    // with a toast, without telling the callback.
                    if (wxApi == null) {
                      ToastUtils.show(mContext, R.string.charge_failed);
                      release();
                      return;
                    }
                    // When sendReq returns true the instance stays registered and waits for the
                    // BaseResp; only a false return ends the attempt now.
                    if (!wxApi.sendReq(req)) {
                      ToastUtils.show(mContext, R.string.charge_failed);
                      release();
                    }
                  }else{
                    ToastUtils.show(mContext, Constants.PAY_WX_NOT_ENABLE);
                    release();
                  }
                } else {
                  release();
                }
              }
            }, new Consumer<Throwable>() {
              // A failed request shows a failed charge, reports failure to the callback and leaves
              // the bus.
              @Override
              public void accept(Throwable ex) {
                onRequestFailed();
              }
            });
  }

  /**
   * MAIN thread mode delivers the result on the UI thread, so the callback may touch views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPayResponse(BaseResp  resp) {
    Log.e("WxPayBuilder","resp---微信支付回调---->"+resp.errCode);
    if(null!=mPayCallback){
      //支付成功
      if(resp.errCode==0){
        mPayCallback.onSuccess();
      }else {
        mPayCallback.onFailed();
      }
    }
    // Dropping the context and callback, then unregistering, means a later BaseResp cannot reach
    // this instance again.
    mContext = null;
    mPayCallback = null;
    EventBus.getDefault().unregister(this);
  }

}
