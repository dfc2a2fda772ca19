/*
 * Request body for applying for a refund, holding the order id, refund type, reason, amount and
 * description as plain settable fields.
 */
package com.fenletia.scoremall.entity.req;

/**
 * refundType: 1 refund only, 2 return and refund.
 */
public class ApplyRefundEntity {
    private String orderId;
    /**
     * The refund detail screen displays type 2 as return-and-refund and any other value as refund
     * only.
     */
    private int refundType;
    private String refundReason;
    /**
     * The amount is kept as a string and stored unchanged, with no numeric check here.
     */
    private String refundMoney;
    private String refundDescribe;

    /**
     * Four of the five arguments are strings in field order, so swapped values still compile;
     * check call sites against the field order.
     */
    public ApplyRefundEntity(String orderId, int refundType, String refundReason, String refundMoney, String refundDescribe) {
        this.orderId = orderId;
        this.refundType = refundType;
        this.refundReason = refundReason;
        this.refundMoney = refundMoney;
        this.refundDescribe = refundDescribe;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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
}
