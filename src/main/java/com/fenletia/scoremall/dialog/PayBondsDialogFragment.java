/*
 * Pays a deposit using the shared pay dialog. pay forwards the chosen type and the amount to
 * PayPresenter.payBonds. The result reaches the optional ActionListener through the base report.
 */
package com.fenletia.scoremall.dialog;

/**
 * 保证金支付。参数 orderMoney 是金额，goodsName 是标题。
 */
public class PayBondsDialogFragment extends BasePayDialogFragment {

    private ActionListener mActionListener;

    public interface ActionListener {
        void onPayResult(boolean paySuccess);
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    protected void pay(String payType, String money) {
        mPayPresenter.payBonds(payType, money);
    }

    @Override
    protected void onPayResult(boolean paySuccess) {
        // Without a listener the result is dropped, although the dialog still closes.
        if (mActionListener != null) {
            mActionListener.onPayResult(paySuccess);
        }
    }
}
