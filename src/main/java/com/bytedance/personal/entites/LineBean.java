package com.bytedance.personal.entites;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LineBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        // Returns -1, SettingAdapter.LINE_TYPE, which no other item type in this package uses.
        return -1;
    }
}
