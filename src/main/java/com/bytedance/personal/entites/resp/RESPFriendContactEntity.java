/*
 * Pairs an app friend's id, name and avatar URL with a phone contact name and two follow flags, so
 * they can be shown as one row in a multi-type list adapter. It is not Parcelable. Its fields are
 * plain mutable values, filled through setters.
 */
package com.bytedance.personal.entites.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RESPFriendContactEntity implements MultiItemEntity {

    private long appFriendId;
    private String appFriendName;
    private String appFriendAvatarUrl;
    private String phoneContactName;
    /**
     * friendFollowMe and followFriend are independent flags. Both stay false until a setter
     * changes them.
     */
    private boolean friendFollowMe;
    private boolean followFriend;

    public long getAppFriendId() {
        return appFriendId;
    }

    public void setAppFriendId(long appFriendId) {
        this.appFriendId = appFriendId;
    }

    public String getAppFriendName() {
        return appFriendName;
    }

    public void setAppFriendName(String appFriendName) {
        this.appFriendName = appFriendName;
    }

    public String getAppFriendAvatarUrl() {
        return appFriendAvatarUrl;
    }

    public void setAppFriendAvatarUrl(String appFriendAvatarUrl) {
        this.appFriendAvatarUrl = appFriendAvatarUrl;
    }

    public String getPhoneContactName() {
        return phoneContactName;
    }

    public void setPhoneContactName(String phoneContactName) {
        this.phoneContactName = phoneContactName;
    }

    public boolean isFriendFollowMe() {
        return friendFollowMe;
    }

    public void setFriendFollowMe(boolean friendFollowMe) {
        this.friendFollowMe = friendFollowMe;
    }

    public boolean isFollowFriend() {
        return followFriend;
    }

    public void setFollowFriend(boolean followFriend) {
        this.followFriend = followFriend;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
