/*
 * Holds one friend's profile data and lets it pass between Android components as a Parcelable.
 * Most values are strings, alongside a long id, a block flag and a nested SizeUtil. Instances are
 * filled one field at a time through setters, or rebuilt from a Parcel through CREATOR.
 * writeToParcel and the Parcel constructor walk all twenty fields in one fixed order, so the two
 * must always change together. No field is checked or derived, and each getter returns exactly
 * what was stored.
 */
package com.bytedance.personal.entites.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenletia.common.entity.SizeUtil;

public class RESPFriendInfoEntity implements Parcelable {

    /**
     * The count fields here, and goodNum below, are strings rather than numbers. They are passed
     * on as received with no parsing, and a null count stays null after parceling.
     */
    private String fansNum;
    private String favNum;
    private String followNum;
    private String friendAvatarUrl;
    private String friendBirthday;
    private String friendProvince;
    private String friendCity;
    private String friendCoverUrl;
    private long friendId;
    private String friendName;
    private String friendRemarkName;
    private String friendSex;
    private String friendUserCode;
    private String friendSign;
    /**
     * Parcel is given this as a single byte rather than a boolean; see writeToParcel and the
     * Parcel constructor.
     */
    private boolean block;
    private String sharePath;
    /**
     * Parceled with writeParcelable, so SizeUtil must itself be Parcelable. It may be null.
     */
    private SizeUtil size;
    private String msg;
    private String shopId;
    private String goodNum;

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getFavNum() {
        return favNum;
    }

    public void setFavNum(String favNum) {
        this.favNum = favNum;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getFriendAvatarUrl() {
        return friendAvatarUrl;
    }

    public void setFriendAvatarUrl(String friendAvatarUrl) {
        this.friendAvatarUrl = friendAvatarUrl;
    }

    public String getFriendBirthday() {
        return friendBirthday;
    }

    public void setFriendBirthday(String friendBirthday) {
        this.friendBirthday = friendBirthday;
    }

    public String getFriendProvince() {
        return friendProvince;
    }

    public void setFriendProvince(String friendProvince) {
        this.friendProvince = friendProvince;
    }

    public String getFriendCity() {
        return friendCity;
    }

    public void setFriendCity(String friendCity) {
        this.friendCity = friendCity;
    }

    public String getFriendCoverUrl() {
        return friendCoverUrl;
    }

    public void setFriendCoverUrl(String friendCoverUrl) {
        this.friendCoverUrl = friendCoverUrl;
    }

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendRemarkName() {
        return friendRemarkName;
    }

    public void setFriendRemarkName(String friendRemarkName) {
        this.friendRemarkName = friendRemarkName;
    }

    public String getFriendSex() {
        return friendSex;
    }

    public void setFriendSex(String friendSex) {
        this.friendSex = friendSex;
    }

    public String getFriendUserCode() {
        return friendUserCode;
    }

    public void setFriendUserCode(String friendUserCode) {
        this.friendUserCode = friendUserCode;
    }

    public String getFriendSign() {
        return friendSign;
    }

    public void setFriendSign(String friendSign) {
        this.friendSign = friendSign;
    }

    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fansNum);
        dest.writeString(this.favNum);
        dest.writeString(this.followNum);
        dest.writeString(this.friendAvatarUrl);
        dest.writeString(this.friendBirthday);
        dest.writeString(this.friendProvince);
        dest.writeString(this.friendCity);
        dest.writeString(this.friendCoverUrl);
        // friendId sits ninth, between the cover URL and the name. The reader takes a long at
        // exactly this spot.
        dest.writeLong(this.friendId);
        dest.writeString(this.friendName);
        dest.writeString(this.friendRemarkName);
        dest.writeString(this.friendSex);
        dest.writeString(this.friendUserCode);
        dest.writeString(this.friendSign);
        // For example, block true writes byte 1 and false writes byte 0.
        dest.writeByte(this.block ? (byte) 1 : (byte) 0);
        dest.writeString(this.sharePath);
        // Writes the object's class name and then its own fields, or a null marker when size is
        // null. The flags are passed through unchanged.
        dest.writeParcelable(this.size, flags);
        dest.writeString(this.msg);
        dest.writeString(this.shopId);
        dest.writeString(this.goodNum);
    }

    protected RESPFriendInfoEntity(Parcel in) {
        this.fansNum = in.readString();
        this.favNum = in.readString();
        this.followNum = in.readString();
        this.friendAvatarUrl = in.readString();
        this.friendBirthday = in.readString();
        this.friendProvince = in.readString();
        this.friendCity = in.readString();
        this.friendCoverUrl = in.readString();
        this.friendId = in.readLong();
        this.friendName = in.readString();
        this.friendRemarkName = in.readString();
        this.friendSex = in.readString();
        this.friendUserCode = in.readString();
        this.friendSign = in.readString();
        // Any nonzero byte reads as true, so the 1 written for true comes back as true and the 0
        // as false.
        this.block = in.readByte() != 0;
        this.sharePath = in.readString();
        // SizeUtil's class loader is passed so that the nested class can be resolved when the
        // Parcel is read.
        this.size = in.readParcelable(SizeUtil.class.getClassLoader());
        this.msg = in.readString();
        this.shopId = in.readString();
        this.goodNum = in.readString();
    }

    public static final Creator<RESPFriendInfoEntity> CREATOR = new Creator<RESPFriendInfoEntity>() {
        @Override
        public RESPFriendInfoEntity createFromParcel(Parcel source) {
            return new RESPFriendInfoEntity(source);
        }

        @Override
        public RESPFriendInfoEntity[] newArray(int size) {
            return new RESPFriendInfoEntity[size];
        }
    };
}
