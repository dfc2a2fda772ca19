/*
 * Holds a parent id, a count and an int state for one row of a multi-type RecyclerView adapter;
 * the row's view type comes from getItemType.
 */
package com.fenletia.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommentMoreBean implements MultiItemEntity {

    private long enableMoreCount;
    private long parentId;
    private int state;

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getEnableMoreCount() {
        return enableMoreCount;
    }

    public void setEnableMoreCount(long enableMoreCount) {
        this.enableMoreCount = enableMoreCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The value is a constant, so every instance reports view type 3 whatever its fields hold.
     */
    @Override
    public int getItemType() {
        return 3;
    }
}
