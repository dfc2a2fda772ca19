/*
 * Pays for promoting a goods item using the shared pay dialog. pay forwards the type, the amount
 * and the promotion arguments to PayPresenter.payGoodsHot. The result goes to the optional
 * ActionListener.
 */
package com.fenletia.scoremall.dialog;

import android.os.Bundle;

/**
 * 商品热推支付。参数 orderMoney 金额，highBase/lowBase 预计效果，tips 说明，videoId 商品id，time 时长，target 目标。
 */
public class PayGoodsHotDialogFragment extends BasePayDialogFragment {

    private ActionListener mActionListener;

    public interface ActionListener {
        void onPayResult(boolean paySuccess);
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    protected void pay(String payType, String money) {
        Bundle bundle = getArguments();
        // Argument order for payGoodsHot is highBase, videoId, time, lowBase, target, tips. This
        // differs from payHot, so keep each call matched to its own presenter method.
        mPayPresenter.payGoodsHot(payType, money, bundle.getString("highBase"), bundle.getString("videoId"),
                bundle.getString("time"), bundle.getString("lowBase"), bundle.getString("target"), bundle.getString("tips"));
    }

    @Override
    protected void onPayResult(boolean paySuccess) {
        if (mActionListener != null) {
            mActionListener.onPayResult(paySuccess);
        }
    }
}
