/*
 * Holds goods fields, shop fields, two photo lists and a list of NormListDTO spec entries, all as
 * plain fields with getters and setters. It is Serializable, so it can be passed whole through
 * Java serialization, provided the lists and their element types are Serializable too. No accessor
 * validates or converts anything; each returns exactly what was last set or the field's Java
 * default.
 */
package com.fenletia.scoremall.entity.resp;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailBean implements Serializable {
    /**
     * An int count, while CommentNumBean keeps its counts as Strings.
     */
    private int commentNum;
    private String fare;
    private String goodDetail;
    private String goodHandle;
    private String goodName;
    private String goodRule;
    private String goodType;
    private String goodVideo;
    private String goodVideoImage;
    /**
     * A String here, unlike the int id in GoodDTO and GoodDTOX, so ids copied between these types
     * need explicit conversion.
     */
    private String id;
    /**
     * An int flag rather than a boolean; this class gives no meaning to its values, so callers
     * decide which numbers mean favorite.
     */
    private int isFavorite;
    private boolean parcel;
    /**
     * The three star fields are Strings, so any averaging, comparison or rating display must parse
     * them first, and a null or non-numeric value has to be handled by the caller.
     */
    private String shopAverageStar;
    private String shopAverageStarLogistic;
    private String shopAverageStarService;
    private String shopChatUserId;
    private String shopId;
    private String shopName;
    private String shopPhoto;
    /**
     * Plain int with no constants or checks here; it reads 0 until setState is called.
     */
    private int state;
    private boolean useIntegral;
    /**
     * userIntegral and userIntegralIsEnough are set independently, and nothing here checks one
     * against the other.
     */
    private int userIntegral;
    private boolean userIntegralIsEnough;
    private String typeName;
    private List<GoodDetailPhotoDTO> goodDetailPhoto;
    private List<GoodPhotoDTO> goodPhoto;
    /**
     * Typed as NormListDTO, whose id, integral and count values are Strings, unlike the int fields
     * of NormListDTOX used by GoodDTO.
     */
    private List<NormListDTO> normList;

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getShopChatUserId() {
        return shopChatUserId;
    }

    public void setShopChatUserId(String shopChatUserId) {
        this.shopChatUserId = shopChatUserId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getShopAverageStar() {
        return shopAverageStar;
    }

    public void setShopAverageStar(String shopAverageStar) {
        this.shopAverageStar = shopAverageStar;
    }

    public String getShopAverageStarLogistic() {
        return shopAverageStarLogistic;
    }

    public void setShopAverageStarLogistic(String shopAverageStarLogistic) {
        this.shopAverageStarLogistic = shopAverageStarLogistic;
    }

    public String getShopAverageStarService() {
        return shopAverageStarService;
    }

    public void setShopAverageStarService(String shopAverageStarService) {
        this.shopAverageStarService = shopAverageStarService;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopPhoto() {
        return shopPhoto;
    }

    public void setShopPhoto(String shopPhoto) {
        this.shopPhoto = shopPhoto;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getGoodDetail() {
        return goodDetail;
    }

    public void setGoodDetail(String goodDetail) {
        this.goodDetail = goodDetail;
    }

    /**
     * May be null until set, so callers iterating it need a null check.
     */
    public List<GoodDetailPhotoDTO> getGoodDetailPhoto() {
        return goodDetailPhoto;
    }

    public void setGoodDetailPhoto(List<GoodDetailPhotoDTO> goodDetailPhoto) {
        this.goodDetailPhoto = goodDetailPhoto;
    }

    public String getGoodHandle() {
        return goodHandle;
    }

    public void setGoodHandle(String goodHandle) {
        this.goodHandle = goodHandle;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public List<GoodPhotoDTO> getGoodPhoto() {
        return goodPhoto;
    }

    public void setGoodPhoto(List<GoodPhotoDTO> goodPhoto) {
        this.goodPhoto = goodPhoto;
    }

    public String getGoodRule() {
        return goodRule;
    }

    public void setGoodRule(String goodRule) {
        this.goodRule = goodRule;
    }

    public String getGoodType() {
        return goodType;
    }

    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    public String getGoodVideo() {
        return goodVideo;
    }

    public void setGoodVideo(String goodVideo) {
        this.goodVideo = goodVideo;
    }

    public String getGoodVideoImage() {
        return goodVideoImage;
    }

    public void setGoodVideoImage(String goodVideoImage) {
        this.goodVideoImage = goodVideoImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Returns the stored list itself, so edits by a caller change this bean; null if never set.
     */
    public List<NormListDTO> getNormList() {
        return normList;
    }

    public void setNormList(List<NormListDTO> normList) {
        this.normList = normList;
    }

    public boolean isParcel() {
        return parcel;
    }

    public void setParcel(boolean parcel) {
        this.parcel = parcel;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isUseIntegral() {
        return useIntegral;
    }

    public void setUseIntegral(boolean useIntegral) {
        this.useIntegral = useIntegral;
    }

    public int getUserIntegral() {
        return userIntegral;
    }

    public void setUserIntegral(int userIntegral) {
        this.userIntegral = userIntegral;
    }

    public boolean isUserIntegralIsEnough() {
        return userIntegralIsEnough;
    }

    public void setUserIntegralIsEnough(boolean userIntegralIsEnough) {
        this.userIntegralIsEnough = userIntegralIsEnough;
    }
}
