package com.fenletia.apsara.svideo.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds three on/off switches for sharing: article, poster and video. It moves them between
 * Android components by Parcel, writing each boolean as one byte. writeToParcel and the protected
 * constructor handle the three in the same fixed order, so adding or moving a flag needs both
 * changed together.
 */
public class RESPShareConfigEntity implements Parcelable{
    public static final Creator<RESPShareConfigEntity> CREATOR = new Creator<RESPShareConfigEntity>() {
        @Override
        public RESPShareConfigEntity createFromParcel(Parcel in) {
            return new RESPShareConfigEntity(in);
        }

        @Override
        public RESPShareConfigEntity[] newArray(int size) {
            return new RESPShareConfigEntity[size];
        }
    };

    /**
     * articleShare : true
     * posterShare : true
     * videoShare : true
     */

    private boolean articleShare;
    private boolean posterShare;
    private boolean videoShare;

    protected RESPShareConfigEntity(Parcel in) {
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0, so a round trip
        // keeps each value, for example true, false, true written as 1, 0, 1.
        this.articleShare = in.readByte() != 0;
        this.posterShare = in.readByte() != 0;
        this.videoShare = in.readByte() != 0;
    }

    public boolean isArticleShare() {
        return articleShare;
    }

    public void setArticleShare(boolean articleShare) {
        this.articleShare = articleShare;
    }

    public boolean isPosterShare() {
        return posterShare;
    }

    public void setPosterShare(boolean posterShare) {
        this.posterShare = posterShare;
    }

    public boolean isVideoShare() {
        return videoShare;
    }

    public void setVideoShare(boolean videoShare) {
        this.videoShare = videoShare;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writes each boolean here as a byte; the cast keeps each flag to a single byte.
        dest.writeByte((byte) (this.articleShare ? 1 : 0));
        dest.writeByte((byte) (this.posterShare ? 1 : 0));
        dest.writeByte((byte) (this.videoShare ? 1 : 0));
    }

    /**
     * Returns 0 since only bytes are written and there are no file descriptors to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
