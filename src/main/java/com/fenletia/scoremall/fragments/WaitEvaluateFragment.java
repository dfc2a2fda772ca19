/*
 * Order list page for orders awaiting evaluation. It supplies BaseOrderListFragment with a
 * WaitEvaluateAdapter, created with requireContext(), and the order-type code 4.
 */
package com.fenletia.scoremall.fragments;

import com.fenletia.scoremall.adapter.OrderListBaseAdapter;
import com.fenletia.scoremall.adapter.WaitEvaluateAdapter;

/**
 * 待评价
 */
public class WaitEvaluateFragment extends BaseOrderListFragment {

    @Override
    public OrderListBaseAdapter getBuyerOrderAdapter() {
        return new WaitEvaluateAdapter(requireContext(), null);
    }

    @Override
    public String getOrderType() {
        return "4";
    }
}
