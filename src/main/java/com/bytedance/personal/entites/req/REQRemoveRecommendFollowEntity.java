/*
 * Parcelable request holding one long removeId, set through the constructor or setter and sent as
 * a single long.
 */
package com.bytedance.personal.entites.req;

import android.os.Parcel;
import android.os.Parcelable;

public class REQRemoveRecommendFollowEntity implements Parcelable {
    private long removeId;

    /**
     * The only public constructor, with no no-arg form, so public callers must pass a removeId.
     */
    public REQRemoveRecommendFollowEntity(long removeId) {
        this.removeId = removeId;
    }

    public long getRemoveId() {
        return removeId;
    }

    public void setRemoveId(long removeId) {
        this.removeId = removeId;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.removeId);
    }

    /**
     * Reads exactly one long, mirroring writeToParcel, and overwrites the current removeId.
     */
    public void readFromParcel(Parcel source) {
        this.removeId = source.readLong();
    }

    protected REQRemoveRecommendFollowEntity(Parcel in) {
        this.removeId = in.readLong();
    }

    /**
     * Delegates to the protected constructor.
     */
    public static final Parcelable.Creator<REQRemoveRecommendFollowEntity> CREATOR = new Parcelable.Creator<REQRemoveRecommendFollowEntity>() {
        @Override
        public REQRemoveRecommendFollowEntity createFromParcel(Parcel source) {return new REQRemoveRecommendFollowEntity(source);}

        @Override
        public REQRemoveRecommendFollowEntity[] newArray(int size) {return new REQRemoveRecommendFollowEntity[size];}
    };
}
