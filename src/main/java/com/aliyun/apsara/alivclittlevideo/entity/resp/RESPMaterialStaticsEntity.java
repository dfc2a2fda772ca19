/*
 * Holds three counters, each kept as a String (fav, follow and fans), and lets Android pass them
 * between components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * fields in the same order. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.aliyun.apsara.alivclittlevideo.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RESPMaterialStaticsEntity implements Parcelable {

    private String favNumber;
    private String followNumber;
    private String fansNumber;

    /**
     * Reads the strings back in the order writeToParcel wrote them: fav, follow, fans. If these
     * reads are reordered, the values land in the wrong fields without any error.
     */
    protected RESPMaterialStaticsEntity(Parcel in) {
        favNumber = in.readString();
        followNumber = in.readString();
        fansNumber = in.readString();
    }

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
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(favNumber);
        dest.writeString(followNumber);
        dest.writeString(fansNumber);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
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
}
