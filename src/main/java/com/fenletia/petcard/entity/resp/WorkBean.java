/*
 * Holds one feed item of the List that ApiService.list returns inside FFResponse. Its fields are
 * counters, flags about the viewing user, media and cover data, location text, share page data and
 * timestamps. Two fields nest other objects: size holds a SizeDTO with three sized cover URLs and
 * musicInfo holds a MusicInfoDTO. Every getter returns the field as stored and every setter
 * overwrites it without checks, so until they are set, primitives read 0 or false and objects read
 * null.
 */
package com.fenletia.petcard.entity.resp;

public class WorkBean {
    private int atUid;
    /**
     * collectionNumber, commentsNumber, shareNumber and thumbsUpNumber are int counters, so each
     * reads 0 both for a real zero count and when it was never set.
     */
    private int collectionNumber;
    private int commentsNumber;
    private String content;
    /**
     * Left unset, this stays 0, so a ratio computed as coverWide / coverHigh must first check
     * coverHigh for zero; for example, coverWide 720 and coverHigh 1280 give 0.5625 with float
     * division.
     */
    private int coverHigh;
    private String coverImageUrl;
    private int coverWide;
    /**
     * createTime and updateTime are long rather than int, so they can hold values past 2147483647;
     * this class does not fix their unit.
     */
    private long createTime;
    /**
     * The three has flags are primitive booleans that read false when never set, and their getters
     * are named isHasCollection, isHasFollow and isHasThumbsUp.
     */
    private boolean hasCollection;
    private boolean hasFollow;
    private boolean hasThumbsUp;
    /**
     * An int id, whereas PetListBean keeps its id as a String.
     */
    private int id;
    private String joinAtUserName;
    private String joinPosterName;
    private String joinPosterThumbUrl;
    /**
     * Coordinates are stored as text, so callers must parse lat and lng before doing arithmetic,
     * and a null or non-numeric value fails at that parse.
     */
    private String lat;
    private String lng;
    private String locationTxt;
    private String mediaDownloadUrl;
    private String mediaPlayerUrl;
    private int musicId;
    /**
     * Null until setMusicInfo is called, so callers must check it before they read nested data;
     * musicId is stored separately as an int, and nothing here keeps the two in step.
     */
    private MusicInfoDTO musicInfo;
    /**
     * PetListBean names the matching field pageShareContent, not pageShareDescription, so code
     * that maps between the two beans must pair these fields by hand.
     */
    private String pageShareDescription;
    private String pageShareThumb;
    private String pageShareTitle;
    private String pageShareUrl;
    private int poster;
    private int powerTag;
    private boolean self;
    private int shareNumber;
    /**
     * Null until setSize is called; once set, it gives three sized cover URLs next to the single
     * coverImageUrl.
     */
    private SizeDTO size;
    /**
     * state, powerTag and typeId are bare ints with no named constants in this class, so the
     * meaning of each value is defined elsewhere.
     */
    private int state;
    private int thumbsUpNumber;
    private String title;
    private int typeId;
    private long updateTime;
    private int viewsNum;

    public int getAtUid() {
        return atUid;
    }

    public void setAtUid(int atUid) {
        this.atUid = atUid;
    }

    public int getCollectionNumber() {
        return collectionNumber;
    }

    public void setCollectionNumber(int collectionNumber) {
        this.collectionNumber = collectionNumber;
    }

    public int getCommentsNumber() {
        return commentsNumber;
    }

    public void setCommentsNumber(int commentsNumber) {
        this.commentsNumber = commentsNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCoverHigh() {
        return coverHigh;
    }

    public void setCoverHigh(int coverHigh) {
        this.coverHigh = coverHigh;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public int getCoverWide() {
        return coverWide;
    }

    public void setCoverWide(int coverWide) {
        this.coverWide = coverWide;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public boolean isHasThumbsUp() {
        return hasThumbsUp;
    }

    public void setHasThumbsUp(boolean hasThumbsUp) {
        this.hasThumbsUp = hasThumbsUp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJoinAtUserName() {
        return joinAtUserName;
    }

    public void setJoinAtUserName(String joinAtUserName) {
        this.joinAtUserName = joinAtUserName;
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

    public String getLocationTxt() {
        return locationTxt;
    }

    public void setLocationTxt(String locationTxt) {
        this.locationTxt = locationTxt;
    }

    public String getMediaDownloadUrl() {
        return mediaDownloadUrl;
    }

    public void setMediaDownloadUrl(String mediaDownloadUrl) {
        this.mediaDownloadUrl = mediaDownloadUrl;
    }

    public String getMediaPlayerUrl() {
        return mediaPlayerUrl;
    }

    public void setMediaPlayerUrl(String mediaPlayerUrl) {
        this.mediaPlayerUrl = mediaPlayerUrl;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public MusicInfoDTO getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicInfoDTO musicInfo) {
        this.musicInfo = musicInfo;
    }

    public String getPageShareDescription() {
        return pageShareDescription;
    }

    public void setPageShareDescription(String pageShareDescription) {
        this.pageShareDescription = pageShareDescription;
    }

    public String getPageShareThumb() {
        return pageShareThumb;
    }

    public void setPageShareThumb(String pageShareThumb) {
        this.pageShareThumb = pageShareThumb;
    }

    public String getPageShareTitle() {
        return pageShareTitle;
    }

    public void setPageShareTitle(String pageShareTitle) {
        this.pageShareTitle = pageShareTitle;
    }

    public String getPageShareUrl() {
        return pageShareUrl;
    }

    public void setPageShareUrl(String pageShareUrl) {
        this.pageShareUrl = pageShareUrl;
    }

    public int getPoster() {
        return poster;
    }

    public void setPoster(int poster) {
        this.poster = poster;
    }

    public int getPowerTag() {
        return powerTag;
    }

    public void setPowerTag(int powerTag) {
        this.powerTag = powerTag;
    }

    /**
     * Under JavaBean naming the is prefix keeps the boolean property name as self.
     */
    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public int getShareNumber() {
        return shareNumber;
    }

    public void setShareNumber(int shareNumber) {
        this.shareNumber = shareNumber;
    }

    public SizeDTO getSize() {
        return size;
    }

    public void setSize(SizeDTO size) {
        this.size = size;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getViewsNum() {
        return viewsNum;
    }

    public void setViewsNum(int viewsNum) {
        this.viewsNum = viewsNum;
    }

}
