/*
 * Parcelable paging request with pageNum and pageSize, laid out the same as
 * REQFriendContactEntity; values come from the constructor or setters and travel as two ints.
 */
package com.bytedance.personal.entites.req;

import android.os.Parcel;
import android.os.Parcelable;

public class REQMyFriendEntity implements Parcelable {
    private int pageNum;
    private int pageSize;

    public REQMyFriendEntity(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: readFromParcel and the protected constructor read pageNum first, so
        // writing pageSize first would swap the two values on the receiving side.
        dest.writeInt(pageNum);
        dest.writeInt(pageSize);
    }

    /**
     * Overwrites both fields in place on an existing instance, consuming two ints from the
     * Parcel's current position.
     */
    public void readFromParcel(Parcel source) {
        this.pageNum = source.readInt();
        this.pageSize = source.readInt();
    }

    protected REQMyFriendEntity(Parcel in) {
        pageNum = in.readInt();
        pageSize = in.readInt();
    }

    public static final Parcelable.Creator<REQMyFriendEntity> CREATOR = new Parcelable.Creator<REQMyFriendEntity>() {
        @Override
        public REQMyFriendEntity createFromParcel(Parcel source) {return new REQMyFriendEntity(source);}

        @Override
        public REQMyFriendEntity[] newArray(int size) {return new REQMyFriendEntity[size];}
    };
}
