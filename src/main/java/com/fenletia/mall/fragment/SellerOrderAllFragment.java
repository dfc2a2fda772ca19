/*
 * Seller order list that sends order type "0" and draws rows with SellerOrderAllAdapter. Loading,
 * paging and row actions come from BaseSellerOrderListFragment.
 */
package com.fenletia.mall.fragment;

import com.fenletia.mall.adapter.SellerOrderAllAdapter;
import com.fenletia.mall.adapter.SellerOrderListBaseAdapter;

public class SellerOrderAllFragment extends BaseSellerOrderListFragment {

    @Override
    public SellerOrderListBaseAdapter getSellerOrderAdapter() {
        return new SellerOrderAllAdapter(null);
    }

    @Override
    public String getOrderType() {
        return "0";
    }
}
