/*
 * Parcelable paging request holding a page number and page size; it has no no-arg constructor, so
 * callers must supply both values, while CREATOR rebuilds instances through the protected Parcel
 * constructor.
 */
package com.bytedance.personal.entites.req;

import android.os.Parcel;
import android.os.Parcelable;

public class REQFriendContactEntity implements Parcelable {
    private int pageNum;
    private int pageSize;

    public REQFriendContactEntity(int pageNum, int pageSize) {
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
        // pageNum goes first and pageSize second; both reading paths depend on that order, and
        // because both are ints a swap would go unnoticed, e.g. page 2 of size 20 would come back
        // as page 20 of size 2.
        dest.writeInt(pageNum);
        dest.writeInt(pageSize);
    }

    public void readFromParcel(Parcel source) {
        this.pageNum = source.readInt();
        this.pageSize = source.readInt();
    }

    protected REQFriendContactEntity(Parcel in) {
        pageNum = in.readInt();
        pageSize = in.readInt();
    }

    public static final Parcelable.Creator<REQFriendContactEntity> CREATOR = new Parcelable.Creator<REQFriendContactEntity>() {
        @Override
        public REQFriendContactEntity createFromParcel(Parcel source) {return new REQFriendContactEntity(source);}

        @Override
        public REQFriendContactEntity[] newArray(int size) {return new REQFriendContactEntity[size];}
    };
}
