/*
 * Seller order list that sends order type "8" and draws rows with SellerOrderAllRefundAdapter.
 * Loading, paging and row actions are inherited from BaseSellerOrderListFragment.
 */
package com.fenletia.mall.fragment;

import com.fenletia.mall.adapter.SellerOrderAllRefundAdapter;
import com.fenletia.mall.adapter.SellerOrderListBaseAdapter;

/**
 * 卖家的退货退款
 */
public class SellerOrderAllRefundFragment extends BaseSellerOrderListFragment {

    @Override
    public SellerOrderListBaseAdapter getSellerOrderAdapter() {
        return new SellerOrderAllRefundAdapter(null);
    }

    @Override
    public String getOrderType() {
        return "8";
    }
}
