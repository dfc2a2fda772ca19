/*
 * Order list page for returns and refunds. It supplies BaseOrderListFragment with a RefundAdapter,
 * built with requireContext(), and the order-type code 7.
 */
package com.fenletia.scoremall.fragments;

import com.fenletia.scoremall.adapter.OrderListBaseAdapter;
import com.fenletia.scoremall.adapter.RefundAdapter;

/**
 * 退货退款的
 */
public class RefundFragment extends BaseOrderListFragment {

    @Override
    public OrderListBaseAdapter getBuyerOrderAdapter() {
        return new RefundAdapter(requireContext(), null);
    }

    @Override
    public String getOrderType() {
        return "7";
    }
}
