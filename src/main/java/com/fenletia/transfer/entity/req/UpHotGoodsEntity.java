/*
 * Request body for ApiService's updateGoodHot and updateWxGoodHot, which post to the same path. It
 * carries a good id, highbase, length, lowbase, mubiao, price and tips as Strings, plus an int
 * payType. No field is checked or converted here, so any numeric text reaches the request exactly
 * as the caller built it.
 */
package com.fenletia.transfer.entity.req;

public class UpHotGoodsEntity {

    private String goodId;
    private String highbase;
    private String length;
    private String lowbase;
    private String mubiao;
    /**
     * An int here, unlike PayOrderEntity's String payType, so the two request bodies can't share
     * one pay-type value without conversion.
     */
    private int payType;
    private String price;
    private String tips;

    /**
     * Arguments are positional: seven of the eight are Strings, so swapping two of them still
     * compiles and silently sends the wrong field.
     */
    public UpHotGoodsEntity(String goodId, String highbase, String length, String lowbase, String mubiao, int payType, String price, String tips) {
        this.goodId = goodId;
        this.highbase = highbase;
        this.length = length;
        this.lowbase = lowbase;
        this.mubiao = mubiao;
        this.payType = payType;
        this.price = price;
        this.tips = tips;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getHighbase() {
        return highbase;
    }

    public void setHighbase(String highbase) {
        this.highbase = highbase;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getLowbase() {
        return lowbase;
    }

    public void setLowbase(String lowbase) {
        this.lowbase = lowbase;
    }

    public String getMubiao() {
        return mubiao;
    }

    public void setMubiao(String mubiao) {
        this.mubiao = mubiao;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
