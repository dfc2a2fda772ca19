/*
 * Binds each saved goods entry to a linear shop row showing cover image, name, current price and
 * original price, with both prices prefixed by the currency symbol; load-more paging comes from
 * the library's LoadMoreModule.
 */
package com.fenletia.mall.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.MyCollectionBean;
import com.fenletia.transfer.utils.WordUtil;

public class GoodsCollectionAdapter extends BaseQuickAdapter<MyCollectionBean, BaseViewHolder> implements LoadMoreModule {

    public GoodsCollectionAdapter() {
        // The row layout is passed to the library, which inflates it for each item.
        super(R.layout.item_shop_home_linear);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCollectionBean item) {
        TextView name = holder.getView(R.id.name);
        TextView price = holder.getView(R.id.price);
        TextView originPrice = holder.getView(R.id.origin_price);
        GlideUtil.display(getContext(), item.getCoverUrl(), (ImageView) holder.getView(R.id.thumb));
        name.setText(item.getGoodName());
        price.setText(WordUtil.getString(getContext(), R.string.money_symbol) + item.getNowPrice());
        originPrice.setText(WordUtil.getString(getContext(), R.string.money_symbol) + item.getInitPrice());
        // OR-ing in the strike-through flag keeps the paint's other flags, and setting it again on
        // a recycled row changes nothing.
        originPrice.getPaint().setFlags(originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
