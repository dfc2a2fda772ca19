/*
 * Binds each Region to the adapter_region_item layout through data binding, giving every row the
 * region and one RegionHandler shared by the whole adapter.
 */
package com.bytedance.personal.adapter;

import com.bytedance.personal.R;
import com.bytedance.personal.databinding.AdapterRegionItemBinding;
import com.bytedance.personal.entites.Region;
import com.bytedance.personal.handlers.RegionHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

public class RegionChooseAdapter extends BaseQuickAdapter<Region, BaseDataBindingHolder<AdapterRegionItemBinding>> {

    private RegionHandler handler = new RegionHandler();

    public RegionChooseAdapter() {
        super(R.layout.adapter_region_item);
    }

    @Override
    protected void convert(BaseDataBindingHolder<AdapterRegionItemBinding> baseViewHolder, Region region) {
        AdapterRegionItemBinding binding = baseViewHolder.getDataBinding();
        // A null binding skips the row. Otherwise the values are applied at once so a recycled row
        // does not briefly show the previous region.
        if (binding != null) {
            binding.setRegion(region);
            binding.setHandler(handler);
            binding.executePendingBindings();
        }
    }
}
