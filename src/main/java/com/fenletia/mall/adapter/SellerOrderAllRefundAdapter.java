/*
 * Seller's refunded-orders list: registers only item type 8, with its own layout, and adds the
 * delete-order button as a child click.
 */
package com.fenletia.mall.adapter;

import com.fenletia.mall.R;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;

import java.util.List;

/**
 * 卖家 -退款完成
 */

public class SellerOrderAllRefundAdapter extends SellerOrderListBaseAdapter {

    public SellerOrderAllRefundAdapter(List<BuyerOrderBean> data) {
        super(data);
        addItemType(8, R.layout.item_seller_order_all_refund);
        addChildClickViewIds(R.id.btn_delete_order);
    }
}
