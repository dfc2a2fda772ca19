/*
 * A multi-type list entity with no data. Its fixed item type, 2, lets an adapter tell these cells
 * apart from others.
 */
package com.aliyun.svideo.recorder.entity.other;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AddMoreImageCellEntity implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 2;
    }
}
