/*
 * Seller's completed list: item types 9 and 6 both use the finish layout, and the delete-order
 * button is added as a child click on top of the shop-name click.
 */
package com.fenletia.mall.adapter;

import com.fenletia.mall.R;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;

import java.util.List;

/**
 * 卖家 -交易完成
 */

public class SellerOrderFinishAdapter extends SellerOrderListBaseAdapter {

    public SellerOrderFinishAdapter(List<BuyerOrderBean> data) {
        super(data);
        addItemType(9, R.layout.item_seller_order_finish);
        addItemType(6, R.layout.item_seller_order_finish);
        addChildClickViewIds(R.id.btn_delete_order);
    }
}
