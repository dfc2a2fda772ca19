/*
 * Overrides the two methods of BaseSellerOrderListFragment: getOrderType returns the fixed string
 * "6", and each getSellerOrderAdapter call builds a new SellerOrderFinishAdapter constructed with
 * null.
 */
package com.fenletia.mall.fragment;

import com.fenletia.mall.adapter.SellerOrderFinishAdapter;
import com.fenletia.mall.adapter.SellerOrderListBaseAdapter;

/**
 *@Description 卖家 已完成 fragment
 */
public class SellerOrderFinishFragment extends BaseSellerOrderListFragment{

    @Override
    public String getOrderType() {
        return "6";
    }

    @Override
    public SellerOrderListBaseAdapter getSellerOrderAdapter() {
        return new SellerOrderFinishAdapter(null);
    }


}
