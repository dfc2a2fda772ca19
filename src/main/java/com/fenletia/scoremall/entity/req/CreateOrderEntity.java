/*
 * Bundles what is needed to create an order: the goods item and its norm id, the quantity, several
 * price figures, the fare, a buyer message and the delivery address id. Every value is set through
 * the single ten-argument constructor, in the same order as the fields. Most neighbouring
 * parameters are Strings, so swapping two of them compiles without error, and callers must keep
 * the order. Only goodNum is numeric.
 */
package com.fenletia.scoremall.entity.req;

public class CreateOrderEntity {
    /**
     * Money amounts stay strings, so this class does no parsing or rounding; the text the caller
     * passes is exactly what is held.
     */
    private String fare;
    private String goodId;
    private String goodIntegral;
    private String goodNormId;
    /**
     * Quantity is an int with no range check here, so zero or a negative count is stored as given.
     */
    private int goodNum;
    private String goodPrice;
    private String goodPriceAll;
    private String goodPriceNow;
    private String message;
    private String addressId;

    public CreateOrderEntity(String fare, String goodId, String goodIntegral, String goodNormId, int goodNum, String goodPrice, String goodPriceAll, String goodPriceNow, String message, String addressId) {
        this.fare = fare;
        this.goodId = goodId;
        this.goodIntegral = goodIntegral;
        this.goodNormId = goodNormId;
        this.goodNum = goodNum;
        this.goodPrice = goodPrice;
        this.goodPriceAll = goodPriceAll;
        this.goodPriceNow = goodPriceNow;
        this.message = message;
        this.addressId = addressId;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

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

    public String getGoodNormId() {
        return goodNormId;
    }

    public void setGoodNormId(String goodNormId) {
        this.goodNormId = goodNormId;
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

    public String getGoodPriceAll() {
        return goodPriceAll;
    }

    public void setGoodPriceAll(String goodPriceAll) {
        this.goodPriceAll = goodPriceAll;
    }

    public String getGoodPriceNow() {
        return goodPriceNow;
    }

    public void setGoodPriceNow(String goodPriceNow) {
        this.goodPriceNow = goodPriceNow;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
