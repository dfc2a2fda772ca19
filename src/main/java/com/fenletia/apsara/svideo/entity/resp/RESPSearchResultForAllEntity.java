package com.fenletia.apsara.svideo.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenletia.common.entity.Material;

import java.util.List;

/**
 * Holds a combined search result: a list of Material items and a list of RESPSearchUserEntity
 * users. It is passed by Parcel, with writeToParcel writing the two lists and the protected
 * constructor reading them back in that same order.
 */
public class RESPSearchResultForAllEntity implements Parcelable{

    public static final Creator<RESPSearchResultForAllEntity> CREATOR = new Creator<RESPSearchResultForAllEntity>() {
        @Override
        public RESPSearchResultForAllEntity createFromParcel(Parcel in) {
            return new RESPSearchResultForAllEntity(in);
        }

        @Override
        public RESPSearchResultForAllEntity[] newArray(int size) {
            return new RESPSearchResultForAllEntity[size];
        }
    };
    /**
     * materials : []
     * userFans : []
     */
    private List<Material> materials;
    private List<RESPSearchUserEntity> userFans;

    protected RESPSearchResultForAllEntity(Parcel in) {
        // Each list is rebuilt with its element type's CREATOR, so both element classes must be
        // Parcelable; a null list written as such comes back as null, not empty.
        materials = in.createTypedArrayList(Material.CREATOR);
        userFans = in.createTypedArrayList(RESPSearchUserEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: materials first, then users, matching the constructor; swapping either
        // side would decode one list with the other list's CREATOR.
        dest.writeTypedList(materials);
        dest.writeTypedList(userFans);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public void setMaterials(List<Material> materials) {
        this.materials = materials;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<RESPSearchUserEntity> getUserFans() {
        return userFans;
    }

    public void setUserFans(List<RESPSearchUserEntity> userFans) {
        this.userFans = userFans;
    }
}
