/*
 * Seller's all-orders list: registers a layout for each item type 0 through 9, plus the child
 * views whose clicks the host handles. All row binding comes from SellerOrderListBaseAdapter.
 */
package com.fenletia.mall.adapter;

import com.fenletia.mall.R;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;

import java.util.List;

/**
 * 卖家 -全部
 */

public class SellerOrderAllAdapter extends SellerOrderListBaseAdapter {

    public SellerOrderAllAdapter(List<BuyerOrderBean> data) {
        super(data);
        addItemType(0, R.layout.item_seller_order_all);
        addItemType(1, R.layout.item_seller_order_pay);
        addItemType(2, R.layout.item_seller_order_send);
        addItemType(3, R.layout.item_seller_order_receive);
        addItemType(6, R.layout.item_seller_order_finish);
        // Types 3, 4 and 5 share the receive layout, 6 and 9 share the finish layout, and 7 and 8
        // share the refund layout.
        addItemType(4, R.layout.item_seller_order_receive);
        addItemType(5, R.layout.item_seller_order_receive);
        addItemType(7, R.layout.item_seller_order_refund);
        addItemType(8, R.layout.item_seller_order_refund);
        addItemType(9, R.layout.item_seller_order_finish);
        addChildClickViewIds(R.id.btn_delete_order, R.id.btn_contact_buyer, R.id.btn_wuliu, R.id.btn_refund_detail, R.id.btn_send);
    }
}
