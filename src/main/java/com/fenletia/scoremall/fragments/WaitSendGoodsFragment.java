/*
 * Order list page for orders awaiting shipment. It supplies BaseOrderListFragment with a
 * WaitSendGoodsAdapter, created with requireContext(), and the order-type code 2.
 */
package com.fenletia.scoremall.fragments;

import com.fenletia.scoremall.adapter.OrderListBaseAdapter;
import com.fenletia.scoremall.adapter.WaitSendGoodsAdapter;

/**
 * 待发货
 */
public class WaitSendGoodsFragment extends BaseOrderListFragment {

    @Override
    public OrderListBaseAdapter getBuyerOrderAdapter() {
        return new WaitSendGoodsAdapter(requireContext(), null);
    }

    @Override
    public String getOrderType() {
        return "2";
    }
}
