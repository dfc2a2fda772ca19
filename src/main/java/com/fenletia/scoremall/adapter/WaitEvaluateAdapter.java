/*
 * Order list adapter that binds item type 4, labelled awaiting review in the base class, to the
 * comment layout and reports taps on the comment button.
 */
package com.fenletia.scoremall.adapter;

import android.content.Context;

import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;

import java.util.List;

public class WaitEvaluateAdapter extends OrderListBaseAdapter {
    public WaitEvaluateAdapter(Context context, List<BuyerOrderBean> data) {
        super(context, data);
        addItemType(4, R.layout.item_buyer_order_comment);
        addChildClickViewIds(R.id.btn_comment);
    }
}
