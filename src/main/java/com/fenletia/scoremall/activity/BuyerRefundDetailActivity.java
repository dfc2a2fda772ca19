/*
 * Shows one refund's status, type, reason, amount and creation time for the order number passed in
 * the launch intent, and lets the buyer withdraw a refund that is still pending. forward builds
 * the intent, and initAllMembersView reads the order number, binds the views and calls getData to
 * fetch and fill them. A successful cancel request calls getData again, so the status text and the
 * cancel button's visibility come from the server rather than being patched locally. Both requests
 * are bound to the activity lifecycle through RetrofitUtils.
 */
package com.fenletia.scoremall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.req.RefundEntity;
import com.fenletia.scoremall.entity.resp.RefundDetailBean;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.utils.WordUtil;

/**
 * 退款详情：退款状态、方式、原因、金额和申请时间；待处理时可撤销申请。
 */
public class BuyerRefundDetailActivity extends BaseActivity implements View.OnClickListener {

    private String mOrderNo;
    private TextView mTvStatus;
    private TextView mTvType;
    private TextView mTvReason;
    private TextView mTvMoney;
    private TextView mTvTime;
    /**
     * Visible only while the loaded refund state is 0, the pending state.
     */
    private View mBtnCancel;

    public static void forward(Context context, String orderNo, String orderId) {
        Intent intent = new Intent(context, BuyerRefundDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_buyer_refund_detail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("退款详情");
        mOrderNo = getIntent().getStringExtra("orderNo");
        mTvStatus = findViewById(R.id.refund_status);
        mTvType = findViewById(R.id.refund_type);
        mTvReason = findViewById(R.id.refund_reason);
        mTvMoney = findViewById(R.id.refund_money);
        mTvTime = findViewById(R.id.refund_time);
        mBtnCancel = findViewById(R.id.btn_cancel_refund);
        mBtnCancel.setOnClickListener(this);
        getData();
    }

    private void getData() {
        RequestRetrofit2.getInstance(ApiService.class).refundDetail(new RefundEntity(mOrderNo))
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(response -> {
                    // A non-200 code or missing data leaves the views as they were and shows no
                    // message; only a thrown error shows the toast.
                    if (response != null && response.getCode() == 200 && response.getData() != null) {
                        RefundDetailBean bean = response.getData();
                        mTvStatus.setText(getStatusText(bean.getRefundState()));
                        // Type 2 shows return-and-refund; any other value, including 1, shows
                        // refund only.
                        mTvType.setText(bean.getRefundType() == 2 ? "退货退款" : "仅退款");
                        mTvReason.setText(bean.getRefundReason());
                        // The server amount string is appended to the currency symbol unchanged,
                        // so "12.50" becomes the symbol followed by "12.50".
                        mTvMoney.setText(WordUtil.getString(this, R.string.money_symbol) + bean.getRefundMoney());
                        mTvTime.setText(bean.getCreateTime());
                        // The cancel button shows only for state 0, so withdrawing is offered only
                        // while the merchant has not acted.
                        mBtnCancel.setVisibility(bean.getRefundState() == 0 ? View.VISIBLE : View.GONE);
                    }
                }, throwable -> {
                    Toast.makeText(this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Maps 1 to success, -1 to merchant rejection and 2 to withdrawn; every other value, such as 0
     * or an unknown 3, falls through to waiting for the merchant.
     */
    private String getStatusText(int state) {
        if (state == 1) {
            return "退款成功";
        }
        if (state == -1) {
            return "商家拒绝退款";
        }
        if (state == 2) {
            return "退款已撤销";
        }
        return "等待商家处理";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel_refund) {
            RequestRetrofit2.getInstance(ApiService.class).cancelRefund(new RefundEntity(mOrderNo))
                    .compose(RetrofitUtils.bindLifeCircleActivity(this))
                    .subscribe(response -> {
                        // Other codes are ignored silently; on 200 the detail is reloaded so the
                        // new state and hidden button come from the server.
                        if (response != null && response.getCode() == 200) {
                            getData();
                        }
                    }, throwable -> {
                        Toast.makeText(this, "撤销失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    });
        }
    }
}
