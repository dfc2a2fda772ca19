/*
 * Carries two int totals, likeNum and postNum, and passes them through a Parcel with plain getters
 * and setters.
 */
package com.bytedance.personal.entites.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RESPMaterialTotalNumberEntity implements Parcelable {

    /**
     * These are plain ints with no checks, so negative values are stored as given.
     */
    private int likeNum;
    private int postNum;

    /**
     * Reads likeNum then postNum, the order in which writeToParcel writes them. Both are ints, so
     * a swapped order would not fail but would exchange the values.
     */
    protected RESPMaterialTotalNumberEntity(Parcel in) {
        likeNum = in.readInt();
        postNum = in.readInt();
    }

    public static final Creator<RESPMaterialTotalNumberEntity> CREATOR = new Creator<RESPMaterialTotalNumberEntity>() {
        @Override
        public RESPMaterialTotalNumberEntity createFromParcel(Parcel in) {
            return new RESPMaterialTotalNumberEntity(in);
        }

        @Override
        public RESPMaterialTotalNumberEntity[] newArray(int size) {
            return new RESPMaterialTotalNumberEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(likeNum);
        dest.writeInt(postNum);
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getPostNum() {
        return postNum;
    }

    public void setPostNum(int postNum) {
        this.postNum = postNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
