/*
 * Seller's closed list: item type 4 uses the buyer comment layout and type 6 the finish layout.
 * Beyond the base shop-name click, only the comment button is added as a child click.
 */
package com.fenletia.mall.adapter;

import com.fenletia.mall.R;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;

import java.util.List;

/**
 * 卖家 - 关闭 - 待评论
 */

public class SellerOrderClosedAdapter extends SellerOrderListBaseAdapter {

    public SellerOrderClosedAdapter(List<BuyerOrderBean> data) {
        super(data);
        addItemType(4, R.layout.item_buyer_order_comment);
        addItemType(6, R.layout.item_seller_order_finish);
        addChildClickViewIds(R.id.btn_comment);
    }
}
