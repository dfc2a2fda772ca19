/*
 * Binds each GoodsManageBean of a seller's goods list into an item_seller_xiajia row: a GlideUtil
 * thumbnail, the name, a formatted sales count, and a price and struck-through original price,
 * both prefixed with the money symbol. The two strings are resolved once in the constructor and
 * reused on every bind, and paging comes from LoadMoreModule.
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

public class SellerXiaJiaAdapter extends BaseQuickAdapter<GoodsManageBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Format template read from mall_114; convert fills it with the sale count through
     * String.format.
     */
    private final String mSaleString;
    private final String mMoneySymbol;

    public SellerXiaJiaAdapter(Context context) {
        super(R.layout.item_seller_xiajia);
        mSaleString = WordUtil.getString(context,R.string.mall_114);
        mMoneySymbol = WordUtil.getString(context,R.string.money_symbol);
        // Taps on these three buttons go to whatever child-click listener the caller attaches, not
        // to a row click.
        addChildClickViewIds(R.id.btn_edit, R.id.btn_del, R.id.btn_shangjia);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsManageBean item) {
        GlideUtil.display(getContext(), item.getThumb(), (ImageView) helper.getView(R.id.thumb));
        TextView name = helper.getView(R.id.name);
        TextView price = helper.getView(R.id.price);
        TextView sale_num = helper.getView(R.id.sale_num);
        TextView origin_price = helper.getView(R.id.origin_price);
        // OR-ing keeps the other paint flags, and reapplying it on every bind is harmless for
        // recycled views.
        origin_price.setPaintFlags(origin_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        name.setText(item.getGoodName());
        sale_num.setText(String.format(mSaleString, item.getSaleNums()));
        price.setText(StringUtil.concat(mMoneySymbol, item.getPrice()));
        origin_price.setText(StringUtil.concat(mMoneySymbol, item.getOriginalPrice()));
    }

}
