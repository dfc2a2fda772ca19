/*
 * Maps each numbered item type to a row layout for the all-orders list. It also registers the
 * action buttons whose taps are reported through the child-click listener. The context and order
 * list go straight to OrderListBaseAdapter.
 */
package com.fenletia.scoremall.adapter;

import android.content.Context;

import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;

import java.util.List;

/**
 * 全部订单列表适配器
 */
public class AllOrderAdapter extends OrderListBaseAdapter {

    public AllOrderAdapter(Context context, List<BuyerOrderBean> dataList) {
        super(context, dataList);
        // Types 0 and 9 share the all-orders layout, and types 7 and 8 share the refund layout, so
        // rows of each pair look alike.
        addItemType(0, R.layout.item_buyer_order_all);
        addItemType(1, R.layout.item_buyer_order_pay);
        addItemType(2, R.layout.item_buyer_order_send);
        addItemType(3, R.layout.item_buyer_order_receive);
        addItemType(4, R.layout.item_buyer_order_comment);
        addItemType(5, R.layout.item_buyer_order_all_append);
        addItemType(6, R.layout.item_buyer_order_all_finish);
        addItemType(7, R.layout.item_buyer_order_refund);
        addItemType(8, R.layout.item_buyer_order_refund);
        addItemType(9, R.layout.item_buyer_order_all);
        addChildClickViewIds(R.id.btn_cancel_order, R.id.btn_pay, R.id.btn_delete_order, R.id.btn_wuliu, R.id.btn_confirm, R.id.btn_comment, R.id.btn_append, R.id.btn_refund);
    }
}
