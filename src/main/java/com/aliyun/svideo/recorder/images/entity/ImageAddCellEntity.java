/*
 * Marks the adapter's "add" cell by always reporting view type 2.
 */
package com.aliyun.svideo.recorder.images.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ImageAddCellEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 2;
    }
}
