/*
 * Order list page for unpaid orders. It supplies BaseOrderListFragment with a WaitPayAdapter and
 * the order-type code 1, and it overrides onPayResult with a body that takes no action.
 */
package com.fenletia.scoremall.fragments;

import com.fenletia.scoremall.adapter.OrderListBaseAdapter;
import com.fenletia.scoremall.adapter.WaitPayAdapter;

/**
 * 待付款
 */
public class WaitPayFragment extends BaseOrderListFragment {

    @Override
    public OrderListBaseAdapter getBuyerOrderAdapter() {
        return new WaitPayAdapter(requireContext(), null);
    }

    @Override
    public String getOrderType() {
        return "1";
    }

    @Override
    public void onPayResult(boolean isSuccess) {
        
    }
}
