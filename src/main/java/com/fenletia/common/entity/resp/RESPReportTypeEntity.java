/*
 * Pairs a String reportType with an int reportTypeId and implements Parcelable, writing the string
 * first and the int second. The protected Parcel constructor, its only constructor, is reached
 * through CREATOR and reads them back in that order.
 */
package com.fenletia.common.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 举报类型
 */
public class RESPReportTypeEntity implements Parcelable {
    private String reportType;
    private int reportTypeId;

    protected RESPReportTypeEntity(Parcel in) {
        // readString returns null for a null written by writeString, so a null reportType survives
        // the round trip.
        reportType = in.readString();
        reportTypeId = in.readInt();
    }

    public static final Creator<RESPReportTypeEntity> CREATOR = new Creator<RESPReportTypeEntity>() {
        @Override
        public RESPReportTypeEntity createFromParcel(Parcel in) {
            return new RESPReportTypeEntity(in);
        }

        @Override
        public RESPReportTypeEntity[] newArray(int size) {
            return new RESPReportTypeEntity[size];
        }
    };

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public int getReportTypeId() {
        return reportTypeId;
    }

    public void setReportTypeId(int reportTypeId) {
        this.reportTypeId = reportTypeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // String before int, matching the read order in the Parcel constructor; reversing only one
        // side would misread both values.
        dest.writeString(this.reportType);
        dest.writeInt(this.reportTypeId);
    }
}
