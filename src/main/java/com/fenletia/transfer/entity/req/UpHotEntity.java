/*
 * Request body of ten fields, seven strings and three ints, filled all at once by the constructor
 * and then readable and writable one field at a time. AliPayBuilder.payHot builds one with an
 * empty goodId, payType 2 and type 1, and passes its target argument in as mubiao.
 */
package com.fenletia.transfer.entity.req;

public class UpHotEntity {
    private String goodId;
    private String highbase;
    private String length;
    private String lowbase;
    private String materialId;
    private String mubiao;
    /**
     * An int here, while PayBondsEntity carries its pay type as a String, so the two request
     * bodies are not interchangeable.
     */
    private int payType;
    private String price;
    private String tips;
    /**
     * Separate from payType; AliPayBuilder.payHot sets it to 1.
     */
    private int type;

    /**
     * Arguments follow the field order: goodId, highbase, length, lowbase, materialId, mubiao,
     * payType, price, tips, type. Six of the first seven are strings, so a swapped pair such as
     * length and lowbase still compiles; callers must keep this exact order.
     */
    public UpHotEntity(String goodId, String highbase, String length, String lowbase, String materialId, String mubiao, int payType, String price, String tips, int type) {
        this.goodId = goodId;
        this.highbase = highbase;
        this.length = length;
        this.lowbase = lowbase;
        this.materialId = materialId;
        this.mubiao = mubiao;
        this.payType = payType;
        this.price = price;
        this.tips = tips;
        this.type = type;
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

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
