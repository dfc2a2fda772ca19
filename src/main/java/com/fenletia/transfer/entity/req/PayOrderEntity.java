/*
 * Request body that ApiService sends for order payment, used by both payOrder and payWxOrder. It
 * holds four String fields that the constructor fills and that stay open to change through
 * setters.
 */
package com.fenletia.transfer.entity.req;

public class PayOrderEntity {

    private String goodDescribe;
    /**
     * Kept as text, so this class does no parsing, rounding or currency formatting of the price.
     */
    private String goodPrice;
    private String orderNo;
    /**
     * A String code, the same type as Constants.PAY_TYPE_WX and PAY_TYPE_ALI.
     */
    private String payType;


    public PayOrderEntity(String goodDescribe, String goodPrice, String orderNo, String payType) {
        this.goodDescribe = goodDescribe;
        this.goodPrice = goodPrice;
        this.orderNo = orderNo;
        this.payType = payType;
    }


    public String getGoodDescribe() {
        return goodDescribe;
    }

    public void setGoodDescribe(String goodDescribe) {
        this.goodDescribe = goodDescribe;
    }

    public String getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
