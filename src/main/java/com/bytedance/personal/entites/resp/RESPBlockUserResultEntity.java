/*
 * Wraps one int result type and lets it pass through a Parcel, exposing it through a getter and a
 * setter.
 */
package com.bytedance.personal.entites.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RESPBlockUserResultEntity implements Parcelable {

    private int type;

    /**
     * This is the only constructor. CREATOR calls it to read back the one int written by
     * writeToParcel.
     */
    protected RESPBlockUserResultEntity(Parcel in) {
        type = in.readInt();
    }

    public static final Creator<RESPBlockUserResultEntity> CREATOR = new Creator<RESPBlockUserResultEntity>() {
        @Override
        public RESPBlockUserResultEntity createFromParcel(Parcel in) {
            return new RESPBlockUserResultEntity(in);
        }

        @Override
        public RESPBlockUserResultEntity[] newArray(int size) {
            return new RESPBlockUserResultEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
