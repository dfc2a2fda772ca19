/*
 * Carries the same goods fields as GoodDTO, plus two photo lists, and uses NormListDTOXX entries
 * as its normList; each accessor just stores or returns its field. It implements Serializable but
 * declares no serialVersionUID, so Java computes one from the class shape, and adding or removing
 * fields changes the serialized form.
 */
package com.fenletia.scoremall.entity.resp;

import java.io.Serializable;
import java.util.List;

public class GoodDTOX implements Serializable {
    private String fare;
    private String goodDetail;
    private String goodHandle;
    private String goodName;
    private String goodRule;
    private String goodType;
    private String goodVideo;
    private String goodVideoImage;
    /**
     * Kept as an int, matching GoodDTO but not GoodsDetailBean, whose id is a String.
     */
    private int id;
    private boolean parcel;
    private boolean useIntegral;
    private int userIntegral;
    /**
     * Set separately from userIntegral and never recomputed here; nothing in this class keeps the
     * two in step.
     */
    private boolean userIntegralIsEnough;
    /**
     * Java serialization of this object walks these lists, so it only succeeds if the lists and
     * their GoodDetailPhotoDTO and GoodPhotoDTO elements are Serializable too; otherwise writing
     * throws NotSerializableException.
     */
    private List<GoodDetailPhotoDTO> goodDetailPhoto;
    private List<GoodPhotoDTO> goodPhoto;
    /**
     * Uses NormListDTOXX, which has the same fields as NormListDTOX but is Serializable, so spec
     * entries can be written along with this object.
     */
    private List<NormListDTOXX> normList;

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

    public List<GoodDetailPhotoDTO> getGoodDetailPhoto() {
        return goodDetailPhoto;
    }

    public void setGoodDetailPhoto(List<GoodDetailPhotoDTO> goodDetailPhoto) {
        this.goodDetailPhoto = goodDetailPhoto;
    }

    public List<GoodPhotoDTO> getGoodPhoto() {
        return goodPhoto;
    }

    public void setGoodPhoto(List<GoodPhotoDTO> goodPhoto) {
        this.goodPhoto = goodPhoto;
    }

    /**
     * Returns the stored reference, not a copy, and may be null if no list was set.
     */
    public List<NormListDTOXX> getNormList() {
        return normList;
    }

    public void setNormList(List<NormListDTOXX> normList) {
        this.normList = normList;
    }

}
