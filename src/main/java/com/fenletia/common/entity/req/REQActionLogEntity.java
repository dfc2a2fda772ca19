/*
 * Holds an app code and an action string, and implements Parcelable. writeToParcel writes both
 * strings, and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.fenletia.common.entity.req;

import android.os.Parcel;
import android.os.Parcelable;

public class REQActionLogEntity implements Parcelable {
    private String appCode;
    private String action;

    public REQActionLogEntity(String appCode, String action) {
        this.appCode = appCode;
        this.action = action;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }


    /**
     * Reads appCode and then action, in exactly the order writeToParcel writes them. If only one
     * side were reordered, the two strings would come back swapped, with no error.
     */
    protected REQActionLogEntity(Parcel in) {
        appCode = in.readString();
        action = in.readString();
    }

    public static final Creator<REQActionLogEntity> CREATOR = new Creator<REQActionLogEntity>() {
        @Override
        public REQActionLogEntity createFromParcel(Parcel in) {
            return new REQActionLogEntity(in);
        }

        @Override
        public REQActionLogEntity[] newArray(int size) {
            return new REQActionLogEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appCode);
        dest.writeString(action);
    }
}
