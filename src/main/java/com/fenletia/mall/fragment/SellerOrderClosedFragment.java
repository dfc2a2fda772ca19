/*
 * Seller order list that sends order type "9" and draws rows with SellerOrderFinishAdapter.
 * Loading, paging and row actions come from BaseSellerOrderListFragment.
 */
package com.fenletia.mall.fragment;

import com.fenletia.mall.adapter.SellerOrderFinishAdapter;
import com.fenletia.mall.adapter.SellerOrderListBaseAdapter;

/**
 * 卖家的已关闭
 */
public class SellerOrderClosedFragment extends BaseSellerOrderListFragment {

  @Override
  public SellerOrderListBaseAdapter getSellerOrderAdapter() {
    return new SellerOrderFinishAdapter(null);
  }

  @Override
  public String getOrderType() {
    return "9";
  }
}
