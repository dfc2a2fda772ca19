/*
 * Provides the shared bottom-sheet payment dialog. It reads orderMoney and goodsName from the
 * arguments, shows them, and offers a WeChat and Alipay list with WeChat preselected. The pay
 * button hands the chosen type and the amount to the subclass's pay method. The presenter's
 * callback, the close button, or subclass code then calls report. report delivers the result to
 * onPayResult at most once and dismisses the dialog. The PayPresenter is created in
 * onActivityCreated and released in onDestroy.
 */
package com.fenletia.scoremall.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.common.dialog.BaseDialogFragment;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.adapter.PayTypeAdapter;
import com.fenletia.transfer.Constants;
import com.fenletia.transfer.entity.resp.PayTypeBean;
import com.fenletia.transfer.pay.PayCallback;
import com.fenletia.transfer.pay.PayPresenter;
import com.fenletia.transfer.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付弹窗的公共部分：显示金额和名称，选择支付方式（1 微信，2 支付宝），交给 PayPresenter 支付。
 * 支付结果或关闭弹窗都通过 onPayResult 报告（关闭算未支付）。
 */
abstract class BasePayDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    protected String mOrderMoney;
    protected PayPresenter mPayPresenter;
    protected PayTypeAdapter mPayTypeAdapter;
    /**
     * Set by the first report call so that any later callback, for example a presenter failure
     * after the user closed the dialog, cannot deliver a second result.
     */
    private boolean mReported;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_goods_pay;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.inputDialog;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    /**
     * Stretches the window to full width, wraps its height and pins it to the bottom of the
     * screen.
     */
    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the method returns before binding buttons or creating the presenter
        // and adapter; onDestroy's null check covers that case.
        if (bundle == null) {
            return;
        }
        // The amount stays a string and is passed to pay exactly as received.
        mOrderMoney = bundle.getString("orderMoney");
        ((TextView) findViewById(R.id.goods_name)).setText(bundle.getString("goodsName"));
        ((TextView) findViewById(R.id.money)).setText(WordUtil.getString(mContext, R.string.money_symbol) + mOrderMoney);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);

        RecyclerView rvPay = (RecyclerView) findViewById(R.id.rv_pay);
        rvPay.setLayoutManager(new LinearLayoutManager(mContext));
        mPayTypeAdapter = new PayTypeAdapter(mContext);
        List<PayTypeBean> list = new ArrayList<>();
        // Only the WeChat entry is created as selected, so it is the default when the user never
        // taps a row.
        list.add(new PayTypeBean(Constants.PAY_TYPE_WX, R.mipmap.icon_pay_wx, WordUtil.getString(mContext, R.string.pay_wx), true));
        list.add(new PayTypeBean(Constants.PAY_TYPE_ALI, R.mipmap.icon_pay_ali, WordUtil.getString(mContext, R.string.pay_ali), false));
        mPayTypeAdapter.setNewInstance(list);
        // A tapped row's position goes to the adapter, and the pay button later reads the choice
        // back with getCurrentSelectItem.
        mPayTypeAdapter.setOnItemClickListener((adapter, view, position) -> mPayTypeAdapter.updateItem(position));
        rvPay.setAdapter(mPayTypeAdapter);

        // The presenter is tied to the host activity, and both of its callbacks go through report
        // so the once-only guard applies to them too.
        mPayPresenter = new PayPresenter(requireActivity());
        mPayPresenter.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                report(true);
            }

            @Override
            public void onFailed() {
                report(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            report(false);
        } else if (id == R.id.btn_pay) {
            PayTypeBean payType = mPayTypeAdapter.getCurrentSelectItem();
            // When nothing is selected the type is passed as null and the subclass's pay receives
            // it as is.
            pay(payType == null ? null : payType.getPayType(), mOrderMoney);
        }
    }

    /**
     * 用选中的支付方式支付
     */
    protected abstract void pay(String payType, String money);

    /**
     * Receives true only on a successful payment; both a failure and the close button give false.
     */
    protected abstract void onPayResult(boolean paySuccess);

    /**
     * 报告一次结果并关闭弹窗
     */
    protected void report(boolean paySuccess) {
        // Later calls are ignored, so closing the dialog and then getting a late presenter failure
        // still yields one result.
        if (mReported) {
            return;
        }
        mReported = true;
        onPayResult(paySuccess);
        // Uses the state-loss-tolerant dismiss because report can run from an asynchronous
        // callback after the host's state has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null when onActivityCreated returned early for missing arguments.
        if (mPayPresenter != null) {
            mPayPresenter.release();
        }
    }
}
