package com.bytedance.personal.entites.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A friend row of the friends list (item type 3): the fields of RESPFriendEntity.
 */
public class RESPMyFriendEntity extends RESPFriendEntity implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 3;
    }
}
