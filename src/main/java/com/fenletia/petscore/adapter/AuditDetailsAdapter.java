/*
 * Binds each audit-detail record to an item_audit_detail row in a list that supports loading more
 * pages. The base adapter calls convert for every bound row. Each row shows the cover thumbnail,
 * the state text, the time and the points awarded.
 */
package com.fenletia.petscore.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.petscore.R;
import com.fenletia.petscore.bean.resp.AuditDetailBean;

public class AuditDetailsAdapter extends BaseQuickAdapter<AuditDetailBean, BaseViewHolder> implements LoadMoreModule {

    public AuditDetailsAdapter() {
        super(R.layout.item_audit_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuditDetailBean item) {
        GlideUtil.display(getContext(), item.getCoverImageUrl(), (ImageView) helper.getView(R.id.thumb));
        // The colour comes from an exact match on the state string. The one rejected-state literal
        // gets orange, and any other state, null included, gets dark gray. Points show with a plus
        // sign and a suffix, so integral 5 reads "+5积分".
        helper.setTextColor(R.id.tv_status, Color.parseColor("审核不通过".equals(item.getState()) ? "#FB6A1B" : "#333333"))
                .setText(R.id.tv_status, item.getState())
                .setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_score, "+"+ item.getIntegral()+"积分");
    }
}
