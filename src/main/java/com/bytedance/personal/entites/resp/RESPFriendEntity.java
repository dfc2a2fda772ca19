/*
 * Describes one friend entry: a record id, the friend's id, display strings and an add time. It
 * can be sent through a Parcel. writeToParcel writes seven fields in a fixed order, and both the
 * Parcel constructor and readFromParcel read them back in that same order. CREATOR uses the
 * constructor. The public no-argument constructor leaves every field at its default so setters can
 * fill it.
 */
package com.bytedance.personal.entites.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RESPFriendEntity implements Parcelable {

    /**
     * This is separate from friendId. Both are longs and are parceled as the first two values.
     */
    private long id;
    private long friendId;    // 好友ID
    private String friendAvatarUrl;    // 好友头像Url
    private String friendName;    // 好友名
    private String friendRemarkName;    // 好友备注名
    private String friendSign;    // 好友个性签名
    /**
     * Stored as a long exactly as the sender supplies it; the class does no conversion.
     */
    private long createTime;    // 添加时间

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public String getFriendAvatarUrl() {
        return friendAvatarUrl;
    }

    public void setFriendAvatarUrl(String friendAvatarUrl) {
        this.friendAvatarUrl = friendAvatarUrl;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendRemarkName() {
        return friendRemarkName;
    }

    public void setFriendRemarkName(String friendRemarkName) {
        this.friendRemarkName = friendRemarkName;
    }

    public String getFriendSign() {
        return friendSign;
    }

    public void setFriendSign(String friendSign) {
        this.friendSign = friendSign;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.friendId);
        dest.writeString(this.friendAvatarUrl);
        dest.writeString(this.friendName);
        dest.writeString(this.friendRemarkName);
        dest.writeString(this.friendSign);
        dest.writeLong(this.createTime);
    }

    /**
     * Refills an existing instance from a Parcel, using the same read order as the protected
     * constructor. CREATOR does not use this method.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readLong();
        this.friendId = source.readLong();
        this.friendAvatarUrl = source.readString();
        this.friendName = source.readString();
        this.friendRemarkName = source.readString();
        this.friendSign = source.readString();
        this.createTime = source.readLong();
    }

    /**
     * Numeric fields start at 0 and strings at null until they are set.
     */
    public RESPFriendEntity() {
    }

    protected RESPFriendEntity(Parcel in) {
        this.id = in.readLong();
        this.friendId = in.readLong();
        this.friendAvatarUrl = in.readString();
        this.friendName = in.readString();
        this.friendRemarkName = in.readString();
        this.friendSign = in.readString();
        this.createTime = in.readLong();
    }

    public static final Creator<RESPFriendEntity> CREATOR = new Creator<RESPFriendEntity>() {
        @Override
        public RESPFriendEntity createFromParcel(Parcel in) {
            return new RESPFriendEntity(in);
        }

        @Override
        public RESPFriendEntity[] newArray(int size) {
            return new RESPFriendEntity[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
}
