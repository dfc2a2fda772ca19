/*
 * Binds product rows in a load-more goods list, picking the left or right item layout for each
 * entry. Each row shows a thumbnail, the name, the current price and a struck-through original
 * price. The current price shows money only, or points plus money when the item carries points.
 */
package com.fenletia.scoremall.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.resp.GoodDTOXX;
import com.fenletia.transfer.utils.WordUtil;

import java.util.List;

public class HomeGoodsAdapter extends BaseMultiItemQuickAdapter<GoodDTOXX, BaseViewHolder> implements LoadMoreModule {
    public HomeGoodsAdapter(List<GoodDTOXX> data) {
        super(data);
        // The base adapter picks the layout from each entry's item type: type 1 gets the left
        // layout and type 2 the right.
        addItemType(1, R.layout.item_common_goods_left);
        addItemType(2, R.layout.item_common_goods_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodDTOXX item) {
        GlideUtil.display(getContext(), item.getGoodNormPhoto(), (ImageView) helper.getView(R.id.thumb));

        // getGoodIntegral must parse as an integer or parseInt throws. With "0" and a current
        // price of "9.9", the label is the money symbol then 9.9. With "100" it becomes 100积分+
        // followed by the symbol and 9.9.
        if (Integer.parseInt(item.getGoodIntegral()) == 0){
            helper.setText(R.id.price,WordUtil.getString(getContext(),R.string.money_symbol) + item.getGoodPriceNow());
        }else{
            helper.setText(R.id.price,item.getGoodIntegral() + "积分"+"+"+WordUtil.getString(getContext(),R.string.money_symbol) + item.getGoodPriceNow());
        }

        helper.setText(R.id.des, item.getGoodName())
                .setText(R.id.price_origin, WordUtil.getString(getContext(), R.string.money_symbol) + item.getGoodPrice());
        TextView priceOriginTv = helper.getView(R.id.price_origin);
        // OR-ing keeps the paint's existing flags and adds strike-through, so the original price
        // reads as crossed out.
        priceOriginTv.getPaint().setFlags(priceOriginTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
    }
}
