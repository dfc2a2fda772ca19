/*
 * Concrete binding for the attention row: it maps the inflated view tree into an array, keeps the
 * root and an unnamed TextView privately, and shows an entity's friendName and friendSign. Setting
 * the entity marks a dirty bit and requests a rebind. executeBindings later takes and clears the
 * dirty bits under a lock and writes both texts. The handler is only stored, as no binding here
 * reads it.
 */
package com.bytedance.personal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.personal.BR;
import com.bytedance.personal.R;

public class AdapterAttentionRowItemBindingImpl extends AdapterAttentionRowItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression go to array slots 3 to 5; slots 0 to 2
        // hold the root, the name TextView and tvSign.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userInfoRoot, 3);
        sViewsWithIds.put(R.id.ivCover, 4);
        sViewsWithIds.put(R.id.btnFollow, 5);
    }
    // views
    @NonNull
    private final com.google.android.flexbox.FlexboxLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public AdapterAttentionRowItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterAttentionRowItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.flexbox.FlexboxLayout) bindings[3]
            );
        this.mboundView0 = (com.google.android.flexbox.FlexboxLayout) bindings[0];
        // The tags were only needed to find these views while mapping, so they are reset to null
        // afterwards.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvSign.setTag(null);
        setRootTag(root);
        // Forces a full first pass: executeBindings sees bit 0x4 and fills both texts even if no
        // entity is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so bits set earlier are dropped; 0x4 alone still passes
                // the 0x6 mask in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, so a new binding reports pending work until its first
            // executeBindings.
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
            setHandler((com.bytedance.personal.activity.PosterFollowActivity) variable);
        }
        else if (BR.entity == variableId) {
            setEntity((com.bytedance.personal.entites.resp.RESPAttentionListEntity) variable);
        }
        else {
            // Unknown variable ids are ignored and reported with false; a known id with a value of
            // the wrong type throws ClassCastException from the cast.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets no dirty bit and requests no rebind, so changing the handler alone never touches the
     * views.
     */
    public void setHandler(@Nullable com.bytedance.personal.activity.PosterFollowActivity Handler) {
        this.mHandler = Handler;
    }
    public void setEntity(@Nullable com.bytedance.personal.entites.resp.RESPAttentionListEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            // Bit 0x2 marks the entity, and the rebind requested next will see it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.entity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, matching the local field count of 0 passed to the
        // parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter racing with this pass leaves its
            // bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bytedance.personal.entites.resp.RESPAttentionListEntity entity = mEntity;
        // Mask 0x6 means entity changed or full rebind: after setEntity alone dirtyFlags is 0x2,
        // and 0x2 & 0x6 = 0x2, so both texts update; 0x1 alone would give 0 and skip them.
        if ((dirtyFlags & 0x6L) != 0) {
            // read entity != null
            boolean entityJavaLangObjectNull = false;
            // read entity.friendName
            java.lang.String entityFriendName = null;
            // read entity.friendSign
            java.lang.String entityFriendSign = null;

            entityJavaLangObjectNull = (entity) != (null);
            // A null entity leaves both strings null, so both TextViews end up showing no text.
            if (entityJavaLangObjectNull) {




                entityFriendName = entity.getFriendName();
                entityFriendSign = entity.getFriendSign();
            }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, entityFriendName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSign, entityFriendSign);
        }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Handler
        flag 1 (0x2L): entity
        flag 2 (0x4L): null
    flag mapping end*/
}
