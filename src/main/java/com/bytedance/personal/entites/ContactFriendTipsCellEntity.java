package com.bytedance.personal.entites;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The tip row of the phone-contacts list (item type 1): how many contacts have joined.
 */
public class ContactFriendTipsCellEntity implements MultiItemEntity {
    private long countNum;

    public ContactFriendTipsCellEntity(long countNum) {
        this.countNum = countNum;
    }

    public long getCountNum() {
        return countNum;
    }

    public void setCountNum(long countNum) {
        this.countNum = countNum;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
