/*
 * Reads the order id and an optional detail bean from the intent, and shows the goods and total
 * price when the bean is present. On submit it sends a refund request whose type comes from the
 * radio group. A reply with code 200 ends the screen with RESULT_OK; a thrown error shows a toast
 * and keeps the form.
 */
package com.fenletia.scoremall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.req.ApplyRefundEntity;
import com.fenletia.scoremall.entity.resp.BuyerOrderDetailBean;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.utils.WordUtil;

/**
 * 申请退款。extras：orderId（订单id），orderDetailBean（BuyerOrderDetailBean）。
 * 提交成功后以 RESULT_OK 返回。
 */
public class BuyerRefundApplyActivity extends BaseActivity implements View.OnClickListener {

    private String mOrderId;
    /**
     * Null when the extra is missing. The form still submits in that case, with the amount falling
     * back to "0".
     */
    private BuyerOrderDetailBean mOrderDetailBean;
    private RadioGroup mRgType;
    private EditText mEtReason;
    private EditText mEtDescribe;

    @Override
    public int getContentViewId() {
        return R.layout.activity_buyer_refund_apply;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("申请退款");
        mOrderId = getIntent().getStringExtra("orderId");
        mOrderDetailBean = (BuyerOrderDetailBean) getIntent().getSerializableExtra("orderDetailBean");
        mRgType = findViewById(R.id.rg_type);
        mEtReason = findViewById(R.id.et_reason);
        mEtDescribe = findViewById(R.id.et_describe);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        if (mOrderDetailBean != null) {
            ((TextView) findViewById(R.id.goods_name)).setText(mOrderDetailBean.getGood().getGoodName());
            ((TextView) findViewById(R.id.refund_money)).setText(WordUtil.getString(this, R.string.money_symbol) + mOrderDetailBean.getGoodPriceAll());
            // Uses the first spec's first picture, which requires at least one spec with at least
            // one picture; an empty list makes get(0) throw.
            GlideUtil.display(this, mOrderDetailBean.getGood().getNormList().get(0).getGoodNormPhoto().get(0).getGoodNormPhoto(),
                    (ImageView) findViewById(R.id.goods_thumb));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            submit();
        }
    }

    private void submit() {
        String reason = mEtReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.show(this, "请填写退款原因");
            return;
        }
        // The return option maps to 2, and any other selection, including none, maps to 1. For
        // example, with nothing checked getCheckedRadioButtonId returns -1, which gives type 1.
        int type = mRgType.getCheckedRadioButtonId() == R.id.rb_return ? 2 : 1;
        // The refund amount is the order's full goods total, not something the user enters.
        String money = mOrderDetailBean == null ? "0" : mOrderDetailBean.getGoodPriceAll();
        // The description is optional and sent trimmed, possibly empty; only the reason is
        // required.
        ApplyRefundEntity entity = new ApplyRefundEntity(mOrderId, type, reason, money, mEtDescribe.getText().toString().trim());
        RequestRetrofit2.getInstance(ApiService.class).applyRefund(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(response -> {
                    if (response != null && response.getCode() == 200) {
                        // An empty intent is enough, because only the RESULT_OK code is passed
                        // back.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                }, throwable -> {
                    // A reply without code 200 neither finishes the screen nor shows this toast;
                    // only a thrown error reaches here.
                    ToastUtils.show(this, "退款申请提交失败，请重试");
                });
    }
}
