/*
 * Lists PetScanBean records, showing each scanner's avatar through GlideUtil along with their name
 * and time. Taps on mGoMapBtn are registered for child-click handling, and LoadMoreModule adds
 * paging.
 */
package com.fenletia.petcard.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.petcard.R;
import com.fenletia.petcard.entity.resp.PetScanBean;

public class ScanRecordAdapter extends BaseQuickAdapter<PetScanBean, BaseViewHolder> implements LoadMoreModule {

    public ScanRecordAdapter() {
        super(R.layout.item_scan_record_2);
        addChildClickViewIds(R.id.mGoMapBtn);
    }

    @Override
    protected void convert(BaseViewHolder holder, PetScanBean item) {
        GlideUtil.display(getContext(), item.getScanThumbUrl(), (ImageView) holder.getView(R.id.avatar));

        // Name and time are shown exactly as the bean returns them, without formatting.
        holder.setText(R.id.tv_name, item.getScanName())
                .setText(R.id.tv_time, item.getTime());
    }
}
