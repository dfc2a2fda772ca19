/*
 * Lists logistics trace steps, one row per trace entry, showing when each step was accepted and
 * the station that accepted it.
 */
package com.fenletia.scoremall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.resp.TracesDTO;
import com.fenletia.transfer.widgets.ExpressProgressLayout;

/**
 * 物流查询适配器
 */
public class ExpressAdapter extends BaseQuickAdapter<TracesDTO, BaseViewHolder> {

    /**
     * A single row layout serves every trace entry; no item types or child clicks are registered.
     */
    public ExpressAdapter() {
        super(R.layout.item_express);
    }

    @Override
    protected void convert(BaseViewHolder helper, TracesDTO item) {
        ExpressProgressLayout expressProgressLayout = helper.getView(R.id.step_view);
        if (helper.getLayoutPosition() != 0) {
            getItemCount();
        }
        helper.setText(R.id.tv_time, item.getAcceptTime())
                .setText(R.id.tv_where, item.getAcceptStation());
    }
}
