/*
 * Holds three counts kept as strings and carries them across Android components as a Parcelable.
 * CREATOR builds instances through the protected Parcel constructor. That constructor reads the
 * strings in the order writeToParcel writes them: fav, follow, fans.
 */
package com.bytedance.personal.entites.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RESPMaterialStaticsEntity implements Parcelable {

    /**
     * These are kept as text and never parsed, so any formatting from the sender is preserved.
     * Null is allowed.
     */
    private String favNumber;
    private String followNumber;
    private String fansNumber;

    /**
     * The read order must match writeToParcel. All three are strings, so swapping two lines here
     * would raise no error but would silently swap the counts.
     */
    protected RESPMaterialStaticsEntity(Parcel in) {
        favNumber = in.readString();
        followNumber = in.readString();
        fansNumber = in.readString();
    }

    public static final Creator<RESPMaterialStaticsEntity> CREATOR = new Creator<RESPMaterialStaticsEntity>() {
        @Override
        public RESPMaterialStaticsEntity createFromParcel(Parcel in) {
            return new RESPMaterialStaticsEntity(in);
        }

        @Override
        public RESPMaterialStaticsEntity[] newArray(int size) {
            return new RESPMaterialStaticsEntity[size];
        }
    };

    public String getFavNumber() {
        return favNumber;
    }

    public void setFavNumber(String favNumber) {
        this.favNumber = favNumber;
    }

    public String getFollowNumber() {
        return followNumber;
    }

    public void setFollowNumber(String followNumber) {
        this.followNumber = followNumber;
    }

    public String getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(String fansNumber) {
        this.fansNumber = fansNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.favNumber);
        dest.writeString(this.followNumber);
        dest.writeString(this.fansNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
