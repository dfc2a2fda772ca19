/*
 * Binds goods cards for a list that supports load-more paging. Each card shows the cover image,
 * the name, a combined points-plus-cash price and a struck-through original price. An own-shop
 * badge appears only for shop tag 1.
 */
package com.fenletia.scoremall.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.resp.GoodsInfoBean;
import com.fenletia.transfer.utils.WordUtil;

public class CommonGoodsAdapter extends BaseQuickAdapter<GoodsInfoBean, BaseViewHolder> implements LoadMoreModule {
    public CommonGoodsAdapter() {
        super(R.layout.item_common_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfoBean item) {
        GlideUtil.display(getContext(), item.getCoverUrl(), (ImageView) helper.getView(R.id.thumb));
        // The price line joins the points, the literal 积分, the money symbol and the current price;
        // for 200 points and price 5 it reads 200积分, then the symbol, then 5.
        helper.setText(R.id.des, item.getGoodName())
                .setText(R.id.price, item.getIntegral() + "积分" + WordUtil.getString(getContext(), R.string.money_symbol) + item.getNowPrice())
                .setText(R.id.price_origin, WordUtil.getString(getContext(), R.string.money_symbol) + item.getInitPrice());

        TextView priceOrigin = helper.getView(R.id.price_origin);
        // Any shop tag other than 1, for example 0 or 2, makes the badge gone.
        helper.setGone(R.id.img_own, item.getShopTag() != 1);
        // Strike-through is added to the paint's other flags. It is reapplied on every bind
        // because views are reused.
        priceOrigin.getPaint().setFlags(priceOrigin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
