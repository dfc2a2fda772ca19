/*
 * Binds WithdrawRecordBean items into item_withdraw_record rows: the amount prefixed with the
 * money symbol, the creation time, and a status label from getStatus. Paging comes from
 * LoadMoreModule.
 */
package com.fenletia.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.WithdrawRecordBean;
import com.fenletia.transfer.utils.WordUtil;

public class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawRecordBean, BaseViewHolder> implements LoadMoreModule {
    public WithdrawRecordAdapter() {
        super(R.layout.item_withdraw_record);

    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRecordBean item) {
        // The money symbol is looked up again on each bind rather than cached.
        helper.setText(R.id.tv_money, WordUtil.getString(getContext(), R.string.money_symbol) + item.getAmount())
                .setText(R.id.tv_date, item.getCreateTime())
                .setText(R.id.tv_status, getStatus(item.getState()));
    }

    /**
     * Maps state 1, 2 and 3 to the success, failure and under-review labels. Any other value, for
     * example 0, yields an empty status.
     */
    private String getStatus(int state) {
        String status = "";
        if (state == 1) {
            status = "提现成功";
        } else if (state == 2) {
            status = "提现失败";
        } else if (state == 3) {
            status = "审核中";
        }
        return status;
    }
}
