/*
 * Shows seller bill records, one item_seller_bill row each, with the record's title, amount and
 * creation time; implementing LoadMoreModule lets the list load further pages.
 */
package com.fenletia.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.SellerBillListBean;

/**
 * The bill records of the seller's account.
 */
public class BuyerRefundRecordAdapter extends BaseQuickAdapter<SellerBillListBean.Record, BaseViewHolder> implements LoadMoreModule {

    public BuyerRefundRecordAdapter() {
        super(R.layout.item_seller_bill);
    }

    @Override
    protected void convert(BaseViewHolder helper, SellerBillListBean.Record item) {
        // The values are set exactly as the record gives them, without formatting the money or the
        // time.
        helper.setText(R.id.name, item.getTitle())
                .setText(R.id.tv_money, item.getMoney())
                .setText(R.id.tv_date, item.getCreateTime());
    }
}
