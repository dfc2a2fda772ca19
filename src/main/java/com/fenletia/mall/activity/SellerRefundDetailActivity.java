/*
 * Shows one refund to the seller and carries out the seller's decision. loadData fetches
 * refundInfo for the order number, and showInfo stores it in mInfo and fills the views. The two
 * buttons send either the matching payment refund or a refusal through deal. After any successful
 * decision, deal calls loadData again, so the status text and the visibility of the decision group
 * follow the server. Buttons do nothing until the first load has filled mInfo.
 */
package com.fenletia.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.req.AliRefundEntity;
import com.fenletia.mall.entity.req.RefundInfoEntity;
import com.fenletia.mall.entity.req.RefundRejectEntity;
import com.fenletia.mall.entity.req.WxRefundEntity;
import com.fenletia.mall.entity.resp.RefundInfoBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * 退款详情 for the seller. The "orderId" extra holds the order number. A waiting refund is agreed
 * (paid back the way the order was paid) or refused with a reason.
 */
public class SellerRefundDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The order number travels under the key "orderId", which initAllMembersView reads back.
     */
    public static void forward(Context context, String orderNo) {
        Intent intent = new Intent(context, SellerRefundDetailActivity.class);
        intent.putExtra("orderId", orderNo);
        context.startActivity(intent);
    }

    private String mOrderNo;
    /**
     * Null until the first successful load; onClick reads the payment type from it.
     */
    private RefundInfoBean mInfo;
    private EditText mReason;

    @Override
    public int getContentViewId() {
        return R.layout.activity_seller_refund_detail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("退款详情");
        mOrderNo = getIntent().getStringExtra("orderId");
        mReason = findViewById(R.id.content);
        findViewById(R.id.btn_agree).setOnClickListener(this);
        findViewById(R.id.btn_refuse).setOnClickListener(this);
        loadData();
    }

    private void loadData() {
        RequestRetrofit2.getInstance(ApiService.class).refundInfo(new RefundInfoEntity(mOrderNo))
                .compose(RetrofitUtils.<FFResponse<RefundInfoBean>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<RefundInfoBean>>() {
                    @Override
                    public void accept(FFResponse<RefundInfoBean> response) throws Exception {
                        // Non-200 replies and empty data are ignored, leaving mInfo as it was.
                        if (response != null && response.getCode() == 200 && response.getData() != null) {
                            showInfo(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(SellerRefundDetailActivity.this, "加载失败，请重试");
                    }
                });
    }

    private void showInfo(RefundInfoBean info) {
        mInfo = info;
        ((TextView) findViewById(R.id.order_no)).setText(String.format(getString(R.string.mall_206), info.getOrderNo()));
        ((TextView) findViewById(R.id.money)).setText(getString(R.string.money_symbol) + info.getRefundMoney());
        ((TextView) findViewById(R.id.tv_reason)).setText(info.getRefundReason());
        ((TextView) findViewById(R.id.tv_des)).setText(info.getRefundDescribe());
        ((TextView) findViewById(R.id.tv_time)).setText(info.getCreateTime());
        String status;
        // State 1 means agreed and -1 means refused with its reason; every other value reads 待处理.
        if (info.getRefundState() == 1) {
            status = "已同意退款";
        } else if (info.getRefundState() == -1) {
            status = "已拒绝：" + info.getRefuseReason();
        } else {
            status = "待处理";
        }
        ((TextView) findViewById(R.id.tv_status)).setText(status);
        // The agree and refuse controls show only for state 0, so a refund in any other state
        // cannot be decided again here.
        findViewById(R.id.group_deal).setVisibility(info.getRefundState() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Ignores taps until showInfo has run, since the refund route depends on the pay type in
        // mInfo.
        if (mInfo == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_agree) {
            // Pay type 1 refunds through wxPayRefund; any other value goes to aliPayRefund.
            if (mInfo.getPayType() == 1) {
                deal(RequestRetrofit2.getInstance(ApiService.class).wxPayRefund(new WxRefundEntity(mOrderNo)));
            } else {
                deal(RequestRetrofit2.getInstance(ApiService.class).aliPayRefund(new AliRefundEntity(mOrderNo)));
            }
        } else if (id == R.id.btn_refuse) {
            String reason = mReason.getText().toString().trim();
            // A refusal needs a reason; blank or whitespace-only text is stopped here.
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.show(this, "请填写拒绝原因");
                return;
            }
            deal(RequestRetrofit2.getInstance(ApiService.class).refuseRefund(new RefundRejectEntity(mOrderNo, reason)));
        }
    }

    /**
     * Sends the seller's decision and shows the refund again as the server now has it.
     */
    private <T> void deal(Observable<FFResponse<T>> request) {
        // Generic over the reply type so the three endpoints share one success check: code 200
        // reloads, and anything else, or an error, toasts.
        request.compose(RetrofitUtils.<FFResponse<T>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<T>>() {
                    @Override
                    public void accept(FFResponse<T> response) throws Exception {
                        if (response != null && response.getCode() == 200) {
                            loadData();
                        } else {
                            ToastUtils.show(SellerRefundDetailActivity.this, "操作失败，请重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(SellerRefundDetailActivity.this, "操作失败，请重试");
                    }
                });
    }
}
