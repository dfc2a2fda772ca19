/*
 * Parcelable request carrying one long friendId; its only public constructor takes no arguments,
 * so the id is set through setFriendId or read from a Parcel.
 */
package com.bytedance.personal.entites.req;

import android.os.Parcel;
import android.os.Parcelable;

public class REQFollowFriend implements Parcelable {
    private long friendId;

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single long is the whole wire format; readFromParcel and the protected constructor
        // each read exactly one long back.
        dest.writeLong(this.friendId);
    }

    public void readFromParcel(Parcel source) {
        this.friendId = source.readLong();
    }

    public REQFollowFriend() { }

    protected REQFollowFriend(Parcel in) {
        this.friendId = in.readLong();
    }

    /**
     * createFromParcel builds a fresh instance from the Parcel.
     */
    public static final Parcelable.Creator<REQFollowFriend> CREATOR = new Parcelable.Creator<REQFollowFriend>() {
        @Override
        public REQFollowFriend createFromParcel(Parcel source) {return new REQFollowFriend(source);}

        @Override
        public REQFollowFriend[] newArray(int size) {return new REQFollowFriend[size];}
    };
}
