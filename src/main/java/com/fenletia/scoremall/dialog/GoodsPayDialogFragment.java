/*
 * Pays a goods order on top of the shared pay dialog, reading the order number from the "orderId"
 * argument. When the amount is zero it hides the pay-type list and relabels the button for points
 * payment. In that case pay calls the platform endpoint instead of PayPresenter. Both paths finish
 * through report, which forwards the result to the optional ActionListener.
 */
package com.fenletia.scoremall.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.req.PlatformEntity;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;

import java.math.BigDecimal;

/**
 * 商品订单支付。参数 orderId 是订单号，orderMoney 是应付金额，goodsName 是商品名。
 * 金额为0的订单（纯积分兑换）用积分支付（platform 接口），否则选择微信或支付宝支付。
 */
public class GoodsPayDialogFragment extends BasePayDialogFragment {

    private String mOrderNo;
    private ActionListener mActionListener;

    public interface ActionListener {
        void onPayResult(boolean paySuccess);
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The base class runs first so that mOrderMoney and the views are set before isScoreOnly
        // reads them.
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mOrderNo = bundle.getString("orderId");
        if (isScoreOnly()) {
            findViewById(R.id.rv_pay).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.btn_pay)).setText(R.string.pay_score);
        }
    }

    /**
     * Parses the amount as a decimal, so "0" and "0.00" count as points-only while "12.5" does
     * not. A null or unparseable amount throws inside BigDecimal, is caught, and is treated as a
     * normal cash payment.
     */
    private boolean isScoreOnly() {
        try {
            return new BigDecimal(mOrderMoney).signum() == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    protected void pay(String payType, String money) {
        if (isScoreOnly()) {
            payScore();
        } else {
            // A non-zero amount goes to the presenter, whose callback reports the result.
            mPayPresenter.payGoods(mOrderNo, payType, money);
        }
    }

    /**
     * 积分支付
     */
    private void payScore() {
        RequestRetrofit2.getInstance(ApiService.class).platform(new PlatformEntity(mOrderNo))
                .compose(RetrofitUtils.bindLifeCircleActivity(mContext))
                .subscribe((FFResponse<String> response) -> {
                    // Only code 200 counts as paid; any other code or a network error reports
                    // failure, which also closes the dialog.
                    if (response != null && response.getCode() == 200) {
                        report(true);
                    } else {
                        report(false);
                    }
                }, throwable -> {
                    report(false);
                });
    }

    @Override
    protected void onPayResult(boolean paySuccess) {
        // Without a listener the result is dropped, although report still dismisses the dialog.
        if (mActionListener != null) {
            mActionListener.onPayResult(paySuccess);
        }
    }
}
