/*
 * Carries eight strings, split into a video group (id, upload address, upload auth) and an image
 * group (id, URL, file URL, upload address, upload auth). The object can be passed through a
 * Parcel. writeToParcel writes the fields in a fixed order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The getters and setters give plain
 * access to each field after the object is rebuilt.
 */
package com.aliyun.apsara.alivclittlevideo.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RESPVodUploadAuthEntity implements Parcelable {

    private String videoId;
    private String videoUploadAddress;
    private String videoUploadAuth;
    private String imageId;
    private String imageURL;
    private String imageFileURL;
    private String imageUploadAddress;
    private String imageUploadAuth;

    /**
     * The read order must match writeToParcel exactly: the three video fields, then the five image
     * fields. Parcel values have no names, so adding a field means inserting it at the same
     * position in both methods.
     */
    protected RESPVodUploadAuthEntity(Parcel in) {
        videoId = in.readString();
        videoUploadAddress = in.readString();
        videoUploadAuth = in.readString();
        imageId = in.readString();
        imageURL = in.readString();
        imageFileURL = in.readString();
        imageUploadAddress = in.readString();
        imageUploadAuth = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(videoUploadAddress);
        dest.writeString(videoUploadAuth);
        dest.writeString(imageId);
        dest.writeString(imageURL);
        dest.writeString(imageFileURL);
        dest.writeString(imageUploadAddress);
        dest.writeString(imageUploadAuth);
    }

    @Override
    public int describeContents() {
        // Zero means the object carries no file descriptors, only string data.
        return 0;
    }

    /**
     * The framework calls createFromParcel to rebuild one object and newArray to allocate typed
     * arrays. The constructor takes only a Parcel, so this is how other code obtains instances.
     */
    public static final Creator<RESPVodUploadAuthEntity> CREATOR = new Creator<RESPVodUploadAuthEntity>() {
        @Override
        public RESPVodUploadAuthEntity createFromParcel(Parcel in) {
            return new RESPVodUploadAuthEntity(in);
        }

        @Override
        public RESPVodUploadAuthEntity[] newArray(int size) {
            return new RESPVodUploadAuthEntity[size];
        }
    };

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUploadAddress() {
        return videoUploadAddress;
    }

    public void setVideoUploadAddress(String videoUploadAddress) {
        this.videoUploadAddress = videoUploadAddress;
    }

    public String getVideoUploadAuth() {
        return videoUploadAuth;
    }

    public void setVideoUploadAuth(String videoUploadAuth) {
        this.videoUploadAuth = videoUploadAuth;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getImageFileURL() {
        return imageFileURL;
    }

    public void setImageFileURL(String imageFileURL) {
        this.imageFileURL = imageFileURL;
    }

    public String getImageUploadAddress() {
        return imageUploadAddress;
    }

    public void setImageUploadAddress(String imageUploadAddress) {
        this.imageUploadAddress = imageUploadAddress;
    }

    public String getImageUploadAuth() {
        return imageUploadAuth;
    }

    public void setImageUploadAuth(String imageUploadAuth) {
        this.imageUploadAuth = imageUploadAuth;
    }
}
