/*
 * Order list adapter for refund orders. Item types 7 and 8, the states labelled refunding and
 * refunded in the base class, get their own layouts, and the refund and delete buttons report
 * taps.
 */
package com.fenletia.scoremall.adapter;

import android.content.Context;

import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;

import java.util.List;

public class RefundAdapter extends OrderListBaseAdapter {
    public RefundAdapter(Context context, List<BuyerOrderBean> data) {
        super(context, data);
        addItemType(7, R.layout.item_buyer_order_refund);
        addItemType(8, R.layout.item_buyer_order_have_refund);
        addChildClickViewIds(R.id.btn_refund, R.id.btn_delete_order);
    }
}
