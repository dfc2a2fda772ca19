/*
 * Ships an order. initAllMembersView fires two independent requests: orderDetail to show the
 * buyer's name and address, and sellerGetExpressList to fill the list of express companies.
 * Tapping a company stores it in mWuliu and shows its name. submit needs both a company and a
 * tracking number, and sends the company's shipper code with the number to orderDelivery. On code
 * 200 the screen closes; when it was opened from SellerOrderDetailActivity, that screen reloads in
 * its onResume.
 */
package com.fenletia.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.StringUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.adapter.SellerWuliuAdapter;
import com.fenletia.mall.entity.req.DelHistoryEntity;
import com.fenletia.mall.entity.req.SendGoodsEntity;
import com.fenletia.mall.entity.resp.SellerOrderBean;
import com.fenletia.mall.entity.resp.WuliuBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.scoremall.entity.resp.AddressBean;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.interfaces.OnItemClickListener;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 发货: picks the express company, takes the tracking number and ships the order.
 */
public class SellerSendActivity extends BaseActivity implements View.OnClickListener {

    public static void forward(Context context, String orderId) {
        Intent intent = new Intent(context, SellerSendActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    private String mOrderId;
    /**
     * The selected company; it stays null until a list item is tapped, and submit is blocked until
     * then.
     */
    private WuliuBean mWuliu;
    private TextView mWuliuName;
    private EditText mCode;
    private RecyclerView mRecyclerView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_seller_send;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("发货");
        // Read once and used by both the detail request and the delivery request.
        mOrderId = getIntent().getStringExtra("orderId");
        mWuliuName = findViewById(R.id.wuliu_name);
        mCode = findViewById(R.id.code);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // The two requests below do not depend on each other and may finish in either order.
        RequestRetrofit2.getInstance(ApiService.class).orderDetail(new DelHistoryEntity(mOrderId))
                .compose(RetrofitUtils.<FFResponse<SellerOrderBean>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<SellerOrderBean>>() {
                    @Override
                    public void accept(FFResponse<SellerOrderBean> response) throws Exception {
                        // Fills the buyer rows only when an address is present; otherwise they
                        // stay unchanged.
                        if (response != null && response.getCode() == 200 && response.getData() != null
                                && response.getData().getAddressInfo() != null) {
                            AddressBean address = response.getData().getAddressInfo();
                            ((TextView) findViewById(R.id.buyer_name)).setText(StringUtil.concat(address.getUserName(), "  ", address.getTelephone()));
                            ((TextView) findViewById(R.id.buyer_address)).setText(StringUtil.concat(address.getLocation(), address.getLocationDetail()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // No message is shown when this load or the express list load fails.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        RequestRetrofit2.getInstance(ApiService.class).sellerGetExpressList()
                .compose(RetrofitUtils.<FFResponse<List<WuliuBean>>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<WuliuBean>>>() {
                    @Override
                    public void accept(FFResponse<List<WuliuBean>> response) throws Exception {
                        if (response != null && response.getCode() == 200 && response.getData() != null) {
                            // A new adapter is built from each successful reply, with the click
                            // listener attached.
                            SellerWuliuAdapter adapter = new SellerWuliuAdapter(SellerSendActivity.this, response.getData());
                            adapter.setOnItemClickListener(new OnItemClickListener<WuliuBean>() {
                                @Override
                                public void onItemClick(WuliuBean bean, int position) {
                                    // Replaces any earlier choice; the label shows the company
                                    // name, while the request later uses its shipper code.
                                    mWuliu = bean;
                                    mWuliuName.setText(bean.getLogisticName());
                                }
                            });
                            mRecyclerView.setAdapter(adapter);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_submit) {
            return;
        }
        String code = mCode.getText().toString().trim();
        // Both a company and a non-blank tracking number are required; for example, a picked
        // company with a code made only of spaces is refused.
        if (mWuliu == null || TextUtils.isEmpty(code)) {
            ToastUtils.show(this, "请选择快递公司并填写运单号");
            return;
        }
        // Sends the order id from the intent, the shipper code from mWuliu and the trimmed
        // tracking number.
        RequestRetrofit2.getInstance(ApiService.class)
                .orderDelivery(new SendGoodsEntity(mOrderId, mWuliu.getShipperCode(), code))
                .compose(RetrofitUtils.<FFResponse<String>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<String>>() {
                    @Override
                    public void accept(FFResponse<String> response) throws Exception {
                        // Only code 200 closes the screen; any other reply or an error toasts 发货失败
                        // and keeps the form for another try.
                        if (response != null && response.getCode() == 200) {
                            ToastUtils.show(SellerSendActivity.this, "已发货");
                            finish();
                        } else {
                            ToastUtils.show(SellerSendActivity.this, "发货失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(SellerSendActivity.this, "发货失败");
                    }
                });
    }
}
