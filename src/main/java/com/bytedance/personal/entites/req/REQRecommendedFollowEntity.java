/*
 * Parcelable paging request with pageNum and pageSize; it declares no getters or setters, so the
 * values are fixed by the constructor and leave the object only through writeToParcel.
 */
package com.bytedance.personal.entites.req;

import android.os.Parcel;
import android.os.Parcelable;

public class REQRecommendedFollowEntity implements Parcelable {
    private int pageNum;
    private int pageSize;

    public REQRecommendedFollowEntity(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two ints in pageNum, pageSize order, matching both reading paths below.
        dest.writeInt(this.pageNum);
        dest.writeInt(this.pageSize);
    }

    public void readFromParcel(Parcel source) {
        this.pageNum = source.readInt();
        this.pageSize = source.readInt();
    }

    /**
     * Leaves both ints at 0 unless readFromParcel later overwrites them.
     */
    public REQRecommendedFollowEntity() { }

    protected REQRecommendedFollowEntity(Parcel in) {
        this.pageNum = in.readInt();
        this.pageSize = in.readInt();
    }

    /**
     * Rebuilds instances through the protected constructor.
     */
    public static final Parcelable.Creator<REQRecommendedFollowEntity> CREATOR = new Parcelable.Creator<REQRecommendedFollowEntity>() {
        @Override
        public REQRecommendedFollowEntity createFromParcel(Parcel source) {return new REQRecommendedFollowEntity(source);}

        @Override
        public REQRecommendedFollowEntity[] newArray(int size) {return new REQRecommendedFollowEntity[size];}
    };
}
