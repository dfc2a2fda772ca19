/*
 * Holds the values sent when changing a goods item, as thirteen properties: twelve Strings and one
 * boolean. The constructor sets all of them, and plain getters and setters read or replace each
 * one without checks. Its fields match AddGoodsEntity, except that id takes the place of shopId
 * and there is no useIntegral flag. Code that builds both classes must therefore pass arguments in
 * each class's own order.
 */
package com.fenletia.mall.entity.req;

/**
 * @Title: UpdateGoodEntity.java
 * @Package com.fenletia.mall.entity.req
 */
public class UpdateGoodEntity {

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
     * id sits between goodVideoImage and normList in both the field list and the constructor,
     * whereas in AddGoodsEntity normList follows goodVideoImage directly.
     */
    private String id;
    private String normList;
    /**
     * parcel is primitive, so it defaults to false and cannot hold null; every other field can.
     */
    private boolean parcel;

    /**
     * With twelve String parameters, a misplaced argument still compiles, so each position should
     * be checked against the field order when calling.
     */
    public UpdateGoodEntity(String fare, String goodDetail, String goodDetailPhoto, String goodHandle, String goodName, String goodPhoto, String goodRule, String goodType, String goodVideo, String goodVideoImage, String id, String normList, boolean parcel) {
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
        this.id = id;
        this.normList = normList;
        this.parcel = parcel;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNormList() {
        return normList;
    }

    /**
     * normList is a single String here as well, the same form UpdateGoodNormEntity uses for its
     * only property.
     */
    public void setNormList(String normList) {
        this.normList = normList;
    }

    public boolean isParcel() {
        return parcel;
    }

    public void setParcel(boolean parcel) {
        this.parcel = parcel;
    }
}
