/*
 * Data-free list row that only reports item type 3, matching FindFriendCellEntity.
 */
package com.bytedance.personal.entites;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SettingExitLoginBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 3;
    }
}
