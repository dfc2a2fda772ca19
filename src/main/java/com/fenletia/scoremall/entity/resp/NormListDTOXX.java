/*
 * Holds one spec entry for the normList of GoodDTOX, with the same fields and int/String split as
 * NormListDTOX, but it implements Serializable so it can be written along with a GoodDTOX.
 */
package com.fenletia.scoremall.entity.resp;

import java.io.Serializable;
import java.util.List;

public class NormListDTOXX implements Serializable {
    private int goodId;
    /**
     * goodId, goodIntegral and goodNum are ints, so an unset value reads as 0 and cannot be told
     * apart from a real zero.
     */
    private int goodIntegral;
    private String goodNorm;
    private int goodNum;
    private String goodPrice;
    private String goodPriceNow;
    private int id;
    /**
     * Serialization writes this list too, so it only succeeds if the list and each
     * GoodNormPhotoDTO in it are Serializable; no serialVersionUID is declared, so field changes
     * alter the serialized form.
     */
    private List<GoodNormPhotoDTO> goodNormPhoto;

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public int getGoodIntegral() {
        return goodIntegral;
    }

    public void setGoodIntegral(int goodIntegral) {
        this.goodIntegral = goodIntegral;
    }

    public String getGoodNorm() {
        return goodNorm;
    }

    public void setGoodNorm(String goodNorm) {
        this.goodNorm = goodNorm;
    }

    public List<GoodNormPhotoDTO> getGoodNormPhoto() {
        return goodNormPhoto;
    }

    public void setGoodNormPhoto(List<GoodNormPhotoDTO> goodNormPhoto) {
        this.goodNormPhoto = goodNormPhoto;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public String getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }

    public String getGoodPriceNow() {
        return goodPriceNow;
    }

    public void setGoodPriceNow(String goodPriceNow) {
        this.goodPriceNow = goodPriceNow;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
