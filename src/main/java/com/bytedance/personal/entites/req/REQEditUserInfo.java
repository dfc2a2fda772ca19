/*
 * Parcelable request wrapping one string, info, filled by the setter or read back from a Parcel.
 */
package com.bytedance.personal.entites.req;

import android.os.Parcel;
import android.os.Parcelable;

public class REQEditUserInfo implements Parcelable {
    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so an unset info round-trips as null through
        // readString.
        dest.writeString(this.info);
    }

    public void readFromParcel(Parcel source) {
        this.info = source.readString();
    }

    /**
     * Leaves info null until setInfo or readFromParcel assigns it.
     */
    public REQEditUserInfo() { }

    protected REQEditUserInfo(Parcel in) {
        this.info = in.readString();
    }

    /**
     * Lets Parcel rebuild instances through the protected constructor.
     */
    public static final Parcelable.Creator<REQEditUserInfo> CREATOR = new Parcelable.Creator<REQEditUserInfo>() {
        @Override
        public REQEditUserInfo createFromParcel(Parcel source) {return new REQEditUserInfo(source);}

        @Override
        public REQEditUserInfo[] newArray(int size) {return new REQEditUserInfo[size];}
    };
}
