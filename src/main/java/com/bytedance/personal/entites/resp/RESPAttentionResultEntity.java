/*
 * Wraps one int result type and lets it travel through a Parcel, with a getter and a setter for
 * that single value.
 */
package com.bytedance.personal.entites.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RESPAttentionResultEntity implements Parcelable {

    private int type;

    /**
     * This is the only constructor. CREATOR calls it, and it reads back the single int that
     * writeToParcel writes.
     */
    protected RESPAttentionResultEntity(Parcel in) {
        type = in.readInt();
    }

    public static final Creator<RESPAttentionResultEntity> CREATOR = new Creator<RESPAttentionResultEntity>() {
        @Override
        public RESPAttentionResultEntity createFromParcel(Parcel in) {
            return new RESPAttentionResultEntity(in);
        }

        @Override
        public RESPAttentionResultEntity[] newArray(int size) {
            return new RESPAttentionResultEntity[size];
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
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
