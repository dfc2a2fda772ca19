package com.bytedance.personal.entites;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LineBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        // Returns -1, which differs from every other item type in this package (2 and 3).
        return -1;
    }
}
