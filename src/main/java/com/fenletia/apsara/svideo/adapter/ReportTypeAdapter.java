/*
 * Lists report types, putting each entry's report type text into the tvText view.
 */
package com.fenletia.apsara.svideo.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.apsara.svideo.R;
import com.fenletia.common.entity.resp.RESPReportTypeEntity;

public class ReportTypeAdapter extends BaseQuickAdapter<RESPReportTypeEntity, BaseViewHolder> {

    public ReportTypeAdapter() {
        // The layout is fixed here, so callers pass no layout id.
        super(R.layout.adapter_report_type_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RESPReportTypeEntity bean) {
        // The text view is looked up on each bind through the generic holder.
        TextView tvText = helper.findView(R.id.tvText);
        tvText.setText(bean.getReportType());
    }
}
