/*
 * Carries four completion flags (all, pushVideo, share, watchVideo) and an int minSecond, and
 * implements Parcelable. writeToParcel writes each flag as a byte, 1 for true and 0 for false,
 * then the int. The protected Parcel constructor, reached through CREATOR, reads them in that same
 * order and treats any nonzero byte as true. There is no no-argument constructor, so new instances
 * come from a Parcel.
 */
package com.fenletia.common.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 积分任务的完成状态
 */
public class RESPIntegralFinishStatus implements Parcelable {
    private boolean all;
    private boolean pushVideo;
    private boolean share;
    private boolean watchVideo;
    private int minSecond;


    protected RESPIntegralFinishStatus(Parcel in) {
        // The read order must match writeToParcel exactly: all, pushVideo, share, watchVideo, then
        // minSecond. A mismatch would shift each later value into the wrong field.
        all = in.readByte() != 0;
        pushVideo = in.readByte() != 0;
        share = in.readByte() != 0;
        watchVideo = in.readByte() != 0;
        minSecond = in.readInt();
    }

    public static final Creator<RESPIntegralFinishStatus> CREATOR = new Creator<RESPIntegralFinishStatus>() {
        @Override
        public RESPIntegralFinishStatus createFromParcel(Parcel in) {
            return new RESPIntegralFinishStatus(in);
        }

        @Override
        public RESPIntegralFinishStatus[] newArray(int size) {
            return new RESPIntegralFinishStatus[size];
        }
    };

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public boolean isPushVideo() {
        return pushVideo;
    }

    public void setPushVideo(boolean pushVideo) {
        this.pushVideo = pushVideo;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isWatchVideo() {
        return watchVideo;
    }

    public void setWatchVideo(boolean watchVideo) {
        this.watchVideo = watchVideo;
    }

    public int getMinSecond() {
        return minSecond;
    }

    public void setMinSecond(int minSecond) {
        this.minSecond = minSecond;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes true as 1 and false as 0. The reader accepts any nonzero byte, so writing 1 for
        // all round-trips to all == true.
        dest.writeByte((byte) (this.all ? 1 : 0));
        dest.writeByte((byte) (this.pushVideo ? 1 : 0));
        dest.writeByte((byte) (this.share ? 1 : 0));
        dest.writeByte((byte) (this.watchVideo ? 1 : 0));
        dest.writeInt(this.minSecond);
    }
}
