/*
 * Binds goods list rows for a load-more list, one item_shop_home row per GoodsListBean. Each row
 * shows a cover, a name, a price, and either a sales count or a struck-through original price. The
 * constructor reads the sale-count format and the currency symbol once from the given context, and
 * convert uses them on every bind.
 */
package com.fenletia.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.StringUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.GoodsListBean;
import com.fenletia.transfer.utils.WordUtil;

public class MallClassAdapter extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> implements LoadMoreModule {

    private final String mSaleString;
    private final String mMoneySymbol;

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean item) {
        TextView tvOriginPrice = helper.getView(R.id.origin_price);
        // The flag is OR-ed into the existing paint flags, so other flags are kept and the
        // strike-through stays set when a recycled row is bound again.
        tvOriginPrice.getPaint().setFlags(tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        ImageView thumb = helper.getView(R.id.thumb);
        if (!TextUtils.isEmpty(item.getCoverUrl())) {
            GlideUtil.load(getContext(), item.getCoverUrl(), thumb, 1L);
        } else {
            // With no cover URL, the thumbnail is collapsed to zero height and its drawable is
            // cleared, so a recycled row does not keep showing the previous item's image.
            ViewGroup.LayoutParams params = thumb.getLayoutParams();
            params.height = 0;
            thumb.setLayoutParams(params);
            thumb.setImageDrawable(null);
        }
        // shopTag 1 clears sale_num (null text) and shows initPrice in origin_price as-is, with no
        // currency symbol. Any other tag shows the formatted sale count and clears origin_price.
        helper.setText(R.id.name, item.getGoodName())
                .setText(R.id.price, StringUtil.concat(mMoneySymbol, item.getNowPrice()))
                .setText(R.id.sale_num, item.getShopTag() == 1 ? null : String.format(mSaleString, item.getSaleNum()))
                .setText(R.id.origin_price, item.getShopTag() == 1 ? item.getInitPrice() : null);
    }

    public MallClassAdapter(Context context) {
        super(R.layout.item_shop_home);
        mSaleString = WordUtil.getString(context, R.string.mall_114);
        mMoneySymbol = WordUtil.getString(context, R.string.money_symbol);
    }
}
