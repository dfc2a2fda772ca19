/*
 * Parcelable request holding five strings, set through setters on a no-arg instance.
 * writeToParcel, readFromParcel and the protected constructor all handle them in the same order:
 * platform, openId, name, gender, iconUrl. Because every field is a string, a mismatch in that
 * order would raise no error and would silently shift values into the wrong fields.
 */
package com.bytedance.personal.entites.req;

import android.os.Parcel;
import android.os.Parcelable;

public class REQPThirdPartUserReg implements Parcelable {
    /*平台*/
    private String platform;
    /**
     * No conversion is applied; any string, including null, is stored and parceled as given.
     */
    private String openId;
    /*名字*/
    private String name;
    /*性别*/
    private String gender;
    /*头像*/
    private String iconUrl;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields come back as null from readString rather than
        // as empty strings.
        dest.writeString(this.platform);
        dest.writeString(this.openId);
        dest.writeString(this.name);
        dest.writeString(this.gender);
        dest.writeString(this.iconUrl);
    }

    public void readFromParcel(Parcel source) {
        this.platform = source.readString();
        this.openId = source.readString();
        this.name = source.readString();
        this.gender = source.readString();
        this.iconUrl = source.readString();
    }

    public REQPThirdPartUserReg() { }

    protected REQPThirdPartUserReg(Parcel in) {
        this.platform = in.readString();
        this.openId = in.readString();
        this.name = in.readString();
        this.gender = in.readString();
        this.iconUrl = in.readString();
    }

    /**
     * Both methods delegate construction; createFromParcel relies on the protected constructor's
     * read order.
     */
    public static final Parcelable.Creator<REQPThirdPartUserReg> CREATOR = new Parcelable.Creator<REQPThirdPartUserReg>() {
        @Override
        public REQPThirdPartUserReg createFromParcel(Parcel source) {return new REQPThirdPartUserReg(source);}

        @Override
        public REQPThirdPartUserReg[] newArray(int size) {return new REQPThirdPartUserReg[size];}
    };
}
