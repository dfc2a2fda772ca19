/*
 * Overrides the two methods of BaseSellerOrderListFragment: getOrderType returns the fixed string
 * "1", and each getSellerOrderAdapter call builds a new SellerOrderPayAdapter constructed with
 * null.
 */
package com.fenletia.mall.fragment;

import com.fenletia.mall.adapter.SellerOrderListBaseAdapter;
import com.fenletia.mall.adapter.SellerOrderPayAdapter;

/**
 *@Description 卖家 待支付 fragment
 */
public class SellerOrderPayFragment extends BaseSellerOrderListFragment{

    @Override
    public String getOrderType() {
        return "1";
    }

    @Override
    public SellerOrderListBaseAdapter getSellerOrderAdapter() {
        return new SellerOrderPayAdapter(null);
    }
}
