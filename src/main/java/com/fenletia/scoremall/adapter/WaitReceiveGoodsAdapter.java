/*
 * Order list adapter that binds item type 3, labelled awaiting receipt in the base class, to the
 * receive layout; btn_wuliu and btn_confirm report taps.
 */
package com.fenletia.scoremall.adapter;

import android.content.Context;

import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;

import java.util.List;

public class WaitReceiveGoodsAdapter extends OrderListBaseAdapter {
    public WaitReceiveGoodsAdapter(Context context, List<BuyerOrderBean> data) {
        super(context, data);
        addItemType(3, R.layout.item_buyer_order_receive);
        addChildClickViewIds(R.id.btn_wuliu, R.id.btn_confirm);
    }
}
