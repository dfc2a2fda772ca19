/*
 * Holds an integralMax flag and two ints, shareIntegral and shareIntegralOne, with the same field
 * shape and parcel layout as RESPIntegralPost: a flag byte (1 or 0), then two ints. The protected
 * Parcel constructor, called by CREATOR, is the only constructor and reads the values in write
 * order.
 */
package com.fenletia.common.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享视频的积分状况
 */
public class RESPShareIntegralPost implements Parcelable {
    private boolean integralMax;
    private int shareIntegral;
    private int shareIntegralOne;

    protected RESPShareIntegralPost(Parcel in) {
        // Nonzero means true. writeToParcel only writes 1 or 0, so a round trip keeps the flag
        // unchanged.
        integralMax = in.readByte() != 0;
        shareIntegral = in.readInt();
        shareIntegralOne = in.readInt();
    }

    public static final Creator<RESPShareIntegralPost> CREATOR = new Creator<RESPShareIntegralPost>() {
        @Override
        public RESPShareIntegralPost createFromParcel(Parcel in) {
            return new RESPShareIntegralPost(in);
        }

        @Override
        public RESPShareIntegralPost[] newArray(int size) {
            return new RESPShareIntegralPost[size];
        }
    };

    public boolean isIntegralMax() {
        return integralMax;
    }

    public void setIntegralMax(boolean integralMax) {
        this.integralMax = integralMax;
    }

    public int getShareIntegral() {
        return shareIntegral;
    }

    public void setShareIntegral(int shareIntegral) {
        this.shareIntegral = shareIntegral;
    }

    public int getShareIntegralOne() {
        return shareIntegralOne;
    }

    public void setShareIntegralOne(int shareIntegralOne) {
        this.shareIntegralOne = shareIntegralOne;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the constructor: flag, then shareIntegral, then
        // shareIntegralOne.
        dest.writeByte((byte) (this.integralMax ? 1 : 0));
        dest.writeInt(this.shareIntegral);
        dest.writeInt(this.shareIntegralOne);
    }
}
