// Stand-in for the Aliyun demo's media MediaInfo: one picked or recorded clip or picture handed to the editor.
package com.aliyun.svideo.media;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaInfo implements Parcelable {

    public String filePath;
    public String mimeType;
    public int duration;
    public long startTime;
    public long addTime;

    public MediaInfo() {
    }

    protected MediaInfo(Parcel in) {
        filePath = in.readString();
        mimeType = in.readString();
        duration = in.readInt();
        startTime = in.readLong();
        addTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(mimeType);
        dest.writeInt(duration);
        dest.writeLong(startTime);
        dest.writeLong(addTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
}
