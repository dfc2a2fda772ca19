/*
 * Seller's refund list: type 7 uses the refund layout and type 8 the already-refunded layout.
 * Contact-buyer, refund-detail and delete-order are added as child clicks.
 */
package com.fenletia.mall.adapter;

import com.fenletia.mall.R;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;

import java.util.List;

/**
 * 卖家 -退款/售后
 */

public class SellerOrderRefundAdapter extends SellerOrderListBaseAdapter {

    public SellerOrderRefundAdapter(List<BuyerOrderBean> data) {
        super(data);
        addItemType(7, R.layout.item_seller_order_refund);
        addItemType(8, R.layout.item_seller_order_have_refund);
        addChildClickViewIds(R.id.btn_contact_buyer, R.id.btn_refund_detail, R.id.btn_delete_order);
    }
}
