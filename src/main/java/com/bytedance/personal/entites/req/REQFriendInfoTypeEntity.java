/*
 * Parcelable request holding one long friendId, with the same layout as REQFriendInfoData: the
 * constructor sets it, writeToParcel writes it as a single long, and the protected constructor
 * reads it back.
 */
package com.bytedance.personal.entites.req;

import android.os.Parcel;
import android.os.Parcelable;

public class REQFriendInfoTypeEntity implements Parcelable {
    private long friendId;

    /**
     * The only public constructor, so public callers must supply a friendId; there is no no-arg
     * form.
     */
    public REQFriendInfoTypeEntity(long friendId) {
        this.friendId = friendId;
    }

    protected REQFriendInfoTypeEntity(Parcel in) {
        friendId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(friendId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    /**
     * Delegates to the protected constructor.
     */
    public static final Creator<REQFriendInfoTypeEntity> CREATOR = new Creator<REQFriendInfoTypeEntity>() {
        @Override
        public REQFriendInfoTypeEntity createFromParcel(Parcel in) {
            return new REQFriendInfoTypeEntity(in);
        }

        @Override
        public REQFriendInfoTypeEntity[] newArray(int size) {
            return new REQFriendInfoTypeEntity[size];
        }
    };
}
