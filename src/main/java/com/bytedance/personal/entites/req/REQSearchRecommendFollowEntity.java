/*
 * Carries an account string with a page number and a page size as one request payload, and moves
 * it between Android components as a Parcelable. Values are set once through the public
 * constructor and only read back through getters. Parceling writes and reads the three fields in
 * one fixed order.
 */
package com.bytedance.personal.entites.req;

import android.os.Parcel;
import android.os.Parcelable;

public class REQSearchRecommendFollowEntity implements Parcelable {


    private String account;
    private int pageNum;
    private int pageSize;

    /**
     * No range checks are made, so a page number or size of zero or below is stored exactly as
     * given.
     */
    public REQSearchRecommendFollowEntity(String account, int pageNum, int pageSize) {
        this.account = account;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public String getAccount() {
        return account;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        dest.writeInt(this.pageNum);
        dest.writeInt(this.pageSize);
    }

    /**
     * Overwrites this instance in place, unlike CREATOR, which builds a new instance from the
     * Parcel.
     */
    public void readFromParcel(Parcel source) {
        this.account = source.readString();
        this.pageNum = source.readInt();
        this.pageSize = source.readInt();
    }

    protected REQSearchRecommendFollowEntity(Parcel in) {
        this.account = in.readString();
        this.pageNum = in.readInt();
        this.pageSize = in.readInt();
    }

    public static final Creator<REQSearchRecommendFollowEntity> CREATOR = new Creator<REQSearchRecommendFollowEntity>() {
        @Override
        public REQSearchRecommendFollowEntity createFromParcel(Parcel source) {
            return new REQSearchRecommendFollowEntity(source);
        }

        @Override
        public REQSearchRecommendFollowEntity[] newArray(int size) {
            return new REQSearchRecommendFollowEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
