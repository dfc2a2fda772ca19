/*
 * Overrides the two methods of BaseSellerOrderListFragment: getOrderType returns the fixed string
 * "7", and each getSellerOrderAdapter call builds a new SellerOrderRefundAdapter constructed with
 * null.
 */
package com.fenletia.mall.fragment;

import com.fenletia.mall.adapter.SellerOrderListBaseAdapter;
import com.fenletia.mall.adapter.SellerOrderRefundAdapter;

/**
 *@Description 卖家 退款售后 fragment
 */
public class SellerOrderRefundFragment extends BaseSellerOrderListFragment{

    @Override
    public String getOrderType() {
        return "7";
    }

    @Override
    public SellerOrderListBaseAdapter getSellerOrderAdapter() {
        return new SellerOrderRefundAdapter(null);
    }
}
