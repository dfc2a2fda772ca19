/*
 * Carries one searched user across Android parcels: writeToParcel writes the seven fields in a
 * fixed order and the Parcel constructor reads them back in that same order, while CREATOR lets
 * the platform rebuild single items and arrays. The fields have only getters, so once built the
 * values do not change here.
 */
package com.fenletia.apsara.svideo.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user found by a search. type is the relation: 1 none, 3 follows me, 4 I follow, 5 mutual.
 */
public class RESPSearchUserEntity implements Parcelable {
    public static final Creator<RESPSearchUserEntity> CREATOR = new Creator<RESPSearchUserEntity>() {
        @Override
        public RESPSearchUserEntity createFromParcel(Parcel in) {
            return new RESPSearchUserEntity(in);
        }

        @Override
        public RESPSearchUserEntity[] newArray(int size) {
            return new RESPSearchUserEntity[size];
        }
    };

    private long id;
    private String userThumbUrl;
    private String userName;
    private String gender;
    private int fansNum;
    private int followNum;
    private int type;

    /**
     * The reads must match writeToParcel field for field and type for type; adding, removing or
     * reordering a field on one side only shifts every later value.
     */
    protected RESPSearchUserEntity(Parcel in) {
        id = in.readLong();
        userThumbUrl = in.readString();
        userName = in.readString();
        gender = in.readString();
        fansNum = in.readInt();
        followNum = in.readInt();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(userThumbUrl);
        dest.writeString(userName);
        dest.writeString(gender);
        dest.writeInt(fansNum);
        dest.writeInt(followNum);
        dest.writeInt(type);
    }

    public long getId() {
        return id;
    }

    public String getUserThumbUrl() {
        return userThumbUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getGender() {
        return gender;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getType() {
        return type;
    }
}
