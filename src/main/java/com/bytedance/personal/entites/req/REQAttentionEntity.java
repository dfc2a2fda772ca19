/*
 * Parcelable request carrying an int attention value and a target user's long id, so it can travel
 * between Android components. Both the protected constructor and readFromParcel read the fields in
 * the same int-then-long order that writeToParcel writes them.
 */
package com.bytedance.personal.entites.req;

import android.os.Parcel;
import android.os.Parcelable;

public class REQAttentionEntity implements Parcelable {
    private int attention;
    private long attentionUser;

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
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int must be written before the long; the readers consume them in this order, and
        // swapping the two writes would misread both fields.
        dest.writeInt(this.attention);
        dest.writeLong(this.attentionUser);
    }

    public void readFromParcel(Parcel source) {
        this.attention = source.readInt();
        this.attentionUser = source.readLong();
    }

    /**
     * Leaves both fields at 0 until setters or readFromParcel fill them.
     */
    public REQAttentionEntity() { }

    protected REQAttentionEntity(Parcel in) {
        this.attention = in.readInt();
        this.attentionUser = in.readLong();
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected constructor.
     */
    public static final Parcelable.Creator<REQAttentionEntity> CREATOR = new Parcelable.Creator<REQAttentionEntity>() {
        @Override
        public REQAttentionEntity createFromParcel(Parcel source) {return new REQAttentionEntity(source);}

        @Override
        public REQAttentionEntity[] newArray(int size) {return new REQAttentionEntity[size];}
    };
}
