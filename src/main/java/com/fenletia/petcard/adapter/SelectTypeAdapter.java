/*
 * Lists VarietiesListBean entries, binding only each item's breed name into an item_select_type
 * row; LoadMoreModule adds paging support.
 */
package com.fenletia.petcard.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.petcard.R;
import com.fenletia.petcard.entity.resp.VarietiesListBean;

public class SelectTypeAdapter extends BaseQuickAdapter<VarietiesListBean, BaseViewHolder> implements LoadMoreModule {

    public SelectTypeAdapter() {
        super(R.layout.item_select_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, VarietiesListBean item) {
        helper.setText(R.id.tv_type, item.getBreedName());
    }
}
