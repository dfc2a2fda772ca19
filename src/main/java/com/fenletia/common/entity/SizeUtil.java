/*
 * Holds small, medium and large URLs for both an avatar and a cover image and moves them through a
 * Parcel. writeToParcel and the Parcel constructor use the same order: the three avatar sizes,
 * then cover medium, large and small.
 */
package com.fenletia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SizeUtil implements Parcelable {

    /**
     * 图标小图
     */
    private String avatarSmallUrl;
    /**
     * 图标中图
     */
    private String avatarMediumUrl;
    /**
     * 图标大图
     */
    private String avatarLargeUrl;
    /**
     * 封面中图
     */
    private String coverMediumUrl;
    /**
     * 封面大图
     */
    private String coverLargeUrl;

    /**
     * 封面小图
     */
    private String coverSmallUrl;

    /**
     * Reads the six strings in the exact order they are written. Cover small comes last here,
     * while MaterialSizeUtil puts small first, so copying one class's order into the other would
     * swap values.
     */
    protected SizeUtil(Parcel in) {
        avatarSmallUrl = in.readString();
        avatarMediumUrl = in.readString();
        avatarLargeUrl = in.readString();
        coverMediumUrl = in.readString();
        coverLargeUrl = in.readString();
        coverSmallUrl = in.readString();
    }

    /**
     * Every field is a String written with writeString, which accepts null, so a partly filled
     * instance still parcels.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatarSmallUrl);
        dest.writeString(avatarMediumUrl);
        dest.writeString(avatarLargeUrl);
        dest.writeString(coverMediumUrl);
        dest.writeString(coverLargeUrl);
        dest.writeString(coverSmallUrl);
    }


    /**
     * A static CREATOR that Android looks up by name to rebuild SizeUtil instances. newArray
     * returns an array of nulls of the given length.
     */
    public final static Creator<SizeUtil> CREATOR = new Creator<SizeUtil>() {
        @Override
        public SizeUtil createFromParcel(Parcel in) {
            return new SizeUtil(in);
        }

        @Override
        public SizeUtil[] newArray(int size) {
            return new SizeUtil[size];
        }
    };


    public String getAvatarSmallUrl() {
        return avatarSmallUrl;
    }

    public void setAvatarSmallUrl(String avatarSmallUrl) {
        this.avatarSmallUrl = avatarSmallUrl;
    }

    public String getAvatarMediumUrl() {
        return avatarMediumUrl;
    }

    public void setAvatarMediumUrl(String avatarMediumUrl) {
        this.avatarMediumUrl = avatarMediumUrl;
    }

    public String getAvatarLargeUrl() {
        return avatarLargeUrl;
    }

    public void setAvatarLargeUrl(String avatarLargeUrl) {
        this.avatarLargeUrl = avatarLargeUrl;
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

    public String getCoverSmallUrl() {
        return coverSmallUrl;
    }

    public void setCoverSmallUrl(String coverSmallUrl) {
        this.coverSmallUrl = coverSmallUrl;
    }

    /**
     * Returns 0 because no file descriptors are parcelled.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
