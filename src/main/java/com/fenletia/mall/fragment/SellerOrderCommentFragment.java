/*
 * Overrides the two methods of BaseSellerOrderListFragment: getOrderType returns the fixed string
 * "4", and each getSellerOrderAdapter call builds a new SellerOrderCommentAdapter constructed with
 * null.
 */
package com.fenletia.mall.fragment;

import com.fenletia.mall.adapter.SellerOrderCommentAdapter;
import com.fenletia.mall.adapter.SellerOrderListBaseAdapter;

/**
 *@Description 卖家 待评价 fragment
 */
public class SellerOrderCommentFragment extends BaseSellerOrderListFragment{

    @Override
    public String getOrderType() {
        return "4";
    }

    @Override
    public SellerOrderListBaseAdapter getSellerOrderAdapter() {
        return new SellerOrderCommentAdapter(null);
    }
}
