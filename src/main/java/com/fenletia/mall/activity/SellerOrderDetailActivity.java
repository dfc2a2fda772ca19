/*
 * Shows one order to the seller. The order id comes from forward, onResume fetches orderDetail,
 * and showOrder fills the views from the SellerOrderBean. Because the fetch runs in onResume
 * rather than once at start, returning from SellerSendActivity shows the new state and hides the
 * send button once the order leaves state 2. The send button opens SellerSendActivity for the same
 * order id.
 */
package com.fenletia.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.StringUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.req.DelHistoryEntity;
import com.fenletia.mall.entity.resp.SellerOrderBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.scoremall.entity.resp.AddressBean;
import com.fenletia.scoremall.entity.resp.NormListDTOXX;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

/**
 * 订单详情 for the seller: the buyer's address, the goods, the amounts and the shipping; an order
 * waiting to be sent can be sent from here.
 */
public class SellerOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    public static void forward(Context context, String orderId) {
        Intent intent = new Intent(context, SellerOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Set once in initAllMembersView and reused by every reload and by the send button.
     */
    private String mOrderId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_seller_order_detail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("订单详情");
        mOrderId = getIntent().getStringExtra("orderId");
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the screen reloads each time it comes back to the front.
        RequestRetrofit2.getInstance(ApiService.class).orderDetail(new DelHistoryEntity(mOrderId))
                .compose(RetrofitUtils.<FFResponse<SellerOrderBean>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<SellerOrderBean>>() {
                    @Override
                    public void accept(FFResponse<SellerOrderBean> response) throws Exception {
                        // A non-200 code or empty data leaves the previous contents on screen
                        // without a message.
                        if (response != null && response.getCode() == 200 && response.getData() != null) {
                            showOrder(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request only toasts; the views keep what they showed.
                        Toast.makeText(SellerOrderDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Maps the order state code to its label: 1 to 8 each have their own label, and any other
     * value, such as 0 or 9, reads 已关闭.
     */
    private static String statusName(int state) {
        switch (state) {
            case 1:
                return "待付款";
            case 2:
                return "待发货";
            case 3:
                return "待收货";
            case 4:
                return "待评价";
            case 5:
                return "已评价";
            case 6:
                return "已完成";
            case 7:
                return "退款中";
            case 8:
                return "已退款";
            default:
                return "已关闭";
        }
    }

    private void showOrder(SellerOrderBean order) {
        String symbol = getString(R.string.money_symbol);
        ((TextView) findViewById(R.id.status_name)).setText(statusName(order.getOrderState()));
        // Without an address, the buyer rows are left unchanged.
        AddressBean address = order.getAddressInfo();
        if (address != null) {
            ((TextView) findViewById(R.id.buyer_name)).setText(StringUtil.concat(address.getUserName(), "  ", address.getTelephone()));
            ((TextView) findViewById(R.id.buyer_address)).setText(StringUtil.concat(address.getLocation(), address.getLocationDetail()));
        }
        if (order.getGood() != null) {
            ((TextView) findViewById(R.id.goods_name)).setText(order.getGood().getGoodName());
            // Only the first spec of the goods is shown, and only the first photo of that spec; an
            // empty spec list leaves the spec, price and thumbnail unset.
            if (order.getGood().getNormList() != null && order.getGood().getNormList().size() > 0) {
                NormListDTOXX norm = order.getGood().getNormList().get(0);
                ((TextView) findViewById(R.id.goods_spec_name)).setText(norm.getGoodNorm());
                ((TextView) findViewById(R.id.goods_price)).setText(StringUtil.concat(symbol, norm.getGoodPriceNow()));
                if (norm.getGoodNormPhoto() != null && norm.getGoodNormPhoto().size() > 0) {
                    GlideUtil.display(this, norm.getGoodNormPhoto().get(0).getGoodNormPhoto(), (ImageView) findViewById(R.id.goods_thumb));
                }
            }
        }
        ((TextView) findViewById(R.id.goods_num)).setText(StringUtil.concat("x", String.valueOf(order.getGoodNum())));
        ((TextView) findViewById(R.id.postage)).setText(StringUtil.concat(symbol, order.getFare()));
        ((TextView) findViewById(R.id.money)).setText(StringUtil.concat(symbol, order.getGoodPriceAll()));
        ((TextView) findViewById(R.id.buyer_msg)).setText(order.getMessage());
        ((TextView) findViewById(R.id.order_no)).setText(String.format(getString(R.string.mall_206), order.getOrderNo()));
        ((TextView) findViewById(R.id.order_make_time)).setText(order.getOrderTime());
        ((TextView) findViewById(R.id.wuliu_tip)).setText(order.getLogisticName() == null ? ""
                : StringUtil.concat(order.getLogisticName(), " ", order.getLogisticCode()));
        // The send button is visible only for state 2, 待发货. It is set on each load, so a shipped
        // order hides it after resume.
        findViewById(R.id.btn_send).setVisibility(order.getOrderState() == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            // Passes the same order id; SellerSendActivity ships it, and this screen reloads in
            // onResume afterwards.
            SellerSendActivity.forward(this, mOrderId);
        }
    }
}
