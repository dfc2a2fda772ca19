/*
 * Overrides the two methods of BaseSellerOrderListFragment: getOrderType returns the fixed string
 * "2", and each getSellerOrderAdapter call builds a new SellerOrderSendAdapter constructed with
 * null.
 */
package com.fenletia.mall.fragment;

import com.fenletia.mall.adapter.SellerOrderListBaseAdapter;
import com.fenletia.mall.adapter.SellerOrderSendAdapter;

/**
 *@Description 卖家 待发货 fragment
 */
public class SellerOrderSendFragment extends BaseSellerOrderListFragment{


    @Override
    public String getOrderType() {
        return "2";
    }

    @Override
    public SellerOrderListBaseAdapter getSellerOrderAdapter() {
        return new SellerOrderSendAdapter(null);
    }
}
