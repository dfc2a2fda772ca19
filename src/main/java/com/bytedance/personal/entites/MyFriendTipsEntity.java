/*
 * Data-free list row that only reports item type 2, matching FinFriendTipsCellEntity.
 */
package com.bytedance.personal.entites;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyFriendTipsEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 2;
    }
}
