/*
 * Holds the full detail of one buyer order: number and state, goods and norm ids, points,
 * quantity, total, fare and message, the delivery address as a nested AddressBean, shop contact
 * data, a nested GoodDTOX, and order, payment and refund data. It implements Serializable, so the
 * whole object, including the nested beans, can be written with Java serialization as long as each
 * nested type is serializable. It has no constructor and no logic; a deserializer or the setters
 * fill it.
 */
package com.fenletia.scoremall.entity.resp;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field makes copies serialized earlier unreadable.
 */
public class BuyerOrderDetailBean implements Serializable {
    private String id;
    private String orderNo;
    private int orderState;
    private String goodId;
    private String goodNormId;
    /**
     * Points are a String here but an int in BuyerOrderBean, so the two beans cannot share this
     * value without conversion.
     */
    private String goodIntegral;
    private int goodNum;
    private String goodPriceAll;
    private String fare;
    private String message;
    /**
     * Java serialization writes this nested object as well; AddressBean implements Serializable,
     * so it can be written along with this bean.
     */
    private AddressBean addressInfo;
    private String shopId;
    private String shopName;
    private String shopPhoto;
    private String shopContact;
    private String shopChatUserId;
    private GoodDTOX good;
    /**
     * Order and payment times are strings; no date parsing or time zone handling happens here.
     */
    private String orderTime;
    /**
     * Pay type and refund status are ints with no named constants in this class, so their meaning
     * comes from the code that sets them.
     */
    private int payType;
    private String payTime;
    private int refundStatus;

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

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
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

    public String getGoodIntegral() {
        return goodIntegral;
    }

    public void setGoodIntegral(String goodIntegral) {
        this.goodIntegral = goodIntegral;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public String getGoodPriceAll() {
        return goodPriceAll;
    }

    public void setGoodPriceAll(String goodPriceAll) {
        this.goodPriceAll = goodPriceAll;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AddressBean getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressBean addressInfo) {
        this.addressInfo = addressInfo;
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

    public String getShopContact() {
        return shopContact;
    }

    public void setShopContact(String shopContact) {
        this.shopContact = shopContact;
    }

    public String getShopChatUserId() {
        return shopChatUserId;
    }

    public void setShopChatUserId(String shopChatUserId) {
        this.shopChatUserId = shopChatUserId;
    }

    public GoodDTOX getGood() {
        return good;
    }

    public void setGood(GoodDTOX good) {
        this.good = good;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }
}
