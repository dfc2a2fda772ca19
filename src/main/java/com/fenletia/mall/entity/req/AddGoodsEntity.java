/*
 * Holds the values sent when creating a goods item, as a flat set of fourteen properties: twelve
 * Strings and two booleans. The constructor fills every value, and matching getters and setters
 * read or replace each one. None of them validate or transform anything. Compared with
 * UpdateGoodEntity, this class carries shopId and useIntegral and has no id.
 */
package com.fenletia.mall.entity.req;

/**
 * @Title: AddGoodsEntity.java
 * @Package com.fenletia.mall.entity.req
 */
public class AddGoodsEntity {

    /**
     * Fare is a String rather than a number, so its formatting is left to whoever builds this
     * object.
     */
    private String fare;
    private String goodDetail;
    private String goodDetailPhoto;
    private String goodHandle;
    private String goodName;
    private String goodPhoto;
    private String goodRule;
    private String goodType;
    private String goodVideo;
    private String goodVideoImage;
    /**
     * normList is one String, not a collection, so any list of norms must already be encoded into
     * text by the caller.
     */
    private String normList;
    /**
     * Primitive booleans default to false and can never be null, unlike the String fields.
     */
    private boolean parcel;
    private String shopId;
    private boolean useIntegral;

    /**
     * Parameters follow the field order exactly; since twelve of them are Strings, swapping two of
     * them still compiles and silently stores the values in the wrong fields.
     */
    public AddGoodsEntity(String fare, String goodDetail, String goodDetailPhoto, String goodHandle, String goodName, String goodPhoto, String goodRule, String goodType, String goodVideo, String goodVideoImage, String normList, boolean parcel, String shopId, boolean useIntegral) {
        this.fare = fare;
        this.goodDetail = goodDetail;
        this.goodDetailPhoto = goodDetailPhoto;
        this.goodHandle = goodHandle;
        this.goodName = goodName;
        this.goodPhoto = goodPhoto;
        this.goodRule = goodRule;
        this.goodType = goodType;
        this.goodVideo = goodVideo;
        this.goodVideoImage = goodVideoImage;
        this.normList = normList;
        this.parcel = parcel;
        this.shopId = shopId;
        this.useIntegral = useIntegral;
    }

    public String getFare() {
        return fare;
    }

    /**
     * Setters overwrite the stored value directly, so a null passed to any String setter is kept
     * as null.
     */
    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getGoodDetail() {
        return goodDetail;
    }

    public void setGoodDetail(String goodDetail) {
        this.goodDetail = goodDetail;
    }

    public String getGoodDetailPhoto() {
        return goodDetailPhoto;
    }

    public void setGoodDetailPhoto(String goodDetailPhoto) {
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

    public String getGoodPhoto() {
        return goodPhoto;
    }

    public void setGoodPhoto(String goodPhoto) {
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


    public String getNormList() {
        return normList;
    }

    public void setNormList(String normList) {
        this.normList = normList;
    }

    public boolean isParcel() {
        return parcel;
    }

    public void setParcel(boolean parcel) {
        this.parcel = parcel;
    }

    /**
     * shopId appears only in this create request; the update request carries an id instead.
     */
    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Boolean properties use the is prefix for their getters, the usual JavaBean form.
     */
    public boolean isUseIntegral() {
        return useIntegral;
    }

    public void setUseIntegral(boolean useIntegral) {
        this.useIntegral = useIntegral;
    }
}
