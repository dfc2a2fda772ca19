/*
 * Order list adapter that binds item type 1, labelled awaiting payment in the base class, to the
 * pay layout and reports taps on the cancel and pay buttons.
 */
package com.fenletia.scoremall.adapter;

import android.content.Context;

import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;

import java.util.List;

public class WaitPayAdapter extends OrderListBaseAdapter {
    public WaitPayAdapter(Context context, List<BuyerOrderBean> data) {
        super(context, data);
        addItemType(1, R.layout.item_buyer_order_pay);
        addChildClickViewIds(R.id.btn_cancel_order, R.id.btn_pay);
    }
}
