/*
 * Binds each location entry's title to a single text view in the publish location list.
 */
package com.fenletia.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.R;
import com.fenletia.common.entity.resp.TxLocationPoiBean;

public class PublishLocationAdapter extends BaseQuickAdapter<TxLocationPoiBean, BaseViewHolder> {
    public PublishLocationAdapter() {
        super(R.layout.item_publish_location);
    }

    /**
     * Only the title is shown; the entry's address is not used here.
     */
    @Override
    protected void convert(BaseViewHolder helper, TxLocationPoiBean item) {
        helper.setText(R.id.tv_address, item.getTitle());
    }
}
