/*
 * Binds order notifications into item_order rows with load-more support, writing the goods name,
 * title, time and content into fixed view ids.
 */
package com.bytedance.message.adapter;

import com.bytedance.message.R;
import com.bytedance.message.entity.resp.RESPOrderNotifyEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 订单
 */

public class OrderAdapter extends BaseQuickAdapter<RESPOrderNotifyEntity, BaseViewHolder> implements LoadMoreModule {
    public OrderAdapter() {
        super(R.layout.item_order);
        // Registers the detail button so taps on it go to the adapter's child-click listener
        // instead of the row click.
        addChildClickViewIds(R.id.btn_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, RESPOrderNotifyEntity item) {
        helper.setText(R.id.tv_goods_name, item.getGoodName())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_desc, item.getNotifyContent());
    }
}
