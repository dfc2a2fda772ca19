/*
 * Seller's to-ship list: only item type 2 has a layout, and the send button is registered as a
 * child click.
 */
package com.fenletia.mall.adapter;

import com.fenletia.mall.R;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;

import java.util.List;

/**
 * 卖家 -发货
 */

public class SellerOrderSendAdapter extends SellerOrderListBaseAdapter {

    public SellerOrderSendAdapter(List<BuyerOrderBean> data) {
        super(data);
        addItemType(2, R.layout.item_seller_order_send);
        addChildClickViewIds(R.id.btn_send);
    }
}
