/*
 * Seller's awaiting-payment list: only item type 1 has a layout, and the contact-buyer button is
 * added as a child click.
 */
package com.fenletia.mall.adapter;

import com.fenletia.mall.R;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;

import java.util.List;

/**
 * 待支付
 */
public class SellerOrderPayAdapter extends SellerOrderListBaseAdapter {

    public SellerOrderPayAdapter(List<BuyerOrderBean> data) {
        super(data);
        addItemType(1, R.layout.item_seller_order_pay);
        addChildClickViewIds(R.id.btn_contact_buyer);
    }
}
