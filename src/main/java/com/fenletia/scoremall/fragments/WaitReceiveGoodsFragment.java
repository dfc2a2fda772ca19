/*
 * Order list page for orders awaiting receipt. It supplies BaseOrderListFragment with a
 * WaitReceiveGoodsAdapter, created with requireContext(), and the order-type code 3.
 */
package com.fenletia.scoremall.fragments;

import com.fenletia.scoremall.adapter.OrderListBaseAdapter;
import com.fenletia.scoremall.adapter.WaitReceiveGoodsAdapter;

/**
 * 待收货
 */
public class WaitReceiveGoodsFragment extends BaseOrderListFragment {

    @Override
    public OrderListBaseAdapter getBuyerOrderAdapter() {
        return new WaitReceiveGoodsAdapter(requireContext(), null);
    }

    @Override
    public String getOrderType() {
        return "3";
    }
}
