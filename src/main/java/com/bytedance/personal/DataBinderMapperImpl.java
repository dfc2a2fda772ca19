/*
 * Maps a layout id, or a root-view tag, to this module's generated bindings. getDataBinder first
 * requires the root view to have a tag. It then builds a binding only when the tag matches the
 * layout asked for. getLayoutId does the reverse lookup from a tag.
 */
package com.bytedance.personal;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.personal.databinding.AdapterAttentionRowItemBindingImpl;
import com.bytedance.personal.databinding.AdapterRegionItemBindingImpl;

/**
 * Finds the binding of this part's two binding layouts from the tag their root view carries
 * ("layout/NAME_0").
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final String TAG_ATTENTION_ROW = "layout/adapter_attention_row_item_0";
    private static final String TAG_REGION = "layout/adapter_region_item_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A view with no tag was not inflated from a binding layout, so this is treated as an
        // error rather than returning null.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // A matching layout id with a tag that does not match is rejected, so a view is never
        // bound with another layout's binding class.
        if (layoutId == R.layout.adapter_attention_row_item) {
            if (TAG_ATTENTION_ROW.equals(tag)) {
                return new AdapterAttentionRowItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_attention_row_item is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.adapter_region_item) {
            if (TAG_REGION.equals(tag)) {
                return new AdapterRegionItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_region_item is invalid. Received: " + tag);
        }
        // Layout ids this module does not know give null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (TAG_ATTENTION_ROW.equals(tag)) {
            return R.layout.adapter_attention_row_item;
        }
        if (TAG_REGION.equals(tag)) {
            return R.layout.adapter_region_item;
        }
        // An unknown tag gives 0, which is never a valid resource id.
        return 0;
    }
}
