/*
 * Parcelable search request pairing an account string with the paging values pageNum and pageSize.
 * The public constructor sets all three, writeToParcel writes them as string, int, int, and the
 * protected constructor reads them back in that order for CREATOR.
 */
package com.bytedance.personal.entites.req;

import android.os.Parcel;
import android.os.Parcelable;

public class REQSearchFriendEntity implements Parcelable {
    private String account;
    private int pageNum;
    private int pageSize;

    /**
     * Stores account as given, so null is accepted and later written through writeString.
     */
    public REQSearchFriendEntity(String account, int pageNum, int pageSize) {
        this.account = account;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    protected REQSearchFriendEntity(Parcel in) {
        account = in.readString();
        pageNum = in.readInt();
        pageSize = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is account, pageNum, pageSize; swapping the two ints would exchange page and
        // size on the receiving side without any error.
        dest.writeString(account);
        dest.writeInt(pageNum);
        dest.writeInt(pageSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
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

    /**
     * There is no readFromParcel here, so restoring from a Parcel produces a new instance.
     */
    public static final Creator<REQSearchFriendEntity> CREATOR = new Creator<REQSearchFriendEntity>() {
        @Override
        public REQSearchFriendEntity createFromParcel(Parcel in) {
            return new REQSearchFriendEntity(in);
        }

        @Override
        public REQSearchFriendEntity[] newArray(int size) {
            return new REQSearchFriendEntity[size];
        }
    };
}
