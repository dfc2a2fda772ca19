/*
 * Shared base for the buyer order list adapters. It binds shop, status label, goods, quantity and
 * totals into each row, while subclasses register a layout per item type and their own clickable
 * buttons. The format pattern and money symbol are read once in the constructor. updateItem
 * changes an order's state in the data list and rebinds that row, so convert redraws the status
 * label.
 */
package com.fenletia.scoremall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.StringUtil;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;
import com.fenletia.transfer.utils.WordUtil;

import java.util.List;

public abstract class OrderListBaseAdapter extends BaseMultiItemQuickAdapter<BuyerOrderBean, BaseViewHolder> implements LoadMoreModule {
    private final String mTotalTipString;
    private final String mMoneySymbol;

    public OrderListBaseAdapter(Context context, List<BuyerOrderBean> data) {
        super(data);
        mTotalTipString = WordUtil.getString(context, R.string.mall_195);
        mMoneySymbol = WordUtil.getString(context, R.string.money_symbol);
        // Every subclass therefore reports taps on the shop name as well as on its own button ids.
        addChildClickViewIds(R.id.shop_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyerOrderBean item) {

        helper.setText(R.id.shop_name, item.getShopName())
                .setText(R.id.status_tip, getStatusTips(item.getOrderState(), item.getRefundStatus()))
                .setText(R.id.goods_name, item.getGood().getGoodName())
                .setText(R.id.goods_price, StringUtil.concat(mMoneySymbol, item.getGoodPrice()))
                .setText(R.id.goods_spec_name, item.getGood().getNormList().get(0).getGoodNorm())
                .setText(R.id.goods_num, StringUtil.concat("x", String.valueOf(item.getGoodNum())))
                .setText(R.id.total_tip, String.format(mTotalTipString, item.getGoodNum()));


        // With 50 points and a total of 20, the label reads the symbol, then 20+积分50. A zero
        // points value shows the money total alone.
        if (item.getGoodIntegral() != 0){
            helper.setText(R.id.total_price, StringUtil.concat(mMoneySymbol, item.getGoodPriceAll()+"+积分"+item.getGoodIntegral()));
        }else {
            helper.setText(R.id.total_price, StringUtil.concat(mMoneySymbol, item.getGoodPriceAll()));
        }


        GlideUtil.display(getContext(), item.getShopPhoto(), (ImageView) helper.getView(R.id.img_shop));
        GlideUtil.display(getContext(), item.getGood().getNormList().get(0).getGoodNormPhoto().get(0).getGoodNormPhoto(), (ImageView) helper.getView(R.id.goods_thumb));
    }

    public void updateItem(int position, int state) {
        getData().get(position).setOrderState(state);
        notifyItemChanged(position);
    }

    /**
     * Maps states 1 to 9 to labels for awaiting payment, shipping, receipt, review and follow-up
     * review, then done, refund, refunded and cancelled. State 7 reads as seller refused only when
     * refund_status is -1, and any other state falls through to trade closed.
     */
    private String getStatusTips(int order_state, int refund_status){
        if (order_state == 1) return "待支付";
        if (order_state == 2) return "待发货";
        if (order_state == 3) return "待收货";
        if (order_state == 4) return "待评价";
        if (order_state == 5) return "待追加评论";
        if (order_state == 6) return "已完成";
        if (order_state == 7) {
            return refund_status == -1 ? "卖家拒绝退款" : "退款中";
        }
        if (order_state == 8) return "已退款";
        if (order_state == 9) return "已取消";
        return "交易关闭";
    }
}
