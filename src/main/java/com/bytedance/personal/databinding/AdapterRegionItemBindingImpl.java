/*
 * Concrete binding for the region row: it shows the region's name in textView and forwards clicks
 * on the root FlexboxLayout to the handler along with the current region. Setters mark a dirty bit
 * and request a rebind. executeBindings takes and clears the bits under a lock and sets the text
 * when the region changed or on a full rebind. Clicks go through mCallback1 to
 * _internalCallbackOnClick, which reads handler and region at click time.
 */
package com.bytedance.personal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.personal.BR;
import com.bytedance.personal.generated.callback.OnClickListener;

public class AdapterRegionItemBindingImpl extends AdapterRegionItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are found by id alone, so mapBindings fills only slot 0 with the root and slot
        // 1 with textView.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.google.android.flexbox.FlexboxLayout mboundView0;
    /**
     * Single listener, created once with source id 1, that calls back into
     * _internalCallbackOnClick on this binding.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public AdapterRegionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AdapterRegionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.google.android.flexbox.FlexboxLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, which is the bit that makes executeBindings attach the click
                // listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.bytedance.personal.handlers.RegionHandler) variable);
        }
        else if (BR.region == variableId) {
            setRegion((com.bytedance.personal.entites.Region) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.bytedance.personal.handlers.RegionHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 falls outside both masks in executeBindings, so a handler change alone
            // leaves the views untouched. The new handler still takes effect at the next click,
            // because the callback reads mHandler then.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setRegion(@Nullable com.bytedance.personal.entites.Region Region) {
        this.mRegion = Region;
        synchronized(this) {
            // After setRegion alone dirtyFlags is 0x2: 0x2 & 0x6 is non-zero, so the text updates,
            // while 0x2 & 0x4 is 0, so the listener is not set again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.region);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are copied and cleared under the lock, so a setter running during this pass
            // marks work for the next one.
            mDirtyFlags = 0;
        }
        com.bytedance.personal.handlers.RegionHandler handler = mHandler;
        com.bytedance.personal.entites.Region region = mRegion;
        if ((dirtyFlags & 0x6L) != 0) {
            // read region != null
            boolean regionJavaLangObjectNull = false;
            // read region.name
            java.lang.String regionName = null;

            regionJavaLangObjectNull = (region) != (null);
            // With a null region the name stays null and the TextView shows no text.
            if (regionJavaLangObjectNull) {


                regionName = region.getName();
            }
        // the click listener is attached only on a full rebind
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, regionName);
        }
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.bytedance.personal.handlers.RegionHandler handler = mHandler;
        // region
        com.bytedance.personal.entites.Region region = mRegion;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // A click with no handler set does nothing; the region is passed on even when it is null.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.click(callbackArg_0, region);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): region
        flag 2 (0x4L): null
    flag mapping end*/
}
