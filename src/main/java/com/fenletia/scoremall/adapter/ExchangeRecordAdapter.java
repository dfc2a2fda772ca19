/*
 * Binds exchange-record rows, showing each order's goods name and the total points spent.
 * LoadMoreModule adds the adapter library's load-more support to the list.
 */
package com.fenletia.scoremall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;

/**
 * 兑换记录：商品名和所用积分
 */
public class ExchangeRecordAdapter extends BaseQuickAdapter<BuyerOrderBean, BaseViewHolder> implements LoadMoreModule {

    public ExchangeRecordAdapter() {
        super(R.layout.item_exchange_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyerOrderBean item) {
        // Total points are per-item points times quantity, so 300 points with a quantity of 2
        // shows "600积分".
        helper.setText(R.id.goods_name, item.getGood().getGoodName())
                .setText(R.id.score, (item.getGoodIntegral() * item.getGoodNum()) + "积分");
    }
}
