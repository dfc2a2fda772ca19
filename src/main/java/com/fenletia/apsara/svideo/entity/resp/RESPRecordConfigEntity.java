/*
 * Carries four duration limits, a minimum and a maximum for import and another pair for the other
 * case, and moves them between Android components by Parcel. writeToParcel writes the four ints
 * and the Parcel constructor reads them back in the same fixed order.
 */
package com.fenletia.apsara.svideo.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RESPRecordConfigEntity implements Parcelable{

    /**
     * Rebuilds instances from a Parcel through the protected constructor, and sizes typed arrays,
     * as Parcelable requires.
     */
    public static final Creator<RESPRecordConfigEntity> CREATOR = new Creator<RESPRecordConfigEntity>() {
        @Override
        public RESPRecordConfigEntity createFromParcel(Parcel in) {
            return new RESPRecordConfigEntity(in);
        }

        @Override
        public RESPRecordConfigEntity[] newArray(int size) {
            return new RESPRecordConfigEntity[size];
        }
    };

    /**
     * importMaxDuration : 1200000
     * importMinDuration : 2000
     * maxDuration : 120000
     * minDuration : 2000
     */

    private int importMaxDuration;
    private int importMinDuration;
    private int maxDuration;
    private int minDuration;

    /**
     * The only constructor takes a Parcel, so instances come from CREATOR or a subclass. Its read
     * order (import max, import min, max, min) must match writeToParcel exactly, or the values
     * land in the wrong fields with no error.
     */
    protected RESPRecordConfigEntity(Parcel in) {
        this.importMaxDuration = in.readInt();
        this.importMinDuration = in.readInt();
        this.maxDuration = in.readInt();
        this.minDuration = in.readInt();
    }

    public int getImportMaxDuration() {
        return importMaxDuration;
    }

    public void setImportMaxDuration(int importMaxDuration) {
        this.importMaxDuration = importMaxDuration;
    }

    public int getImportMinDuration() {
        return importMinDuration;
    }

    public void setImportMinDuration(int importMinDuration) {
        this.importMinDuration = importMinDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(importMaxDuration);
        dest.writeInt(importMinDuration);
        dest.writeInt(maxDuration);
        dest.writeInt(minDuration);
    }

    /**
     * Returns 0 because the object holds only ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
