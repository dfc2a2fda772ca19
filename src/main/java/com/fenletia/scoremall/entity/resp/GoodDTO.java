/*
 * Holds one goods record as plain fields with getters and setters, including a list of
 * NormListDTOX entries. Nothing here validates or derives any value, so each field reads back
 * exactly what was last set or its Java default. Unlike GoodDTOX and GoodsDetailBean, it is not
 * Serializable and has no photo lists.
 */
package com.fenletia.scoremall.entity.resp;

import java.util.List;

public class GoodDTO {
    /**
     * Kept as text rather than a number, so any numeric use needs parsing by the caller.
     */
    private String fare;
    private String goodDetail;
    private String goodHandle;
    private String goodName;
    private String goodRule;
    private String goodType;
    private String goodVideo;
    private String goodVideoImage;
    /**
     * An int here, while GoodsDetailBean stores its id as a String, so moving an id between the
     * two types needs an explicit conversion.
     */
    private int id;
    private boolean parcel;
    private boolean useIntegral;
    private int userIntegral;
    /**
     * Stored independently of userIntegral; no code in this class compares the two, so setting one
     * never updates the other.
     */
    private boolean userIntegralIsEnough;
    /**
     * Null until setNormList is called; the getter hands back the same list reference, so changes
     * to it are visible through this object.
     */
    private List<NormListDTOX> normList;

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isParcel() {
        return parcel;
    }

    public void setParcel(boolean parcel) {
        this.parcel = parcel;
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

    public List<NormListDTOX> getNormList() {
        return normList;
    }

    public void setNormList(List<NormListDTOX> normList) {
        this.normList = normList;
    }

}
