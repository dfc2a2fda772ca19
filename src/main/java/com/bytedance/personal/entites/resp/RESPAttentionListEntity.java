package com.bytedance.personal.entites.resp;

/**
 * A row of a user's follow or fans list. type is the viewer's relation to friendId:
 * 1 follow, 2 the viewer, 3 follow back, 4 followed, 5 mutual.
 */
public class RESPAttentionListEntity {
    private long friendId;
    private String friendName;
    private String friendSign;
    private String friendAvatarUrl;
    private int type;

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendSign() {
        return friendSign;
    }

    public void setFriendSign(String friendSign) {
        this.friendSign = friendSign;
    }

    public String getFriendAvatarUrl() {
        return friendAvatarUrl;
    }

    public void setFriendAvatarUrl(String friendAvatarUrl) {
        this.friendAvatarUrl = friendAvatarUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
