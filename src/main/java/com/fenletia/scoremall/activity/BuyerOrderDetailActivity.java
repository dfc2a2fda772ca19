/*
 * Reuses the whole detail screen of BuyerScoreOrderDetailActivity. After the parent's setup it
 * hides two score views and clears the goods button's click handler.
 */
package com.fenletia.scoremall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenletia.scoremall.R;

/**
 * 普通（现金）商品订单详情：与积分订单详情相同，只是不显示积分。
 */
public class BuyerOrderDetailActivity extends BuyerScoreOrderDetailActivity {

    /**
     * Starts this subclass rather than the parent, so the changes below apply to the shared
     * layout.
     */
    public static void forward(Context context, String orderId, int refundStatus) {
        Intent intent = new Intent(context, BuyerOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("refundStatus", refundStatus);
        context.startActivity(intent);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Runs the parent setup first so that the hiding and unbinding below come after it and are
        // not undone by it.
        super.initAllMembersView(savedInstanceState);
        findViewById(R.id.goods_score).setVisibility(View.GONE);
        findViewById(R.id.group_score).setVisibility(View.GONE);
        // 积分订单的商品入口打开积分商品详情，现金订单不沿用
        findViewById(R.id.btn_goods).setOnClickListener(null);
    }
}
