/*
 * Seller's awaiting-receipt list: registers item type 3 with the receive layout and adds btn_wuliu
 * as a child click.
 */
package com.fenletia.mall.adapter;

import com.fenletia.mall.R;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;

import java.util.List;

/**
 * 卖家 -待收货
 */

public class SellerOrderReceiveAdapter extends SellerOrderListBaseAdapter {

    public SellerOrderReceiveAdapter(List<BuyerOrderBean> data) {
        super(data);
        addItemType(3, R.layout.item_seller_order_receive);
        addChildClickViewIds(R.id.btn_wuliu);
    }
}
