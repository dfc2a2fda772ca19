/*
 * Binds search-result goods rows into the same item_shop_home layout, using a sale-count format
 * and currency symbol read once in the constructor. Unlike the class list adapter, it sets no
 * strike-through on the original price and puts the currency symbol before that price.
 */
package com.fenletia.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.GoodsListBean;
import com.fenletia.transfer.utils.WordUtil;

public class MallSearchAdapter extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> implements LoadMoreModule {

    private final String mSaleString;
    private final String mMoneySymbol;
    public MallSearchAdapter(Context context) {
        super(R.layout.item_shop_home);
        mSaleString = WordUtil.getString(context, R.string.mall_114);
        mMoneySymbol = WordUtil.getString(context, R.string.money_symbol);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GoodsListBean item) {
        ImageView thumb = baseViewHolder.getView(R.id.thumb);
        if (!TextUtils.isEmpty(item.getCoverUrl())) {
            GlideUtil.load(getContext(), item.getCoverUrl(), thumb, 1L);
        } else {
            // An empty cover URL sets the thumbnail height to 0 and clears its drawable, so a
            // recycled row shows no stale image.
            ViewGroup.LayoutParams params = thumb.getLayoutParams();
            params.height = 0;
            thumb.setLayoutParams(params);
            thumb.setImageDrawable(null);
        }
        // Prices are joined with plain string concatenation, so a null price shows as the text
        // null after the symbol. shopTag 1 blanks the sale count and shows the symbol plus
        // initPrice; any other tag does the reverse.
        baseViewHolder.setText(R.id.name, item.getGoodName())
                .setText(R.id.price, mMoneySymbol + item.getNowPrice())
                .setText(R.id.sale_num, item.getShopTag() == 1 ? null : String.format(mSaleString, item.getSaleNum()))
                .setText(R.id.origin_price, item.getShopTag() == 1 ? mMoneySymbol + item.getInitPrice() : null);
    }
}
