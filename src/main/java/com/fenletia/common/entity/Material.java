/*
 * Carries one image-text or video post with its media, share, location, device, counter and
 * viewer-state fields, and moves it between Android components as a Parcelable. writeToParcel
 * flattens the fields into a Parcel in one fixed sequence. CREATOR hands a Parcel to the protected
 * constructor, which reads the fields back in that same sequence, so the two lists must change
 * together. The cover URLs travel as a nested MaterialSizeUtil parcelable inside the same Parcel.
 * Getters and setters only store and return values, with no checks or derived state.
 */
package com.fenletia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图文视频信息实体
 **/
public class Material implements Parcelable {

    /**
     * These six fields have plain accessors only. The price is held as a String, so it is passed
     * on exactly as it was set.
     */
    private String goodPhoto;
    private String place;
    private int goodId;
    private int hot;
    private String goodPriceNow;
    private int useIntegral;

    /**
     * 内容id
     */
    private long id;
    /**
     * 类型
     */
    private int typeId;
    /**
     * 文章视频标题
     */
    private String title;
    /**
     * 文章内容
     */
    private String content;
    /**
     * 封面地址
     */
    private String coverImageUrl;
    /**
     * 封面宽度
     */
    private int coverWide;
    /**
     * 封面高度
     */
    private int coverHigh;
    /**
     * 媒体播放地址
     */
    private String mediaPlayerUrl;
    /**
     * 媒体下载地址
     */
    private String mediaDownloadUrl;
    /**
     * 分享地址
     */
    private String pageShareUrl;
    /**
     * 分享标题
     */
    private String pageShareTitle;
    /**
     * 分享小图
     */
    private String pageShareThumb;
    /**
     * 分享描述
     */
    private String pageShareDescription;
    /**
     * 音乐id
     */
    private int musicId;
    /**
     * 音乐信息
     */
    private Music musicInfo;
    /**
     * 发布者id
     */
    private long poster;
    /**
     * 提及的人id
     */
    private long atUid;
    /**
     * 创建时间
     */
    private long createTime;

    /**
     * updateTime is written as a long directly after createTime. This class does no conversion on
     * either value.
     */
    private long updateTime;

    /**
     * Location is kept as text, and latitude and longitude are Strings rather than numbers, so any
     * numeric parsing happens in callers. Each is parcelled with writeString, which also accepts
     * null.
     */
    private String locationTxt;
    private String lat;
    private String lng;
    /**
     * 权限标签
     */
    private int powerTag;
    /**
     * 播放次数
     */
    private String viewsNum;
    /**
     * 点赞数
     */
    private int thumbsUpNumber;
    /**
     * 收藏数
     */
    private int collectionNumber;
    /**
     * 分享数
     */
    private int shareNumber;
    /**
     * 评论数
     */
    private int commentsNumber;
    /**
     * 是否已点赞
     */
    private boolean hasThumbsUp;
    /**
     * 是否已收藏
     */
    private boolean hasCollection;
    /**
     * 是否已关注
     */
    private boolean hasFollow;
    /**
     * 是否是切身用户
     */
    private boolean self;

    /**
     * 设备平台
     */
    private String devicePlatform;
    /**
     * 设备系统版本
     */
    private String deviceVersion;
    /**
     * 设备品牌
     */
    private String deviceBrand;
    /**
     * 设备类型
     */
    private String deviceType;
    /**
     * 语言环境
     */
    private String language;
    /**
     * api版本号
     */
    private String apiVersionCode;
    /**
     * 状态
     */
    private int state;
    /**
     * joinPosterName through playNo are plain strings, parcelled in this order after state.
     * Reordering these declarations is harmless, but reordering the matching reads or writes is
     * not.
     */
    private String joinPosterName;
    private String joinPosterThumbUrl;
    private String joinAtUserName;
    private String playNo;
    /**
     * A nested Parcelable holding the three cover URL variants. It may be null: writeParcelable
     * records a null marker and readParcelable returns null for it.
     */
    private MaterialSizeUtil size;
    /**
     * Because the field is named isTouch, its accessors are isTouch() and setTouch(boolean). It is
     * parcelled as one byte, like the other flags.
     */
    private boolean isTouch;
    /**
     * adUrl is the last value in the Parcel layout, after isTouch.
     */
    private String adUrl;

    public String getGoodPhoto() {
        return goodPhoto;
    }

