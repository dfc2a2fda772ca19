/*
 * Holds one order as the seller sees it: id and number, a state code, the quantity, the total and
 * fare as text, a message, nested address and goods objects, order and pay times, a user name, and
 * the logistic name and code.
 */
package com.fenletia.mall.entity.resp;

import com.fenletia.scoremall.entity.resp.AddressBean;
import com.fenletia.scoremall.entity.resp.GoodDTOX;

/**
 * An order as its seller sees it (the same reply as the buyer's order detail).
 */
public class SellerOrderBean {

    /**
     * WxRefundEntity and AliRefundBean each carry a field named orderNo, which matches orderNo
     * here, not id.
     */
    private String id;
    private String orderNo;
    /**
     * No codes are listed for orderState here; an unset value reads 0.
     */
    private int orderState;
    private int goodNum;
    /**
     * goodPriceAll and fare are text, so combining them needs parsing first, while goodNum is
     * already an int.
     */
    private String goodPriceAll;
    private String fare;
    private String message;
    /**
     * addressInfo and good are nested objects that stay null until set, so reading their fields
     * needs a null check first.
     */
    private AddressBean addressInfo;
    private GoodDTOX good;
    private String orderTime;
    /**
     * orderTime and payTime are text as received; payTime stays null until set.
     */
    private String payTime;
    private String userName;
    /**
     * logisticName and logisticCode stay null until set, so any display of them must handle null.
     */
    private String logisticName;
    private String logisticCode;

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

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLogisticName() {
        return logisticName;
    }

    public void setLogisticName(String logisticName) {
        this.logisticName = logisticName;
    }

    public String getLogisticCode() {
        return logisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        this.logisticCode = logisticCode;
    }
}
