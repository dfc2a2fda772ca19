/*
 * Holds one refund request as the seller handles it: the order's id and number, the refund type,
 * reason, amount and description, the creation time, the refuse reason, and the state and pay
 * channel codes.
 */
package com.fenletia.mall.entity.resp;

/**
 * The seller side of a refund; refundState 0 waiting, 1 agreed, -1 refused; payType 1 WeChat, 2 Alipay.
 */
public class RefundInfoBean {

    private String orderId;
    private String orderNo;
    /**
     * An unset value stays at the int default 0, the waiting state, so an absent value reads as
     * waiting.
     */
    private int refundState;
    /**
     * No codes are listed for refundType here; it defaults to 0 when absent.
     */
    private int refundType;
    private String refundReason;
    /**
     * The amount is text, for example "12.50", and must be parsed before any arithmetic.
     */
    private String refundMoney;
    private String refundDescribe;
    private String createTime;
    private String refuseReason;
    /**
     * An unset value stays 0, which is neither listed channel, so any branch on it needs a
     * fallback.
     */
    private int payType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getRefundState() {
        return refundState;
    }

    public void setRefundState(int refundState) {
        this.refundState = refundState;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getRefundDescribe() {
        return refundDescribe;
    }

    public void setRefundDescribe(String refundDescribe) {
        this.refundDescribe = refundDescribe;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
