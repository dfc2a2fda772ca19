/*
 * Holds one spec entry with plain accessors and is the normList element of GoodDTO; unlike the
 * otherwise identical NormListDTOXX, it is not Serializable. Ids, integral and count are ints
 * here, so they read 0 when never set, where NormListDTO would leave null Strings.
 */
package com.fenletia.scoremall.entity.resp;

import java.util.List;

public class NormListDTOX {
    private int goodId;
    private int goodIntegral;
    private String goodNorm;
    private int goodNum;
    /**
     * Prices stay Strings even though the other numeric fields are ints, so they need parsing
     * before any math.
     */
    private String goodPrice;
    private String goodPriceNow;
    private int id;
    /**
     * Null until set; the getter returns this same list reference.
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
