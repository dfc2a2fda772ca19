/*
 * Holds one picture-text or video post as the server returns it: text, cover, author, likes, share
 * path, place and cover size info. It is Parcelable so it can travel in an Intent or Bundle. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, and CREATOR is
 * the entry point Android uses to rebuild it.
 */
package com.bytedance.imagetext.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenletia.common.entity.SizeUtil;

import java.util.List;

public class RESPTextImageEntity implements Parcelable {
    //图文或视频实体类
    private String cityName;
    private String content;
    private String coverImageUrl;
    private List<MaterialImage> materialImage;
    private int thumbsUpNumber;
    private String title;
    private int typeId;
    private String userName;
    private String userThumbUrl;
    private long userId;
    /**
     * Whether the current user has liked the post; it is carried in the parcel as one byte.
     */
    private boolean ifLike;
    private String sharePath;
    /**
     * Cover size info; it is nested with writeParcelable, so it must itself be Parcelable.
     */
    private SizeUtil size;

    /*位置*/
    private String place;

    /**
     * Read order must match writeToParcel field for field. A new field has to go at the same
     * position in both, or every later read shifts and returns wrong values.
     */
    protected RESPTextImageEntity(Parcel in) {
        cityName = in.readString();
        content = in.readString();
        coverImageUrl = in.readString();
        thumbsUpNumber = in.readInt();
        title = in.readString();
        typeId = in.readInt();
        userName = in.readString();
        userThumbUrl = in.readString();
        userId=in.readLong();
        // Any nonzero byte reads back as true; writeToParcel writes 1 or 0.
        ifLike = in.readByte() !=0;
        sharePath = in.readString();
        // The SizeUtil class loader lets the nested object be found on read; a null size written
        // earlier reads back as null.
        size = in.readParcelable(SizeUtil.class.getClassLoader());
        place = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to make typed arrays of
     * it.
     */
    public static final Creator<RESPTextImageEntity> CREATOR = new Creator<RESPTextImageEntity>() {
        @Override
        public RESPTextImageEntity createFromParcel(Parcel in) {
            return new RESPTextImageEntity(in);
        }

        @Override
        public RESPTextImageEntity[] newArray(int size) {
            return new RESPTextImageEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cityName);
        parcel.writeString(content);
        parcel.writeString(coverImageUrl);
        parcel.writeInt(thumbsUpNumber);
        parcel.writeString(title);
        parcel.writeInt(typeId);
        parcel.writeString(userName);
        parcel.writeString(userThumbUrl);
        parcel.writeLong(userId);
        parcel.writeByte((byte) (ifLike ?1:0));
        parcel.writeString(sharePath);
        // The flags passed in are forwarded to the nested SizeUtil.
        parcel.writeParcelable(size,i);
        parcel.writeString(place);
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public List<MaterialImage> getMaterialImage() {
        return materialImage;
    }

    public void setMaterialImage(List<MaterialImage> materialImage) {
        this.materialImage = materialImage;
    }

    public int getThumbsUpNumber() {
        return thumbsUpNumber;
    }

    public void setThumbsUpNumber(int thumbsUpNumber) {
        this.thumbsUpNumber = thumbsUpNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserThumbUrl() {
        return userThumbUrl;
    }

    public void setUserThumbUrl(String userThumbUrl) {
        this.userThumbUrl = userThumbUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isIfLike() {
        return ifLike;
    }

    public void setIfLike(boolean ifLike) {
        this.ifLike = ifLike;
    }

    public String getSharePath() {
        return sharePath;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    public SizeUtil getSize() {
        return size;
    }

    public void setSize(SizeUtil size) {
        this.size = size;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }


    /**
     * Non-static inner class, so each instance is tied to an enclosing RESPTextImageEntity; it
     * pairs an int id with a string named materialImage.
     */
    public class MaterialImage {
        private int id;
        private String materialImage;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMaterialImage() {
            return materialImage;
        }

        public void setMaterialImage(String materialImage) {
            this.materialImage = materialImage;
        }
    }
}
