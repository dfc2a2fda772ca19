/*
 * Wraps one int type value and carries it through a Parcel, with a getter and a setter for that
 * single field.
 */
package com.bytedance.personal.entites.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RESPFriendTypeEntity implements Parcelable {

    private int type;

    /**
     * This is the only constructor. It reads the single int written by writeToParcel, so both
     * sides must stay one int.
     */
    protected RESPFriendTypeEntity(Parcel in) {
        type = in.readInt();
    }

    public static final Creator<RESPFriendTypeEntity> CREATOR = new Creator<RESPFriendTypeEntity>() {
        @Override
        public RESPFriendTypeEntity createFromParcel(Parcel in) {
            return new RESPFriendTypeEntity(in);
        }

        @Override
        public RESPFriendTypeEntity[] newArray(int size) {
            return new RESPFriendTypeEntity[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
