/*
 * Holds the small, medium and large versions of a cover image URL and carries them through a
 * Parcel. The three strings are written and read in the order small, medium, large.
 */
package com.fenletia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MaterialSizeUtil implements Parcelable {

    /**
     * 图片小图
     */
    private String coverSmallUrl;
    /**
     * 图片中图
     */
    private String coverMediumUrl;
    /**
     * 图片大图
     */
    private String coverLargeUrl;

    /**
     * Reads the three URLs in the same order writeToParcel writes them, and a null that was
     * written comes back as null. This is the only declared constructor, so Java supplies no
     * no-argument one.
     */
    protected MaterialSizeUtil(Parcel in) {
        coverSmallUrl = in.readString();
        coverMediumUrl = in.readString();
        coverLargeUrl = in.readString();
    }

    public String getCoverSmallUrl() {
        return coverSmallUrl;
    }

    public void setCoverSmallUrl(String coverSmallUrl) {
        this.coverSmallUrl = coverSmallUrl;
    }

    public String getCoverMediumUrl() {
        return coverMediumUrl;
    }

    public void setCoverMediumUrl(String coverMediumUrl) {
        this.coverMediumUrl = coverMediumUrl;
    }

    public String getCoverLargeUrl() {
        return coverLargeUrl;
    }

    public void setCoverLargeUrl(String coverLargeUrl) {
        this.coverLargeUrl = coverLargeUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coverSmallUrl);
        dest.writeString(coverMediumUrl);
        dest.writeString(coverLargeUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Material's Parcel constructor reaches this through readParcelable, using MaterialSizeUtil's
     * class loader.
     */
    public static final Creator<MaterialSizeUtil> CREATOR = new Creator<MaterialSizeUtil>() {
        @Override
        public MaterialSizeUtil createFromParcel(Parcel in) {
            return new MaterialSizeUtil(in);
        }

        @Override
        public MaterialSizeUtil[] newArray(int size) {
            return new MaterialSizeUtil[size];
        }
    };
}
