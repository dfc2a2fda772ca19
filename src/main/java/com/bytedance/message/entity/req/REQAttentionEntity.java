/*
 * Carries an attention value and a user id as a Parcelable request body. writeToParcel,
 * readFromParcel and the Parcel constructor all use the same order, int then long, and any added
 * field must keep that order in all three.
 */
package com.bytedance.message.entity.req;

import android.os.Parcel;
import android.os.Parcelable;

public class REQAttentionEntity implements Parcelable {

    /**
     * attention : 1
     * attentionUser : 1
     */

    private int attention;
    private long attentionUser;

    /**
     * Sets both fields directly; no range is checked.
     */
    public REQAttentionEntity(int attention, long attentionUser) {
        this.attention = attention;
        this.attentionUser = attentionUser;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public long getAttentionUser() {
        return attentionUser;
    }

    public void setAttentionUser(long attentionUser) {
        this.attentionUser = attentionUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.attention);
        dest.writeLong(this.attentionUser);
    }

    /**
     * Refills an existing instance in place. It must read in the order writeToParcel wrote, or the
     * int and the long would be misread.
     */
    public void readFromParcel(Parcel source) {
        this.attention = source.readInt();
        this.attentionUser = source.readLong();
    }

    public REQAttentionEntity() {
    }

    protected REQAttentionEntity(Parcel in) {
        this.attention = in.readInt();
        this.attentionUser = in.readLong();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, which repeats the same read
     * order.
     */
    public static final Parcelable.Creator<REQAttentionEntity> CREATOR = new Parcelable.Creator<REQAttentionEntity>() {
        @Override
        public REQAttentionEntity createFromParcel(Parcel source) {
            return new REQAttentionEntity(source);
        }

        @Override
        public REQAttentionEntity[] newArray(int size) {
            return new REQAttentionEntity[size];
        }
    };
}
