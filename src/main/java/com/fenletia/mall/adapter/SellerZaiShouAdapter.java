/*
 * Binds GoodsManageBean items into item_seller_zaishou rows: a GlideUtil thumbnail, the name,
 * prices with the money symbol, and a sales count filled into the mall_114 template. The symbol
 * and the template are resolved once in the constructor. Only the original price needs its
 * TextView fetched, so it can get a strike-through.
 */
package com.fenletia.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.StringUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.GoodsManageBean;
import com.fenletia.transfer.utils.WordUtil;

public class SellerZaiShouAdapter extends BaseQuickAdapter<GoodsManageBean, BaseViewHolder> implements LoadMoreModule {

    private final String mSaleString;
    private final String mMoneySymbol;

    public SellerZaiShouAdapter(Context context) {
        super(R.layout.item_seller_zaishou);
        mSaleString = WordUtil.getString(context,R.string.mall_114);
        mMoneySymbol = WordUtil.getString(context,R.string.money_symbol);
        // These buttons report through the child-click listener the caller sets; the row itself
        // gets no handler here.
        addChildClickViewIds(R.id.btn_hot, R.id.btn_price_num, R.id.btn_xiajia);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsManageBean item) {
        GlideUtil.display(getContext(), item.getThumb(), (ImageView) helper.getView(R.id.thumb));
        // Chained holder setters bind the three plain text fields without fetching their views.
        helper.setText(R.id.name, item.getGoodName())
                .setText(R.id.price, StringUtil.concat(mMoneySymbol, item.getPrice()))
                .setText(R.id.sale_num, String.format(mSaleString, item.getSaleNums()));
        TextView origin_price = helper.getView(R.id.origin_price);
        // Sets the flag on the TextView's own Paint, OR-ed so other flags stay on; the setText
        // below redraws with it.
        origin_price.getPaint().setFlags(origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        origin_price.setText(StringUtil.concat(mMoneySymbol, item.getOriginalPrice()));
    }

}
