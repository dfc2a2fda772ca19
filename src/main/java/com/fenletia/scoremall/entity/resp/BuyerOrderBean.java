/*
 * Holds one buyer order as shown in an order list: order and shop identity, the ordered goods as a
 * GoodDTO, prices, points, quantity, order state and refund fields. It implements MultiItemEntity,
 * so a multi-type adapter calls getItemType to choose the row layout for each order. Prices are
 * strings, while points and quantity are ints.
 */
package com.fenletia.scoremall.entity.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One order of a list; its item type is the order state (0 all ... 9 closed).
 */
public class BuyerOrderBean implements MultiItemEntity {
    private String id;
    private String orderNo;
    private String shopId;
    private String shopName;
    private String shopPhoto;
    private GoodDTO good;
    private String goodPrice;
    private String goodPriceAll;
    /**
     * Points are an int here, but BuyerOrderDetailBean keeps goodIntegral as a String, so a value
     * moved between the two needs conversion.
     */
    private int goodIntegral;
    private int goodNum;
    private String goodId;
    private String goodNormId;
    /**
     * This value is also the adapter item type, so changing its meaning or numbering changes which
     * row layout each order gets.
     */
    private int orderState;
    private int refundStatus;
    /**
     * The remaining refund time is kept as a string; nothing in this class parses it or counts it
     * down.
     */
    private String surplusRefundTime;
    private String userId;
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopPhoto() {
        return shopPhoto;
    }

    public void setShopPhoto(String shopPhoto) {
        this.shopPhoto = shopPhoto;
    }

    public GoodDTO getGood() {
        return good;
    }

    public void setGood(GoodDTO good) {
        this.good = good;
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

    public int getGoodIntegral() {
        return goodIntegral;
    }

    public void setGoodIntegral(int goodIntegral) {
        this.goodIntegral = goodIntegral;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodNormId() {
        return goodNormId;
    }

    public void setGoodNormId(String goodNormId) {
        this.goodNormId = goodNormId;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getSurplusRefundTime() {
        return surplusRefundTime;
    }

    public void setSurplusRefundTime(String surplusRefundTime) {
        this.surplusRefundTime = surplusRefundTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int getItemType() {
        // Returns orderState unchanged; for example, an order with orderState 3 gets item type 3.
        // Refund status lives in a separate field, so it never affects the item type.
        return orderState;
    }

}
