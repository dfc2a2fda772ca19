/*
 * Parcelable request describing a region as a city name and code plus a province name and code,
 * filled through setters on a no-arg instance.
 */
package com.bytedance.personal.entites.req;

import android.os.Parcel;
import android.os.Parcelable;

public class REQRegionUpdate implements Parcelable {
    private String city;
    private long cityCode;
    private String province;
    private long provinceCode;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getCityCode() {
        return cityCode;
    }

    public void setCityCode(long cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public long getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(long provinceCode) {
        this.provinceCode = provinceCode;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Types alternate string, long, string, long; readFromParcel and the protected constructor
        // follow the same sequence, and reading a long where a string was written would corrupt
        // every later field.
        dest.writeString(this.city);
        dest.writeLong(this.cityCode);
        dest.writeString(this.province);
        dest.writeLong(this.provinceCode);
    }

    /**
     * Replaces all four fields on an existing instance, so the Parcel must be positioned at data
     * written by writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.city = source.readString();
        this.cityCode = source.readLong();
        this.province = source.readString();
        this.provinceCode = source.readLong();
    }

    /**
     * The strings stay null and the codes 0 until setters run.
     */
    public REQRegionUpdate() { }

    protected REQRegionUpdate(Parcel in) {
        this.city = in.readString();
        this.cityCode = in.readLong();
        this.province = in.readString();
        this.provinceCode = in.readLong();
    }

    /**
     * Used by Parcel to recreate instances through the protected constructor.
     */
    public static final Parcelable.Creator<REQRegionUpdate> CREATOR = new Parcelable.Creator<REQRegionUpdate>() {
        @Override
        public REQRegionUpdate createFromParcel(Parcel source) {return new REQRegionUpdate(source);}

        @Override
        public REQRegionUpdate[] newArray(int size) {return new REQRegionUpdate[size];}
    };
}
