/*
 * Order list adapter that binds item type 2, labelled awaiting shipment in the base class, to the
 * send layout; only the shop name reports taps.
 */
package com.fenletia.scoremall.adapter;

import android.content.Context;

import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;

import java.util.List;

public class WaitSendGoodsAdapter extends OrderListBaseAdapter {
    public WaitSendGoodsAdapter(Context context, List<BuyerOrderBean> data) {
        super(context, data);
        addItemType(2, R.layout.item_buyer_order_send);
    }
}
