/*
 * Specialises the spec dialog for cash goods. The price shows money only, and the quantity is
 * capped by the selected spec's stock. Confirm opens GoodsMakeOrderActivity and passes the stock
 * string as "goodsMaxNum".
 */
package com.fenletia.scoremall.dialog;

import android.content.Intent;

import com.fenletia.scoremall.R;
import com.fenletia.scoremall.activity.GoodsMakeOrderActivity;
import com.fenletia.scoremall.entity.resp.NormListDTO;
import com.fenletia.transfer.utils.WordUtil;

/**
 * 普通商品选规格和数量（不超过库存），确定后去确认订单（GoodsMakeOrderActivity）。
 */
public class GoodsSpec2DialogFragment extends GoodsSpecDialogFragment {

    @Override
    protected String getPriceText(NormListDTO spec) {
        return WordUtil.getString(mContext, R.string.money_symbol) + spec.getGoodPriceNow();
    }

    @Override
    protected int getMaxCount() {
        // A stock of "5" caps the count at 5. A null or unparseable stock, or no selected spec,
        // throws, is caught, and caps it at 1.
        try {
            return Integer.parseInt(mSelectSpec.getGoodNum());
        } catch (RuntimeException e) {
            return 1;
        }
    }

    @Override
    protected Class<?> getOrderActivity() {
        return GoodsMakeOrderActivity.class;
    }

    @Override
    protected void putExtras(Intent intent) {
        // The stock is passed as the raw string, not the parsed number.
        intent.putExtra("goodsMaxNum", mSelectSpec.getGoodNum());
    }
}
