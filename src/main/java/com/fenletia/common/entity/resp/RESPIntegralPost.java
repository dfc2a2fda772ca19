/*
 * Holds an integralMax flag and two ints, watchIntegral and watchIntegralOne, and implements
 * Parcelable. It writes the flag as a byte (1 or 0), then the two ints. The protected Parcel
 * constructor, its only constructor and the one CREATOR uses, reads the same three values in the
 * same order.
 */
package com.fenletia.common.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 观看视频的积分状况
 */
public class RESPIntegralPost implements Parcelable {
    private boolean integralMax;
    private int watchIntegral;
    private int watchIntegralOne;

    protected RESPIntegralPost(Parcel in) {
        // Any nonzero byte reads as true; the writer only ever emits 1 or 0.
        integralMax = in.readByte() != 0;
        // watchIntegral is read before watchIntegralOne to mirror writeToParcel. Swapping either
        // side would exchange the two values with no error.
        watchIntegral = in.readInt();
        watchIntegralOne = in.readInt();
    }

    public static final Creator<RESPIntegralPost> CREATOR = new Creator<RESPIntegralPost>() {
        @Override
        public RESPIntegralPost createFromParcel(Parcel in) {
            return new RESPIntegralPost(in);
        }

        @Override
        public RESPIntegralPost[] newArray(int size) {
            return new RESPIntegralPost[size];
        }
    };

    public boolean isIntegralMax() {
        return integralMax;
    }

    public void setIntegralMax(boolean integralMax) {
        this.integralMax = integralMax;
    }

    public int getWatchIntegral() {
        return watchIntegral;
    }

    public void setWatchIntegral(int watchIntegral) {
        this.watchIntegral = watchIntegral;
    }

    public int getWatchIntegralOne() {
        return watchIntegralOne;
    }

    public void setWatchIntegralOne(int watchIntegralOne) {
        this.watchIntegralOne = watchIntegralOne;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.integralMax ? 1 : 0));
        dest.writeInt(this.watchIntegral);
        dest.writeInt(this.watchIntegralOne);
    }
}
