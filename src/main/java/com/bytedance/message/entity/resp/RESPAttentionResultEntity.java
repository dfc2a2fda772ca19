/*
 * Wraps one int, type, and passes it through a Parcel as a single writeInt and readInt.
 */
package com.bytedance.message.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置关注/取消关注的返回的实体
 */

public class RESPAttentionResultEntity implements Parcelable {

    /**
     * type : 0
     */

    private int type;

    /**
     * This is the only declared constructor and it reads from a Parcel, so within this class
     * instances are built through CREATOR. Its readInt must stay matched to the writeInt in
     * writeToParcel.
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }
}
