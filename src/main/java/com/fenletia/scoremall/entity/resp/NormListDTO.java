/*
 * Holds one spec entry as Serializable fields with plain accessors and is the normList element of
 * GoodsDetailBean. Its goodId, goodIntegral and goodNum are Strings, whereas NormListDTOX and
 * NormListDTOXX keep them as ints.
 */
package com.fenletia.scoremall.entity.resp;

import java.io.Serializable;
import java.util.List;

public class NormListDTO implements Serializable {
    private String goodId;
    private String goodIntegral;
    private String goodNorm;
    private String goodNum;
    /**
     * Both prices are text, so any price comparison or arithmetic must parse them; nothing here
     * checks that they are numeric.
     */
    private String goodPrice;
    private String goodPriceNow;
    private int id;
    /**
     * Serializing this entry also serializes this list, which only works if the list and each
     * GoodNormPhotoDTO in it are Serializable.
     */
    private List<GoodNormPhotoDTO> goodNormPhoto;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodIntegral() {
        return goodIntegral;
    }

    public void setGoodIntegral(String goodIntegral) {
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

    public String getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(String goodNum) {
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
