/*
 * Holds one goods item listed in a shop: id, name, norm photo, points and two prices, plus a
 * position field used only to pick the item type. It implements MultiItemEntity, so a multi-type
 * adapter calls getItemType for each item; ShopInfoBean holds a list of these.
 */
package com.fenletia.scoremall.entity.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One goods item of a shop home page; even positions show on the left (type 1), odd ones on the right (type 2).
 */
public class GoodDTOXX implements MultiItemEntity {
    private String goodId;
    private String goodName;
    private String goodNormPhoto;
    private String goodIntegral;
    private String goodPrice;
    private String goodPriceNow;
    /**
     * Position is a plain field, not the list index; it defaults to 0, so any item whose position
     * is never set gets type 1.
     */
    private int position;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodNormPhoto() {
        return goodNormPhoto;
    }

    public void setGoodNormPhoto(String goodNormPhoto) {
        this.goodNormPhoto = goodNormPhoto;
    }

    public String getGoodIntegral() {
        return goodIntegral;
    }

    public void setGoodIntegral(String goodIntegral) {
        this.goodIntegral = goodIntegral;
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemType() {
        // Java's remainder keeps the sign: position -3 gives -1, not 0, and so type 2, while
        // position 4 gives type 1.
        return position % 2 == 0 ? 1 : 2;
    }

}
