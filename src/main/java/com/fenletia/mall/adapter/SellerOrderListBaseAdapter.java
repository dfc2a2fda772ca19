/*
 * Shared base for the seller order lists. Subclasses register item-type layouts and child clicks,
 * and this class binds every row from a BuyerOrderBean, including a status label built from order
 * state and refund status. Label formats are read once from the activity that is current at
 * construction. updateItem changes one row's order state and redraws it, so its label is computed
 * again.
 */
package com.fenletia.mall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.MyActivityManager;
import com.fenletia.common.utils.StringUtil;
import com.fenletia.mall.R;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;
import com.fenletia.transfer.utils.WordUtil;

import java.util.List;

public abstract class SellerOrderListBaseAdapter extends BaseMultiItemQuickAdapter<BuyerOrderBean, BaseViewHolder> implements LoadMoreModule {


    /**
     * Field initializers run during construction, so an activity must be current in
     * MyActivityManager whenever any subclass is created.
     */
    private final String mOrderNoString = WordUtil.getString(MyActivityManager.getInstance().getCurrentActivity(), R.string.mall_206);
    private final String mBuyerNameString = WordUtil.getString(MyActivityManager.getInstance().getCurrentActivity(), R.string.mall_207);
    private final String mMoneySymbol = WordUtil.getString(MyActivityManager.getInstance().getCurrentActivity(), R.string.money_symbol);

    public SellerOrderListBaseAdapter(List<BuyerOrderBean> data) {
        super(data);
        // shop_name is registered here, so every subclass reports it as a child click alongside
        // its own buttons.
        addChildClickViewIds(R.id.shop_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyerOrderBean item) {
        // The order number is put into the mall_206 format, and quantity shows as x plus the
        // count, so 3 becomes x3.
        helper.setText(R.id.order_no, String.format(mOrderNoString, item.getOrderNo()))
                .setText(R.id.status_tip, getStatusTips(item))
                .setText(R.id.goods_name, item.getGood().getGoodName())
                .setText(R.id.goods_price, StringUtil.concat(mMoneySymbol, item.getGoodPrice()))
                .setText(R.id.goods_spec_name, item.getGood().getNormList().get(0).getGoodNorm())
                .setText(R.id.goods_num, StringUtil.concat("x", String.valueOf(item.getGoodNum())));
        // The spec name and the thumbnail both read index 0 of the norm list and of its photo
        // list. Both lists must be non-empty and getGood non-null, or binding throws.
        GlideUtil.display(getContext(),item.getGood().getNormList().get(0).getGoodNormPhoto().get(0).getGoodNormPhoto(),(ImageView)helper.getView(R.id.goods_thumb));
    }

    /**
     * position must be a valid index into getData(). Only this row is redrawn, and binding calls
     * getStatusTips again with the new state.
     */
    public void updateItem(int position, int status) {
        getData().get(position).setOrderState(status);
        notifyItemChanged(position);
    }

    private String getStatusTips(BuyerOrderBean item) {
        String res = "";
        int status = item.getOrderState();
        int refunds = item.getRefundStatus();
        // State mapping: 1 awaiting payment, 2 awaiting shipment, 3 awaiting receipt, 4 awaiting
        // review, 5 awaiting follow-up review, 6 completed, 8 refunded, 9 cancelled. State 7
        // depends on refund status.
        if (status == 1) {
            res = "待支付";
        } else if (status == 2) {
            res = "待发货";
        } else if (status == 3) {
            res = "待收货";
        } else if (status == 4) {
            res = "待评价";
        } else if (status == 5) {
            res = "待追加评论";
        } else if (status == 6) {
            res = "已完成";
        } else if (status == 7) {
            // For state 7: refund -1 shows seller refused, 0 shows pending with the remaining
            // refund time appended, and any other value shows transaction closed.
            if (refunds == -1) {
                res = "卖家拒绝退款";//-1拒绝 0待处理
            } else if (refunds == 0) {
                res = "待处理" + item.getSurplusRefundTime();
            } else {
                res = "交易关闭";
            }
        } else if (status == 8) {
            res = "已退款";
        } else if (status == 9) {
            res = "已取消";
        } else {
            // Any state outside 1 to 9, such as 0, falls back to transaction closed.
            res = "交易关闭";
        }
        return res;
    }
}
