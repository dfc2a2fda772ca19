/*
 * Holds a friend id and the new remark text for a remark-change request, and can be handed between
 * Android components as a Parcelable. writeToParcel puts the long before the string, and the
 * Parcel constructor reads them back in that order.
 */
package com.bytedance.personal.entites.req;

import android.os.Parcel;
import android.os.Parcelable;

public class REQUpdateFriendRemarkEntity implements Parcelable {

    private long friendId;
    private String remark;

    /**
     * The remark may be null, because writeString and readString carry a null string across
     * unchanged.
     */
    public REQUpdateFriendRemarkEntity(long friendId, String remark) {
        this.friendId = friendId;
        this.remark = remark;
    }


    protected REQUpdateFriendRemarkEntity(Parcel in) {
        friendId = in.readLong();
        remark = in.readString();
    }

    public static final Creator<REQUpdateFriendRemarkEntity> CREATOR = new Creator<REQUpdateFriendRemarkEntity>() {
        @Override
        public REQUpdateFriendRemarkEntity createFromParcel(Parcel in) {
            return new REQUpdateFriendRemarkEntity(in);
        }

        @Override
        public REQUpdateFriendRemarkEntity[] newArray(int size) {
            return new REQUpdateFriendRemarkEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.friendId);
        dest.writeString(this.remark);
    }

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
