/*
 * Loading-placeholder row, item type 5, shown while a page of replies loads.
 */
package com.fenletia.common.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommentMoreCellEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 5;
    }
}
