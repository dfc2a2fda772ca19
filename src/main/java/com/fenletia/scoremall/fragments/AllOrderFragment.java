/*
 * Gives the shared buyer order list an AllOrderAdapter and the order type "0", which
 * BaseOrderListFragment sends with each page request; pay results are ignored here.
 */
package com.fenletia.scoremall.fragments;

import com.fenletia.scoremall.adapter.AllOrderAdapter;
import com.fenletia.scoremall.adapter.OrderListBaseAdapter;

public class AllOrderFragment extends BaseOrderListFragment {

    @Override
    public OrderListBaseAdapter getBuyerOrderAdapter() {
        return new AllOrderAdapter(requireContext(), null);
    }

    @Override
    public String getOrderType() {
        return "0";
    }

    @Override
    public void onPayResult(boolean paySuccess) {

    }
}
