/*
 * Holds one thumb-up notification: a material id and cover image URL, a user's id, name and avatar
 * URL, a time string and an int typeId. It travels as a Parcelable whose write and read orders
 * match each other, though not the order in which the fields are declared.
 */
package com.bytedance.message.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RESPThumbUpNotifyEntity implements Parcelable {

    /**
     * materialId : 109
     * time : 2019-08-12 12:38:25
     * userId : 6555
     * typeId : 0
     */

    private String coverImageUrl;
    private long materialId;
    private String time;
    private String userAvatarUrl;
    private long userId;
    private String userName;
    private int typeId;

    /**
     * typeId is read third, right after materialId, because writeToParcel writes it there. Moving
     * it to its declared position would need the same change in both methods.
     */
    protected RESPThumbUpNotifyEntity(Parcel in) {
        coverImageUrl = in.readString();
        materialId = in.readLong();
        typeId = in.readInt();
        time = in.readString();
        userAvatarUrl = in.readString();
        userId = in.readLong();
        userName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes string, long, int, string, string, long, string in that order. For example,
        // materialId 109 then typeId 0 go out as a long followed by an int.
        dest.writeString(coverImageUrl);
        dest.writeLong(materialId);
        dest.writeInt(typeId);
        dest.writeString(time);
        dest.writeString(userAvatarUrl);
        dest.writeLong(userId);
        dest.writeString(userName);
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Recreates entities through the protected Parcel constructor, the only constructor this class
     * declares.
     */
    public static final Creator<RESPThumbUpNotifyEntity> CREATOR = new Creator<RESPThumbUpNotifyEntity>() {
        @Override
        public RESPThumbUpNotifyEntity createFromParcel(Parcel in) {
            return new RESPThumbUpNotifyEntity(in);
        }

        @Override
        public RESPThumbUpNotifyEntity[] newArray(int size) {
            return new RESPThumbUpNotifyEntity[size];
        }
    };
}
