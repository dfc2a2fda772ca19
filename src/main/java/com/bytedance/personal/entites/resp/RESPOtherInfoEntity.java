/*
 * Holds two strings, agreement and privacy, and carries them through a Parcel with plain getters
 * and setters.
 */
package com.bytedance.personal.entites.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RESPOtherInfoEntity implements Parcelable {

    /**
     * Either string may be null, since writeString and readString keep a null across parceling.
     */
    private String agreement;
    private String privacy;

    /**
     * Reads agreement first and privacy second, matching writeToParcel. Both are strings, so a
     * mismatch would swap them silently.
     */
    protected RESPOtherInfoEntity(Parcel in) {
        agreement = in.readString();
        privacy = in.readString();
    }

    public static final Creator<RESPOtherInfoEntity> CREATOR = new Creator<RESPOtherInfoEntity>() {
        @Override
        public RESPOtherInfoEntity createFromParcel(Parcel in) {
            return new RESPOtherInfoEntity(in);
        }

        @Override
        public RESPOtherInfoEntity[] newArray(int size) {
            return new RESPOtherInfoEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.agreement);
        dest.writeString(this.privacy);
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
