/*
 * Mutable row model for a friend list: the constructor fills the display fields, setters adjust
 * the rest, and getItemType reports a fixed type 3 so a multi-item adapter can pick its layout.
 * Fields the constructor skips (id, avatarSex, isFollow, isRecommend, fromType) start at 0 or
 * false until their setters run.
 */
package com.bytedance.personal.entites;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FindFriendCellEntity implements MultiItemEntity {
    private long id;
    private long uid;
    private String avatarImageUrl;
    private String avatarName;
    private int avatarSex;
    private int avatarFansNum;
    private String remark;
    private int friendType;
    /**
     * Read through isFollow() and written through setFollow(), following the boolean getter
     * convention rather than the field name.
     */
    private boolean isFollow;
    private boolean isRecommend;
    private int fromType;

    /**
     * Takes uid but not id, so getId returns 0 until setId is called; the two longs are stored
     * separately and neither is derived from the other.
     */
    public FindFriendCellEntity(long uid, String avatarImageUrl, String avatarName, int avatarFansNum, String remark, int friendType) {
        this.uid = uid;
        this.avatarImageUrl = avatarImageUrl;
        this.avatarName = avatarName;
        this.avatarFansNum = avatarFansNum;
        this.remark = remark;
        this.friendType = friendType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatarImageUrl() {
        return avatarImageUrl;
    }

    public void setAvatarImageUrl(String avatarImageUrl) {
        this.avatarImageUrl = avatarImageUrl;
    }

    public String getAvatarName() {
        return avatarName;
    }

    public void setAvatarName(String avatarName) {
        this.avatarName = avatarName;
    }

    public int getAvatarSex() {
        return avatarSex;
    }

    public void setAvatarSex(int avatarSex) {
        this.avatarSex = avatarSex;
    }

    public int getAvatarFansNum() {
        return avatarFansNum;
    }

    public void setAvatarFansNum(int avatarFansNum) {
        this.avatarFansNum = avatarFansNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getFriendType() {
        return friendType;
    }

    public void setFriendType(int friendType) {
        this.friendType = friendType;
    }

    @Override
    public int getItemType() {
        // Fixed at 3, the same value SettingExitLoginBean returns, so a list holding both reports
        // one item type for them.
        return 3;
    }
}
