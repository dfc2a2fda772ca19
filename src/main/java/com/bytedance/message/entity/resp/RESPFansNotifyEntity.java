/*
 * Holds one fan notification: the fan's id, name and avatar URL, plus a content string, a time
 * string and an int type. It is Parcelable, and the Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them: a long, four strings, then an int.
 */
package com.bytedance.message.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RESPFansNotifyEntity implements Parcelable {


    /**
     * fansId : 1
     * content : this is content
     * time : 2019-08-12 20:53:01
     * type : 1
     */

    private long fansId;
    private String content;
    private String fansAvatarUrl;
    private String fansName;
    private String time;
    private int type;

    /**
     * The sequence must mirror writeToParcel field for field. Swapping two strings would raise no
     * error but would put, say, the name into the avatar URL.
     */
    protected RESPFansNotifyEntity(Parcel in) {
        fansId = in.readLong();
        // readString returns null where null was written, so the string getters may return null.
        content = in.readString();
        fansAvatarUrl = in.readString();
        fansName = in.readString();
        time = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(fansId);
        dest.writeString(content);
        dest.writeString(fansAvatarUrl);
        dest.writeString(fansName);
        dest.writeString(time);
        dest.writeInt(type);
    }

    public long getFansId() {
        return fansId;
    }

    public void setFansId(long fansId) {
        this.fansId = fansId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFansAvatarUrl() {
        return fansAvatarUrl;
    }

    public void setFansAvatarUrl(String fansAvatarUrl) {
        this.fansAvatarUrl = fansAvatarUrl;
    }

    public String getFansName() {
        return fansName;
    }

    public void setFansName(String fansName) {
        this.fansName = fansName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel to recreate the entity. The only declared constructor is the Parcel one, so
     * this is how instances are made within this class.
     */
    public static final Creator<RESPFansNotifyEntity> CREATOR = new Creator<RESPFansNotifyEntity>() {
        @Override
        public RESPFansNotifyEntity createFromParcel(Parcel in) {
            return new RESPFansNotifyEntity(in);
        }

        @Override
        public RESPFansNotifyEntity[] newArray(int size) {
            return new RESPFansNotifyEntity[size];
        }
    };
}
