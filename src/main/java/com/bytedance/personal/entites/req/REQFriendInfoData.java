/*
 * Parcelable request holding one long friendId, built by the constructor or rebuilt from a Parcel;
 * it has no readFromParcel method.
 */
package com.bytedance.personal.entites.req;

import android.os.Parcel;
import android.os.Parcelable;

public class REQFriendInfoData implements Parcelable {
    private long friendId;

    public REQFriendInfoData(long friendId) {
        this.friendId = friendId;
    }

    protected REQFriendInfoData(Parcel in) {
        friendId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lone long written here is what the protected constructor reads back; any added field
        // has to be written and read in matching order.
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
     * Lets Parcel rebuild instances and allocate typed arrays.
     */
    public static final Creator<REQFriendInfoData> CREATOR = new Creator<REQFriendInfoData>() {
        @Override
        public REQFriendInfoData createFromParcel(Parcel in) {
            return new REQFriendInfoData(in);
        }

        @Override
        public REQFriendInfoData[] newArray(int size) {
            return new REQFriendInfoData[size];
        }
    };
}