    public void setGoodPhoto(String goodPhoto) {
        this.goodPhoto = goodPhoto;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getGoodPriceNow() {
        return goodPriceNow;
    }

    public void setGoodPriceNow(String goodPriceNow) {
        this.goodPriceNow = goodPriceNow;
    }

    public int getUseIntegral() {
        return useIntegral;
    }

    public void setUseIntegral(int useIntegral) {
        this.useIntegral = useIntegral;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    /**
     * Cover width and height are ints parcelled back to back after coverImageUrl, so their
     * relative order matters in both Parcel methods.
     */
    public int getCoverWide() {
        return coverWide;
    }

    public void setCoverWide(int coverWide) {
        this.coverWide = coverWide;
    }

    public int getCoverHigh() {
        return coverHigh;
    }

    public void setCoverHigh(int coverHigh) {
        this.coverHigh = coverHigh;
    }

    public String getMediaPlayerUrl() {
        return mediaPlayerUrl;
    }

    public void setMediaPlayerUrl(String mediaPlayerUrl) {
        this.mediaPlayerUrl = mediaPlayerUrl;
    }

    public String getMediaDownloadUrl() {
        return mediaDownloadUrl;
    }

    public void setMediaDownloadUrl(String mediaDownloadUrl) {
        this.mediaDownloadUrl = mediaDownloadUrl;
    }

    public String getPageShareUrl() {
        return pageShareUrl;
    }

    public void setPageShareUrl(String pageShareUrl) {
        this.pageShareUrl = pageShareUrl;
    }

    public String getPageShareTitle() {
        return pageShareTitle;
    }

    public void setPageShareTitle(String pageShareTitle) {
        this.pageShareTitle = pageShareTitle;
    }

    public String getPageShareThumb() {
        return pageShareThumb;
    }

    public void setPageShareThumb(String pageShareThumb) {
        this.pageShareThumb = pageShareThumb;
    }

    public String getPageShareDescription() {
        return pageShareDescription;
    }

    public void setPageShareDescription(String pageShareDescription) {
        this.pageShareDescription = pageShareDescription;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    /**
     * musicInfo is reachable only through this getter and its setter. It is not parcelled, so
     * after a round trip through CREATOR it is null, while musicId is kept.
     */
    public Music getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(Music musicInfo) {
        this.musicInfo = musicInfo;
    }

    public long getPoster() {
        return poster;
    }

    public void setPoster(long poster) {
        this.poster = poster;
    }

    public long getAtUid() {
        return atUid;
    }

    public void setAtUid(long atUid) {
        this.atUid = atUid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getLocationTxt() {
        return locationTxt;
    }

    public void setLocationTxt(String locationTxt) {
        this.locationTxt = locationTxt;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getPowerTag() {
        return powerTag;
    }

    public void setPowerTag(int powerTag) {
        this.powerTag = powerTag;
    }

    /**
     * Unlike the other counters, which are ints, the view count is a String. It is returned
     * unchanged, so it holds whatever text was set.
     */
    public String getViewsNum() {
        return viewsNum;
    }

    public void setViewsNum(String viewsNum) {
        this.viewsNum = viewsNum;
    }

    public int getThumbsUpNumber() {
        return thumbsUpNumber;
    }

    public void setThumbsUpNumber(int thumbsUpNumber) {
        this.thumbsUpNumber = thumbsUpNumber;
    }

    public int getCollectionNumber() {
        return collectionNumber;
    }

    public void setCollectionNumber(int collectionNumber) {
        this.collectionNumber = collectionNumber;
    }

    public int getShareNumber() {
        return shareNumber;
    }

    public void setShareNumber(int shareNumber) {
        this.shareNumber = shareNumber;
    }

    public int getCommentsNumber() {
        return commentsNumber;
    }

    public void setCommentsNumber(int commentsNumber) {
        this.commentsNumber = commentsNumber;
    }

    /**
     * Boolean getters keep the field names, giving isHasThumbsUp and similar. The flags are
     * parcelled as single bytes, 1 for true and 0 for false.
     */
    public boolean isHasThumbsUp() {
        return hasThumbsUp;
    }

    public void setHasThumbsUp(boolean hasThumbsUp) {
        this.hasThumbsUp = hasThumbsUp;
    }

    public boolean isHasCollection() {
        return hasCollection;
    }

    public void setHasCollection(boolean hasCollection) {
        this.hasCollection = hasCollection;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public String getDevicePlatform() {
        return devicePlatform;
    }

    public void setDevicePlatform(String devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getApiVersionCode() {
        return apiVersionCode;
    }

    public void setApiVersionCode(String apiVersionCode) {
        this.apiVersionCode = apiVersionCode;
    }

    /**
     * state is an int with no range check, and this class gives no meaning to any of its values.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getJoinPosterName() {
        return joinPosterName;
    }

    public void setJoinPosterName(String joinPosterName) {
        this.joinPosterName = joinPosterName;
    }

    public String getJoinPosterThumbUrl() {
        return joinPosterThumbUrl;
    }

    public void setJoinPosterThumbUrl(String joinPosterThumbUrl) {
        this.joinPosterThumbUrl = joinPosterThumbUrl;
    }

    public String getJoinAtUserName() {
        return joinAtUserName;
    }

    public void setJoinAtUserName(String joinAtUserName) {
        this.joinAtUserName = joinAtUserName;
    }

    public String getPlayNo() {
        return playNo;
    }

    public void setPlayNo(String playNo) {
        this.playNo = playNo;
    }

    public MaterialSizeUtil getSize() {
        return size;
    }

    public void setSize(MaterialSizeUtil size) {
        this.size = size;
    }

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Parcel values carry no names,
     * so each read must match the write at the same position and with the same type. Reading an
     * int where a long was written, or skipping one field, shifts every later value. Because this
     * is the only declared constructor, Java supplies no no-argument one.
     */
    protected Material(Parcel in) {
        // For example, id is written first with writeLong, so it must be read first with readLong;
        // typeId follows as an int.
        id = in.readLong();
        typeId = in.readInt();
        title = in.readString();
        content = in.readString();
        coverImageUrl = in.readString();
        coverWide = in.readInt();
        coverHigh = in.readInt();
        mediaPlayerUrl = in.readString();
        mediaDownloadUrl = in.readString();
        pageShareUrl = in.readString();
        pageShareTitle = in.readString();
        pageShareThumb = in.readString();
        pageShareDescription = in.readString();
        musicId = in.readInt();
        poster = in.readLong();
        atUid = in.readLong();
        createTime = in.readLong();
        updateTime = in.readLong();
        locationTxt = in.readString();
        lat = in.readString();
        lng = in.readString();
        powerTag = in.readInt();
        viewsNum = in.readString();
        thumbsUpNumber = in.readInt();
        collectionNumber = in.readInt();
        shareNumber = in.readInt();
        commentsNumber = in.readInt();
        // Each boolean occupies one byte, and any non-zero byte is read as true. The 1 written by
        // writeToParcel maps back to true, and 0 maps to false.
        hasThumbsUp = in.readByte() != 0;
        hasCollection = in.readByte() != 0;
        hasFollow = in.readByte() != 0;
        self = in.readByte() != 0;
        devicePlatform = in.readString();
        deviceVersion = in.readString();
        deviceBrand = in.readString();
        deviceType = in.readString();
        language = in.readString();
        apiVersionCode = in.readString();
        state = in.readInt();
        joinPosterName = in.readString();
        joinPosterThumbUrl = in.readString();
        joinAtUserName = in.readString();
        playNo = in.readString();
        // The class loader of MaterialSizeUtil lets readParcelable find that class's CREATOR. The
        // call returns null if a null size was written.
        size = in.readParcelable(MaterialSizeUtil.class.getClassLoader());
        // This uses the same decoding as the flags above: 0 gives false and any other byte gives
        // true.
        isTouch = (in.readByte() == 0) ? false : true;
        // This is the last read, and it pairs with the last write, adUrl.
        adUrl = in.readString();
    }

    /**
     * Writes the parcelled fields in the fixed order the Parcel constructor reads them. goodPhoto,
     * place, goodId, hot, goodPriceNow, useIntegral and musicInfo are not written here, so a
     * rebuilt copy holds null or 0 for them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id leads the layout. Any change of position here must be mirrored in the Parcel
        // constructor.
        dest.writeLong(id);
        dest.writeInt(typeId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(coverImageUrl);
        dest.writeInt(coverWide);
        dest.writeInt(coverHigh);
        dest.writeString(mediaPlayerUrl);
        dest.writeString(mediaDownloadUrl);
        dest.writeString(pageShareUrl);
        dest.writeString(pageShareTitle);
        dest.writeString(pageShareThumb);
        dest.writeString(pageShareDescription);
        dest.writeInt(musicId);
        dest.writeLong(poster);
        dest.writeLong(atUid);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeString(locationTxt);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeInt(powerTag);
        dest.writeString(viewsNum);
        dest.writeInt(thumbsUpNumber);
        dest.writeInt(collectionNumber);
        dest.writeInt(shareNumber);
        dest.writeInt(commentsNumber);
        // Each boolean is written with writeByte as 1 for true and 0 for false. The constructor
        // reads them back with readByte in the same order: hasThumbsUp, hasCollection, hasFollow,
        // self.
        dest.writeByte((byte) (hasThumbsUp ? 1 : 0));
        dest.writeByte((byte) (hasCollection ? 1 : 0));
        dest.writeByte((byte) (hasFollow ? 1 : 0));
        dest.writeByte((byte) (self ? 1 : 0));
        dest.writeString(devicePlatform);
        dest.writeString(deviceVersion);
        dest.writeString(deviceBrand);
        dest.writeString(deviceType);
        dest.writeString(language);
        dest.writeString(apiVersionCode);
        dest.writeInt(state);
        dest.writeString(joinPosterName);
        dest.writeString(joinPosterThumbUrl);
        dest.writeString(joinAtUserName);
        dest.writeString(playNo);
        // flags is passed on so the nested MaterialSizeUtil is written in the same context. A null
        // size is recorded as null rather than failing.
        dest.writeParcelable(size, flags);
        dest.writeByte((byte) (isTouch ? 1 : 0));
        // adUrl is the final value. A field appended after it must also be read after adUrl in the
        // constructor.
        dest.writeString(adUrl);
    }

    /**
     * 0 means the parcelled data holds no file descriptors, and none of these fields is one.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Material objects from a
     * Parcel, for example from Intent extras or a Bundle.
     */
    public static final Creator<Material> CREATOR = new Creator<Material>() {
        @Override
        public Material createFromParcel(Parcel in) {
            return new Material(in);
        }

        // Allocates an array of nulls of the requested length, used when a Parcel holds an array
        // of Material.
        @Override
        public Material[] newArray(int size) {
            return new Material[size];
        }
    };
}
