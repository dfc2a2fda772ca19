/*
 * Binds mall goods to rows with cover, name and price, plus either a sales count or a
 * struck-through original price depending on the shop tag. The sales format string and the
 * currency symbol are read once in the constructor and reused on every bind.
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

public class MainMallAdapter extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> implements LoadMoreModule {
    private final String mSaleString;
    private final String mMoneySymbol;

    public MainMallAdapter(Context context) {
        super(R.layout.item_shop_home);
        mSaleString = WordUtil.getString(context, R.string.mall_114);
        mMoneySymbol = WordUtil.getString(context, R.string.money_symbol);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean item) {
        ImageView thumb = helper.getView(R.id.thumb);
        // Without a cover URL the image view is collapsed to zero height and cleared, so a
        // recycled row shows no leftover picture.
        if (!TextUtils.isEmpty(item.getCoverUrl())) {
            GlideUtil.load(getContext(), item.getCoverUrl(), thumb, 1L);
        } else {
            ViewGroup.LayoutParams params = thumb.getLayoutParams();
            params.height = 0;
            thumb.setLayoutParams(params);
            thumb.setImageDrawable(null);
        }
        // Shop tag 1 hides the sales count and shows the original price. Any other tag shows the
        // sales count formatted into the mall_114 string and empties the original price.
        helper.setText(R.id.name, item.getGoodName())
                .setText(R.id.price, StringUtil.concat(mMoneySymbol, item.getNowPrice()))
                .setText(R.id.sale_num, item.getShopTag() == 1 ? null : String.format(mSaleString, item.getSaleNum()))
                .setText(R.id.origin_price, item.getShopTag() == 1 ? item.getInitPrice() : null);
        TextView originPrice = helper.getView(R.id.origin_price);
        originPrice.getPaint().setFlags(originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
