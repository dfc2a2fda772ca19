/*
 * Lists a seller's goods with a status line, one GoodsManageBean per row. Each row shows
 * thumbnail, name, price, struck-through original price and sale count, and the edit and delete
 * buttons are reported as child clicks. The constructor reads all display strings once from its
 * context, and convert reuses them on every bind.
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

public class SellerShenHeAdapter extends BaseQuickAdapter<GoodsManageBean, BaseViewHolder> implements LoadMoreModule {

    private final String mSaleString;
    private final String mMoneySymbol;
    private final String mStatusShenHe;
    private final String mStatusRefuse;

    public SellerShenHeAdapter(Context context) {
        super(R.layout.item_seller_shenhe);
        mSaleString = WordUtil.getString(context, R.string.mall_114);
        mMoneySymbol = WordUtil.getString(context, R.string.money_symbol);
        mStatusShenHe = WordUtil.getString(context, R.string.mall_117);
        mStatusRefuse = WordUtil.getString(context, R.string.mall_380);
        addChildClickViewIds(R.id.btn_edit, R.id.btn_del);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsManageBean item) {
        ImageView thumb = helper.getView(R.id.thumb);
        // The thumbnail is loaded on every row with no empty-URL check, unlike the goods list
        // adapters, so the row height is never collapsed here.
        GlideUtil.display(getContext(), item.getThumb(), thumb);

        TextView name = helper.getView(R.id.name);
        TextView price = helper.getView(R.id.price);
        TextView saleNum = helper.getView(R.id.sale_num);
        TextView originPrice = helper.getView(R.id.origin_price);
        // The flag is OR-ed into the existing paint flags, so other flags are kept and the
        // strike-through stays set on recycled rows.
        originPrice.getPaint().setFlags(originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        TextView status = helper.getView(R.id.status);
        name.setText(item.getGoodName());
        price.setText(StringUtil.concat(mMoneySymbol, item.getPrice()));
        originPrice.setText(StringUtil.concat(mMoneySymbol, item.getOriginalPrice()));
        // saleNums is formatted into the mall_114 string, the same format the goods list adapters
        // use.
        saleNum.setText(String.format(mSaleString, item.getSaleNums()));
        // 2: under review
        if (item.getState() == 2) {
            // Only state 2 writes the under-review text here. Any other state shows the refusal
            // text.
            status.setText(mStatusShenHe);
        } else {
            // Because both branches set text, a recycled row never keeps the previous item's
            // status line.
            status.setText(mStatusRefuse);
        }
    }
}
