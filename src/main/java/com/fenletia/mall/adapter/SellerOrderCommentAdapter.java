/*
 * Seller's awaiting-review list: registers item type 4 with the receive layout and adds btn_wuliu
 * as a child click.
 */
package com.fenletia.mall.adapter;

import com.fenletia.mall.R;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;

import java.util.List;

/**
 * 卖家-待评论
 */

public class SellerOrderCommentAdapter extends SellerOrderListBaseAdapter {

    public SellerOrderCommentAdapter(List<BuyerOrderBean> data) {
        super(data);
        addItemType(4, R.layout.item_seller_order_receive);
        addChildClickViewIds(R.id.btn_wuliu);
    }
}
