/*
 * Data-free list row whose one method reports item type 2, the same value MyFriendTipsEntity
 * returns.
 */
package com.bytedance.personal.entites;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FinFriendTipsCellEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 2;
    }
}
